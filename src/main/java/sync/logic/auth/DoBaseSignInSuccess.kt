/*
 * Runs the caller-supplied sign-in success callback, which takes no arguments and returns nothing.
 */
package sync.logic.auth

internal fun doBaseSignInSuccess(onSuccess: () -> Unit){
    onSuccess()
}
