/*
 * Defines the contract an amount input field uses to format amounts and look up currencies, plus a
 * flat currency snapshot.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

interface AmountInputController {
    fun formatAmount(amount: Double, showDecimalPart: Boolean, currencySymbol: String, decimalPlaces: Int): String
    /**
     * A null result means no currency could be supplied for the key.
     */
    fun fetchCurrency(key: String?): Currency?

    data class Currency(
        val key: String,
        val symbol: String,
        val decimalPlaces: Int,
        val rate: Double
    )
}
