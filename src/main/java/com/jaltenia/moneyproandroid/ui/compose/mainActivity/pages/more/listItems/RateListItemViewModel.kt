/*
 * A Hilt view model that reads the store name and both rating URLs once, at construction, from the
 * injected billing store info provider. The rate row uses them for its label and its two view
 * intents.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.lifecycle.ViewModel
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RateListItemViewModel @Inject constructor(
    billingStoreInfoProvider: IBillingStoreInfoProvider
): ViewModel() {
    val storeName = billingStoreInfoProvider.storeName
    val appUrlInStore = billingStoreInfoProvider.appUrlInStore
    val appUrlForBrowser = billingStoreInfoProvider.appUrlForBrowser
}
