/*
 * Runs the sign-in screen. At construction it loads user reviews from the bundled config JSON into
 * LiveData and registers an observer that reacts when the signed-in state changes. Once a user
 * exists, checkForLoginAndPayWall emits an event on activityEvents that sends the screen to either
 * the subscription flow or the main activity. Social sign-up goes through authManager, and each
 * result becomes a navigation event, a dialog or an error snackbar. A device-limit result opens
 * device management, and its activity result resumes the pending sign-in continuation.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.PaywallManager
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.configReviewsJSON
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sync.logic.MPSyncLogic
import sync.logic.auth.AmplifyAuthHelper
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.auth.IAuthManager
import sync.logic.auth.LocalizationForException
import sync.logic.auth.MPAuthManager
import sync.logic.auth.MPSignInContinuation
import javax.inject.Inject

@HiltViewModel
class SignInScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    connector: IMPObserverConnector,
    private val dialogEmitter: IAlertDialogEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val paywallManager: PaywallManager,
    private val analyticManager: MPAnalyticManager,
    private val billingManager: MPBillingManager,
    private val syncLogic: MPSyncLogic,
    private val authManager: IAuthManager,
    private val awsAccountProvider: IAWSSignInInfoProvider
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Nothing here assigns this except onDeviceManagementResult, which falls back to the default
     * continuation when it is still null.
     */
    private var signInContinuation: MPSignInContinuation? = null

    /**
     * Navigation requests emitted on activityEvents for whoever collects them.
     */
    sealed class Event {
        data class ToSocialAuth(val provider: AmplifyAuthHelper.Provider, val withActivity: (Activity) -> Unit): Event()
        data object ToMainActivityEvent: Event()
        data object ToDeviceManagementActivity: Event()
        data object ToSubscriptionActivity: Event()
    }

    /**
     * With the default SharedFlow settings (no replay, no buffer), an event emitted while nothing
     * is collecting is dropped rather than queued.
     */
    internal val _activityEvents = MutableSharedFlow<Event>()
    val activityEvents: SharedFlow<Event> = _activityEvents

    data class Review(val text: String, val username: String)

    private val _reviews: MutableLiveData<List<Review>> = MutableLiveData()
    val reviews: LiveData<List<Review>>
        get() = _reviews

    /**
     * The screen reports loading until a signed-in user has been seen.
     */
    override val isLoading: Boolean
        get() = !isUserChecked

    /**
     * Compose state starts true only if signedInFlow already holds an account. Reads of isLoading
     * therefore recompose when the observer flips it.
     */
    private var isUserChecked by mutableStateOf(awsAccountProvider.signedInFlow.value != null)

    init {
        // Each entry in the "reviews" array must have "name" and "text". Because getJSONArray and
        // getString throw when a key is absent, a malformed entry makes construction fail.
        configReviewsJSON(applicationContext, logger).let { json ->
            _reviews.value = mutableListOf<Review>().apply {
                val reviewsJSONArray = json.getJSONArray("reviews")
                for(i in 0 until reviewsJSONArray.length()) {
                    val review = reviewsJSONArray.getJSONObject(i)
                    val name = review.getString("name")
                    val key = review.getString("text")
                    add(Review(text = key, username = name))
                }
            }
        }

        // The observer may fire for any logic change. It acts only when the signed-in state
        // differs from isUserChecked, so repeated notifications with the same state do nothing.
        // For example, a change from not signed in to signed in triggers routing once.
        connector.addLogicObserver { token, value ->
            val signedIn = awsAccountProvider.signedInFlow.value != null
            if (signedIn != isUserChecked) {
                isUserChecked = signedIn
                checkForLoginAndPayWall()
            }
        }
    }

    private fun checkForLoginAndPayWall() {
        viewModelScope.launch {
            // Suspends until currentUserFlow emits a non-null user, so routing never runs before a
            // user object exists, even when this is called right after sign-in completes.
            awsAccountProvider.currentUserFlow.filterNotNull().first()
            when {
                // The paywall takes priority. Sync is turned on only when no paywall applies and a
                // subscription has been purchased, and the main activity follows in both of those
                // cases.
                paywallManager.isPayWallActive() ->
                    startSubscriptionActivity()
                else -> {
                    if (billingManager.isSubscriptionPurchased()) {
                        logger.d(tag(), "PayWall action: Turn On Sync")
                        syncLogic.setSyncEnabled(true)
                    }
                    returnToMainActivity()
                }
            }
        }
    }

    private fun returnToMainActivity() {
        viewModelScope.launch {
            _activityEvents.emit(Event.ToMainActivityEvent)
        }
    }

    private fun startSubscriptionActivity() {
        viewModelScope.launch {
            _activityEvents.emit(Event.ToSubscriptionActivity)
        }
    }

    fun onDeviceManagementResult(result: ActivityResult) {
        // Covers the case where device management returns without a continuation having been set
        // in this model.
        if (signInContinuation == null) {
            signInContinuation = MPSignInContinuation.defaultContinuation
        }
        // Result codes other than OK and CANCELED are ignored, which leaves the continuation
        // pending.
        when (result.resultCode) {
            Activity.RESULT_CANCELED -> {
                signInContinuation?.cancel()
            }

            Activity.RESULT_OK -> {
                dialogEmitter.showProgressDialog(
                    title = applicationContext.getString(R.string.AWSRegistrationTitle)
                )
                // The completion lambda hides the progress dialog before routing, so it stays
                // visible for the entire resumed sign-in.
                signInContinuation?.continueSignIn {
                    hideDialogs()
                    checkForLoginAndPayWall()
                }
            }
        }
    }

    fun tryToSocialRegister(activity: Activity, provider: AmplifyAuthHelper.Provider) {
        // The progress dialog is shown before the coroutine starts and is hidden as soon as
        // socialSignUp returns, whether it succeeded or failed.
        dialogEmitter.apply {
            showProgressDialog(
                message = applicationContext.getString(R.string.AWSRegistrationTitle)
            )
        }
        viewModelScope.launch {
            authManager.socialSignUp(provider = provider, activity = activity).apply {
                dialogEmitter.hideDialogs()
                when {
                    isSuccess -> {
                        // This branch runs only when isSuccess is true, so getOrThrow returns the
                        // value here instead of throwing.
                        when(val signInResult = getOrThrow()) {
                            MPAuthManager.SocialSignInResult.Done -> {
                                analyticManager.handleRegistration()
                                analyticManager.signUpEvent()
                                checkForLoginAndPayWall()
                            }
                            // The device management activity's result comes back through
                            // onDeviceManagementResult.
                            MPAuthManager.SocialSignInResult.DeviceLimit -> {
                                viewModelScope.launch {
                                    _activityEvents.emit(Event.ToDeviceManagementActivity)
                                }
                            }
                            is MPAuthManager.SocialSignInResult.EmailAlreadyUsed -> {
                                showEmailRegisteredDialog(signInResult.email, signInResult.provider)
                            }
                            MPAuthManager.SocialSignInResult.UserCancelledSigIn -> {
                                //do nothing
                            }
                        }
                    }
                }
                // A failed result skips the success branch above and is reported only through this
                // snackbar.
                exceptionOrNull()?.let { showErrorSnackbar(it) }
            }
        }

    }

    /**
     * Maps an Exception to a localized string id when LocalizationForException knows it. Other
     * Throwables, and exceptions it returns null for, fall back to defaultId.
     */
    private fun showErrorSnackbar(throwable: Throwable, defaultId: Int = R.string.GetCurrencyRateError) {
        val stringId = (throwable as? Exception)?.let {
            LocalizationForException.stringIdOrNull(it)
        } ?: defaultId
        val message = applicationContext.getString(stringId)
        snackbarEmitter.showSnackbar(text = message)
    }

    fun hideDialogs() {
        dialogEmitter.hideDialogs()
    }

    /**
     * The dialog's dismiss callback closes every dialog shown through dialogEmitter.
     */
    private fun showEmailRegisteredDialog(email: String, provider: String) {
        dialogEmitter.showDialog(DialogEvent.EmailRegisteredDialog(email, socialProviderName = provider) {
            hideDialogs()
        })
    }
}
