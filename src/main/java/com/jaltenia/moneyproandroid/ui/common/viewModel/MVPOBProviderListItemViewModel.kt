/*
 * Cell model for an online-banking provider row. The provider and the click handler both stay null
 * until the owner sets them.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

import onlineBanking.objects.MPOBProvider

class MVPOBProviderListItemViewModel : MVPBaseCellViewModel() {
    interface Handler {
        fun onClick()
    }

    var handler: Handler? = null

    var provider: MPOBProvider? = null
}
