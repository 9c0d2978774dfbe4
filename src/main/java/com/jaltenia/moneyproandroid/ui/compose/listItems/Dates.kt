/*
 * Bundles four java.util.Date values into a data class with value-based equality.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import java.util.Date

data class Dates(
    val start: Date,
    val end: Date,
    val creation: Date,
    val achievement: Date
)
