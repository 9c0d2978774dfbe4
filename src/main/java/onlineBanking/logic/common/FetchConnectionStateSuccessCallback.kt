/*
 * Resumes a suspended coroutine with a connection state from a single-connection fetch. Any
 * fetched result, even null, yields Success without being inspected, and any failure, even null,
 * yields Removed.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import kotlinx.coroutines.CancellableContinuation
import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.logic.saltedge.SEConnectionManager
import kotlin.coroutines.resume

class FetchConnectionStateSuccessCallback(private val continuation: CancellableContinuation<MPOnlineBankingConnectionManager.ConnectionState>) : SEConnectionManager.FetchConnectionCallback {
    override fun onFetched(connection: OBSEConnection?) {
        continuation.resume(MPOnlineBankingConnectionManager.ConnectionState.Success)
    }

    override fun onFailure(error: MPFailure?) {
        continuation.resume(MPOnlineBankingConnectionManager.ConnectionState.Removed)
    }
}
