/*
 * Immutable value for one plan: its amount, currency key, periodicity, and a start date with an
 * optional end.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity

import java.util.Date

/**
 * end may be null. dateRange is kept as text alongside the Date fields.
 */
data class Plan(
    val id: String,
    val title: String,
    val amount: Amount,
    val currencyKey: String,
    val periodicity: Periodicity,
    val start: Date,
    val end: Date?,
    val dateRange: String
)
