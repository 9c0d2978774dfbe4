/*
 * View model for the signed-in account's profile settings screen. It copies the current account
 * into an editable User held in LiveData, applies each field edit to that copy and recomputes
 * whether saving is allowed. saveUser sends the edited name, email and avatar to userManager in
 * that order and stops at the first failure. Deleting the account goes through one or two
 * confirmation dialogs before the GDPR data removal. Navigation requests go out through
 * activityEvents, and the UI is disabled while requests run.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.GDPRDataManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.Avatar
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sync.logic.ISyncInfoProvider
import sync.logic.ISyncInteractor
import sync.logic.MPSyncLogic
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.auth.IUserUpdater

@HiltViewModel
class AWSProfileSettingsScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val syncInfoProvider: ISyncInfoProvider,
    private val syncInteractor: ISyncInteractor,
    private val awsSignInInfoProvider: IAWSSignInInfoProvider,
    private val userManager: IUserUpdater,
    private val gdprDataManager: GDPRDataManager,
    private val syncLogic: MPSyncLogic
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Navigation requests that the screen model emits on activityEvents for its consumers to act
     * on.
     */
    sealed class Event {
        data object ToChangePasswordActivity : Event()
        data object ToEmailConfirmationActivity : Event()
        data object ToMainActivity : Event()
    }
    /**
     * Created with no replay or buffer, so emit suspends until the current subscribers take the
     * event, and an event emitted while nobody is collecting is lost.
     */
    private val _activityEvents = MutableSharedFlow<Event>()
    val activityEvents: SharedFlow<Event> = _activityEvents

    /**
     * Refills the editable user from the signed-in account; with no current user the value is left
     * as it was, which is null at start. The avatar becomes a Path only when the account reports
     * hasAvatar.
     */
    fun updateData() {
        awsSignInInfoProvider.currentUser?.let {
            _user.value = User(it.name, it.email, if (it.hasAvatar()) Avatar.Path(it.avatarFile.path) else Avatar.NoAvatar, it.authenticationType, it.isEnabledMFA, it.emailVerified)
        }
    }

    data class User(
        val name: String,
        val email: String,
        val avatar: Avatar,
        val authType: String,
        val mfaEnabled: Boolean,
        val emailVerified: Boolean
    )

    /**
     * Stays null until updateData finds a signed-in user; until then the edit handlers below leave
     * it null.
     */
    private val _user = MutableLiveData<User?>(null)
    val user: LiveData<User?> = _user

    /**
     * copy keeps the other fields, so each edit changes exactly one property before saving is
     * re-checked.
     */
    fun onNameChanged(name: String) {
        _user.value = _user.value?.copy(name = name)
        checkChanges()
    }

    fun onEmailChanged(email: String) {
        _user.value = _user.value?.copy(email = email)
        checkChanges()
    }

    fun onAvatarSelected(path: String) {
        _user.value = _user.value?.copy(avatar = Avatar.Path(path))
        checkChanges()
    }

    /**
     * Does nothing without a user or with a blank email. An unverified email first needs
     * confirmation through a dialog, whose confirm button asks for the email confirmation screen.
     */
    fun onPasswordClick() {
        val emailVerified = user.value?.emailVerified ?: return
        val email = user.value?.email ?: return
        if (email.isBlank()) return

        if (emailVerified.not()) {
            //show alert
            val confirmEmailDialog = DialogEvent.ConfirmEmailDialog(
                email = email,
                onConfirm = { viewModelScope.launch { _activityEvents.emit(Event.ToEmailConfirmationActivity) }  },
                onCancel = { dialogEmitter.hideDialogs() }
            )
            dialogEmitter.showDialog(confirmEmailDialog)
        } else {
            viewModelScope.launch { _activityEvents.emit(Event.ToChangePasswordActivity) }
        }
    }

    /**
     * With sync on, confirming the first dialog turns sync off before the delete confirmation is
     * shown, so deletion never starts while sync is enabled.
     */
    fun onDeleteClick() {
        if (syncInfoProvider.isSyncEnabled) {
            val disableSyncDialog = DialogEvent.DisableSyncDialog(
                onConfirm = {
                    syncInteractor.setSyncEnabled(false)
                    requestForDelete()
                },
                onCancel = { dialogEmitter.hideDialogs() }
            )
            dialogEmitter.showDialog(disableSyncDialog)
        } else {
            requestForDelete()
        }
    }

    /**
     * Lets the caller decide what to do about unsaved edits, for example asking the user; with no
     * edits the screen simply finishes.
     */
    fun checkUserAndExit(
        onHasChanges: () -> Unit
    ) {
        if (userHasChanged()) {
            onHasChanges()
        } else {
            finishActivity()
        }
    }

    /**
     * Returns quietly when either the edited or the signed-in user is missing. Example: only the
     * name differs, so only updateName runs, then the screen finishes. A failed update shows the
     * error snackbar and skips the later updates, but the code does not undo the earlier ones. The
     * finally block re-enables the UI on every exit, including the early returns.
     */
    fun saveUser() {
        val changedUser = user.value ?: return
        val currentUser = awsSignInInfoProvider.currentUser ?: return
        disableUIEmitter.disable()
        //Show wait message
        snackbarEmitter.showSnackbar(applicationContext.getString(R.string.WaitMessage))

        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (changedUser.name != currentUser.name) {
                    val result = userManager.updateName(changedUser.name)
                    if (result.exceptionOrNull() != null) {
                        showErrorSnackBar()
                        return@launch
                    }
                }
                if (changedUser.email != currentUser.email) {
                    val result = userManager.updateEmail(changedUser.email)
                    if (result.exceptionOrNull() != null) {
                        showErrorSnackBar()
                        return@launch
                    }
                }
                // Runs only for a non-empty Path; NoAvatar skips this step, and a path equal to
                // the current avatar file is not uploaded again.
                if ((changedUser.avatar as? Avatar.Path)?.path.isNullOrEmpty().not()) {
                    (changedUser.avatar as Avatar.Path).path?.let {
                        if (it != currentUser.avatarFile.path) {
                            val result = userManager.updateAvatar(it)
                            if (result.exceptionOrNull() != null) {
                                showErrorSnackBar()
                                return@launch
                            }
                        }
                    }
                }
                finishActivity()
            } catch (e: Exception) {
                e.printStackTrace()
                showErrorSnackBar()
            } finally {
                //Re-enable the UI
                disableUIEmitter.enable()
            }
        }
    }

    /**
     * Confirming starts the deletion and then closes the dialogs.
     */
    private fun requestForDelete() {
        val deleteDialog = DialogEvent.DeleteMPADialog(
            onConfirm = {
                deleteUser()
                dialogEmitter.hideDialogs()
            },
            onCancel = { dialogEmitter.hideDialogs() }
        )
        dialogEmitter.showDialog(deleteDialog)
    }

    /**
     * The deletion runs on the IO dispatcher, and the UI is re-enabled as soon as it returns. On
     * success, pressing OK or dismissing the snackbar both ask for the main screen.
     */
    private fun deleteUser() {
        disableUIEmitter.disable()
        snackbarEmitter.showSnackbar(applicationContext.getString(R.string.GDPRRequest))
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gdprDataManager.deleteData()
            }
            disableUIEmitter.enable()
            if (result) {
                snackbarEmitter.showSnackbar(
                    applicationContext.getString(R.string.GDPRAccountDeleteSuccess),
                    applicationContext.getString(R.string.OkButtonTitle),
                    {
                        viewModelScope.launch { _activityEvents.emit(Event.ToMainActivity) }
                    }, { viewModelScope.launch { _activityEvents.emit(Event.ToMainActivity) } })
            } else {
                showErrorSnackBar()
            }
        }
    }

    /**
     * Either pressing OK or dismissing re-enables the UI, so an error never leaves the screen
     * locked.
     */
    private fun showErrorSnackBar() {
        snackbarEmitter.showSnackbar(
            text = applicationContext.getString(R.string.FSOtherError),
            buttonText = applicationContext.getString(R.string.OkButtonTitle),
            onPerformed = { disableUIEmitter.enable() },
            onDismissed = { disableUIEmitter.enable() }
        )
    }

    /**
     * Avatars are compared as strings, with an empty string standing for no avatar, so NoAvatar on
     * both sides counts as unchanged. Example: current "/a.png", picked "/b.png" gives true. With
     * no edited or signed-in user the answer is false.
     */
    private fun userHasChanged(): Boolean {
        val changedUser = user.value ?: return false
        val currentUser = awsSignInInfoProvider.currentUser ?: return false
        var currentAvatar = ""
        if (currentUser.hasAvatar()) {
            currentAvatar = currentUser.avatarFile.path
        }
        val changedAvatar: String = (changedUser.avatar as? Avatar.Path)?.path ?: ""
        return changedUser.name != currentUser.name ||
                changedUser.email != currentUser.email ||
                changedAvatar != currentAvatar
    }

    private val _savingIsAvailable = MutableLiveData<Boolean>(false)
    val savingIsAvailable: LiveData<Boolean> = _savingIsAvailable
    /**
     * True only when the name is non-empty and the email is non-empty and matches
     * Patterns.EMAIL_ADDRESS; "ann@" fails. updateData does not call this, so saving stays
     * disabled until the first edit.
     */
    private fun checkChanges() {
        _savingIsAvailable.value = user.value?.name.isNullOrEmpty()
            .not() && user.value?.email.isNullOrEmpty()
            .not() && Patterns.EMAIL_ADDRESS.matcher(user.value?.email?: "").matches()
    }

    // Runs after all properties are initialized
    init {
        updateData()
    }
}
