package com.jaltenia.moneyproandroid.settings

object Settings {
    const val BUCKET = "encrypted-app-sync-temp-bucket-prod"

    /**
     * The URL ends with the query key, so callers append the currency code directly. The rates
     * service is the local stand-in (stubs/server ExchangeRates) on this machine.
     */
    const val CURRENCY_UPDATE_URL = "http://127.0.0.1:8787/v3/exchange-rates?currency="

}
