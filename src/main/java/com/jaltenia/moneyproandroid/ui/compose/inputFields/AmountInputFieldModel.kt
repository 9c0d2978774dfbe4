/*
 * A view model that meets the amount-input contract. Formatting is passed straight to
 * MPNumberFormatter. Currency lookups go to ICurrencyProvider, and the result is mapped into the
 * contract's Currency type. It keeps no state beyond the two injected services.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.lifecycle.ViewModel
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import javax.inject.Inject

class AmountInputFieldModel @Inject constructor(
    private val currencyProvider: ICurrencyProvider,
    private val numberFormatter: MPNumberFormatter,
): ViewModel(), AmountInputController {
    override fun formatAmount(amount: Double,  showDecimalPart: Boolean, currencySymbol: String, decimalPlaces: Int): String {
        return numberFormatter.formatAmountNew(amount, showDecimalPart, currencySymbol, decimalPlaces)
    }

    /**
     * A null key, or a key the provider doesn't resolve, gives null. Otherwise the provider
     * object's primary key, symbol, decimal places and rate fill a new Currency.
     */
    override fun fetchCurrency(key: String?): AmountInputController.Currency? {
        return key?.let {
            currencyProvider.getObject(it)?.let { currency ->
                AmountInputController.Currency(
                    key = currency.primaryKey,
                    symbol = currency.symbol,
                    decimalPlaces = currency.decimalPlaces,
                    rate = currency.rate
                )
            }
        }
    }
}
