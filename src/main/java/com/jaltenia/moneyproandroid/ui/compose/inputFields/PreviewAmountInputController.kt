/*
 * Meets the controller contract with two hard-coded currencies and plain String.format output, so
 * it needs no injected services.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

class PreviewAmountInputController: AmountInputController {
    override fun fetchCurrency(key: String?): AmountInputController.Currency? {
        if (key == "USD") {
            return AmountInputController.Currency("USD", "$", 2, 1.0)
        }

        if (key == "EUR") {
            return AmountInputController.Currency("EUR", "€", 2, 0.9)
        }

        // Any other key, including null, returns null.
        return null
    }

    override fun formatAmount(
        amount: Double,
        showDecimalPart: Boolean,
        currencySymbol: String,
        decimalPlaces: Int
    ): String {
        // showDecimalPart is ignored. For example, 12.5 with 2 places and "$" gives "12.50 $"
        // under the default locale.
        return "%.${decimalPlaces}f %s".format(amount, currencySymbol)
    }

}
