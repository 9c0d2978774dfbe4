/*
 * Sealed, so a when over Mode needs no else branch; only Planned carries data, a balance name.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

sealed class Mode {
    data object Pending : Mode()
    data object Suggested : Mode()
    data class Planned(val balanceName: String) : Mode()
}
