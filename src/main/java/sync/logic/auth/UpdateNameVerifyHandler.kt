/*
 * Treats a request to verify the name as a failed update: it builds an
 * AttributeNeedVerifyException, records it in Crashlytics, and resumes the waiting coroutine with
 * it.
 */
package sync.logic.auth

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UpdateNameVerifyHandler(private val continuation: CancellableContinuation<Result<Unit>>) : (String, String) -> Unit {
    /**
     * Both string arguments are ignored.
     */
    override fun invoke(s1: String, s2: String) {
        val exception = MPAuthManager.AttributeNeedVerifyException("Name")
        FirebaseCrashlytics.getInstance().recordException(exception)
        continuation.resume(Result.failure(exception))
    }
}
