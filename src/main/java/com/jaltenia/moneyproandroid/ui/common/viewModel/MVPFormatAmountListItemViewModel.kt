/*
 * Plain state for a list row with a title, an amount and its currencyPK; handler, if set, is told
 * when the amount changes.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPFormatAmountListItemViewModel : MVPBaseCellViewModel() {

    var title: String = ""
    var amount: Double = 0.0
    var currencyPK: String = ""
    var amountEnabled = true
    var handler: Handler? = null

    interface Handler {
        fun onAmountChanged(amount: Double)
    }
}
