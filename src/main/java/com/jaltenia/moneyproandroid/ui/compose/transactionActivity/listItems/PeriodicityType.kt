/*
 * Closed set of nine singleton cases for a repeat interval, from Never and Once through PerDay up
 * to PerYear; a `when` over them needs no else branch.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

sealed class PeriodicityType {
    data object Never : PeriodicityType()
    data object Once : PeriodicityType()
    data object PerDay : PeriodicityType()
    data object PerWeek : PeriodicityType()
    data object PerBiweekly : PeriodicityType()
    data object PerMonth : PeriodicityType()
    data object PerQuarterly : PeriodicityType()
    data object PerSemiannually : PeriodicityType()
    data object PerYear : PeriodicityType()
}
