/*
 * Holds an optional callback that commitPendingCalculations runs. With no callback set, the call
 * does nothing.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

class AmountInputState {
    internal var onCommitPendingCalculations: (() -> Unit)? = null

    fun commitPendingCalculations() {
        onCommitPendingCalculations?.invoke()
    }
}
