package com.jaltenia.moneyproandroid.datamanager.logic

interface ICurrencyProvider {
    /**
     * Null when no currency has the key.
     */
    fun getObject(key: String): MPCurrency?
}
