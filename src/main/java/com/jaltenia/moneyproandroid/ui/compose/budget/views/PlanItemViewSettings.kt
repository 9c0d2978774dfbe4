/*
 * Holds the fixed row height that PlanItemView uses for its layout.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.ui.unit.dp

object PlanItemViewSettings {
    val height = 48.dp
}
