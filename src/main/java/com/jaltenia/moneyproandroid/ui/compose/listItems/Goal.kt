/*
 * Holds one goal's list-row data as plain values: formatted strings for fact and progression, a
 * GoalPlan, a percent, state flags and dates.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

data class Goal(
    val id: String,
    val type: MPGoal.Type,
    val periodicityType: Int,
    val name: String,
    val icon: GuideIcon?,
    val fact: String,
    val plan: GoalPlan,
    val progression: String,
    val percent: Float,
    val configured: Boolean,
    val canBeCompleted: Boolean,
    val isNew: Boolean,
    val dates: Dates
)
