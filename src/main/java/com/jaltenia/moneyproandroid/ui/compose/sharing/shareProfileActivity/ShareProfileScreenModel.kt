/*
 * Shows one shared profile and handles the actions a user can take on it. The model loads an
 * MPSharedProfile from MPSyncLogic by id when it is built and again on each resume, and publishes
 * it to the UI as three LiveData values: a summary, the owner id and the name. A share click
 * becomes a navigation Event on a SharedFlow that the screen collects. Detach and leave first ask
 * for confirmation in a dialog. While the sync or account call runs, the UI is disabled and a wait
 * snackbar is shown; afterwards the screen is refreshed or closed. The click handlers read
 * sharedProfileObject, which holds the most recently loaded profile.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.users.User
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sync.logic.MPSharedProfile
import sync.logic.MPSyncLogic
import sync.logic.auth.IAWSSignInInfoProvider

/**
 * Built through Factory with the profile id and the skipPassword flag, and both stay fixed for the
 * life of the model.
 */
class ShareProfileScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val disableUIEmitter: IDisableUIEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val dialogEmitter: IAlertDialogEmitter,
    private val purchaseChecker: IPurchaseChecker,
    private val signInInfoProvider: IAWSSignInInfoProvider,
    private val accountManager: MPAccountManager,
    private val syncLogic: MPSyncLogic,
    @Assisted val sharedProfileId: String,
    @Assisted val skipPassword: Boolean
) : BaseScreenModel(logger = logger, applicationContext = applicationContext) {
    @AssistedFactory
    interface Factory {
        fun create(sharedProfileId: String, skipPassword: Boolean): ShareProfileScreenModel
    }

    /**
     * A snapshot for the UI, built by updateSharedProfileData, with one User in sharers for each
     * account sharer, in the profile's order.
     */
    data class SharedProfile(
        val id: String,
        val isShared: Boolean,
        val hasSubscription: Boolean,
        val sharers: List<User>
    )

    /**
     * Navigation requests; the screen decides how to start the matching activity.
     */
    sealed class Event {
        data class ToGenerateCodeActivity(val profileId: String) : Event()

        data class ToPasswordActivity(
            val profileId: String,
            val isSimplePassword: Boolean,
            val passwordHash: String,
            val canReset: Boolean
        ) : Event()
    }

    /**
     * Created with no replay and no extra buffer, so emit waits until every current collector has
     * taken the event, and an event emitted while nothing is collecting is lost.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    private val _sharedProfile = MutableLiveData<SharedProfile?>(null)
    val sharedProfile: LiveData<SharedProfile?> = _sharedProfile

    private val _ownerUserId = MutableLiveData<String?>(null)
    val ownerUserId: LiveData<String?> = _ownerUserId

    private val _name = MutableLiveData<String?>(null)
    val name: LiveData<String?> = _name

    /**
     * Replaced on every updateSharedProfileData call, including by null, and read by the click
     * handlers.
     */
    private var sharedProfileObject: MPSharedProfile? = null

    /**
     * If the id does not resolve, the screen closes at once; otherwise the first load goes through
     * updateSharedProfileData.
     */
    init {
        val sharedProfile = syncLogic.getProfile(sharedProfileId)
        sharedProfileObject = sharedProfile
        if (sharedProfile == null) {
            finishActivity()
        } else {
            viewModelScope.launch {
                updateSharedProfileData(sharedProfileObject)
            }
        }
    }

    /**
     * Re-reads the profile so changes made elsewhere appear. If the profile is missing here, the
     * previous state is kept and the screen is not closed.
     */
    override fun onScreenResume() {
        val profile = syncLogic.getProfile(sharedProfileId)
        if (profile != null) {
            viewModelScope.launch {
                updateSharedProfileData(profile)
            }
        }
    }

    /**
     * The checks run in order. Without a subscription, the PLUS/Sync feature-unavailable message
     * is shown. A missing account does nothing. Finally comes the password gate.
     */
    fun onShareClick() {
        if (!purchaseChecker.isSubscriptionPurchased()) {
            showFeatureUnavailable(MPBillingManager.SubscriptionType.PLUS, MPBillingManager.Companion.Feature.Sync)
            return
        }

        val account = accountManager.fetchAccount(sharedProfileId) ?: return

        // If the account has a password and skipPassword is false, the password screen receives
        // the hash and flags; otherwise code generation opens directly.
        if (account.hasPassword() && !skipPassword) {
            viewModelScope.launch {
                _activityStartEvents.emit(Event.ToPasswordActivity(sharedProfileId, account.isSimplePassword, account.passwordHash, account.enableResetPassword))
            }
            return
        }

        viewModelScope.launch {
            _activityStartEvents.emit(Event.ToGenerateCodeActivity(sharedProfileId))
        }
    }

    fun onUserClick(userId: String) {
        val user = signInInfoProvider.currentUser ?: return
        // Clicking your own entry does nothing. This comparison ignores case, while the sharer
        // lookup below matches the id exactly.
        if (user.userID.equals(userId, true)) return

        val profile = sharedProfileObject ?: return
        val attachedUser = profile.accountSharers.firstOrNull { it.userID == userId }
        if (attachedUser != null) {
            // A sharer without a name gets no dialog.
            val userName = attachedUser.name ?: return
            dialogEmitter.showDialog(
                DialogEvent.DetachUserDialog(
                    userName,
                    {
                        dialogEmitter.hideDialogs()
                        // Runs on IO; updateSharedProfileData switches to Main for the LiveData
                        // writes. The profile is reloaded whatever the result, and only a
                        // successful detach closes the screen, after 300 ms.
                        viewModelScope.launch(Dispatchers.IO) {
                            val result = detachUser(user.userID, userId, profile.primaryKey)
                            val sharedProfile = syncLogic.getProfile(sharedProfileId)
                            if (sharedProfile != null)
                                updateSharedProfileData(sharedProfile)
                            if (result) {
                                delay(300L)
                                finishActivity()
                            }
                        }
                    },
                    {
                        dialogEmitter.hideDialogs()
                    }
                )
            )
        }
    }

    fun onLeaveClick() {
        val profile = sharedProfileObject ?: return
        val name = profile.getName(accountManager)
        // Confirming deletes the profile's account through MPAccountManager, waits 300 ms and
        // closes the screen.
        dialogEmitter.showDialog(DialogEvent.DeleteSharedProfileDialog(name, {
            dialogEmitter.hideDialogs()
            viewModelScope.launch {
                leaveSharedProfile(profile.primaryKey)
                delay(300L)
                finishActivity()
            }
        }, {
            dialogEmitter.hideDialogs()
        }))

    }

    private suspend fun leaveSharedProfile(id: String) {
        // The UI stays disabled and the wait snackbar stays up until deleteAccount returns.
        disableUIEmitter.disable()
        showWaitSnackbar()
        accountManager.deleteAccount(id)
        disableUIEmitter.enable()
        snackbarEmitter.hideSnackbars()
    }

    private suspend fun detachUser(accountOwner: String, user: String, accountId: String): Boolean {
        disableUIEmitter.disable()
        showWaitSnackbar()
        // Returns the result of syncLogic.detachUser, after re-enabling the UI and hiding the
        // snackbar.
        return syncLogic.detachUser(accountOwner, user, accountId).also {
            disableUIEmitter.enable()
            snackbarEmitter.hideSnackbars()
        }
    }

    private fun showWaitSnackbar() {
        // Indefinite, so the snackbar stays until hideSnackbars is called.
        snackbarEmitter.showSnackbar(applicationContext.getString(R.string.WaitMessage), SnackbarDuration.Indefinite)
    }

    /**
     * LiveData.value must be set on the main thread, which lets the IO coroutine in onUserClick
     * call this directly.
     */
    private suspend fun updateSharedProfileData(sharedProfile: MPSharedProfile?) = withContext(Dispatchers.Main) {
        sharedProfileObject = sharedProfile
        if (sharedProfile != null) {
            val id = sharedProfile.primaryKey
            val isShared = sharedProfile.isShared()
            val hasSubscription = sharedProfile.hasActiveSubscription()
            val users = sharedProfile.accountSharers.map { user ->
                val icon = if (user.hasAvatar()) {
                    // Avatar files are looked up by user id in the ".avatars" documents directory.
                    // A user without an avatar gets a null icon.
                    val directory = MPUtils.documentsFilePath(".avatars", applicationContext).path
                    GuideIcon.File(user.userID, directory)
                } else {
                    null
                }
                return@map User(
                    id = user.userID,
                    icon = icon,
                    name = user.name,
                    email = user.email
                )
            }
            _sharedProfile.value = SharedProfile(id, isShared, hasSubscription, users)

            // The owner is the first sharer marked isOwner, or null if no sharer is marked.
            val owner = sharedProfile.accountSharers.firstOrNull { it.isOwner }
            _ownerUserId.value = owner?.userID

            _name.value = sharedProfile.getName(accountManager)
        } else {
            // A null profile clears all three values, so observers see an empty state.
            _sharedProfile.value = null
            _ownerUserId.value = null
            _name.value = null
        }
    }
}
