/*
 * State for a transaction type row: a title, an optional checkbox drawable with its visibility
 * flag, a badge flag and a click handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPTransactionTypeListItemViewModel: MVPBaseCellViewModel() {

    var handler: Handler? = null
    var title: String = ""
    var checkboxDrawable: Drawable? = null
    var checkboxVisibility: Boolean = true
    var badgeVisibility = false

    interface Handler {
        fun onClick()
    }
}
