/*
 * Relays a Plaid link-token request to an update-connection callback: the received token is passed
 * on as what to show, and failures go through unchanged.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.logic.plaid.PlaidItemManager

class UpdateConnectionLinkTokenCallback(
    val callback: MPOnlineBankingConnectionManager.UpdateConnectionCallback
): PlaidItemManager.LinkTokenCallback {
    override fun onSuccess(linkToken: String) {
        callback.onNeedShowUrl(linkToken)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
