/*
 * Backs an email registration screen: it checks an email's format locally, then asks an injected
 * checker whether the address can be used, publishing any problem through emailError and calling
 * the caller's callback on success. It also keeps an avatar as both a path and a drawable, and
 * prepares a temporary image attachment whose Uri is handed to a camera. A one-shot event tells
 * the UI to start the camera activity. configurePictureFromCamera must run before
 * getUriFromCamera, because only it creates the attachment the latter reads.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.logic.UriUtils
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import sync.logic.IEmailChecker
import sync.logic.MPSyncRequestManager

@HiltViewModel
class EmailRegistrationPageModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val iconManager: MPIconManager,
    private val emailChecker: IEmailChecker,
    private val dialogEmitter: IAlertDialogEmitter,
    private val bottomSheetDialogEmitter: IBottomDialogEmitter,
    private val factoryAttachment: MPImageAttachment.Factory,
) : ViewModel() {
    /**
     * Changed only by updateAvatar, together with the drawable in avatar.
     */
    var avatarPath: String? = null
        private set
    /**
     * Null until configurePictureFromCamera runs; kept so the same file's Uri can be read back
     * after the camera returns.
     */
    private var tempAttachmentForCamera: MPImageAttachment? = null

    /**
     * With no replay, an event emitted while nothing collects is dropped, so the UI must already
     * be collecting when onShowCameraActivity is called.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    private var _avatar = MutableLiveData<Drawable?>(null)
    val avatar: LiveData<Drawable?> = _avatar

    private var _emailError = MutableLiveData<EmailError?>(null)
    val emailError: LiveData<EmailError?> = _emailError

    /**
     * Clears a stale error as soon as the user edits the field.
     */
    fun emailTextChanged() {
        _emailError.value = null
    }

    fun checkEmail(email: String, onSuccess: () -> Unit) {
        // A malformed address sets EmailIncorrect without showing the progress dialog or calling
        // the checker.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _emailError.value = EmailError.EmailIncorrect
            return
        }
        dialogEmitter.showProgressDialog()
        viewModelScope.launch {
            val result = emailChecker.checkEmail(email)
            // Dialogs are hidden before the result is inspected, so the progress dialog closes on
            // both success and failure.
            dialogEmitter.hideDialogs()
            result.onSuccess {
                // A successful call that returns false is still treated as an unknown error;
                // onSuccess runs only on true.
                if (it) onSuccess.invoke() else _emailError.value = EmailError.UnknownError
            }
            result.onFailure {
                // Only EmailAlreadyUsedException maps to EmailAlreadyUsed; every other failure
                // becomes UnknownError.
                _emailError.value = if (it is MPSyncRequestManager.EmailAlreadyUsedException) {
                    EmailError.EmailAlreadyUsed
                } else {
                    EmailError.UnknownError
                }
            }
        }
    }

    fun onShowCameraActivity() {
        viewModelScope.launch {
            _activityStartEvents.emit(Event.ToCameraActivity)
        }
    }

    fun showBottomSheetDialog(items: List<BottomSheetItem>) {
        bottomSheetDialogEmitter.showDialog(items)
    }

    fun getUriFromCamera(): Uri? {
        return tempAttachmentForCamera?.file?.let { UriUtils.uriForFile(it, applicationContext) }
    }

    /**
     * Replaces any earlier temporary attachment and returns null if it has no file; the attachment
     * is built with the given context, but the Uri with the application context.
     */
    fun configurePictureFromCamera(context: Context): Uri? {
        tempAttachmentForCamera =
            MPImageAttachment.getSystemTempImageAttachment(factoryAttachment, context)
        return tempAttachmentForCamera?.file?.let { UriUtils.uriForFile(it, applicationContext) }
    }

    fun updateAvatar(imagePath: String) {
        avatarPath = imagePath
        _avatar.value = iconManager.getImage(imagePath)
    }

    /**
     * One-shot navigation requests sent through activityStartEvents.
     */
    sealed class Event {
        data object ToCameraActivity : Event()
    }

    /**
     * Error states shown for the email field; null in emailError means no error.
     */
    sealed class EmailError {
        data object EmailIncorrect : EmailError()
        data object EmailAlreadyUsed : EmailError()
        data object UnknownError : EmailError()
    }
}
