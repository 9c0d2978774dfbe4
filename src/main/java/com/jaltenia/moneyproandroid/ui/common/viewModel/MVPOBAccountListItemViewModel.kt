/*
 * Cell model for one online-banking account. isChecked simply mirrors disclosureIndicatorVisible,
 * and the handler receives the clicked position.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

import onlineBanking.objects.MPOBAccount

class MVPOBAccountListItemViewModel(
    val providerAccount: MPOBAccount,
) : MVPBaseCellViewModel() {
    interface Handler {
        fun onClick(position: Int)
    }

    var handler: Handler? = null

    val isChecked: Boolean
        get() = disclosureIndicatorVisible

    var disclosureIndicatorVisible: Boolean = false
}
