/*
 * Relays a link token result to a connect callback. A token asks the caller to show the web flow
 * with type 0, and failures pass through unchanged.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.backend.PlaidLinkTokenResult

class ConnectToProviderLinkTokenCallback(private val callback : MPOnlineBankingConnectionManager.ConnectCallback) : PlaidLinkTokenResult {
    override fun onSuccess(linkToken: String) {
        callback.onNeedShowWeb(linkToken, 0)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
