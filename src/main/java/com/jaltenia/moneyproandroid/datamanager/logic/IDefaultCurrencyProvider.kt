package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.StateFlow

interface IDefaultCurrencyProvider {
    val defaultCurrency: MPCurrency
    val defaultCurrencyDecimalPlaces: Int
    val defaultCurrencySymbol: String
    /**
     * As a StateFlow, it emits the current default currency, then each change.
     */
    val defaultCurrencyFlow: StateFlow<MPCurrency>
}
