/*
 * When invoked, calls the success callback with the token captured at construction.
 */
package sync.logic.auth

class MPAuthManagerSoftwareMFASuccessCallback(
    private val onSuccess: (String) -> Unit,
    private val token: String,
) {
    operator fun invoke() {
        onSuccess(token)
    }
}
