package com.jaltenia.moneyproandroid.datamanager.logic

interface ICurrencyProvider {
    /**
     * The return type is non-null, so every key must yield a currency.
     */
    fun getObject(key: String): MPCurrency
}
