/*
 * Turns a created URL into a web page request with type 0 on a connect callback, and passes
 * failures through unchanged.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

class TokenFailureCallback(private val callback: MPOnlineBankingConnectionManager.ConnectCallback) : MPOnlineBankingConnectionManager.TokenCallback {
    override fun onCreated(url : String) {
        callback.onNeedShowWeb(url, 0)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
