/*
 * Completes a connection lookup once its provider is known. The manager's connection factory
 * combines the provider with the Plaid item given at construction, and the result goes to the
 * fetch callback.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.backend.objects.PlaidItem
import onlineBanking.logic.MPOnlineBankingProviderManager
import onlineBanking.objects.MPOBProvider

class FetchProviderForConnectionCallback(private val callback: MPOnlineBankingConnectionManager.FetchConnectionCallback,
                                         private val manager: MPOnlineBankingConnectionManager,
                                         private val item : PlaidItem
) : MPOnlineBankingProviderManager.FetchProviderCallback {
    override fun onProviderFetched(provider: MPOBProvider) {
        callback.onFetched(manager.factoryConnection.create(provider, item))
    }

    /**
     * Failures from the provider lookup pass through unchanged.
     */
    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
