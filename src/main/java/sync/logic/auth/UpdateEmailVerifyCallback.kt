/*
 * Treats an email change that still needs verification as a failure: it records the exception to
 * Crashlytics and fails the suspended update with it.
 */
package sync.logic.auth

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class UpdateEmailVerifyCallback(
    private val continuation: CancellableContinuation<Result<Unit>>
): (String, String) -> Unit {
    override fun invoke(oldEmail: String, newEmail: String) {
        // The old and new email arguments are not used; the exception names only the attribute.
        val e = MPAuthManager.AttributeNeedVerifyException("Email")
        val crashlity = FirebaseCrashlytics.getInstance()
        crashlity.recordException(e)
        continuation.resume(Result.failure(e))
    }
}
