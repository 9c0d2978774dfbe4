/*
 * Handles the no-user outcome: it calls doNoAuthenticatedUser on the manager before resuming the
 * waiting coroutine with false.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UpdateSocialSignInNoUserAction(private val manager: MPAuthManager,
                                              private val continuation: CancellableContinuation<Boolean>) : () -> Unit {
    override fun invoke() {
        manager.doNoAuthenticatedUser()
        continuation.resume(false)
    }
}
