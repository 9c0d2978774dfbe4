/*
 * Holds two optional click callbacks for an action bar; each stays null until assigned.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

class MPTodayActionBarViewModel {
    var todayHandler: TodayHandler? = null
    var addButtonHandler: AddButtonHandler? = null

    interface TodayHandler {
        fun onClick()
    }

    interface AddButtonHandler {
        fun onClick()
    }
}
