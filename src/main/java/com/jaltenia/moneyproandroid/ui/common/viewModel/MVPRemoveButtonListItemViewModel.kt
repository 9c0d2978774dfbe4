/*
 * Holds title and detail text for a list cell, flags for showing the detail and the remove button,
 * and an optional remove handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPRemoveButtonListItemViewModel : MVPBaseCellViewModel() {
    var title = ""
    var detail = ""
    var detailVisibility = true
    var removeButtonVisible = true
    var removeButtonHandler: RemoveButtonHandler? = null

    interface RemoveButtonHandler {
        fun onClick()
    }
}
