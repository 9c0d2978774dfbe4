/*
 * Acts as the success callback of a suspended social sign-in update, resuming the waiting
 * coroutine with true and ignoring the user.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import sync.logic.MPAWSUser

internal class UpdateSocialSignInSuccess(
    private val continuation: CancellableContinuation<Boolean>
) : (MPAWSUser) -> Unit {

    override fun invoke(user: MPAWSUser) {
        continuation.resume(true)
    }
}
