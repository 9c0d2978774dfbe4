/*
 * Drives an account row on a settings-style page that shows the AWS sign-in status and reacts to
 * taps. The state starts as Loading, and the constructor may first set a warning state from the
 * alert badge flags. Three coroutines then write the same state: one watches the signed-in flag,
 * one watches the current user, and one watches an event bus channel. handleUserUpdate refreshes
 * the shown name but keeps an active warning state. onClick reads the state and the flags to emit
 * a navigation event or show a dialog.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager
import com.jaltenia.moneyproandroid.logic.NetworkManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import sync.logic.MPAWSUser
import sync.logic.auth.IAWSSignInInfoProvider

class AWSUserListItemViewModel @Inject constructor(
    private val eventProvider: IEventProvider,
    private val dialogEmitter: IAlertDialogEmitter,
    private val networkManager: NetworkManager,
    private val alertBadgeManager: IAlertBadgeManager,
    private val awsAccountProvider: IAWSSignInInfoProvider,
) : ViewModel() {

    /**
     * The name is nullable in the two warning states because they can be set in the constructor
     * before any user has loaded.
     */
    sealed class State {
        data object Loading : State()
        data object SignedOut : State()
        data object LostConnection : State()
        data class SignedIn(
            val name: String,
            val email: String
        ) : State()

        data class SignInRequired(
            val name: String?
        ) : State()

        data class AppVersionIsOut(
            val name: String?
        ) : State()
    }

    /**
     * One-shot navigation requests for the screen to collect.
     */
    sealed class Event {
        data object ToAWSProfileActivity: Event()
        data object ToSignInActivity: Event()
    }

    /**
     * There is no replay or buffer, so an event emitted while nothing is collecting is dropped.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state

    init {
        // deprecatedApi is checked first, so AppVersionIsOut takes priority when both flags are
        // set.
        if (alertBadgeManager.deprecatedApi) {
            _state.value = State.AppVersionIsOut(awsAccountProvider.currentUser?.name)
        } else if(alertBadgeManager.signInRequired) {
            _state.value = State.SignInRequired(awsAccountProvider.currentUser?.name)
        }

        viewModelScope.launch {
            // A null (unknown) value is skipped, and only false changes the state; a true value is
            // left to the user flow to turn into SignedIn.
            awsAccountProvider.signedInFlow.filterNotNull().collectLatest { signedIn ->
                if (signedIn.not()) {
                    _state.value = State.SignedOut
                }
            }
        }

        viewModelScope.launch {
            awsAccountProvider.currentUserFlow.collectLatest { user ->
                if (user != null) {
                    handleUserUpdate(user)
                } else {
                    // Still signed in but without a user and without connection: treat as a lost connection
                    if(awsAccountProvider.signedInFlow.value == true && networkManager.hasConnection == false) {
                        _state.value = State.LostConnection
                    } else {
                        _state.value = State.SignedOut
                    }
                }
            }
        }

        viewModelScope.launch {
            // The bus item carries no data, so the user is read again from the provider, and a
            // null user leaves the state as it is.
            eventProvider.subscribe(MPEventBus.Channel.AWSUserChannel).collectLatest {
                val user = awsAccountProvider.currentUser
                if (user != null) {
                    handleUserUpdate(user)
                }
            }
        }
    }

    /**
     * For example, AppVersionIsOut(null) with a user named N becomes AppVersionIsOut(N).
     * SignInRequired is kept only while the flag is still set; once it clears, the state falls
     * through to SignedIn.
     */
    private fun handleUserUpdate(user: MPAWSUser) {
        if (_state.value is State.AppVersionIsOut) {
            _state.value = State.AppVersionIsOut(user.name)
        } else if (_state.value is State.SignInRequired && alertBadgeManager.signInRequired) {
            _state.value = State.SignInRequired(user.name)
        } else {
            _state.value = State.SignedIn(
                user.name,
                user.email
            )
        }
    }

    fun onClick() {
        viewModelScope.launch {
            // SignedOut is checked before the flags, so a signed-out user always goes to sign-in,
            // even when the API is deprecated.
            if (_state.value == State.SignedOut) {
                _events.emit(Event.ToSignInActivity)
            } else if (alertBadgeManager.deprecatedApi) {
                // Both dialog buttons only close the dialog, and no navigation follows.
                dialogEmitter.showDialog(
                    DialogEvent.AppVersionIsOutDialog(
                        onCancel = {
                            dialogEmitter.hideDialogs()
                        },
                        onConfirm = {
                            dialogEmitter.hideDialogs()
                        }
                    )
                )
            } else if(alertBadgeManager.signInRequired) {
                _events.emit(Event.ToSignInActivity)
            } else {
                _events.emit(Event.ToAWSProfileActivity)
            }
        }
    }
}
