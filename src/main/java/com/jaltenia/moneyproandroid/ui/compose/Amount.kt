/*
 * Represents a sum in its original currency, derives a converted sum by dividing by a rate, and
 * formats either value through the shared formatter with the same decimal settings.
 */
package com.jaltenia.moneyproandroid.ui.compose

import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter

/**
 * With the default rate of 1.0, sum equals originalSum; for example, originalSum 100.0 with
 * currencyRate 4.0 gives sum 25.0.
 */
data class Amount(
    // original sum
    val originalSum: Double,
    // currency symbol
    private val currencySymbol: String = "",
    // original currency symbol
    private val originalCurrencySymbol: String = currencySymbol,
    // whether the formatted amount shows its decimal part
    private val showDecimalPart: Boolean = false,
    // decimal places
    private val decimalPlaces: Int = 2,
    // currency rate
    private val currencyRate: Double = 1.0,
) {

    // sum
    val sum: Double
        get() = originalSum / currencyRate

    /**
     * Passes an empty symbol unless withCurrencySymbol is true.
     */
    fun formatted(withCurrencySymbol: Boolean = false): String =
        MPNumberFormatter.formatAmountNewStatic(
            sum,
            showDecimalPart,
            if (withCurrencySymbol) currencySymbol else "",
            decimalPlaces
        )

    fun formattedOriginal(withCurrencySymbol: Boolean = false): String =
        MPNumberFormatter.formatAmountNewStatic(
            originalSum,
            showDecimalPart,
            if (withCurrencySymbol) originalCurrencySymbol else "",
            decimalPlaces
        )
}
