/*
 * Immutable display model for one budget category; data-class equality compares all seven fields,
 * so instances differing only in categoryId are unequal.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.Progress

data class BudgetTitle(
    val categoryId: String,
    val title: String,
    val icon: GuideIcon?,
    val isIncome: Boolean,
    val factAmount: Amount,
    val planAmount: Amount,
    val progress: Progress
)
