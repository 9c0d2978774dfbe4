/*
 * Invokes the given device-limit callback, passing the sign-in continuation through unchanged so
 * it can resume sign-in.
 */
package sync.logic.auth

internal fun doBaseSignInDeviceLimitExceeded(onDeviceLimitExceed: (MPSignInContinuation) -> Unit,
                                    continuation: MPSignInContinuation){
    onDeviceLimitExceed(continuation)
}
