package com.jaltenia.moneyproandroid.settings

object Settings {
    const val BUCKET = "encrypted-app-sync-temp-bucket-prod"

    /**
     * The URL ends with the query key, so callers append the currency code directly.
     */
    const val CURRENCY_UPDATE_URL = "https://api.rates.example/v3/exchange-rates?currency="

}
