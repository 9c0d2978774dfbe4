/*
 * Sealed set of three singleton states, so a when over it can be exhaustive.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity

sealed class GoalTypeState {
    data object Loading : GoalTypeState()
    data object Locked : GoalTypeState()
    data object Regular : GoalTypeState()
}
