package com.jaltenia.moneyproandroid.datamanager.logic

/**
 * Every lookup throws, so any path that calls getObject fails.
 */
val mockCurrencyProvider: ICurrencyProvider = object : ICurrencyProvider {
    override fun getObject(key: String): MPCurrency? {
        throw Exception()
    }
}
