/*
 * Deletes the customer behind the first SaltedgePartners connection through the online backend
 * manager. The work runs in viewModelScope, so clearing the view model cancels it. Nothing is
 * reported back to the caller.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.objects.MPOBProvider

@HiltViewModel
class SandboxDeleteCustomerViewModel @Inject constructor(private val bankingLogic: MPOnlineBankingLogic) : ViewModel() {
    fun deleteSaltedgeCustomer() {
        viewModelScope.launch {
            // A failed fetch (getOrNull) and an empty list both give null.
            val saltedgeConnection = bankingLogic.connectionManager
                .fetchConnections(MPOBProvider.Source.SaltedgePartners)
                .getOrNull()
                ?.firstOrNull()

            // With no connection, the delete call is skipped silently.
            saltedgeConnection?.let { connection ->
                bankingLogic.onlineBackendManager.sandboxDeleteSaltedgeCustomer(connection.customerId)
            }
        }
    }
}
