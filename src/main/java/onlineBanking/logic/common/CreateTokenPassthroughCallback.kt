/*
 * Wraps one token callback in another that forwards both the created URL and any failure as they
 * are, with no change or filtering.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

class CreateTokenPassthroughCallback(private val callback: MPOnlineBankingConnectionManager.TokenCallback
) : MPOnlineBankingConnectionManager.TokenCallback {
    override fun onCreated(url: String) {
        callback.onCreated(url)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
