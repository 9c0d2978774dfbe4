/*
 * Calls handlePurchaseBought only when bought is true; false is ignored.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity

private suspend fun ProviderSearchScreenModel.onPurchaseStateChanged(bought: Boolean) {
    if (bought) {
        handlePurchaseBought()
    }
}
