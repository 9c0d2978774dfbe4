/*
 * Picks the currency for a goal by looking up its currency key, or uses the default currency when
 * the key is empty or the lookup finds nothing.
 */
package com.jaltenia.moneyproandroid.domain.usecases

import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import javax.inject.Inject

class GetGoalCurrencyUseCase @Inject constructor(
    private val logger: ILogger,
    private val currencyLogic: MPCurrencyLogic
) {

    suspend operator fun invoke(goal: MPGoal): MPCurrency {
        // An empty key is logged and treated the same as a missing key.
        val balanceCurrencyKey = goal.currencyKey.takeIf { it.isNotEmpty() } ?: run {
            logger.d("GetBalanceCurrencyUseCase", "Empty or null currency key detected for balance=${goal.primaryKey}")
            null
        }
        // The default currency also covers a key that getObject cannot resolve to a currency.
        return balanceCurrencyKey?.let {
            currencyLogic.getObject(it)
        } ?: currencyLogic.safeDefaultCurrency()
    }

}
