/*
 * Provides a composable lambda that shows LoadingList for a PriceDesignGettingStarted.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo

import androidx.compose.runtime.Composable

internal val lambda1: @Composable () -> Unit = {
    LoadingList(PriceDesignGettingStarted())
}
