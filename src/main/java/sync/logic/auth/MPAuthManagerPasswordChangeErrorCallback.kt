/*
 * When invoked, passes the stored throwable, cast to Exception, to the failure callback.
 */
package sync.logic.auth

class MPAuthManagerPasswordChangeErrorCallback(
    private val onFailure: (Exception) -> Unit,
    private val throwable: Throwable?,
) {
    operator fun invoke() {
        onFailure(throwable as Exception)
    }
}
