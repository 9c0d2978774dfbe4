package sync.logic.auth

import kotlinx.coroutines.flow.StateFlow
import sync.logic.MPAWSUser

/**
 * Current user and auth state. The flows let observers follow changes to them.
 */
interface IAWSSignInInfoProvider {
    val currentUser: MPAWSUser
    val currentUserFlow: StateFlow<MPAWSUser?>
    val emailVerifiedFlow: StateFlow<Boolean?>
    val needReauth: StateFlow<Boolean?>
    val isUserLoadedAfterStart: StateFlow<Boolean>

    fun isSocialSignIn(): Boolean
}
