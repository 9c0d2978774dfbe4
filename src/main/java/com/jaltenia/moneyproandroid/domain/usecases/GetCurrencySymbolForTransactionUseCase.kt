/*
 * Resolves the currency symbol to show for a transaction from the first balance the transaction is
 * linked to, or from the default currency when it has none. Kotlin callers use the suspend invoke.
 * Java callers use invokeAsync, which runs the same lookup on the injected application scope and
 * returns the symbol through a callback.
 */
package com.jaltenia.moneyproandroid.domain.usecases

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.hilt.modules.ApplicationScope
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
class GetCurrencySymbolForTransactionUseCase @Inject constructor(
    private val balanceLogic: MPBalanceLogic,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val logger: ILogger,
    @ApplicationScope private val scope: CoroutineScope
) {

    suspend operator fun invoke(transaction: MPTransactionBase): String {
        // The four lookups are tried in this order and the first non-null one wins. For example, a
        // transaction with no cash flow but with assets takes its currency from the assets
        // balance.
        val balance = transaction.availableCashFlow(balanceLogic) ?: transaction.getAssets(balanceLogic) ?: transaction.getLiabilities(balanceLogic) ?: transaction.availableSecondCashFlow(balanceLogic)
        // This fallback applies when all four lookups return null.
        val currency = balance?.currency ?: defaultCurrencyProvider.safeDefaultCurrency()
        return currency.symbol
    }

    @Deprecated(
        message = "Java support only. Transition to Kotlin suspend invoke as soon as possible.",
        replaceWith = ReplaceWith("invoke(transaction)")
    )
    fun invokeAsync(transaction: MPTransactionBase, callback: (String) -> Unit) {
        // The work is launched on the injected scope rather than the caller's, so the callback may
        // run after the caller has moved on.
        scope.launch {
            try {
                val symbol = invoke(transaction)
                callback(symbol)
            } catch (e: Exception) {
                logger.exception("GetCurrencySymbolForTransactionUseCase", e)
                // After any caught exception is logged, the callback still runs once with an empty
                // string.
                callback("")
            }
        }
    }
}
