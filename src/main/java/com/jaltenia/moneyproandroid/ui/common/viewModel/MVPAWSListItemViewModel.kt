/*
 * Holds what one list cell shows (title, text, colour, error flag) and an optional click handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPAWSListItemViewModel : MVPBaseCellViewModel() {
    var title: String = ""
    var text: String = ""
    var textColor: Int = 0
    var errorIndicatorVisible: Boolean = false

    /**
     * Internal and nullable, so it stays null until code in this module assigns one.
     */
    internal var handler: Handler? = null

    interface Handler {
        fun onClick()
    }
}
