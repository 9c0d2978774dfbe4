/*
 * Cell view model for a bottom hint row: a title, a detail text that may carry styling, and an
 * optional click handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPBottomHintListItemViewModel: MVPBaseCellViewModel() {
    var handler: Handler? = null

    fun interface Handler {
        fun onClick()
    }

    var title: String = ""
    var detail: CharSequence = ""
}
