/*
 * Holds the switcher labels, the selected index and an optional handler that receives the checked
 * index.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

class MVPActionBarSwitcherViewModel {
    var items: Array<String> = arrayOf()
    var selectedIndex: Int = 0
    var handler: Handler? = null

    interface Handler {
        fun onSwitchChecked(selectedIndex: Int)
    }
}
