/*
 * Models income versus expense flows; the identifier gives 1 for Income and 2 for Expense.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

sealed class FlowType {
    data object Income: FlowType()
    data object Expense: FlowType()

    val identifier get() = when(this) {
        Income -> 1
        else -> 2
    }
}
