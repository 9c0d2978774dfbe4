/*
 * Holds a checkable list cell's text, an optional checkmark drawable, a clickability flag that
 * defaults to true, and an optional click handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPSimpleCheckMarkListItemViewModel : MVPBaseCellViewModel() {
    var isClickable = true
    var text: String = ""
    var checkmarkDrawable: Drawable? = null
    var handler: Handler? = null

    interface Handler {
        fun onClick()
    }
}
