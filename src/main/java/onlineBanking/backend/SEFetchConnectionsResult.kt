/*
 * Callback for fetching connections, handing over either a mutable SEConnection list or an
 * MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.SEConnection

interface SEFetchConnectionsResult {
    fun onSuccess(connections: MutableList<SEConnection>)
    fun onFailure(error: MPFailure)
}
