package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

/**
 * Icon starts visible and the clear button hidden. titleColor 0 is fully transparent until a real
 * color is assigned.
 */
class MVPGuideObjectViewModel  : MVPBaseCellViewModel(){

    /**
     * Видно ли иконку?
     */
    var iconVisibility = true

    /**
     * Иконка
     */
    var icon: Drawable? = null

    /**
     * Видно ли иконку крестика?
     */
    var clearButtonVisibility = false

    /**
     * Иконка крестика
     */
    var clearButtonIcon: Drawable? = null

    /**
     * Цвет тайтла
     */
    @ColorInt
    var titleColor = 0

    /**
     * Тайтл
     */
    var title = ""

    /**
     * Иконка disclosure индикатора
     */
    var disclosureIndicatorIcon: Drawable? = null

    /**
     * Доступность элемента
     */
    var isEnabled = true

    /**
     * Nullable listener for clicks on the whole element.
     */
    var handler: Handler? = null

    interface Handler {
        fun onClick()
    }
}
