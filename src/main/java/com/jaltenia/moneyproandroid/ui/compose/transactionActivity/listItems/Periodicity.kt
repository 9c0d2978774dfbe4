/*
 * Holds a periodicity type, a custom flag, a count defaulting to 1 and an optional end date.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import java.util.Date

data class Periodicity(
    val type: PeriodicityType,
    val custom: Boolean = false,
    val count: Int = 1,
    val end: Date? = null,
)
