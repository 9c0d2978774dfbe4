/*
 * Converts a balance's sum into the default currency by dividing it by the rate of the balance's
 * own currency; for example, a sum of 200 at rate 2 gives 100.
 */
package com.jaltenia.moneyproandroid.domain.usecases.balances

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetBalanceDefaultCurrencySumUseCase @Inject constructor(
    private val balanceCurrencyUseCase: GetBalanceCurrencyUseCase,
) {

    suspend operator fun invoke(balance: MPBalance): Double {
        val balanceCurrency = balanceCurrencyUseCase(balance)
        return balance.sum / balanceCurrency.rate
    }

}
