/*
 * Builds connections for a list of Plaid items once providers arrive. Each item is matched to the
 * first provider whose id equals its institution id and turned into a connection by the manager's
 * factory, while items without a match are skipped. The result list, possibly empty, then goes to
 * the outer callback, and provider fetch failures pass straight through.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.objects.PlaidItem
import onlineBanking.logic.MPOnlineBankingProviderManager
import onlineBanking.objects.MPOBProvider

class ConnectionsFromProvidersCallback(
    private val items: List<PlaidItem>,
    private val callback: MPOnlineBankingConnectionManager.FetchConnectionsCallback,
    private val result: ArrayList<MPOBConnection>,
    private val manager: MPOnlineBankingConnectionManager
): MPOnlineBankingProviderManager.FetchProvidersCallback {
    override fun onProvidersFetched(providers: ArrayList<MPOBProvider>) {
        items.forEach {
            providers.firstOrNull {provider-> provider.id == it.institutionId}?.let { provider->
                result.add(manager.factoryConnection.create(provider, it))
            }
        }
        callback.onFetched(result)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
