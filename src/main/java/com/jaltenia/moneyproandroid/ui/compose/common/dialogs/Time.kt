/*
 * Holds an hour and minute pair; the values are not range-checked.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

data class Time(
    val hours: Int,
    val minutes: Int,
)
