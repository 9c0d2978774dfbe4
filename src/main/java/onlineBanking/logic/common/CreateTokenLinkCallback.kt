/*
 * Adapts the link token result from PlaidItemManager to a token callback; the token becomes the
 * created value and failures pass through unchanged.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.logic.plaid.PlaidItemManager

class CreateTokenLinkCallback (private val callback: MPOnlineBankingConnectionManager.TokenCallback) :
    PlaidItemManager.LinkTokenCallback {
    override fun onSuccess(linkToken: String) {
        callback.onCreated(linkToken)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
