package sync.logic.auth

import kotlinx.coroutines.CoroutineScope

/**
 * added for java interoperation so it can run the failure callback
 */
internal class UpdateMFAJavaFailure(private val onFailure: (Exception) -> Unit, private val error: Throwable?) : suspend (CoroutineScope) -> Unit {

    /**
     * Passes the stored error to onFailure as an Exception; scope unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        onFailure(error as Exception)
    }
}
