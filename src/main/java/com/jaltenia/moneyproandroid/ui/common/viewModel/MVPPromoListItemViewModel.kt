/*
 * Holds a promo list cell whose only state is an optional click handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPPromoListItemViewModel : MVPBaseCellViewModel() {
    var handler: Handler? = null

    interface Handler {
        fun onClick()
    }
}
