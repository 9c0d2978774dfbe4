/*
 * Holds the title, subtitle and detail text for a subscription list row, each starting empty, plus
 * an optional click handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPSubscriptionListItemViewModel : MVPBaseCellViewModel() {

    /**
     * Optional; this class neither sets nor calls it.
     */
    var handler: Handler? = null

    var title: String = ""
        set(value) {
            field = value
        }
    var subtitle: String = ""
        set(value) {
            field = value
        }

    var detail: String = ""
        set(value) {
            field = value
        }

    interface Handler {

        fun onClick()
    }

}
