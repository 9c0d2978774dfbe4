/*
 * Holds a split total cell's title and three flags that default to true, for add button
 * visibility, enabled state and title visibility, plus an optional add handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPSplitTotalListItemViewModel : MVPBaseCellViewModel() {
    var title = ""
    var addButtonVisibility: Boolean = true
    var enabled: Boolean = true
    var titleVisibility: Boolean = true
    var handler: Handler? = null

    interface Handler {
        fun onAddButtonClick()
    }
}
