/*
 * Backs the screen for adding or editing one account profile: name, password, biometric unlock,
 * reset permission and sharing. Edits are held in LiveData and StateFlow fields and in a local
 * password hash; the account object is only written in onSave, and onCancel compares it with them
 * to detect unsaved changes. Navigation goes out as Event values on a shared flow, and the
 * handle…Result methods fold returned outcomes back in. The shouldCheck flags let
 * handlePasswordResult undo an optimistic toggle when the password screen it opened fails.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sync.logic.ISyncInfoProvider
import sync.logic.ISyncInteractor
import sync.logic.auth.IAWSSignInInfoProvider

class AccountScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val syncInteractor: ISyncInteractor,
    private val syncStateProvider: ISyncInfoProvider,
    private val billingManager: MPBillingManager,
    private val awsCurrentAccountProvider: IAWSSignInInfoProvider,
    private val accountManager: MPAccountManager,
    private val biometricManager: MPBiometricsManager,
    private val backupManager: MPBackupManager,
    factoryAccount: MPAccount.Factory,
    @Assisted val mode: Int,
    @Assisted val accountPrimaryKey: String,
) : BaseScreenModel(logger = logger, applicationContext = applicationContext) {

    /**
     * Mode values passed through the assisted factory; any value other than MODE_EDIT loads a
     * fresh account in init.
     */
    object Mode {
        const val MODE_ADD = 0
        const val MODE_EDIT = 1
    }

    /**
     * Requests for the hosting screen to navigate or show a sheet, emitted on activityStartEvents.
     */
    sealed class Event {
        data class ToPasswordActivityForSet(
            val accountPrimaryKey: String,
            val isSimplePassword: Boolean,
        ) : Event()
        data class ToPasswordActivityForChange(
            val accountPrimaryKey: String,
            val isSimplePassword: Boolean,
            val passwordHash: String?,
            val changeMode: Boolean,
        ) : Event()
        data class ToPasswordActivityForReset(
            val accountPrimaryKey: String,
            val isSimplePassword: Boolean,
            val passwordHash: String?,
        ) : Event()
        data class ToShareProfileActivity(val accountPrimaryKey: String) : Event()
        data object ToAWSRegistrationActivity: Event()
        data object ToAWSEmailConfirmationActivity: Event()
        data object ShowCloseBottomSheetDialog : Event()
    }

    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is dropped
     * rather than queued.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    /**
     * Always assigned in init, so every method can read it; it is only modified in onSave.
     */
    private lateinit var account: MPAccount

    private val _name = MutableLiveData<String>()
    val name: LiveData<String> = _name

    private val _hasPassword = MutableLiveData<Boolean>()
    val hasPassword: LiveData<Boolean> = _hasPassword

    private val _passwordIsSimple = MutableLiveData<Boolean>()
    val passwordIsSimple: LiveData<Boolean> = _passwordIsSimple

    private val _biometricsAvailable = MutableStateFlow(false)
    val biometricsAvailable: StateFlow<Boolean> = _biometricsAvailable

    /**
     * Set when the user is sent to system settings to enrol biometrics, so onScreenResume retries
     * the toggle once.
     */
    private var checkBiometricAfterResume = false
    private val _biometricUnlockEnabled = MutableStateFlow(false)
    val biometricUnlockEnabled: StateFlow<Boolean> = _biometricUnlockEnabled

    private val _resetPasswordEnabled = MutableLiveData<Boolean>()
    val resetPasswordEnabled: LiveData<Boolean> = _resetPasswordEnabled

    /**
     * Working copy of the password hash; null means no password, and it reaches the account only
     * in onSave.
     */
    private var passwordHash: String? = null

    /**
     * Set just before opening the password screen so that a failed result can revert the toggle
     * that caused it.
     */
    private var shouldCheckPasswordIsSimple = false
    private var shouldCheckFingerprint = false

    private val _sharedAWSUserNames = MutableLiveData<List<String>>(listOf())
    val sharedAWSUserNames: LiveData<List<String>> = _sharedAWSUserNames

    init {
        _biometricsAvailable.value = biometricManager.isSupported()

        // Edit mode needs an existing account and throws if the key is unknown; the MODE_ADD and
        // else branches both create a new account.
        account = when (mode) {
            Mode.MODE_ADD -> factoryAccount.create()
            Mode.MODE_EDIT -> accountManager.fetchAccount(accountPrimaryKey) ?: run {
                log("ERROR! No account for $accountPrimaryKey")
                throw Exception("No account for $accountPrimaryKey!")
            }
            else -> factoryAccount.create()
        }
        // Taken from the stored setting, so onCancel can detect a biometric change by comparing
        // against the same call.
        _biometricUnlockEnabled.value = accountManager.fingerprintAuthenticationEnabled(account)
        updateData()
    }

    /**
     * Compares primary keys with the account manager's current account.
     */
    fun isCurrentAccount(): Boolean = accountManager.current.primaryKey == account.primaryKey

    /**
     * Copies every editable account value into the observable fields, discarding any pending
     * edits.
     */
    private fun updateData() {
        _name.value = account.name
        _hasPassword.value = account.hasPassword()
        _passwordIsSimple.value = account.isSimplePassword
        _resetPasswordEnabled.value = account.enableResetPassword
        passwordHash = account.passwordHash
        _sharedAWSUserNames.value = sharedNames()
    }

    override fun onScreenResume() {
        super.onScreenResume()
        // The flag is cleared before toggling, so a later resume does not flip the setting a
        // second time.
        if (checkBiometricAfterResume && biometricManager.isAvailable())  {
            checkBiometricAfterResume = false
            enableBiometricUnlock()
        }
    }

    fun handleAWSSignInResult() {
        // Restarts the share flow only if the sign-in left a user signed in; otherwise nothing
        // happens.
        if (awsCurrentAccountProvider.currentUser != null) {
            onShareClick()
        }
    }

    /**
     * On success the local password is cleared and biometric unlock is switched off with it; a
     * failure leaves every field unchanged.
     */
    fun handlePasswordResetResult(isSuccess: Boolean) {
        if (isSuccess) {
            passwordHash = null
            _hasPassword.value = false

            _biometricUnlockEnabled.value = false
        }
    }

    fun handlePasswordResult(isSuccess: Boolean, passwordHash: String?, isSimplePassword: Boolean?) {
        // Success counts only when both the hash and the simple flag came back.
        if (isSuccess && passwordHash != null && isSimplePassword != null) {
            this.passwordHash = passwordHash
            _passwordIsSimple.value = isSimplePassword
            _hasPassword.value = true
        } else {
            if (shouldCheckPasswordIsSimple) {
                // Reverts the toggle that onSimplePassClick applied before opening the password
                // screen.
                _passwordIsSimple.value = !(passwordIsSimple.value ?: account.isSimplePassword)
            } else if (shouldCheckFingerprint) {
                // Reverts the switch-on made in enableBiometricUnlock, since no password was set
                // to protect it.
                _biometricUnlockEnabled.value = false
            }
        }

        // Both flags are cleared on every result, so each guards exactly one round trip.
        shouldCheckPasswordIsSimple = false
        shouldCheckFingerprint = false
    }

    fun handleShareProfileResult() {
        _sharedAWSUserNames.value = sharedNames()
    }

    fun onCancel() {
        viewModelScope.launch {
            // Elvis binds tighter than !=, so a null field value compares equal to the stored one;
            // the biometric setting is compared only when the device supports it.
            val hasChanges = (biometricsAvailable.value && accountManager.fingerprintAuthenticationEnabled(account) != biometricUnlockEnabled.value) ||
                    account.name != name.value ?: account.name ||
                    account.enableResetPassword != resetPasswordEnabled.value ?: account.enableResetPassword ||
                    account.isSimplePassword != passwordIsSimple.value ?: account.isSimplePassword ||
                    account.passwordHash != passwordHash
            // Add mode never asks for confirmation and just closes, discarding the new account.
            if (mode == Mode.MODE_EDIT && hasChanges) {
                _activityStartEvents.emit(Event.ShowCloseBottomSheetDialog)
            } else {
                finishActivity()
            }
        }
    }

    fun onSave() {
        // The UI stays disabled until persistence in the coroutine finishes.
        disableUIEmitter.disable()

        // Null observable values keep the account's stored value.
        account.name = name.value ?: account.name
        account.enableResetPassword = resetPasswordEnabled.value ?: account.enableResetPassword
        account.isSimplePassword = passwordIsSimple.value ?: account.isSimplePassword
        account.passwordHash = passwordHash
        if (biometricsAvailable.value) {
            account.setFingerprintUsage(biometricUnlockEnabled.value)
        }

        viewModelScope.launch {
            when (mode) {
                // A new account is persisted and then made the current account, using its primary
                // key.
                Mode.MODE_ADD -> {
                    accountManager.createAccount(account)
                    accountManager.setCurrentAccount(account.primaryKey)
                }
                else -> accountManager.updateAccount(account)
            }
            disableUIEmitter.enable()
            finishActivity()
        }
    }

    /**
     * An unverified email leads to a confirmation dialog; a verified user with a subscription and
     * sync on goes to sharing; sync off prompts to enable it first; no subscription shows the
     * upgrade offer.
     */
    fun onShareClick() {
        awsCurrentAccountProvider.currentUser?.let { signInUserSession ->
            val result = if (!signInUserSession.emailVerified) {
                dialogEmitter.showDialog(DialogEvent.ConfirmEmailDialog(
                    signInUserSession.email,
                    {
                        viewModelScope.launch {
                            _activityStartEvents.emit(Event.ToAWSEmailConfirmationActivity)
                        }
                    },
                    {
                        dialogEmitter.hideDialogs()
                    }
                ))
            } else {
                if (billingManager.isSubscriptionPurchased()) {
                    if (syncStateProvider.isSyncEnabled) {
                        account.shared?.let {
                            viewModelScope.launch {
                                _activityStartEvents.emit(Event.ToShareProfileActivity(account.primaryKey))
                            }
                        }
                    } else {
                        dialogEmitter.showDialog(DialogEvent.SyncTurnOnDialog(
                            onConfirm = {
                                syncInteractor.setSyncEnabled(true)

                                viewModelScope.launch {
                                    _activityStartEvents.emit(Event.ToShareProfileActivity(account.primaryKey))
                                }
                            },
                            onCancel = {
                                dialogEmitter.hideDialogs()
                            }
                        ))
                    }
                } else {
                    // After the offer closes, the share flow is re-entered only if the purchase
                    // now exists.
                    showFeatureUnavailable(MPBillingManager.SubscriptionType.PLUS, MPBillingManager.Companion.Feature.Sync) {
                        if (billingManager.isSubscriptionPurchased()) {
                            onShareClick()
                        }
                    }
                }
            }
            // Without a shared profile the flow continues to registration below
            if (result != null) return
        }

        // Also reached directly when no user is signed in.
        viewModelScope.launch {
            _activityStartEvents.emit(Event.ToAWSRegistrationActivity)
        }
    }

    fun onPasswordClick() {
        // Does nothing until passwordIsSimple has a value.
        passwordIsSimple.value?.let { isSimplePassword ->
            val event = if (!passwordHash.isNullOrEmpty() && mode != Mode.MODE_ADD) {
                Event.ToPasswordActivityForChange(account.primaryKey, isSimplePassword, passwordHash, false)
            } else {
                Event.ToPasswordActivityForSet(account.primaryKey, isSimplePassword)
            }

            viewModelScope.launch {
                _activityStartEvents.emit(event)
            }
        }
    }

    fun onSimplePassClick() {
        // The toggle is applied at once; with a password, the change screen gets the previous
        // value and changeMode true, and a failure reverts it via handlePasswordResult.
        _passwordIsSimple.value?.let { isSimplePassword ->
            _passwordIsSimple.value = !isSimplePassword

            if (passwordHash != null) {
                shouldCheckPasswordIsSimple = true

                viewModelScope.launch {
                    _activityStartEvents.emit(Event.ToPasswordActivityForChange(account.primaryKey, isSimplePassword, passwordHash,true))
                }
            }
        }
    }

    fun onResetPasswordClick() {
        // Only a saved account opens the reset screen; in add mode the password is simply dropped
        // locally.
        if (mode == Mode.MODE_EDIT) {
            viewModelScope.launch {
                _activityStartEvents.emit(
                    Event.ToPasswordActivityForReset (
                        accountPrimaryKey = account.primaryKey,
                        isSimplePassword = passwordIsSimple.value ?: true,
                        passwordHash = passwordHash
                    )
                )
            }
        } else {
            passwordHash = null
            _hasPassword.value = false
        }
    }

    fun onFingerprintClick() {
        // When biometrics cannot be used now, the user is sent to settings and the toggle waits
        // for onScreenResume.
        if (!biometricManager.isAvailable()) {
            checkBiometricAfterResume = true
            biometricManager.openSettings(applicationContext)
        } else {
            enableBiometricUnlock()
        }
    }

    fun onEnableResetPasswordClick() {
        // A null value is treated as enabled, so the first click yields false.
        _resetPasswordEnabled.value = !(_resetPasswordEnabled.value ?: true)
    }

    fun onProfileNameChanged(name: String) {
        _name.value = name
    }

    fun deleteAccount() {
        dialogEmitter.showProgressDialog()

        // Loads the stored account by key instead of using the screen's edited copy.
        val account = accountManager.fetchAccount(accountPrimaryKey)

        if (account != null) {
            viewModelScope.launch {
                // The backup runs before deletion, and the activity closes only after both finish.
                backupManager.createAutoBackupIfNeeded(account, false)

                accountManager.deleteAccountInBackground(account.primaryKey)

                dialogEmitter.hideDialogs()

                finishActivity()
            }
        } else {
            // Hides the progress dialog without closing the screen when the key has no account.
            dialogEmitter.hideDialogs()
        }
    }

    fun hideDialogs() {
        dialogEmitter.hideDialogs()
    }

    private fun enableBiometricUnlock() {
        // Toggles the setting; switching it on without a password opens the set-password screen,
        // and a failed result turns it back off.
        val enabled = biometricUnlockEnabled.value
        _biometricUnlockEnabled.value = !enabled
        if (!enabled && passwordHash == null) {
            shouldCheckFingerprint = true
            onPasswordClick()
        }
    }

    /**
     * Returns an empty list when the account has no shared data.
     */
    private fun sharedNames(): List<String> {
        account.shared?.let { mpShared ->
            return if (mpShared.isShared) {
                // Descending on the owner flag puts owners first, e.g. sharers A and B with B
                // owner gives B, A.
                mpShared.accountSharers
                    .sortedByDescending { it.isOwner }
                    .map { it.name }
            } else {
                // For a profile not yet shared, the signed-in user's name, if any, is put before
                // the invitees, e.g. user Me with invitee A gives Me, A; with no invitees the list
                // is empty.
                val sharers = mpShared.accountSharers.map { it.name }
                if (sharers.isEmpty()) {
                    listOf()
                } else {
                    (listOfNotNull(awsCurrentAccountProvider.currentUser?.name) + sharers)
                }
            }
        } ?: run {
            return listOf()
        }
    }

    /**
     * Hilt builds the screen model from the mode and account key supplied at creation; everything
     * else is injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(mode: Int, accountPrimaryKey: String): AccountScreenModel
    }
}
