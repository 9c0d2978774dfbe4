/*
 * Carries the titles, amount texts and visibility flags a transaction list footer needs for its
 * expense and income totals; both parts start hidden with empty text.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPTransactionListFooterViewModel : MVPBaseCellViewModel() {
    var expenseVisible: Boolean = false
    var incomeVisible: Boolean = false
    var expenseTitle: String = ""
    var incomeTitle: String = ""
    var expenseAmountText: String = ""
    var incomeAmountText: String = ""
}
