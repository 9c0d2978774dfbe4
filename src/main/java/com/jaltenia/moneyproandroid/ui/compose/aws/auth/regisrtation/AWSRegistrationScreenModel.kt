/*
 * Runs a multi-step sign-up flow as a page state machine, exposed through currentPage and starting
 * at Registration. Email sign-up collects the email, name and avatar path, then the password, and
 * calls authManager.signUp. Social sign-up calls socialSignUp with the chosen provider and
 * activity. Both paths show a progress dialog, hide it when the call returns, and on success go
 * through completedSignUp, which uses the isSocialRegister flag to pick the last page. Failures
 * become a localized snackbar, and a device-limit result detours through a device-management
 * activity whose result comes back through onDeviceManagementResult.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.regisrtation

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.aws.User
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSViewPagerBaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import sync.logic.auth.AmplifyAuthHelper
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.auth.IAuthManager
import sync.logic.auth.IUserUpdater
import sync.logic.auth.LocalizationForException
import sync.logic.auth.MPAuthManager

@HiltViewModel
class AWSRegistrationScreenModel @Inject constructor(
    @ApplicationContext application: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val analyticManager: MPAnalyticManager,
    private val authManager: IAuthManager,
    private val userUpdater: IUserUpdater,
    private val awsAccountProvider: IAWSSignInInfoProvider,
) : AWSViewPagerBaseScreenModel(application, logger) {
    companion object {
        const val PARAM_BANKING_PROGRESS = "AWSRegistrationScreenModel.ParamBankingProgress"
        const val RESULT_NEED_INVOKE_AUTHORIZATION = "AWSRegistrationScreenModel.ResultNeedInvokeAuthorization"
    }

    /**
     * These fields hold data between pages: onRegistrationDataInputted fills the name, email and
     * image path, and onRegistrationClick adds the password before tryToRegister reads them all.
     */
    private var imagePath: String? = null
    /**
     * Set at the start of each attempt and read later by completedSignUp, including when
     * completion arrives through onDeviceManagementResult, so it reflects the most recent attempt.
     */
    private var isSocialRegister = false
    private var userName = ""
    private var email = ""
    private var password = ""

    sealed class Page {
        data object Registration : Page()
        data object EmailRegistration : Page()
        data object EmailRegistrationPassword : Page()
        data object EmailRegistrationCode : Page()
        data object AuthorizationDone: Page()
    }

    /**
     * Writes go through value, which LiveData requires on the main thread; viewModelScope
     * coroutines run there by default.
     */
    private val _currentPage = MutableLiveData<Page>(Page.Registration)
    val currentPage: LiveData<Page> = _currentPage

    fun hideDialogs() {
        dialogEmitter.hideDialogs()
    }

    fun onSocialLoginClick(activity: Activity, provider: AmplifyAuthHelper.Provider) {
        tryToSocialRegister(activity, provider)
    }
    fun onEmailLoginClick() {
        _currentPage.value = Page.EmailRegistration
    }

    /**
     * Only the password page steps back, to the data-entry page; on any other page this does
     * nothing.
     */
    fun onBackClick() {
        if (currentPage.value == Page.EmailRegistrationPassword) {
            _currentPage.value = Page.EmailRegistration
        }
    }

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


    fun onEmailVerified() {
        _currentPage.value = Page.AuthorizationDone
    }

    /**
     * The avatar is always passed as null here, even when an imagePath was chosen.
     */
    fun getUser(): User = User(userName, email, null)

    override fun onDeviceManagementResult(result: ActivityResult) {
        logger.d(tag(), "{onDeviceManagementResult} ")
        // Cancel returns to the first page, OK finishes sign-up, and any other result code is
        // ignored.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            _currentPage.value = Page.Registration
        } else if (result.resultCode == Activity.RESULT_OK) {
            completedSignUp()
        }
    }

    //region --- Auth Logic ---
    private fun tryToSocialRegister(activity: Activity, provider: AmplifyAuthHelper.Provider) {
        isSocialRegister = true
        dialogEmitter.showProgressDialog(
            message = applicationContext.getString(R.string.AWSRegistrationTitle)
        )
        viewModelScope.launch {
            // The dialog is hidden in also, before the result is inspected, so it closes on
            // success and failure alike.
            authManager.socialSignUp(provider, activity)
                .also { dialogEmitter.hideDialogs() }
                .onSuccess { result ->
                    when (result) {
                        MPAuthManager.SocialSignInResult.Done -> completedSignUp()
                        is MPAuthManager.SocialSignInResult.EmailAlreadyUsed -> {
                            result.let { info ->
                                dialogEmitter.showDialog(
                                    DialogEvent.EmailRegisteredDialog(info.email, info.provider) {
                                        // The dismiss action only closes dialogs, so the user
                                        // stays on the current page.
                                        dialogEmitter.hideDialogs()
                                    }
                                )
                            }
                        }

                        MPAuthManager.SocialSignInResult.DeviceLimit -> {
                            // Opens device management; if it returns OK, onDeviceManagementResult
                            // completes the sign-up.
                            pushActivityStartEvent(Event.ToDeviceManagementActivity)
                        }

                        // A sign-in cancelled at the provider leaves the page unchanged and shows
                        // no error.
                        MPAuthManager.SocialSignInResult.UserCancelledSigIn -> { }
                    }
                }
                .onFailure { showErrorSnackbar(it) }
        }
    }

    private fun tryToRegister() {
        isSocialRegister = false
        dialogEmitter.showProgressDialog(
            message = applicationContext.getString(R.string.AWSRegistrationTitle)
        )
        viewModelScope.launch {
            authManager.signUp(email, userName, password).also {
                dialogEmitter.hideDialogs()
            }.onSuccess {
                // update user Avatar
                awsAccountProvider.currentUser?.let { user ->
                    if (!imagePath.isNullOrEmpty() && !imagePath.equals(user.avatarFile.path, true)) {
                        // The avatar is uploaded only when a non-empty path was chosen and it
                        // differs, ignoring case, from the path of the current user's avatar file.
                        // If there is no current user, the upload is skipped.
                        userUpdater.updateAvatar("$imagePath")
                    }
                }
                // Reached whether or not the avatar step ran, because the avatar is optional.
                completedSignUp()
            }
            .onFailure { showErrorSnackbar(it) }
        }

    }

    /**
     * Records both analytics events and hides the close button before choosing the page. Social
     * accounts go straight to AuthorizationDone, while email accounts go to the code page; from
     * there, onEmailVerified later moves them to AuthorizationDone.
     */
    private fun completedSignUp() {
        analyticManager.signUpEvent()
        analyticManager.handleRegistration()
        updateCloseButton(false)
        if (isSocialRegister) {
            _currentPage.value = Page.AuthorizationDone
        } else {
            _currentPage.value = Page.EmailRegistrationCode
        }
    }

    private fun showErrorSnackbar(throwable: Throwable, defaultId: Int = R.string.GetCurrencyRateError) {
        // Only an Exception is looked up for a localized string. Another Throwable, or an
        // exception with no mapped string, falls back to defaultId.
        val stringId = if (throwable is Exception) {
            LocalizationForException.stringIdOrNull(throwable)
        } else null
        snackbarEmitter.showSnackbar(applicationContext.getString(
            stringId ?: defaultId)
        )
    }

    //endregion
}
