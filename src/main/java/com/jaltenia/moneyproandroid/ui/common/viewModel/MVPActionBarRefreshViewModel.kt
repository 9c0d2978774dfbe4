/*
 * Adds refresh-button visibility, an in-progress flag and an optional click handler to
 * MVPActionBarViewModel.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

class MVPActionBarRefreshViewModel : MVPActionBarViewModel() {
    var needShowRefreshButton = false
    var handler: Handler? = null
    var isRefreshingNow = false

    interface Handler {
        fun onRefreshButtonClick()
    }
}
