package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.compose.ui.unit.Dp

/**
 * Grid dimensions used to lay out the Classic Widget.
 */
data class WidgetLayoutInfo(
    val categoryColumns: Int,
    val categoryRows: Int,
    val transactionRows: Int,
    val categoryColumnWidth: Dp
)
