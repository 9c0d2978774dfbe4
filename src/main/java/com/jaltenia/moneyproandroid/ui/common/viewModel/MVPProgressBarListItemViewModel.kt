/*
 * Holds state for a progress list cell that can switch to an error mode with text and an optional
 * retry action.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPProgressBarListItemViewModel : MVPBaseCellViewModel() {
    var errorDescription: String = ""
    var isErrorMode: Boolean = false
    var handler: Handler? = null
    var isNeedShowRetryButton: Boolean = false

    interface Handler {
        fun onRetryClick()
    }
}
