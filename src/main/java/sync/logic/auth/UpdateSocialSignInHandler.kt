/*
 * Resumes the waiting coroutine with true whenever a user is delivered; the MPAWSUser value itself
 * is not used.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import sync.logic.MPAWSUser

internal class UpdateSocialSignInHandler(private val continuation: CancellableContinuation<Boolean>) : (MPAWSUser) -> Unit {
    override fun invoke(user: MPAWSUser) {
        continuation.resume(true)
    }
}
