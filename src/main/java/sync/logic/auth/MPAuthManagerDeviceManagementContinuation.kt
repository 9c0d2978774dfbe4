/*
 * Resumes a suspended device-management wait with Unit once the callback fires, letting the
 * waiting coroutine continue.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MPAuthManagerDeviceManagementContinuation(
    private val continuation: CancellableContinuation<Unit>
) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
