/*
 * Validates email syntax locally and passes remote email checks straight to the sync request
 * manager, returning its Result unchanged.
 */
package sync.logic

import android.util.Patterns
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MPEmailChecker @Inject constructor(
    private val syncRequestManager: MPSyncRequestManager
) : IEmailChecker {

    companion object {
        /**
         * Matches the whole string against the platform pattern only, with no network call.
         */
        fun isEmail(email: String): Boolean {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }

    override suspend fun checkEmail(email: String): Result<Boolean> {
        return syncRequestManager.checkEmail(email)
    }
}
