package com.jaltenia.moneyproandroid.datamanager.billing

import kotlinx.coroutines.flow.StateFlow

interface IBillingCountryProvider {
    /**
     * Always holds the latest country code, so new collectors get it immediately; null until the
     * store has told it.
     */
    val countryCodeFlow: StateFlow<String?>
}
