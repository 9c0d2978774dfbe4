/*
 * Adapts a session creation result to a token callback by passing on only the session URL; the
 * expiration date, provider id and type are dropped.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.backend.SESessionCreateResult

class SaltedgeSessionCreateCallback(private val callback: MPOnlineBankingConnectionManager.TokenCallback) : SESessionCreateResult {
    override fun onSuccess(url: String, expirationDate: Long, providerId: String, type: Int) {
        callback.onCreated(url)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
