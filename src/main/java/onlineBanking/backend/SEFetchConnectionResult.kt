/*
 * Callback for fetching one connection: success passes the SEConnection, failure an MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.SEConnection

interface SEFetchConnectionResult {
    fun onSuccess(connection: SEConnection)

    fun onFailure(error: MPFailure)
}
