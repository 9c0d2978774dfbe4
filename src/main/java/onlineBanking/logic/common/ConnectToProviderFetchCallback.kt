/*
 * Maps the outcome of fetching a connection onto a connect request. A fetched connection reports
 * success, and a failure either reaches the caller or, for one error code, restarts the flow
 * through a new link token.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.backend.objects.MPOBConnection

class ConnectToProviderFetchCallback(private val callback : MPOnlineBankingConnectionManager.ConnectCallback,
                                     private val manager: MPOnlineBankingConnectionManager
) : MPOnlineBankingConnectionManager.FetchConnectionCallback {
    override fun onFetched(connection: MPOBConnection) {
        callback.onConnected()
    }

    override fun onFailure(error: MPFailure) {
        // Error code 2010 starts a new Plaid Link flow instead of failing
        if (error.code == 2010) {
            val backend = manager.bankingLogic.onlineBackendManager
            // The same connect callback is handed on, so the link token result reaches the
            // original caller.
            backend.createPlaidLinkToken(ConnectToProviderLinkTokenCallback(callback))
        } else {
            callback.onFailure(error)
        }
    }
}
