/*
 * Holds the state of an editable text list cell in plain mutable fields. Three optional callback
 * interfaces let the cell report clear-button taps, text edits and focus changes back to whatever
 * owns this model.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPTextListItemViewModel: MVPBaseCellViewModel() {
    companion object {
        /**
         * Marks an integer setting as unset; textInputType, textColor and imeOptions all start at
         * this value.
         */
        const val NO_VALUE = -1
    }

    var buttonHandler: ButtonHandler? = null
    var clearButtonVisibility: Boolean = false
    var textHandler: TextHandler? = null
    var focusHandler: FocusHandler? = null
    var hintText: String = ""
    var text: String = ""
    var textInputType: Int = -1
    var textColor: Int = -1
    var textSize: Float = 11.00f
    var textSelection: Int = 0
    var imeOptions: Int = -1
    var multiline: Boolean = false
    var textEditable: Boolean = true
    var passwordMode: Boolean = false
    var hintAlwaysVisible: Boolean = false
    var clearButtonAlpha: Float = 1.0f
    var enabled: Boolean = true

    interface ButtonHandler {
        fun onClearButtonClick()
    }

    interface TextHandler {
        fun onTextChanged(text: String)
    }

    interface FocusHandler {
        fun onFocusChanged(hasFocus: Boolean, type: Int)
    }
}
