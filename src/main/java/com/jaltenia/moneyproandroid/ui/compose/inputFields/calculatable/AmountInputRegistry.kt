/*
 * Keeps a set of registered amount input states so that one call can make each of them commit its
 * pending calculation.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

class AmountInputRegistry {
    /**
     * Registering the same state twice keeps only one entry.
     */
    private val activeStates = mutableSetOf<AmountInputState>()

    internal fun register(state: AmountInputState) {
        activeStates.add(state)
    }

    internal fun unregister(state: AmountInputState) {
        activeStates.remove(state)
    }

    fun commitAllPendingCalculations() {
        for (state in activeStates) {
            state.commitPendingCalculations()
        }
    }
}
