package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.StateFlow

interface IDefaultCurrencyProvider {
    /**
     * Null until the currencies are loaded.
     */
    fun getDefaultCurrency(): MPCurrency?
    fun getDefaultCurrencyDecimalPlaces(): Int
    fun getDefaultCurrencySymbol(): String
    /**
     * As a StateFlow, it emits the current default currency, then each change; null until the
     * currencies are loaded.
     */
    val defaultCurrencyFlow: StateFlow<MPCurrency?>
    suspend fun safeDefaultCurrency(): MPCurrency
}
