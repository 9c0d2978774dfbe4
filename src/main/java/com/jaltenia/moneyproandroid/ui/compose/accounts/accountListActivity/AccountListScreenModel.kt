/*
 * Backs the account list screen with a StateFlow of account rows plus the highlighted account key,
 * and a SharedFlow of navigation events that the screen collects to open login, password or
 * profile screens. Rows are rebuilt at start, on resume, on any non-SetActive event from the
 * accounts channel, and whenever a clicked key is no longer found. In select mode a click only
 * returns the chosen key as the activity result. Otherwise, password-protected accounts make a
 * round trip through another screen, and primaryKeyForLogin carries the key from the click handler
 * to onLoginChecked or onPasswordChecked. Switching accounts disables the UI and saves the choice
 * in SavedStateHandle, then either finishes or reverts and shows a snackbar.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import sync.logic.MPAWSUser
import sync.logic.MPSyncLogic
import sync.logic.auth.IAWSSignInInfoProvider

class AccountListScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val savedStateHandle: SavedStateHandle,
    private val eventProvider: IEventProvider,

    private val disableUIEmitter: IDisableUIEmitter,
    private val snackbarEmitter: ISnackbarEmitter,

    private val awsCurrentAccountProvider: IAWSSignInInfoProvider,

    private val accountManager: MPAccountManager,
    private val syncLogic: MPSyncLogic,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Key waiting for a login or password result. It is set before the event is emitted and
     * cleared by onLoginChecked or onPasswordChecked whatever the outcome, so one result can act
     * on it at most once.
     */
    private var primaryKeyForLogin: String? = null

    /**
     * Read from SavedStateHandle on every access, so it reflects a key written by
     * selectAccountAndFinish. While it is non-null it pins the highlighted account.
     */
    val selectedAccountId: String?
        get() = savedStateHandle["AccountListActivity.SelectedAccountId"]

    /**
     * Read once at construction, and false when the key is absent.
     */
    val selectMode: Boolean = savedStateHandle.get<Boolean>("AccountListActivity.SelectMode") ?: false

    /**
     * With default settings there is no replay, so an event emitted while nothing collects is not
     * redelivered. Emits run in launched coroutines because emit is a suspend call.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    /**
     * A null accounts value means the rows are not loaded yet, which differs from an empty list.
     * The highlighted key prefers a saved selection over the manager's current account.
     */
    private val _state = MutableStateFlow(
        UIState(
            accounts = null,
            currentAccountPrimaryKey = selectedAccountId ?: accountManager.current.primaryKey,
        ),
    )
    val state: StateFlow<UIState> = _state.asStateFlow()

    val awsUser: MPAWSUser?
        get() = awsCurrentAccountProvider.currentUser

    init {
        // updateAccounts works asynchronously, so state.accounts stays null until its coroutine
        // completes.
        updateAccounts(accountManager.accounts, awsUser)

        viewModelScope.launch {
            // updateAccounts launches its own coroutine, so collectLatest cancelling this block
            // for a newer event does not stop a rebuild that has already started.
            eventProvider
                .subscribe(MPEventBus.Channel.AccountsEventChannel)
                .collectLatest { event ->
                    when (event) {
                        is MPAccountManager.Event.SetActiveEvent -> {
                            // Follows the manager's active account only while this screen has
                            // saved no selection; once it has picked one, that key stays
                            // highlighted.
                            if (selectedAccountId == null) {
                                _state.update {
                                    it.copy(
                                        currentAccountPrimaryKey = accountManager.current.primaryKey
                                    )
                                }
                            }
                        }
                        else -> {
                            // Any other accounts event rebuilds all rows from the manager's
                            // current list.
                            updateAccounts(accountManager.accounts, awsUser)
                        }
                    }
                }
        }
    }

    override fun onScreenResume() {
        super.onScreenResume()

        // Refreshes on return because the accounts may have changed while another screen was open.
        updateAccounts(accountManager.accounts, awsUser)
    }

    fun onAccountClick(primaryKey: String) {
        // In select mode there is no password check and no switch; the key goes back in the result
        // intent.
        if (selectMode) {
            finishActivity(
                ActivityResult(
                    Activity.RESULT_OK,
                    Intent().also {
                        it.putExtra("AccountListActivity.AccountPrimaryKey", primaryKey)
                    },
                ),
            )
        } else {
            // The tapped key may come from a stale list; if no account matches, the rows are
            // refreshed and nothing else happens.
            val account = accountManager.accounts.find { it.primaryKey == primaryKey }
            if (account != null) {
                if (account.hasPassword()) {
                    // Remembered so that onLoginChecked knows which account to switch to when the
                    // login screen reports back.
                    primaryKeyForLogin = primaryKey
                    viewModelScope.launch {
                        _activityStartEvents.emit(Event.ToLoginActivity(accountPrimaryKey = primaryKey))
                    }
                } else {
                    selectAccountAndFinish(primaryKey)
                }
            } else {
                updateAccounts(accountManager.accounts, awsUser)
            }
        }
    }

    fun onSettingsClick(primaryKey: String) {
        val account = accountManager.accounts.find { it.primaryKey == primaryKey }
        if (account != null) {
            // A protected account must pass a password check before its profile opens, and the
            // event carries what the password screen needs. An unprotected account opens its
            // profile directly.
            if (account.hasPassword()) {
                primaryKeyForLogin = primaryKey
                viewModelScope.launch {
                    _activityStartEvents.emit(
                        Event.ToPasswordActivity(
                            accountPrimaryKey = account.primaryKey,
                            passwordHash = account.passwordHash,
                            isSimplePassword = account.isSimplePassword,
                            canReset = account.enableResetPassword,
                        ),
                    )
                }
            } else {
                viewModelScope.launch {
                    _activityStartEvents.emit(Event.ToProfileActivity(accountPrimaryKey = primaryKey))
                }
            }
        } else {
            updateAccounts(accountManager.accounts, awsUser)
        }
    }

    fun onLoginChecked(success: Boolean) {
        // Switches only on success with a pending key; the key is cleared in every case.
        if (success) {
            primaryKeyForLogin?.let {
                selectAccountAndFinish(it)
            }
        }
        primaryKeyForLogin = null
    }

    fun onPasswordChecked(success: Boolean) {
        // Same flow as onLoginChecked, but a successful check opens the profile instead of
        // switching accounts.
        if (success) {
            primaryKeyForLogin?.let { primaryKey ->
                viewModelScope.launch {
                    _activityStartEvents.emit(Event.ToProfileActivity(accountPrimaryKey = primaryKey))
                }
            }
        }
        primaryKeyForLogin = null
    }

    private fun updateAccounts(accounts: List<MPAccount>, awsUser: MPAWSUser?) {
        viewModelScope.launch {
            // Fills sharer data into these accounts before their shared field is read below, so
            // this call must come first.
            syncLogic.fillAccountsWithSharers(accounts)

            // Example with three sharers: if isShared() is true, the owner name is the sharer
            // flagged isOwner ("" if none) and the count is 2. If isShared() is false, the name is
            // the signed-in AWS user's and the count is 3. No shared data or an empty sharer list
            // gives ("", 0).
            val visibleAccounts = accounts.map {
                val (owner, sharedCount) = it.shared?.let {
                    if (it.accountSharers.isNotEmpty()) {
                        if (it.isShared()) {
                            val owner = it.accountSharers.firstOrNull { it.isOwner }?.name
                            Pair(owner ?: "", it.accountSharers.size - 1)
                        } else {
                            Pair(awsUser?.name ?: "", it.accountSharers.size)
                        }
                    } else {
                        Pair("", 0)
                    }
                } ?: run {
                    Pair("", 0)
                }
                AccountData(
                    primaryKey = it.primaryKey,
                    name = it.name,
                    ownerName = owner,
                    sharedCount = sharedCount,
                )
            }
            _state.update { it.copy(accounts = visibleAccounts) }
        }
    }

    private fun selectAccountAndFinish(accountPrimaryKey: String) {
        viewModelScope.launch {
            // The UI stays disabled for the whole switch and is re-enabled at the end on both
            // branches.
            disableUIEmitter.disable()
            // Saving the key before the switch means SetActive events raised by the switch do not
            // move the highlight, and the choice survives recreation.
            savedStateHandle["AccountListActivity.SelectedAccountId"] = accountPrimaryKey
            _state.update { it.copy(currentAccountPrimaryKey = accountPrimaryKey) }
            delay(300.toDuration(DurationUnit.MICROSECONDS))

            // True means the account became current and the activity finishes with no result.
            // False leads to the fallback below.
            when (accountManager.setCurrentAccount(accountPrimaryKey)) {
                true -> {
                    finishActivity()
                }
                false -> {
                    // Switching failed: fall back to the account that is still current.
                    val newAccountPrimaryKey = accountManager.current.primaryKey
                    savedStateHandle["AccountListActivity.SelectedAccountId"] = newAccountPrimaryKey
                    _state.update { it.copy(currentAccountPrimaryKey = newAccountPrimaryKey) }

                    val errorMessage = applicationContext.getString(R.string.ProfileLoadingError, 0)
                    snackbarEmitter.showSnackbar(errorMessage)
                }
            }
            disableUIEmitter.enable()
        }
    }

    /**
     * Rows stay null until the first rebuild finishes; an empty key means no account is
     * highlighted.
     */
    data class UIState(
        val accounts: List<AccountData>? = null,
        val currentAccountPrimaryKey: String = "",
    )

    /**
     * Navigation requests that the screen turns into activity launches.
     */
    sealed class Event {
        data class ToLoginActivity(val accountPrimaryKey: String) : Event()
        data class ToPasswordActivity(
            val accountPrimaryKey: String,
            val passwordHash: String,
            val isSimplePassword: Boolean,
            val canReset: Boolean,
        ) : Event()
        data class ToProfileActivity(val accountPrimaryKey: String) : Event()
    }

    /**
     * One row of the list. An empty ownerName means no owner name is available, and sharedCount is
     * 0 for an unshared account.
     */
    data class AccountData(
        val primaryKey: String,
        val name: String,
        val ownerName: String,
        val sharedCount: Int,
    )
}
