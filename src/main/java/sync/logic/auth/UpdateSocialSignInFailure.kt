/*
 * Acts as the failure callback of a suspended social sign-in update, clearing the user through the
 * manager and then resuming with false.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UpdateSocialSignInFailure(
    private val manager: MPSyncAuthManager,
    private val continuation: CancellableContinuation<Boolean>
) : (Boolean) -> Unit {

    /**
     * The Boolean argument is ignored.
     */
    override fun invoke(result: Boolean) {
        manager.doNoAuthenticatedUser()
        continuation.resume(false)
    }
}
