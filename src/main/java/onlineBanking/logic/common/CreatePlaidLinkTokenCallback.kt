/*
 * Adapts a Plaid link token result to a token callback, passing the token as the created value and
 * any failure through unchanged.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.backend.PlaidLinkTokenResult

class CreatePlaidLinkTokenCallback(private val callback: MPOnlineBankingConnectionManager.TokenCallback) : PlaidLinkTokenResult {
    override fun onSuccess(linkToken: String) {
        callback.onCreated(linkToken)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
