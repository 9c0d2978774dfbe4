/*
 * When invoked, calls the stored success callback with no arguments.
 */
package sync.logic.auth

class MPAuthManagerPasswordChangeSuccessCallback(
    private val onSuccess: () -> Unit,
) {
    operator fun invoke() {
        onSuccess()
    }
}
