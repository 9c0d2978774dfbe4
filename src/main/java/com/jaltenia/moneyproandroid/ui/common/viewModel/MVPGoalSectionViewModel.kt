package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

/**
 * Both add-button flags start false, so the button is hidden and disabled until a caller sets
 * them.
 */
class MVPGoalSectionViewModel  : MVPBaseCellViewModel() {
    /**
     * Тайтл
     */
    var title = ""

    /**
     * Будет ли показываться кнопка добавления
     */
    var addButtonVisible = false

    /**
     * Доступна ли кнопка добавления цели
     */
    var addButtonEnabled = false

    var handler: Handler? = null

    interface Handler {
        fun onClick()
    }
}
