/*
 * Backs the sync settings screen: it keeps a list of sync profiles up to date and turns user
 * actions into dialogs or one-shot navigation events. Four collectors started in init react to the
 * sync-enabled flag, the latest sync iteration error and per-profile sync state by rebuilding the
 * profile list and its visibility. Click handlers check sign-in, subscription, API version, sync
 * state and email verification in a fixed order, then emit an Event or show a dialog. Steps that
 * must wait for sync to be turned on or for email confirmation are parked in delayedAction and run
 * by tryToRunDelayedAction. clickedProfile carries the chosen profile across the password screen
 * so handleReturnFromPasswordActivity can continue the flow.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri

import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.ISyncRestrictedProvider
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager
import com.jaltenia.moneyproandroid.datamanager.utils.executeWithDelay
import com.jaltenia.moneyproandroid.logic.SyncIssuesManager
import com.jaltenia.moneyproandroid.logic.UriUtils
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

import sync.logic.ISyncStateProvider
import sync.logic.MPAWSUser
import sync.logic.MPSyncLogic
import sync.logic.MPSyncStateManager
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.IAWSProfilesProvider

import utils.MPPlatformShutdownManager

class SyncSettingsScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val snackbarEmitter: ISnackbarEmitter,
    internal val dialogEmitter: IAlertDialogEmitter,

    private val supportManager: MPFeedbackSupportManager,
    private val awsAccountProvider: IAWSSignInInfoProvider,
    private val awsProfilesProvider: IAWSProfilesProvider,
    private val shutdownManager: MPPlatformShutdownManager,
    private val accountManager: MPAccountManager,
    private val purchaseChecker: IPurchaseChecker,
    private val storeInfoProvider: IBillingStoreInfoProvider,
    private val alertManager: IAlertBadgeManager,
    private val reviewManager: MPReviewManager,
    private val syncLogic: MPSyncLogic,
    private val syncStateProvider: ISyncStateProvider,
    private val syncIssuesManager: SyncIssuesManager,
    private val syncRestrictedProvider: ISyncRestrictedProvider,
    private val logExporter: MPLogExporter,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Navigation requests that the screen turns into activity launches; primaryKey holds either a
     * profile id or an account primary key, depending on the caller.
     */
    sealed class Event {
        data object ToSignInActivity : Event()
        data class ToGenerateCodeActivity(val primaryKey: String) : Event()
        data class ToShareProfileActivity(val primaryKey: String) : Event()
        /**
         * Carries the account's password settings so the password screen can check them; on
         * return, handleReturnFromPasswordActivity continues to sharing or code generation.
         */
        data class ToPasswordActivity(
            val primaryKey: String,
            val isSimplePassword: Boolean,
            val passwordHash: String,
            val canReset: Boolean,
        ) : Event()
        data object ToScanCodeActivity : Event()
        data object ToEmailConfirmationForSyncActivity : Event()
        data object ToEmailConfirmationForDataActivity : Event()
        data object ToGDPRDataListActivity : Event()
        /**
         * Carries the collected user data and the URI of the exported log file built in
         * exportLogs.
         */
        data class ToSupportActivity(
            val userData: String,
            val log: Uri
        ) : Event()
    }
    //
    //---------------------------------State---------------------------------
    //
    internal val _activityStartEvents = MutableSharedFlow<Event>()
    /**
     * MutableSharedFlow() has no replay and no buffer, so an event emitted while nothing collects
     * is dropped rather than delivered later.
     */
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    /**
     * Set only when the password screen is launched for an own profile; read and cleared by
     * handleReturnFromPasswordActivity.
     */
    private var clickedProfile: Profile? = null
    /**
     * Holds at most one pending step; a later assignment replaces an earlier one. It runs either
     * from tryStartSync, right after enabling sync, or when tryToRunDelayedAction is called from
     * outside.
     */
    private var delayedAction: (() -> Unit)? = null
    /**
     * These two flags are snapshots taken in init and consumed at most once by handleOnResume.
     */
    private var needShowSubscriptions: Boolean = false
    private var needShowSignIn: Boolean = false

    /**
     * Mirrors isSyncEnabledFlow, set by the last collector in init.
     */
    internal val _profilesAreVisible = MutableStateFlow<Boolean>(false)
    val profilesAreVisible: StateFlow<Boolean> = _profilesAreVisible

    private val _profiles = MutableStateFlow<List<Profile>>(listOf())
    val profiles: StateFlow<List<Profile>> = _profiles

    /**
     * Keyed by the profile key's id string so the UI can look entries up by Profile.profileId.
     */
    internal val _profilesSyncInfo = MutableStateFlow<Map<String, MPSyncStateManager.ProfileState>>(mapOf())
    val profilesSyncInfo: StateFlow<Map<String, MPSyncStateManager.ProfileState>> = _profilesSyncInfo
    //
    //---------------------------------Lifecycle---------------------------------
    //
    init {
        // Rebuilds the list whenever sync is switched, because restriction and sign-in checks in
        // updateProfiles can change with it.
        viewModelScope.launch {
            syncLogic.isSyncEnabledFlow.collectLatest {
                updateProfiles()
            }
        }
        // Read once at construction; later changes to these alert flags do not update the fields.
        needShowSubscriptions = alertManager.subscriptionEnded
        needShowSignIn = alertManager.signInRequired

        viewModelScope.launch {
            syncIssuesManager.latestIterationError.collectLatest {
                updateProfiles()
            }
        }
        viewModelScope.launch {
            // Keys are reduced to their id before publishing; updateProfiles is called again
            // because the Downloading entries come from this same state.
            syncStateProvider.profilesInfoFlow.collectLatest { info ->
                _profilesSyncInfo.value = info.mapKeys { it.key.id }
                updateProfiles()
            }
        }

        // A separate collector on the same flow as the first one; it only drives list visibility.
        viewModelScope.launch {
            syncLogic.isSyncEnabledFlow.collectLatest { isEnabled ->
                _profilesAreVisible.value = isEnabled
            }
        }
    }
    //
    //---------------------------------Actions---------------------------------
    //
    fun hideDialogs() {
        dialogEmitter.hideDialogs()
    }

    fun getUser(): MPAWSUser? = awsAccountProvider.currentUser

    /**
     * Turning sync on while the subscription has ended shows the upgrade prompt and leaves sync
     * unchanged; turning it off goes through the confirmation dialog in setSyncEnabled.
     */
    fun syncSwitcherCheckChanged(isSyncEnabled: Boolean) {
        if (isSyncEnabled && alertManager.subscriptionEnded) {
            showFeatureUnavailable(
                MPBillingManager.SubscriptionType.PLUS,
                MPBillingManager.Companion.Feature.Reports,
            )
            return
        }
        if (isSyncEnabled) tryStartSync() else setSyncEnabled(false)
    }

    /**
     * The action is cleared after it runs, so an assignment made synchronously inside it is
     * discarded; assignments made later from dialog callbacks survive.
     */
    fun tryToRunDelayedAction() {
        delayedAction?.let { it() }

        delayedAction = null
    }

    /**
     * A required sign-in takes precedence and returns early; the sign-in screen is opened after a
     * 300 ms delay.
     */
    fun handleOnResume() {
        if (needShowSignIn) {
            needShowSignIn = false
            viewModelScope.launch {
                delay(300)
                _activityStartEvents.emit(Event.ToSignInActivity)
            }
            return
        }

        // While sign-in is still required, needShowSubscriptions stays true, so the prompt is
        // retried on a later resume.
        if (needShowSubscriptions && !alertManager.signInRequired) {
            needShowSubscriptions = false
            executeWithDelay(300) {
                showFeatureUnavailable(
                    MPBillingManager.SubscriptionType.PLUS,
                    MPBillingManager.Companion.Feature.Sync,
                )
            }
        }
    }

    /**
     * Continues only when the returning id matches the remembered profile: with sharers it opens
     * sharing, otherwise code generation, the same split as in shareProfile.
     */
    fun handleReturnFromPasswordActivity(profileId: String) {
        clickedProfile?.apply {
            if (profileId == this.profileId) {
                if (sharedProfileNames.isNotEmpty()) {
                    viewModelScope.launch {
                        _activityStartEvents.emit(Event.ToShareProfileActivity(profileId))
                    }

                } else {
                    viewModelScope.launch {
                        _activityStartEvents.emit(Event.ToGenerateCodeActivity(profileId))
                    }
                }
            }

            // Cleared whenever a profile was remembered, even if the ids did not match, so a stale
            // return cannot trigger navigation later.
            clickedProfile = null
        }
    }

    /**
     * Does nothing if sign-in did not produce a user; with a subscription it reuses the switcher
     * path, so the subscription-ended check and tryStartSync still apply.
     */
    fun handleSignInResult() {
        if (awsAccountProvider.currentUser == null) return

        if (purchaseChecker.isSubscriptionPurchased()) {
            syncSwitcherCheckChanged(true)

        } else viewModelScope.launch {
            delay(300)
            showFeatureUnavailable(
                MPBillingManager.SubscriptionType.PLUS,
                MPBillingManager.Companion.Feature.Sync,
            )
        }
    }

    /**
     * Without a user a sign-in dialog is shown first; with a user who must sign in again, the
     * sign-in screen opens directly; otherwise the GDPR data list opens.
     */
    fun onItemDataClick() {
        if (getUser() == null) {
            dialogEmitter.showDialog(DialogEvent.SingInDialog(onConfirm = {
                viewModelScope.launch {
                    _activityStartEvents.emit(Event.ToSignInActivity)
                }
            }, onCancel = { hideDialogs() }))

        } else {
            if (alertManager.signInRequired) {
                viewModelScope.launch {
                    _activityStartEvents.emit(Event.ToSignInActivity)
                }
                return
            }
            viewModelScope.launch {
                _activityStartEvents.emit(Event.ToGDPRDataListActivity)
            }
        }
    }

    /**
     * Checks run in order: user present, deprecated API, sync enabled, email verified. Each
     * failing check shows its own screen or dialog and stops there.
     */
    fun onAcceptInvitationClick() {
        if (getUser() == null) {
            viewModelScope.launch {
                _activityStartEvents.emit(Event.ToSignInActivity)
            }
            return
        }
        if (alertManager.deprecatedApi) {
            showVersionIsOutDialog()
            return
        }
        if (syncLogic.isSyncEnabled) {
            // The !! relies on the null check at the top of this method; the provider is read
            // again on each call.
            if (getUser()!!.emailVerified) viewModelScope.launch {
                _activityStartEvents.emit(Event.ToScanCodeActivity)
            }
            else {
                // The scan screen is parked until the email is confirmed; the dialog only opens
                // the confirmation screen.
                delayedAction = {
                    viewModelScope.launch {
                        _activityStartEvents.emit(Event.ToScanCodeActivity)
                    }
                }

                dialogEmitter.showDialog(DialogEvent.ConfirmEmailDialog(getUser()!!.email,
                    onConfirm = {
                        viewModelScope.launch {
                            _activityStartEvents.emit(Event.ToEmailConfirmationForSyncActivity)
                        }
                    }, onCancel = { hideDialogs() }))
            }

        } else {
            // When sync is off, confirming stores the scan step and then calls tryStartSync, which
            // enables sync and runs the stored step right away.
            dialogEmitter.showDialog(
                DialogEvent.SyncTurnOnDialog(
                    onConfirm = {
                        delayedAction = {
                            viewModelScope.launch {
                                _activityStartEvents.emit(Event.ToScanCodeActivity)
                            }
                        }
                        tryStartSync()
                    },
                    onCancel = { hideDialogs() }))
        }
    }

    /**
     * A pending sign-in blocks every profile action; otherwise sharing rules decide the next
     * screen.
     */
    fun onProfileClick(profile: Profile) {
        if (alertManager.signInRequired) {
            viewModelScope.launch {
                _activityStartEvents.emit(Event.ToSignInActivity)
            }
            return
        }
        shareProfile(profile)
    }

    private fun turnOffSync() {
        syncLogic.setSyncEnabled(false)
    }

    fun tryToRequestReview(activity: Activity) {
        reviewManager.tryToRequestReview(activity)
    }

    // logic

    private fun shareProfile(profile: Profile) {
        val id = profile.profileId
        val isOwnProfile = profile.profileType == ProfileType.Own
        val hasShapesProfileNames = profile.sharedProfileNames.isNotEmpty()

        // Holds the navigation decision so it can run immediately or be stored in delayedAction
        // after a dialog.
        fun function() {
            if (isOwnProfile) {
                // Own profiles need a purchased subscription; without one, the upgrade prompt is
                // shown instead of any screen.
                if (!purchaseChecker.isSubscriptionPurchased()) {
                    showFeatureUnavailable(
                        MPBillingManager.SubscriptionType.PLUS,
                        MPBillingManager.Companion.Feature.Reports,
                    )

                } else {
                    val account = accountManager.fetchAccount(id)

                    // A password-protected account goes to the password screen first, remembering
                    // the profile so the flow can resume on return.
                    if (account != null && account.hasPassword()) {
                        clickedProfile = profile

                        viewModelScope.launch {
                            _activityStartEvents.emit(Event.ToPasswordActivity(
                                primaryKey = account.primaryKey,
                                isSimplePassword = account.isSimplePassword,
                                passwordHash = account.passwordHash,
                                canReset = account.enableResetPassword)
                            )
                        }

                    } else if (hasShapesProfileNames) {
                        viewModelScope.launch {
                            _activityStartEvents.emit(Event.ToShareProfileActivity(id))
                        }

                    } else {
                        viewModelScope.launch {
                            _activityStartEvents.emit(Event.ToGenerateCodeActivity(id))
                        }
                    }
                }

            } else {
                // Profiles that are not Own, including Downloading ones, go straight to code
                // generation without subscription or password checks.
                viewModelScope.launch {
                    _activityStartEvents.emit(Event.ToGenerateCodeActivity(id))
                }
            }
        }

        // Only own profiles are gated on sync and email state; other types run the decision
        // directly.
        if (isOwnProfile) {
            if (syncLogic.isSyncEnabled) {
                // With no user, this check is skipped and the decision runs at once.
                if (getUser() != null && !getUser()!!.emailVerified) {
                    dialogEmitter.showDialog(DialogEvent.ConfirmEmailDialog(getUser()!!.email,
                        onConfirm = {
                            delayedAction = { function() }
                            viewModelScope.launch {
                                _activityStartEvents.emit(Event.ToEmailConfirmationForDataActivity)
                            }
                        }, onCancel = { hideDialogs() })

                    )
                    return
                }
                function()

            } else {
                // The deferred step re-runs shareProfile as a whole, so after sync is enabled the
                // email and subscription checks are applied again.
                dialogEmitter.showDialog(
                    DialogEvent.SyncTurnOnDialog(
                        onConfirm = {
                            delayedAction = {
                                shareProfile(profile)
                            }
                            tryStartSync()
                        },
                        onCancel = { hideDialogs() }))
            }

        } else {
            function()
        }
    }

    /**
     * Builds the list from stored shared and own profiles plus Downloading entries. syncAvailable
     * is false when sync is restricted for that profile or a sign-in is required.
     */
    internal fun updateProfiles() {
        val sharedProfiles = awsProfilesProvider.sharedProfiles.map { profile ->
            Profile(
                profileId = profile.primaryKey,
                profileType = ProfileType.Shared,
                name = profile.getName(accountManager),
                syncAvailable = !syncRestrictedProvider.isSyncRestricted(profile) && !alertManager.signInRequired,
                sharedProfileNames = profile.accountSharers.map { it.name }

            )
        }

        val ownProfiles = awsProfilesProvider.ownProfiles.map { profile ->
            Profile(
                profileId = profile.primaryKey,
                profileType = ProfileType.Own,
                name = profile.getName(accountManager),
                syncAvailable = !syncRestrictedProvider.isSyncRestricted(profile) && !alertManager.signInRequired,
                sharedProfileNames = profile.accountSharers.map { it.name })
        }

        // Profiles known to the sync state but not stored locally yet are shown as downloading
        val profilesInfo = syncStateProvider.profilesInfo.filter { entry ->
            !(sharedProfiles + ownProfiles).any { it.profileId == entry.key.id }
        }.map { entry ->
            Profile(
                profileId = entry.key.id,
                profileType = ProfileType.Downloading,
                name = entry.key.name,
            )
        }

        // Order is shared, then own, then downloading; e.g. sync state ids {A, B} with only A
        // stored locally yields a Downloading entry for B alone.
        _profiles.value = sharedProfiles + ownProfiles + profilesInfo
    }

    /**
     * The delayed action runs right after setSyncEnabled returns, whichever branch it took.
     */
    private fun tryStartSync() {
        setSyncEnabled(true)
        tryToRunDelayedAction()
    }

    private fun setSyncEnabled(enabled: Boolean) {
        // No-op when the state already matches, so a repeated request shows no dialog and emits no
        // event.
        if (syncLogic.isSyncEnabled == enabled) return

        if (enabled) {
            // Enabling needs a user, else the sign-in screen opens, and a supported app version,
            // else the version dialog is shown; only then is sync switched on.
            if (getUser() == null) viewModelScope.launch {
                _activityStartEvents.emit(Event.ToSignInActivity)
            }
            else if (!shutdownManager.isVersionSupported) {
                showVersionIsOutDialog()

            } else {
                syncLogic.setSyncEnabled(true)
            }

        } else {
            // Disabling always asks first; only the confirm button actually turns sync off.
            dialogEmitter.showDialog(DialogEvent.SyncTurnOffDialog(
                onConfirm = {
                    turnOffSync()
                    hideDialogs()
                },
                onCancel = { returnSync(); hideDialogs() },
            ))
        }
    }

    private fun showVersionIsOutDialog() {
        dialogEmitter.showDialog(DialogEvent.AppVersionIsOutDialog(
            {
                // Tries the store URL first and falls back to the browser URL when no activity can
                // handle it.
                try {
                    startBrowserActivity(storeInfoProvider.appUrlInStore)

                } catch (_: ActivityNotFoundException) {
                    startBrowserActivity(storeInfoProvider.appUrlForBrowser)
                }
            }, { hideDialogs() })
        )
    }

    /**
     * The progress dialog is shown before launching; finally hides dialogs whether the export
     * yields a file, yields nothing or throws.
     */
    internal fun exportLogs() {
        dialogEmitter.showProgressDialog()
        viewModelScope.launch {
            try {
                // A failed export Result becomes null here and leads to the error snackbar.
                val logFile = logExporter.export().getOrNull()

                if (logFile != null) {
                    val userData = supportManager.collectUserData()

                    // The log file is turned into a URI so the support screen can receive it
                    // together with the user data.
                    val uri = UriUtils.uriForFile(logFile, applicationContext)

                    _activityStartEvents.emit(Event.ToSupportActivity(userData, uri))

                } else {
                    val failedMessage = applicationContext.getString(R.string.ErrorDirectConnectHeader)

                    snackbarEmitter.showSnackbar(failedMessage)
                }

            } finally {
                dialogEmitter.hideDialogs()
            }
        }
    }

    private fun returnSync() {}
}
