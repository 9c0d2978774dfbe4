/*
 * Resolves the currency of a balance. A non-empty currency key is looked up through
 * MPCurrencyLogic. A null or empty key, or a lookup that returns null, falls back to
 * safeDefaultCurrency, so a currency is always returned.
 */
package com.jaltenia.moneyproandroid.domain.usecases.balances

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetBalanceCurrencyUseCase @Inject constructor(
    private val logger: ILogger,
    private val currencyLogic: MPCurrencyLogic,
) {

    suspend operator fun invoke(balance: MPBalance): MPCurrency {
        val key = balance.currencyKey?.takeIf { it.isNotEmpty() }
            ?: run {
                logger.d(
                    "GetBalanceCurrencyUseCase",
                    "Empty or null currency key detected for balance=${balance.primaryKey}"
                )
                // Yields null so the lookup below is skipped and the default currency is used.
                null
            }

        return key?.let { currencyLogic.getObject(it) }
            ?: currencyLogic.safeDefaultCurrency()
    }

}
