/*
 * Exposes the current user along with sign-in, email-verification and re-authentication state as
 * plain values and StateFlows.
 */
package sync.logic.auth

import kotlinx.coroutines.flow.StateFlow
import sync.logic.MPAWSUser

interface IAWSSignInInfoProvider {
    val currentUser: MPAWSUser?
    val currentUserFlow: StateFlow<MPAWSUser?>
    val signedIn: Boolean
    val signedInFlow: StateFlow<Boolean?>
    val emailVerifiedFlow: StateFlow<Boolean?>
    val needReAuthenticationFlow: StateFlow<Boolean>
    /**
     * Reads the flow's current value, so it always matches needReAuthenticationFlow.
     */
    val needReAuthentication: Boolean
        get() = needReAuthenticationFlow.value

    val isSocialSignIn: Boolean
}
