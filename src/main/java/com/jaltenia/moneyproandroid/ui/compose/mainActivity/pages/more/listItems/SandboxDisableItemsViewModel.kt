/*
 * Fetches the Plaid items from the online backend manager and calls its sandbox reset for each
 * item's id, all inside a coroutine bound to the view model's lifetime.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import onlineBanking.logic.MPOnlineBankingLogic

internal class SandboxDisableItemsViewModel @Inject constructor(
    private val bankingLogic: MPOnlineBankingLogic,
) : ViewModel() {

    fun disablePlaidItems() {
        viewModelScope.launch {
            // On failure nothing is reset and the error is not surfaced.
            bankingLogic.onlineBackendManager.fetchPlaidItems().onSuccess { items ->
                items.forEach { item ->
                    bankingLogic.onlineBackendManager.sandboxPlaidResetItem(item.itemId)
                }
            }
        }
    }

}
