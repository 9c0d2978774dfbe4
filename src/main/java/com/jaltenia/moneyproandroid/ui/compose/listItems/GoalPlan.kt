/*
 * Represents a goal plan: overspent, remaining, or a preformatted amount string.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

sealed class GoalPlan {
    data object Overspent: GoalPlan()
    data object Remaining : GoalPlan()
    data class Sum(val amount: String) : GoalPlan()
}
