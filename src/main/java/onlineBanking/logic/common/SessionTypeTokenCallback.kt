/*
 * Turns a created URL into a request to show a web page on a connect callback, tagged with the
 * type fixed at construction; failures pass through.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

class SessionTypeTokenCallback( private val callback: MPOnlineBankingConnectionManager.ConnectCallback,
                                private val type : Int
) : MPOnlineBankingConnectionManager.TokenCallback {
    override fun onCreated(url : String) {
        callback.onNeedShowWeb(url, type)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
