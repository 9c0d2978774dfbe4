/*
 * State for a text label: its text, colour, visibility and an optional click handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

class MVPTextViewModel {
    var handler: Handler? = null
    var text: String = ""
    var textColor: Int = 0
    var visible: Boolean = true

    interface Handler {
        fun onClick()
    }
}
