/*
 * Relays a token request to an update-connection callback, passing the created URL on to show or
 * forwarding the failure unchanged.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

class UpdateConnectionTokenCallback(
    val callback: MPOnlineBankingConnectionManager.UpdateConnectionCallback
) : MPOnlineBankingConnectionManager.TokenCallback {
    override fun onCreated(url: String) {
        callback.onNeedShowUrl(url)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
