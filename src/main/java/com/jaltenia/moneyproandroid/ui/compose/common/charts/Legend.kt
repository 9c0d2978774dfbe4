/*
 * Pairs a chart legend title with its amount, both kept as strings.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.charts

data class Legend(
    val title: String,
    val amount: String,
)
