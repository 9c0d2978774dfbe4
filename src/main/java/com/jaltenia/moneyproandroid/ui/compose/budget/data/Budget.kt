/*
 * Holds one category's budget figures for display, giving a remaining amount that is either passed
 * in or derived from plan and fact.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.Progress

/**
 * Callers read remainingAmount, since remaining is private; with no remaining given, a plan of 500
 * and a fact of 320 yield 180, and a fact above plan yields a negative amount.
 */
data class Budget(
    val categoryId: String,
    val isBudgeted: Boolean,
    val title: String,
    val icon: GuideIcon?,
    val factAmount: Amount,
    val planAmount: Amount,
    val currency: String? = null,
    val progress: Progress? = null,
    private val remaining: Amount? = null,
){
    // Falls back to plan minus fact when no explicit remaining amount is given
    val remainingAmount: Amount
        get() = remaining ?: Amount(
            planAmount.originalSum - factAmount.originalSum
        )
}
