/*
 * Declares the authentication contract that callers drive. Completion of initialization is
 * observed through a StateFlow, and delegates register for callbacks. It also covers social
 * sign-in updates, session refresh, email verification and sign-out.
 */
package sync.logic.auth

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

interface IAuthInteractor {
    val newAuthenticationUpdateAction: MPSyncAuthManager.AuthenticationUpdateAction?

    fun isInitialized(): StateFlow<Boolean>
    fun addDelegate(delegate: MPSyncAuthManager.AuthManagerDelegate)
    fun initializeUserAttributes()
    suspend fun updateSocialSignIn(activity: Activity): Boolean
    fun needUpdateUserAuthentication()
    fun initialize()
    fun sendVerificationCodeToEmail()
    fun tryToRefreshSession()
    fun signInContinue(callback: () -> Unit)
    fun signOut()
}
