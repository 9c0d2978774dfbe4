/*
 * Forwards one connection fetched through SEConnectionManager to a generic fetch callback, with
 * failures passed on unchanged.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.logic.saltedge.SEConnectionManager

class FetchConnectionPassthroughCallback(private val callback: MPOnlineBankingConnectionManager.FetchConnectionCallback) : SEConnectionManager.FetchConnectionCallback {
    override fun onFetched(connection : OBSEConnection) {
        // This is an unchecked cast, so a connection that is not an MPOBConnection throws
        // ClassCastException here.
        callback.onFetched(connection as MPOBConnection)
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
