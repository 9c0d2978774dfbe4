/*
 * Finds the Plaid item whose item id equals the given connection id, then fetches that item's
 * provider. FetchProviderForConnectionCallback builds the connection and reports it to the same
 * callback.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.backend.objects.PlaidItem
import onlineBanking.logic.plaid.PlaidItemManager
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils

class FetchItemsCallback(private val connectionId: String,
                         private val manager: MPOnlineBankingConnectionManager,
                         private val callback: MPOnlineBankingConnectionManager.FetchConnectionCallback
) : PlaidItemManager.FetchItemsCallback {
    override fun onSuccess(items: List<PlaidItem>) {
        for (item in items) {
            if (item.getItemId() == connectionId) {
                val providerId = item.getInstitutionId()
                // Only the first matching item starts a provider fetch. The UID combines the Plaid
                // source with the institution id.
                manager.bankingLogic.providerManager.fetchProviderForUID(OnlineBankingUtils.providerUID(
                    MPOBProvider.Source.Plaid, providerId),
                    FetchProviderForConnectionCallback(callback, manager, item))
                // Returning here skips the not-found failure below, so the callback hears only
                // from the provider fetch.
                return
            }
        }
        // Reached only when no item matches, including when the list is empty.
        callback.onFailure(MPFailure.FailureConnectionNotFound(connectionId))
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
