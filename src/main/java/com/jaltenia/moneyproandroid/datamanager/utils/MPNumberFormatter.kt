/*
 * Formats money amounts as currency strings with a chosen symbol and fraction-digit limits, and
 * fills code templates. Instance methods take any missing symbol or decimal places from the
 * injected default-currency provider. Most of them then reach formatAmountBase, while
 * formatAmountNew goes through the companion's static chain to formatAmountBaseStatic. Both bases
 * take the same steps: round with bankersRound, build a fresh currency DecimalFormat for the
 * default locale, replace its symbol and set the digit limits. formattedCode uses no instance
 * state and is not tied to amounts.
 */
package com.jaltenia.moneyproandroid.datamanager.utils

import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template

import java.text.DecimalFormat
import java.text.NumberFormat

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MPNumberFormatter @Inject constructor(
    private val defaultCurrencyProvider: IDefaultCurrencyProvider
) {

    /**
     * Rounds with bankersRound before formatting. With the defaults of at most 2 and at least 0
     * fraction digits, 5.5 prints with one decimal and 5.0 with none.
     */
    private fun formatAmountBase(
        amount: Double,
        currencySymbol: String = defaultCurrencyProvider.getDefaultCurrencySymbol(),
        maxFractionDigit: Int = 2,
        minFractionDigits: Int = 0,
        decimalPlacesForRounding: Int = maxFractionDigit
    ): String {
        val roundedAmount = amount.bankersRound(decimalPlacesForRounding)

        // Each call builds a new formatter from the default locale, so separators and symbol
        // placement follow the device locale. The cast assumes the returned NumberFormat is a
        // DecimalFormat.
        val formatter = NumberFormat.getCurrencyInstance() as DecimalFormat
        // decimalFormatSymbols returns a copy, so the changed symbol only takes effect once it is
        // assigned back.
        val symbols = formatter.decimalFormatSymbols
        symbols.currencySymbol = currencySymbol
        formatter.decimalFormatSymbols = symbols
        formatter.maximumFractionDigits = maxFractionDigit
        formatter.minimumFractionDigits = minFractionDigits

        return formatter.format(roundedAmount)
    }

    /**
     * When showDecimalPart is true, exactly decimalPlaces digits are shown. When it is false, up
     * to decimalPlaces digits are shown and trailing zeros are dropped. Any omitted default is
     * read from the provider on each call.
     */
    fun formatAmountNew(
        amount: Double,
        showDecimalPart: Boolean,
        currencySymbol: String = defaultCurrencyProvider.getDefaultCurrencySymbol(),
        decimalPlaces: Int = defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()
    ): String = formatAmountNewStatic(amount, showDecimalPart, currencySymbol, decimalPlaces)

    fun formatAmount(
        amount: Double,
        currencySymbol: String = defaultCurrencyProvider.getDefaultCurrencySymbol(),
        maxFractionDigit: Int = 2
    ): String = formatAmountBase(amount, currencySymbol, maxFractionDigit)

    /** Java-friendly overloads */
    fun formatAmountJava(amount: Double, currencySymbol: String): String =
        formatAmount(amount, currencySymbol, 2)

    /**
     * This overload is chosen by an Int second argument. The String overload above takes an
     * explicit symbol and keeps at most 2 digits.
     */
    fun formatAmountJava(amount: Double, maxFractionDigit: Int): String =
        formatAmount(amount, defaultCurrencyProvider.getDefaultCurrencySymbol(), maxFractionDigit)

    /**
     * Minimum and maximum fraction digits are both fractionDigits, so 5.0 with 2 prints two zero
     * decimals. Because fractionDigits has no default, Kotlin callers must name it to skip
     * currencySymbol.
     */
    fun formatAmountDecimal(
        amount: Double,
        currencySymbol: String = defaultCurrencyProvider.getDefaultCurrencySymbol(),
        fractionDigits: Int
    ): String = formatAmountBase(amount, currencySymbol, fractionDigits, fractionDigits)

    /** Java-friendly */
    fun formatAmountDecimalJava(amount: Double, maxFractionDigit: Int): String =
        formatAmountDecimal(amount, defaultCurrencyProvider.getDefaultCurrencySymbol(), maxFractionDigit)

    companion object {

        /** Fills the 'X' placeholders of the template with the characters of the code. */
        fun formattedCode(code: String, template: Template): String {
            // An empty code yields an empty string, whatever the template.
            if (code.isEmpty()) return ""

            var index = 0
            var templateIndex = 0
            val mask: StringBuilder = StringBuilder(template.strValue)
            val templateChars: List<String> = template.strValue.toList().map { it.toString() }
            // Copies code characters into the 'X' slots from left to right. Unused X's stay in
            // place, and code characters beyond the number of X's are not written.
            while (templateIndex < templateChars.size) {
                val char: String = templateChars[templateIndex]
                if (index < code.length && (char == "X")) {
                    mask.setCharAt(templateIndex, code[index])
                    index++
                }
                templateIndex++
            }

            var xCount = 0
            templateChars.forEach { char ->
                if (char == "X") xCount++
            }

            val codeLength = code.length
            // Deletes characters from the end, separators included, until as many unfilled X's as
            // the shortfall are gone. For example, template XXX-XXX with code 123 gives 123-XXX,
            // then 123-.
            if (xCount > codeLength) {
                var lastIndex: Int = mask.length - 1
                var count: Int = xCount - codeLength
                while (count > 0) {
                    if (mask[lastIndex].toString() == "X") {
                        count--
                    }

                    mask.deleteCharAt(lastIndex)
                    lastIndex--
                }
            }

            // Drops trailing characters until the mask ends with the code's last character, so
            // 123- becomes 123.
            while (mask.isNotEmpty() && code.isNotEmpty() && mask.last() != code.last()) {
                mask.deleteCharAt(mask.length - 1)
            }

            // Uppercases both the copied code characters and the remaining template characters.
            return mask.toString().uppercase()
        }

        // Static entry point for callers without an instance, so the symbol and decimal places
        // must be passed explicitly.
        fun formatAmountNewStatic(
            amount: Double,
            showDecimalPart: Boolean,
            currencySymbol: String,
            decimalPlaces: Int
        ): String = if (showDecimalPart) {
            formatAmountDecimalStatic(amount, currencySymbol, decimalPlaces)
        } else {
            formatAmountStatic(amount, currencySymbol, decimalPlaces)
        }

        private fun formatAmountDecimalStatic(
            amount: Double,
            currencySymbol: String,
            fractionDigits: Int
        ): String = formatAmountBaseStatic(amount, currencySymbol, fractionDigits, fractionDigits)

        private fun formatAmountStatic(
            amount: Double,
            currencySymbol: String,
            maxFractionDigit: Int = 2
        ): String = formatAmountBaseStatic(amount, currencySymbol, maxFractionDigit)

        // Takes the same steps as formatAmountBase but cannot reach the currency provider.
        private fun formatAmountBaseStatic(
            amount: Double,
            currencySymbol: String,
            maxFractionDigit: Int = 2,
            minFractionDigits: Int = 0,
            decimalPlacesForRounding: Int = maxFractionDigit
        ): String {
            val roundedAmount = amount.bankersRound(decimalPlacesForRounding)

            val formatter = NumberFormat.getCurrencyInstance() as DecimalFormat
            val symbols = formatter.decimalFormatSymbols
            symbols.currencySymbol = currencySymbol
            formatter.decimalFormatSymbols = symbols
            formatter.maximumFractionDigits = maxFractionDigit
            formatter.minimumFractionDigits = minFractionDigits

            return formatter.format(roundedAmount)
        }
    }
}
