/*
 * Keeps registered AmountInputState objects in a set, so that one call runs every state's
 * pending-calculation callback. A state registered twice appears only once.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

class AmountInputRegistry {
    private val activeStates = mutableSetOf<AmountInputState>()

    internal fun register(state: AmountInputState) {
        activeStates.add(state)
    }

    internal fun unregister(state: AmountInputState){
        activeStates.remove(state)
    }

    fun commitAllPendingCalculations(){
        activeStates.forEach { it.commitPendingCalculations() }
    }
}
