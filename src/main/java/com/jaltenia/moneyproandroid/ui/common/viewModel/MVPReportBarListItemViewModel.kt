/*
 * Holds one report bar row: a float percent, an Int color, an optional title, amount text that
 * defaults to "0", and a click handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPReportBarListItemViewModel : MVPBaseCellViewModel() {
    var percent = 0f
    var color = 0
    var title: String? = null
    var amount: String = "0"
    var handler: Handler? = null

    interface Handler {
        fun onClick()
    }
}
