/*
 * Declares the authentication operations: suspend functions that return Result, plus a sign-out
 * that does not suspend.
 */
package sync.logic.auth

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow
import sync.logic.MPAWSUser

/**
 * Sign-up, sign-in (with MFA and the device limit) and sign-out.
 */
interface IAuthManager {
    val signedIn: Boolean
    /**
     * Nullable, so the flow can carry null besides signed in and signed out.
     */
    val signedInFlow: StateFlow<Boolean?>

    suspend fun socialSignUp(provider: AmplifyAuthHelper.Provider, activity: Activity): Result<MPAuthManager.SocialSignInResult>

    suspend fun signUp(email: String, username: String, password: String): Result<MPAWSUser>

    suspend fun signIn(username: String, password: String, sendVerificationCode: Boolean): Result<MPAuthManager.SignInResult>

    suspend fun confirmSignInWithSecurityCode(code: String): Result<MPAuthManager.ConfirmSignInResult>

    suspend fun continueSignInAfterDeviceManagement()

    suspend fun signOut()

    /**
     * The non-suspending counterpart of signOut, for callers without coroutines.
     */
    fun signOutJava()
}
