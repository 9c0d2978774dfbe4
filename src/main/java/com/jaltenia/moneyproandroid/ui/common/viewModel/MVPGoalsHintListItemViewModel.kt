/*
 * Holds only a handler for a goals hint cell, which reports a tap on the hide button and a tap on
 * the cell separately.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPGoalsHintListItemViewModel  : MVPBaseCellViewModel() {
    var handler: Handler? = null

    interface Handler {
        fun onHideButtonClick()
        fun onClick()
    }
}
