/*
 * Adapts a Plaid link token result to a token callback, handing the token to onCreated and
 * failures to onFailure without change.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.backend.PlaidLinkTokenResult

class CreateTokenPlaidCallback(private val callback: MPOnlineBankingConnectionManager.TokenCallback) : PlaidLinkTokenResult {
    override fun onSuccess(linkToken: String) {
        callback.onCreated(linkToken)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
