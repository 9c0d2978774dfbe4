/*
 * A named chart series with its formatted amount and normalized points.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

data class Line(val name: String, val amount: String, val data: List<UnitInterval>)
