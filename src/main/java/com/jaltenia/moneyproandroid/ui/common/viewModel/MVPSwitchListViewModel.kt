/*
 * Holds mutable state for a titled switch row, with an optional Handler that receives the new
 * checked state. An alpha of 1f means fully opaque.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPSwitchListViewModel : MVPBaseCellViewModel() {

    var handler: Handler? = null

    var title: String = ""

    var isChecked: Boolean = false

    var isEnabled: Boolean = true

    var alpha: Float = 1f

    interface Handler {
        fun onSwitcherStateChange(isChecked: Boolean)
    }

}
