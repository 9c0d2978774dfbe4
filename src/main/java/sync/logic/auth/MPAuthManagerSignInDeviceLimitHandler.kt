/*
 * Completes a suspended sign-in confirmation successfully with the DeviceLimit result, so reaching
 * the device limit arrives as a result, not an exception.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MPAuthManagerSignInDeviceLimitHandler(
    private val continuation: CancellableContinuation<Result<MPAuthManager.ConfirmSignInResult>>,
) : () -> Unit {
    override fun invoke() {
        continuation.resume(Result.success(MPAuthManager.ConfirmSignInResult.DeviceLimit))
    }
}
