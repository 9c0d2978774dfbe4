/*
 * Declares what an amount input needs: formatting an amount with a currency symbol and decimal
 * places, and looking up a currency's symbol, precision and rate by key.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

interface AmountInputController {

    data class Currency(
        val key: String,
        val symbol: String,
        val decimalPlaces: Int,
        val rate: Double,
    )

    fun formatAmount(
        amount: Double,
        showDecimalPart: Boolean,
        currencySymbol: String,
        decimalPlaces: Int
    ): String
    /**
     * Both key and result may be null when no currency matches.
     */
    fun fetchCurrency(key: String?): Currency?
}
