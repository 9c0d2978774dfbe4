/*
 * Returns how many decimal places a balance's currency uses. The currency comes from
 * GetBalanceCurrencyUseCase, so its fallback to the default currency applies here too.
 */
package com.jaltenia.moneyproandroid.domain.usecases.balances

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetBalanceCurrencyDecimalPlacesUseCase @Inject constructor(
    private val getBalanceCurrencyUseCase: GetBalanceCurrencyUseCase,
) {

    suspend operator fun invoke(balance: MPBalance): Int {
        val currency = getBalanceCurrencyUseCase(balance)
        return currency.decimalPlaces
    }

}
