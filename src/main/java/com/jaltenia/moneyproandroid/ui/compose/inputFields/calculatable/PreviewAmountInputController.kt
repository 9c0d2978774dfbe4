/*
 * Fixed AmountInputController for previews: it formats the amount to the requested decimal places
 * followed by the symbol, ignores showDecimalPart, and knows only USD and EUR.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

class PreviewAmountInputController : AmountInputController {

    override fun formatAmount(
        amount: Double,
        showDecimalPart: Boolean,
        currencySymbol: String,
        decimalPlaces: Int
    ): String {
        return "%.${decimalPlaces}f %s".format(amount, currencySymbol)
    }

    /**
     * Any other key, including null, returns null.
     */
    override fun fetchCurrency(key: String?): AmountInputController.Currency? {
        return when (key) {
            "USD" -> AmountInputController.Currency("USD", "$", 2, 1.0)
            "EUR" -> AmountInputController.Currency("EUR", "€", 2, 0.9)
            else -> null
        }
    }
}
