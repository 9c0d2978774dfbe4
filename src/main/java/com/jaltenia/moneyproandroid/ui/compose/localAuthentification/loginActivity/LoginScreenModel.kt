/*
 * Drives a local login screen for one profile. Saved state supplies the profile id and a restart
 * flag. That account is loaded into a StateFlow of UI state and reloaded whenever the accounts
 * event channel emits. handleAction routes UI events: it records input, runs password checks on
 * the IO dispatcher, or hands off to the base class for fingerprint dialogs and UI effects.
 * Password success, fingerprint success and password reset all end in close. close makes the shown
 * account current if it isn't already, then either requests an app restart or finishes the
 * activity with RESULT_OK.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.BasePasswordScreenModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.milliseconds

@HiltViewModel
class LoginScreenModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    accountManager: MPAccountManager,
    biometricManager: dagger.Lazy<MPBiometricsManager>,
    alertDialogEmitter: IAlertDialogEmitter,
    private val eventProvider: IEventProvider,
) : BasePasswordScreenModel(applicationContext, logger, accountManager, biometricManager, alertDialogEmitter) {

    /**
     * Falls back to the account manager's current account when no id was passed in saved state.
     */
    override val profileId: String
    /**
     * When true, a successful login emits a restart effect instead of finishing the activity.
     */
    val needRestartApp: Boolean
    private val _state = MutableStateFlow(UIState())
    val state: StateFlow<UIState> = _state.asStateFlow()

    init {
        val profileIdExtra = savedStateHandle.get<String>("LoginActivity.AccountID")
        profileId = profileIdExtra ?: accountManager.current.primaryKey
        needRestartApp = savedStateHandle.get<Boolean>("LoginActivity.NeedRestartApp") ?: false

        // Loads the initial account asynchronously, so the state holds no account until this
        // completes.
        viewModelScope.launch {
            updateAccount(profileId)
        }

        viewModelScope.launch {
            // collectLatest cancels an unfinished reload when a new event arrives. The reload
            // targets the account currently shown, which may differ from profileId after
            // OnAccountSelected. It falls back to profileId only while no account is loaded yet.
            eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel).collectLatest {
                val accountId = state.value.account?.id ?: profileId
                updateAccount(accountId)
            }
        }
    }

    sealed interface Action {
        data class OnInputChanged(val input: String) : Action
        data class OnFingerprintClick(val activity: Activity) : Action
        data object OnLoginClick : Action
        data object OnAccountChangeClick : Action
        data class OnAccountSelected(val accountId: String) : Action
    }

    /**
     * The failedAttempts counter lives here, so the base class's attempt count follows whichever
     * account is displayed.
     */
    data class UIState(val account: Account?= null,
                       val isFingerprintAvailable: Boolean = false,
                       val accountCanBeChanged: Boolean = false,
                       val failedAttempts: Int = 0,
                       val input: String = "",
                       val errorState: Boolean = false)

    data class Account(val id: String,
                       val name: String,
                       val simplePassword: Boolean)

    override fun getAttempts(): Int {
        return state.value.failedAttempts
    }

    override fun increaseAttempts() {
        _state.update { it.copy(failedAttempts = it.failedAttempts + 1) }
    }

    override fun onFingerprintAuthSuccess() {
        close()
    }

    /**
     * OnAccountChangeClick passes the original profileId, not the id of the account currently
     * shown.
     */
    fun handleAction(action: Action) {
        when (action) {
            is Action.OnAccountChangeClick -> pushUIEffect(UIEffect.ToProfileListActivity(profileId))
            is Action.OnAccountSelected -> viewModelScope.launch {
                updateAccount(action.accountId)
            }
            is Action.OnInputChanged -> {
                // Each edit clears any error highlight, then launches an automatic check that only
                // acts for simple passwords.
                _state.update { it.copy(input = action.input, errorState = false) }
                viewModelScope.launch {
                    checkPassword()
                }
            }
            is Action.OnLoginClick -> viewModelScope.launch {
                checkPassword(true)
            }

            is Action.OnFingerprintClick -> showFingerprintDialog(action.activity)
        }
    }

    private suspend fun updateAccount(accountId: String) {
        withContext(Dispatchers.IO) {
            // An unknown id returns without touching the state, so the previous account stays
            // displayed.
            val account = accountManager.fetchAccount(accountId) ?: return@withContext

            _state.update {
                // Attempts and input survive a reload of the same account. Example: with account A
                // shown and 2 failures, reloading A keeps 2, while selecting B resets them to 0
                // and clears the input.
                it.copy(
                    account = account.convert(),
                    isFingerprintAvailable = biometricsManager.get().isAvailable() && accountManager.fingerprintAuthenticationEnabled(accountId),
                    accountCanBeChanged = accountManager.accounts.size > 1,
                    failedAttempts = if (it.account?.id == account.primaryKey) it.failedAttempts else 0,
                    input = if (it.account?.id == account.primaryKey) it.input else ""
                )
            }
        }
    }

    /**
     * manualCall is true only for the login button, which checks any password type at any length.
     */
    private suspend fun checkPassword(manualCall: Boolean = false) {
        withContext(Dispatchers.IO) {
            val account = state.value.account ?: return@withContext
            val input = state.value.input
            // Simple passwords are checked automatically once four characters are entered
            if (!manualCall && (!account.simplePassword || input.length < 4)) return@withContext
            // Fetches the account again to compare against the stored password, since the UI state
            // holds no password data.
            val localAccount = accountManager.fetchAccount(state.value.account?.id ?: return@withContext)?: return@withContext

            // An account without a password accepts any input.
            if (!localAccount.hasPassword() || localAccount.isEqualPasswords(input)) {
                if (!manualCall) {
                    // Automatic successes wait 300 ms before closing.
                    delay(300.milliseconds)
                }
                close()
            } else {
                _state.update { it.copy(errorState = true)}
                withContext(Dispatchers.Main) { Toast.makeText(applicationContext, R.string.ErrorLoginMessage, Toast.LENGTH_SHORT).show() }
                addAttempt()
                // A failed non-simple password keeps the typed text and the error flag. A failed
                // simple password is cleared 300 ms later, so the next four digits start fresh.
                if (!account.simplePassword) return@withContext
                delay(300.milliseconds)
                _state.update { it.copy(input = "", errorState = false) }
            }
        }
    }

    fun onResetPasswordSuccess() {
        close()
    }

    /**
     * Does nothing if no account has been loaded yet.
     */
    private fun close() {
        log("Close, with restart = $needRestartApp")
        val accountId = state.value.account?.id ?: return
        if (accountManager.current.primaryKey != accountId) {
            accountManager.setCurrentAccount(accountId)
        }
        if (needRestartApp) {
            pushUIEffect(UIEffect.RestartApp)
            return
        }

        // Finishes with RESULT_OK and no data, passing true to the base class's finishActivity.
        finishActivity(ActivityResult(Activity.RESULT_OK, null), true)
    }

    /**
     * Copies only the id, name and simple-password flag into the UI model.
     */
    private fun MPAccount.convert(): Account {
        return Account(
            id = this.primaryKey,
            name = name,
            simplePassword = isSimplePassword
        )
    }
}
