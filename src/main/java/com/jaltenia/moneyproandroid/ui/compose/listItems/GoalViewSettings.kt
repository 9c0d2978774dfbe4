package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * UI configuration for Goal list items.
 */
object GoalViewSettings {
    /**
     * InfoListItem hard-codes the same 48.dp row height rather than reading this value.
     */
    val height: Dp = 48.dp
    const val ICON_SCALE: Float = 0.6f
}
