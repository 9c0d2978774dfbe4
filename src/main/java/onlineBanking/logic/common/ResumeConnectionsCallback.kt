/*
 * Adapts a connections fetch callback to a suspended coroutine. The shared resumed flag lets only
 * the first reply resume the continuation, since a continuation must not be resumed twice.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import onlineBanking.backend.objects.MPOBConnection

class ResumeConnectionsCallback(
    val resumed: Ref.BooleanRef,
    val continuation: Continuation<Result<List<MPOBConnection>>>
): MPOnlineBankingConnectionManager.FetchConnectionsCallback {

    override fun onFetched(connections: List<MPOBConnection>) {
        if (!resumed.element) {
            resumed.element = true
            continuation.resume(Result.success(connections))
        }
    }

    override fun onFailure(error: MPFailure) {
        if (!resumed.element) {
            resumed.element = true
            // Only code 666 becomes a failure result; any other error resumes with an empty list
            // as a success.
            if (error.code == 666) {
                continuation.resume(Result.failure(MPOnlineBankingConnectionManager.VersionNotSupportedException()))
            } else {
                continuation.resume(Result.success(emptyList()))
            }
        }
    }
}
