/*
 * Holds a replaceable callback that commitPendingCalculations runs, and a commit does nothing
 * while no callback is set.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

class AmountInputState {
    internal var onCommitPendingCalculations: (() -> Unit)? = null

    fun commitPendingCalculations() {
        onCommitPendingCalculations?.invoke()
    }
}
