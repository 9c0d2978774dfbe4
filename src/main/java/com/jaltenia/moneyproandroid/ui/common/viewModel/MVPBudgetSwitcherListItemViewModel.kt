/*
 * Holds the selected segment index and visibility of a switcher cell, plus a handler that receives
 * both the old and the new index when the selection changes.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPBudgetSwitcherListItemViewModel : MVPBaseCellViewModel() {

    companion object {
        const val ACTUAL_PLAN = 0
        const val ACTUAL = 1
        const val REMAINING = 2
    }

    /**
     * Выбранный сегмент
     */
    var selectedIndex = 0
    /**
     * Отображается ли переключатель?
     */
    var visible = false

    var handler: Handler? = null

    interface Handler {
        fun onSelectedIndexChange(oldIndex: Int, newIndex: Int)
    }
}
