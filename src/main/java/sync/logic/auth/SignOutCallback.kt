/*
 * Completes a suspended sign-out, then clears the manager's state and, only if a delegate is set,
 * tells it that sign-out happened.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SignOutCallback(
    private val continuation: CancellableContinuation<Unit>,
    private val manager: MPAuthManager
): () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
        manager.clean()
        manager.authManagerDelegate?.authSignOut()
    }

}
