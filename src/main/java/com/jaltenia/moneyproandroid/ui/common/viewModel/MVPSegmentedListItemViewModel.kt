/*
 * Holds the segment labels, the selected index (0 at start) and an optional handler that takes the
 * old and new index.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPSegmentedListItemViewModel(): MVPBaseCellViewModel() {
    var selectedIndex = 0
    var items = ArrayList<String>()
    var handler: Handler? = null

    interface Handler{
        fun onSelectedIndexChange(oldIndex: Int, newIndex: Int)
    }
}
