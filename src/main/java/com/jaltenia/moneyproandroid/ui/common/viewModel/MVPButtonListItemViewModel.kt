/*
 * Holds mutable state for a button cell: enabled and visibility flags, text and font styling, two
 * icon slots, background, paddings and gravity. It has no logic of its own; taps are reported
 * through Handler.onButtonClick.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPButtonListItemViewModel  : MVPBaseCellViewModel() {
    companion object {
        /**
         * -1 is the default of gravity and marks it as not set.
         */
        const val NO_VALUE = -1
    }

    /**
     * Недоступна [false]
     */
    var enabled: Boolean = true

    /**
     * Доступно ли нажатие на кнопку
     */
    var buttonEnabled = true

    /**
     * Видна?
     */
    var visibility = true

    var handler: Handler? = null

    /**
     * Цвет шрифта
     */
    @ColorInt
    var textColor = 0

    /**
     * Шрифт
     */
    var typeface: Typeface? = null

    /**
     * Заголовок
     */
    var text = ""

    /**
     * Размер шрифта
     */
    var textSize: Float = 11F

    /**
     * Поведение шрифта
     */
    var paintFlag: Int = -1

    /**
     * Иконки кнопки
     */
    var icon: Array<Drawable?> = arrayOf<Drawable?>(null, null)

    /**
     * Фон
     */
    var background: Drawable? = null

    /**
     * Отступы
     */
    var padding: Array<Int?>? = null

    /**
     * Отступы кнопки
     */
    var buttonPadding: Array<Int?>? = null

    /**
     * Выравнивание
     */
    var gravity: Int = NO_VALUE


    interface Handler {

        /**
         * Нажата кнопка
         */
        fun onButtonClick()
    }

}
