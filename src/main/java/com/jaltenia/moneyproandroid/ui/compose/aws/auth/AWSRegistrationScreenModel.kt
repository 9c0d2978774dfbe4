/*
 * Runs a sign-up flow whose current page is held in LiveData, starting on Registration. The email
 * path works in two steps. The first page stores the name, the email and an optional image path,
 * and only the password page calls syncLogic.signUp. The social path calls syncLogic.socialSignIn
 * straight away with the caller's Activity. Both paths show a progress dialog first, and each
 * successful outcome ends in completedSignIn and a registration analytics call. Failures go to the
 * shared dialog emitter, and a social device-limit result hands off to the base model's
 * device-management activity, which answers through onDeviceManagementResult.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.aws.User
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import sync.logic.MPSyncLogic
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.auth.MPAmplifyAuth
import sync.logic.auth.MPAuthError
import sync.logic.auth.MPSignInContinuation
import sync.logic.auth.MPSyncAuthManager

class AWSRegistrationScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val analyticManager: MPAnalyticManager,
    private val syncLogic: MPSyncLogic,
    private val awsAccountProvider: IAWSSignInInfoProvider
) : AWSViewPagerBaseScreenModel(applicationContext, logger) {

    companion object {
        const val PARAM_BANKING_PROGRESS = "AWSRegistrationScreenModel.ParamBankingProgress"
        const val RESULT_NEED_INVOKE_AUTHORIZATION = "AWSRegistrationScreenModel.ResultNeedInvokeAuthorization"
    }

    sealed class Page {
        data object Registration : Page()
        data object EmailRegistration : Page()
        data object EmailRegistrationPassword : Page()
        data object AuthorizationDone : Page()
    }

    sealed class Event : AWSViewPagerBaseScreenModel.Event() {
        data class ToMFAActivity(val isMFAEnabled: Boolean) : Event()
        data object ToCameraActivity : Event()
        data object ToGalleryActivity : Event()
        data object ToAuthorizationActivity : Event()
    }

    /**
     * These fields are filled by onRegistrationDataInputted and onRegistrationClick and read later
     * inside the signUp callback, so they must be set before tryToRegister runs.
     */
    private var imagePath: String? = null
    private var userName: String = ""
    private var email: String = ""
    private var password: String = ""
    /**
     * The page only moves back in onBackClick, and only from EmailRegistrationPassword to
     * EmailRegistration. On any other page the back click leaves the page unchanged.
     */
    private val _currentPage = MutableLiveData<Page>(Page.Registration)
    /**
     * Both fields are empty strings until onRegistrationDataInputted has run, and the third User
     * argument is always null here.
     */
    fun getUser(): User {
        return User(userName, email, null)
    }

    fun handleMfaActivityResult() {
    }
    val currentPage: LiveData<Page> get() = _currentPage

    fun hideDialogs() {
        dialogEmitter.hideDialogs()
    }

    fun onSocialLoginClick(activity: Activity, provider: MPAmplifyAuth.Provider) {
        tryToSocialRegister(activity, provider)
    }

    fun onEmailLoginClick() {
        _currentPage.value = Page.EmailRegistration
    }

    fun onBackClick() {
        if (currentPage.value == Page.EmailRegistrationPassword) {
            _currentPage.value = Page.EmailRegistration
        }
    }

    /**
     * Only stores the values and advances the page; no network call happens until the password is
     * submitted.
     */
    fun onRegistrationDataInputted(email: String, userName: String, imagePath: String?) {
        this.userName = userName
        this.email = email
        this.imagePath = imagePath
        _currentPage.value = Page.EmailRegistrationPassword
    }

    fun onRegistrationClick(password: String) {
        this.password = password
        tryToRegister()
    }

    /**
     * RESULT_CANCELED resets the flow to the first page, and RESULT_OK finishes sign-in the same
     * way a successful social sign-up does. Any other result code is only logged.
     */
    override fun onDeviceManagementResult(result: ActivityResult) {
        logger.d(tag(), "{onDeviceManagementResult} ")
        if (result.resultCode == Activity.RESULT_CANCELED) {
            _currentPage.value = Page.Registration
        }
        else if (result.resultCode == Activity.RESULT_OK) {
            completedSignIn()
            analyticManager.handleRegistration()
        }
    }

    private fun tryToSocialRegister(activity: Activity, provider: MPAmplifyAuth.Provider) {
        logger.d(tag(), "tryToSocialRegister")
        // The progress dialog stays up until one of the callbacks below replaces it or hides it.
        dialogEmitter.showProgressDialog(applicationContext.getString(R.string.AWSRegistrationTitle))
        syncLogic.socialSignIn(provider, activity, object : MPSyncAuthManager.SocialAuthProcessHandler {
            override fun onSuccess() {
                completedSignIn()
                analyticManager.handleRegistration()
            }

            override fun onError() {
                logger.d(tag(), "{tryToSocialRegister} onError")
                // A social failure always shows the error dialog with an empty message, because
                // onError receives no error object.
                dialogEmitter.showDialog(DialogEvent.ErrorDialog(errorMessage = "") {
                    dialogEmitter.hideDialogs()
                })
            }

            override fun onUserCancelledAuth() {
                dialogEmitter.hideDialogs()
            }

            override fun onEmailAlreadyUsed(email: String, provider: String) {
                dialogEmitter.showDialog(DialogEvent.EmailRegisteredDialog(email, provider) {
                    dialogEmitter.hideDialogs()
                })
            }

            // The continuation is not used here. The dialogs are hidden and the base model is
            // asked to start the device-management activity.
            override fun onDeviceLimitExceed(continuation: MPSignInContinuation) {
                dialogEmitter.showDialog(DialogEvent.HideDialogs)
                pushActivityStartEvent(AWSViewPagerBaseScreenModel.Event.ToDeviceManagementActivity)
            }

        })
    }

    private fun tryToRegister() {
        dialogEmitter.showProgressDialog(applicationContext.getString(R.string.AWSRegistrationTitle))
        syncLogic.signUp(email, userName, password, object : MPSyncAuthManager.AuthProcessHandler {
            override fun onSuccess() {
                logger.d(tag(), "{tryToRegister} onSuccess")
                val accountProvider = awsAccountProvider.currentUser
                val path = imagePath
                // The avatar is uploaded only when a current user exists and the path is non-empty
                // and differs from the current avatar path, ignoring case. For example, "/x/a.jpg"
                // against an avatar at "/X/A.JPG" compares equal, so nothing is uploaded.
                if (accountProvider != null && path != null && path.isNotEmpty() && !path.equals(accountProvider.getAvatarFile().path, ignoreCase = true)) {
                    accountProvider.updateAvatarFromFile(path)
                    // The user is sent through syncLogic after the avatar has been set from the
                    // file, so the update carries the new avatar.
                    syncLogic.updateUser(accountProvider)
                }
                completedSignIn()
                analyticManager.handleRegistration()
            }

            override fun onError(error: MPAuthError?) {
                logger.d(tag(), "{tryToRegister} onError")
                // When the error is null, the dialog falls back to an empty message.
                dialogEmitter.showDialog(DialogEvent.ErrorDialog(errorMessage = error?.errorMessage() ?: "") {
                    dialogEmitter.hideDialogs()
                })
            }

            override fun onMFA(action: MPSyncAuthManager.AuthAction) {

            }

            // Only logs; neither the dialogs nor the page are changed in this branch.
            override fun onDeviceLimitExceed(continuation: MPSignInContinuation) {
                logger.d(tag(), "{tryToRegister} onDeviceLimitExceed, skip any action")
            }

        })
    }

    /**
     * Shared end for social success, email success and an OK device-management result. It records
     * the sign-up event, hides all dialogs and passes false to updateCloseButton.
     */
    private fun completedSignIn() {
        analyticManager.signUpEvent()
        dialogEmitter.showDialog(DialogEvent.HideDialogs)
        updateCloseButton(false)
    }

    private fun tryStartSync() {
        if (!syncLogic.isSyncEnabled) {
            syncLogic.setSyncEnabled(true)
        }
    }
}
