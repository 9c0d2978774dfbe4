/*
 * Holds title and detail text for a rollover cell, plus an optional array of nullable padding
 * values.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPRolloverListItemViewModel : MVPBaseCellViewModel() {
    var title = ""
    var detail = ""
    var padding: Array<Int?>? = null
}
