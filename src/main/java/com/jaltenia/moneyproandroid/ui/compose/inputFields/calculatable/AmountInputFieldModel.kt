/*
 * A view model that implements the amount input contract by handing formatting to the injected
 * number formatter and looking currencies up through the currency provider. Each lookup builds a
 * new controller Currency from the provider's currency fields, so callers depend only on the
 * contract's own type.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

import androidx.lifecycle.ViewModel
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import javax.inject.Inject

class AmountInputFieldModel @Inject constructor(
    private val currencyProvider: ICurrencyProvider,
    private val numberFormatter: MPNumberFormatter
) : ViewModel(), AmountInputController {

    override fun formatAmount(
        amount: Double,
        showDecimalPart: Boolean,
        currencySymbol: String,
        decimalPlaces: Int
    ): String {
        // All four arguments pass straight through, and no rounding or symbol handling happens
        // here.
        return numberFormatter.formatAmountNew(amount, showDecimalPart, currencySymbol, decimalPlaces)
    }

    override fun fetchCurrency(key: String?): AmountInputController.Currency? {
        // A null key returns null without querying the provider, and a key the provider cannot
        // resolve also returns null.
        return key?.let { currencyKey ->
            val currency = currencyProvider.getObject(currencyKey)
            if (currency != null) {
                AmountInputController.Currency(
                    key = currency.primaryKey,
                    symbol = currency.symbol,
                    decimalPlaces = currency.decimalPlaces,
                    rate = currency.rate
                )
            } else null
        }
    }
}
