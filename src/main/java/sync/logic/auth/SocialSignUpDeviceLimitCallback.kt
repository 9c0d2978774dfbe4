/*
 * Resumes a suspended social sign-in with a successful DeviceLimit result, so the device limit
 * arrives as an outcome rather than an error.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SocialSignUpDeviceLimitCallback(
    private val continuation: CancellableContinuation<Result<MPAuthManager.SocialSignInResult>>
): () -> Unit {
    override fun invoke() {
        continuation.resume(Result.success(MPAuthManager.SocialSignInResult.DeviceLimit))
    }
}
