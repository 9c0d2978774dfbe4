package sync.logic.auth

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

/**
 * Renews a sign-in that needs re-authentication (a social session).
 */
interface IAuthUpdater {
    val isSocialSignIn: Boolean
    val needReAuthenticationFlow: StateFlow<Boolean>

    suspend fun updateSocialSignIn(activity: Activity): Boolean
}
