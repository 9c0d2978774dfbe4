/*
 * Provides a currency lookup that never finds anything, returning null for every key.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency

internal class MockCurrencyProvider : ICurrencyProvider {
    /**
     * The key is never read.
     */
    override fun getObject(key: String): MPCurrency? {
        return null
    }
}
