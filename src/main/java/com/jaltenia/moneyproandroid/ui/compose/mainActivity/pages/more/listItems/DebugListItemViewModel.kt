/*
 * Backs the debug row on the "more" page. The two fault flags are read from and written to
 * FaultManager, so the row's titles follow whatever FaultManager's flows emit. The remote sandbox
 * actions run in viewModelScope through MPOnlineBankingLogic, so they are cancelled if the view
 * model is cleared. Showing and hiding the sheet are forwarded to the injected dialog emitter.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.logic.FaultManager
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.objects.MPOBProvider

class DebugListItemViewModel @Inject constructor(
    private val bottomSheetDialogEmitter: IBottomDialogEmitter,
    private val bankingLogic: MPOnlineBankingLogic,
    private val faultManager: FaultManager
) : ViewModel() {
    /**
     * The getter asks FaultManager for the flow on every read instead of storing it once.
     */
    val syncHasBroken: StateFlow<Boolean>
        get() = faultManager.isSyncBrokenFlow()

    fun breakSync() {
        faultManager.setSyncBroken(true)
    }

    fun restoreSync() {
        faultManager.setSyncBroken(false)
    }

    val appHasDeprecated: StateFlow<Boolean>
        get() = faultManager.isAppDeprecatedFlow()

    fun deprecateApp() {
        faultManager.setAppDeprecated(true)
    }

    fun undeprecateApp() {
        faultManager.setAppDeprecated(false)
    }

    /**
     * Returns immediately while the work runs in the background. If the fetch fails (getOrNull
     * gives null) or there are no connections, nothing is deleted and no error is reported.
     */
    fun deleteSaltedgeCustomer() {
        viewModelScope.launch {
            // Only the first Salt Edge Partners connection's customer is deleted
            val seBankObject = bankingLogic.connectionManager.fetchConnections(MPOBProvider.Source.SaltedgePartners).getOrNull()?.firstOrNull()
            if (seBankObject != null) {
                bankingLogic.onlineBackendManager.sandboxDeleteSaltedgeCustomer(seBankObject.customerId)
            }
        }
    }

    /**
     * A failed fetch gives null and does nothing. Otherwise items are reset one after another, in
     * list order, inside the same coroutine.
     */
    fun disablePlaidItems() {
        viewModelScope.launch {
            val items = bankingLogic.onlineBackendManager.fetchPlaidItems().getOrNull()
            items?.forEach { item ->
                bankingLogic.onlineBackendManager.sandboxPlaidResetItem(item.itemId)
            }
        }
    }

    fun showBottomSheetDialog(items: List<BottomSheetItem>) {
        bottomSheetDialogEmitter.showDialog(items)
    }

    fun hideBottomSheetDialog() {
        bottomSheetDialogEmitter.hideDialog()
    }
}
