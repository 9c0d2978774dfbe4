/*
 * Runs an email sign-in and registration flow as a sequence of pages. The entered email is checked
 * first, then the user creates or enters a password, may pass an MFA code or an email verification
 * code, and ends on a signed-in page. Input arrives through the update functions, which store it,
 * reset the field state and recompute whether Continue is enabled. onContinueClick dispatches to
 * the step for the current page, and each network step pairs startLoading with stopLoading or
 * showErrorAndRequestFocus. Moves to other activities go out through the events flow, and their
 * results come back through the handle and result functions.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.os.CountDownTimer
import android.util.Patterns
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.PaywallManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager.PasswordStrength
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.Avatar
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sync.logic.IEmailChecker
import sync.logic.ISyncInteractor
import sync.logic.MPSyncRequestManager
import sync.logic.auth.IAuthManager
import sync.logic.auth.IEmailVerifier
import sync.logic.auth.IUserUpdater
import sync.logic.auth.MPAuthManager

/**
 * Built through the assisted Factory, so isForConfirmEmail and isStrictMode come from the caller
 * while every other dependency is injected.
 */
class EmailLoginScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val paywallManager: PaywallManager,
    private val disableUIEmitter: IDisableUIEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val passwordStrengthManager: MPPasswordStrengthManager,
    private val emailChecker: IEmailChecker,
    private val syncInteractor: ISyncInteractor,
    private val emailVerifier: IEmailVerifier,
    private val authManager: IAuthManager,
    private val userManager: IUserUpdater,
    internal val syncAuthManager: MPAuthManager,
    @Assisted("isForConfirmEmail") val isForConfirmEmail: Boolean,
    @Assisted("isStrictMode") val isStrictMode: Boolean
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Set by checkEmail: true when the email is free, false when it is already used. Every
     * SignedIn page copies it, so the final page knows which path was taken.
     */
    internal var isRegistration: Boolean = false
    /**
     * Guards startCodeResendTimer so at most one countdown runs at a time; onFinish clears it.
     */
    private var isTimerWorking = false

    /**
     * Steps of the flow. EnterEmailCode's flag switches that page between code entry and the
     * change-email sheet.
     */
    sealed class Page {
        data object EnterEmail : Page()
        data object CreatePassword : Page()
        data object EnterPassword : Page()
        data object EnterMFACode : Page()
        data class EnterEmailCode(val showChangeEmailSheet: Boolean = false) : Page()
        data class SignedIn(val itWasRegistration: Boolean) : Page()
    }

    /**
     * One-shot navigation requests for the hosting screen, as opposed to Page, which is state.
     */
    sealed class Event {
        data class ToMFARecoveryActivity(val email: String) : Event()
        data object ToSubscriptionActivity : Event()
        data object ToMainActivityEvent : Event()
        data class ToMFAActivityEvent(val isMFAEnabled: Boolean) : Event()
        data class ToResetPasswordActivity(val email: String) : Event()
        data object ToDeviceManagementActivity : Event()
    }

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("isForConfirmEmail") isForConfirmEmail: Boolean,
            @Assisted("isStrictMode") isStrictMode: Boolean
        ): EmailLoginScreenModel
    }

    /**
     * A MutableSharedFlow with no replay, so an event emitted while nothing is collecting is
     * dropped rather than kept.
     */
    internal val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events

    /**
     * Starts on EnterEmail. Being a StateFlow, an emitted page equal to the current one (for
     * example EnterEmailCode() and EnterEmailCode(false)) does not reach collectors again.
     */
    internal val _page = MutableStateFlow<Page>(Page.EnterEmail)
    val page: StateFlow<Page> = _page

    /**
     * Drives the field's look through Default, Loading and Error. Every update function resets it
     * to Default, so an error clears as soon as the user edits.
     */
    private val _inputFieldState = MutableStateFlow<State>(State.Default)
    val inputFieldState: StateFlow<State> = _inputFieldState

    /**
     * Fires 300 ms after an error or after the confirmation field is revealed, so the UI can move
     * focus to the input.
     */
    private val _focusFlow = MutableSharedFlow<Unit>()
    val focusFlow: SharedFlow<Unit> = _focusFlow

    private val _email = MutableLiveData("")
    val email: LiveData<String> = _email

    private val _password = MutableLiveData("")
    val password: LiveData<String> = _password

    private val _passwordConfirmation = MutableLiveData("")
    val passwordConfirmation: LiveData<String> = _passwordConfirmation

    private val _isConfirmationVisible = MutableLiveData(false)
    val isConfirmationVisible: LiveData<Boolean> = _isConfirmationVisible

    private val _passwordStrength = MutableLiveData(PasswordStrength.NONE)
    val passwordStrength: LiveData<PasswordStrength> = _passwordStrength

    private val _code = MutableLiveData("")
    val code: LiveData<String> = _code

    private val _isSyncEnabled = MutableLiveData(true)
    val isSyncEnabled: LiveData<Boolean> = _isSyncEnabled

    internal val _isMFAEnabled = MutableLiveData(false)
    val isMFAEnabled: LiveData<Boolean> = _isMFAEnabled

    /**
     * Seconds until resend is allowed. startCodeResendTimer resets it to 60 and counts it down to
     * 0.
     */
    private val _timeBeforeResendAvailable = MutableLiveData(60)
    val timeBeforeResendAvailable: LiveData<Int> = _timeBeforeResendAvailable

    /**
     * The number of 'X' characters in its strValue is the exact code length that
     * updateContinueButton accepts.
     */
    val codeTemplate: Template.SixNumbers = Template.SixNumbers

    private val _isContinueButtonEnabled = MutableLiveData(false)
    val isContinueButtonEnabled: LiveData<Boolean> = _isContinueButtonEnabled

    /**
     * Computed on every read from the current user. No user gives Path(null), a user without an
     * avatar gives NoAvatar, and otherwise the avatar file's path is used.
     */
    val avatar: Avatar
        get() {
            val user = syncAuthManager.currentUser
            return if (user != null) {
                if (user.hasAvatar()) {
                    Avatar.Path(user.avatarFile.path)
                } else {
                    Avatar.NoAvatar
                }
            } else {
                Avatar.Path(null)
            }
        }

    init {
        // Each page enables Continue by a different rule, so the button state is recomputed
        // whenever the page changes.
        viewModelScope.launch {
            _page.collectLatest { updateContinueButton() }
        }

        // Confirm-email mode skips straight to code entry for the current user. The email is left
        // empty when nobody is signed in.
        if (isForConfirmEmail) {
            startCodeResendTimer()

            viewModelScope.launch {
                val user = syncAuthManager.currentUser
                _email.value = user?.email ?: ""
                _page.emit(Page.EnterEmailCode())
            }
        }
    }

    fun updateEmail(email: String) {
        _email.value = email
        _inputFieldState.value = State.Default
        updateContinueButton()
    }

    fun updatePassword(password: String) {
        // Strength is computed before storing, because updateContinueButton reads it to decide
        // whether Continue is enabled.
        val strength = passwordStrengthManager.checkPasswordStrength(password, logger)
        _password.value = password
        _passwordStrength.value = strength
        _inputFieldState.value = State.Default
        updateContinueButton()
    }

    fun updatePasswordConfirmation(passwordConfirmation: String) {
        _passwordConfirmation.value = passwordConfirmation
        _inputFieldState.value = State.Default
        updateContinueButton()
    }

    fun updateCode(code: String) {
        _code.value = code
        _inputFieldState.value = State.Default
        updateContinueButton()
    }

    /**
     * Back goes to the previous step. Leaving a password page clears both passwords, the strength
     * and the confirmation field, so returning starts fresh. On the code page, back only closes
     * the change-email sheet. On the plain code page and SignedIn it does nothing.
     */
    fun onBackClick() {
        when (_page.value) {
            Page.EnterEmail -> finishActivity()
            Page.CreatePassword, Page.EnterPassword -> {
                _isConfirmationVisible.value = false
                _password.value = ""
                _passwordConfirmation.value = ""
                _passwordStrength.value = PasswordStrength.NONE
                viewModelScope.launch { _page.emit(Page.EnterEmail) }
            }
            Page.EnterMFACode -> {
                _code.value = ""
                viewModelScope.launch { _page.emit(Page.EnterPassword) }
            }
            is Page.EnterEmailCode -> {
                if (_page.value is Page.EnterEmailCode && (_page.value as Page.EnterEmailCode).showChangeEmailSheet) {
                    // Closing the sheet discards the edited address and restores the current
                    // user's email.
                    _email.value = syncAuthManager.currentUser?.email ?: ""
                    viewModelScope.launch { _page.emit(Page.EnterEmailCode(showChangeEmailSheet = false)) }
                }
            }
            else -> {}
        }
    }

    fun onCloseClick() {
        viewModelScope.launch {
            _events.emit(Event.ToMainActivityEvent)
        }
    }

    fun onContinueClick() {
        // Loading is set up front. Each branch either starts a request that later resets it or
        // resets it itself.
        _inputFieldState.value = State.Loading

        when (_page.value) {
            Page.EnterEmail -> checkEmail()
            Page.EnterPassword -> signIn()
            Page.CreatePassword -> {
                // Create password takes two clicks. The first reveals the confirmation field,
                // which also makes a matching confirmation required. The second click registers.
                if (_isConfirmationVisible.value == true) {
                    signUp()
                } else {
                    _inputFieldState.value = State.Default
                    _isConfirmationVisible.value = true
                    updateContinueButton()
                    viewModelScope.launch {
                        // The focus request is delayed by the same 300 ms that
                        // showErrorAndRequestFocus uses.
                        delay(300)
                        _focusFlow.emit(Unit)
                    }
                }
            }
            Page.EnterMFACode -> verifyMFACode()
            is Page.EnterEmailCode -> {
                // The sheet flag decides whether Continue submits a new address or verifies the
                // typed code.
                if ((_page.value as? Page.EnterEmailCode)?.showChangeEmailSheet == true) {
                    changeEmail()
                } else {
                    verifyEmail()
                }
            }
            is Page.SignedIn -> checkForLoginAndPayWall()
        }
    }

    /**
     * On success the countdown restarts, but only if the previous one has already finished,
     * because startCodeResendTimer returns early while one runs.
     */
    fun onResendClick() {
        startLoading()
        viewModelScope.launch {
            val result = emailVerifier.sendEmailVerificationCode()
            result.onSuccess {
                stopLoading()
                startCodeResendTimer()
            }
            result.onFailure {
                showErrorAndRequestFocus()
            }
        }
    }

    fun onRestorePassword() {
        // The nullable LiveData value is guarded, so no event is sent while it is null.
        email.value?.let { email ->
            viewModelScope.launch { _events.emit(Event.ToResetPasswordActivity(email)) }
        }
    }

    fun onMFARecoveryClick() {
        email.value?.let { email ->
            viewModelScope.launch {
                _events.emit(Event.ToMFARecoveryActivity(email))
            }
        }
    }

    /**
     * Only toggles the local flag. checkForLoginAndPayWall passes it to syncInteractor later.
     */
    fun onSyncClick() {
        _isSyncEnabled.value?.let { enabled ->
            _isSyncEnabled.value = !enabled
        }
    }

    fun onMFAClick() {
        syncAuthManager.currentUser?.let { user ->
            val isMFAEnabled = user.isEnabledMFA
            viewModelScope.launch {
                _events.emit(Event.ToMFAActivityEvent(isMFAEnabled))
            }
        }
    }

    fun onChangeEmailClick() {
        viewModelScope.launch {
            _page.emit(Page.EnterEmailCode(showChangeEmailSheet = true))
        }
    }

    /**
     * After a password reset, the post-login routing runs directly. It does nothing if no user is
     * signed in.
     */
    fun handleResetPasswordActivityResult() {
        checkForLoginAndPayWall()
    }

    /**
     * Re-reads the MFA flag from the current user when the MFA screen returns.
     */
    fun handleMfaActivityResult() {
        syncAuthManager.currentUser?.let { user ->
            _isMFAEnabled.value = user.isEnabledMFA
        }
    }

    /**
     * Cancel signs out and returns to email entry. OK finishes the pending sign-in, hides dialogs
     * and shows SignedIn. Any other result code is ignored.
     */
    fun onDeviceManagementResult(result: ActivityResult) {
        if (result.resultCode == RESULT_CANCELED) {
            viewModelScope.launch {
                authManager.signOut()
                _page.emit(Page.EnterEmail)
            }
        } else if (result.resultCode == RESULT_OK) {
            startLoading()
            viewModelScope.launch {
                authManager.continueSignInAfterDeviceManagement()
                stopLoading()
                dialogEmitter.hideDialogs()
                _page.emit(Page.SignedIn(itWasRegistration = isRegistration))
            }
        }
    }

    /**
     * A successful true result means a new account, so the flow moves to CreatePassword. A
     * successful false result, or any failure other than EmailAlreadyUsedException, shows the
     * error state.
     */
    private fun checkEmail() {
        val email = _email.value ?: return
        startLoading()
        viewModelScope.launch {
            val result = emailChecker.checkEmail(email)
            result.onSuccess { isAvailable ->
                if (isAvailable) {
                    stopLoading()
                    isRegistration = true
                    _page.emit(Page.CreatePassword)
                } else {
                    log("ERROR! checkEmail was not success")
                    showErrorAndRequestFocus()
                }
            }
            result.onFailure {
                when (it) {
                    // An already used email means the account exists, so ask for its password
                    is MPSyncRequestManager.EmailAlreadyUsedException -> {
                        stopLoading()
                        isRegistration = false
                        _page.emit(Page.EnterPassword)
                    }
                    else -> {
                        log("ERROR! ${it.message}")
                        showErrorAndRequestFocus()
                    }
                }
            }
        }
    }

    /**
     * stopLoading runs before the result is inspected, so the UI is re-enabled on every outcome
     * and a failure then switches to Error. Done goes to SignedIn when the email is verified, or
     * to the code page otherwise. DeviceLimit opens device management, and MFA asks for a code.
     */
    private fun signIn() {
        val email = _email.value ?: return
        val password = _password.value ?: return
        startLoading()
        viewModelScope.launch {
            val result = authManager.signIn(email, password, true)
            stopLoading()
            result.onSuccess { result ->
                when (result) {
                    is MPAuthManager.SignInResult.Done -> {
                        _isMFAEnabled.value = result.user.isEnabledMFA
                        if (result.user.emailVerified) {
                            viewModelScope.launch { _page.emit(Page.SignedIn(itWasRegistration = isRegistration)) }
                        } else {
                            viewModelScope.launch { _page.emit(Page.EnterEmailCode()) }
                        }
                    }
                    MPAuthManager.SignInResult.DeviceLimit -> viewModelScope.launch { _events.emit(Event.ToDeviceManagementActivity) }
                    MPAuthManager.SignInResult.MFA -> viewModelScope.launch { _page.emit(Page.EnterMFACode) }
                }
            }
            result.onFailure { showErrorAndRequestFocus() }
        }
    }

    /**
     * On success the MFA flag is refreshed from the new current user, the resend countdown starts
     * and the code page opens. On failure, showErrorAndRequestFocus re-enables the UI instead of
     * stopLoading.
     */
    private fun signUp() {
        val email = _email.value ?: return
        val password = _password.value ?: return
        startLoading()
        viewModelScope.launch {
            val result = authManager.signUp(email, email, password)
            result.onSuccess {
                stopLoading()
                syncAuthManager.currentUser?.let { user ->
                    _isMFAEnabled.value = user.isEnabledMFA
                }
                startCodeResendTimer()
                viewModelScope.launch { _page.emit(Page.EnterEmailCode()) }
            }
            result.onFailure { showErrorAndRequestFocus() }
        }
    }

    /**
     * Submits the typed code. Success leads to SignedIn with the registration flag kept from
     * checkEmail.
     */
    private fun verifyEmail() {
        val code = _code.value ?: return
        startLoading()
        viewModelScope.launch {
            val result = emailVerifier.confirmEmail(code)
            result.onSuccess {
                stopLoading()
                viewModelScope.launch { _page.emit(Page.SignedIn(itWasRegistration = isRegistration)) }
            }
            result.onFailure { showErrorAndRequestFocus() }
        }
    }

    /**
     * The sheet closes before the update finishes, and the page change makes Continue follow the
     * code-length rule again. A failure reverts the field to the current user's email and shows a
     * snackbar; success keeps the new address.
     */
    private fun changeEmail() {
        val email = _email.value ?: return
        startLoading()
        viewModelScope.launch {
            _page.emit(Page.EnterEmailCode())
            val result = userManager.updateEmail(email)
            stopLoading()
            result.onFailure {
                _email.value = syncAuthManager.currentUser?.email ?: ""
                snackbarEmitter.showSnackbar(applicationContext.getString(R.string.GetCurrencyRateError))
            }
        }
    }

    /**
     * Branches like signIn. Done routes on emailVerified, and DeviceLimit emits directly, since
     * the onSuccess block already runs inside the coroutine.
     */
    private fun verifyMFACode() {
        val code = _code.value ?: return
        startLoading()
        viewModelScope.launch {
            val result = authManager.confirmSignInWithSecurityCode(code)
            stopLoading()
            result.onSuccess { r ->
                when (r) {
                    is MPAuthManager.ConfirmSignInResult.Done -> {
                        _isMFAEnabled.value = r.user.isEnabledMFA
                        if (r.user.emailVerified) {
                            viewModelScope.launch {
                                _page.emit(Page.SignedIn(itWasRegistration = isRegistration))
                            }
                        } else {
                            viewModelScope.launch {
                                _page.emit(Page.EnterEmailCode())
                            }
                        }
                    }
                    MPAuthManager.ConfirmSignInResult.DeviceLimit -> _events.emit(Event.ToDeviceManagementActivity)
                }
            }
            result.onFailure { showErrorAndRequestFocus() }
        }
    }

    /**
     * Acts only when a user is signed in. It pushes the sync toggle, then sends the user to the
     * subscription screen if the paywall is active and to the main screen otherwise.
     */
    private fun checkForLoginAndPayWall() {
        val user = syncAuthManager.currentUser
        if (user != null) {
            _isSyncEnabled.value?.let { syncInteractor.setSyncEnabled(it) }
            viewModelScope.launch {
                if (paywallManager.isPayWallActive()) {
                    _events.emit(Event.ToSubscriptionActivity)
                } else {
                    _events.emit(Event.ToMainActivityEvent)
                }
            }
        }
    }

    /**
     * Re-enables the UI that startLoading disabled, so every startLoading must end here or in
     * stopLoading, or the screen stays disabled.
     */
    private fun showErrorAndRequestFocus() {
        _inputFieldState.value = State.Error
        disableUIEmitter.enable()
        viewModelScope.launch {
            delay(300)
            _focusFlow.emit(Unit)
        }
    }

    private fun startLoading() {
        _inputFieldState.value = State.Loading
        disableUIEmitter.disable()
    }

    private fun stopLoading() {
        _inputFieldState.value = State.Default
        disableUIEmitter.enable()
    }

    /**
     * Counts 60000 ms in 1000 ms ticks. onTick stores whole seconds left, so 59400 ms becomes 59,
     * and onFinish stores 0 and frees the guard.
     */
    private fun startCodeResendTimer() {
        if (isTimerWorking) return
        isTimerWorking = true
        _timeBeforeResendAvailable.value = 60

        val timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                _timeBeforeResendAvailable.value = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                isTimerWorking = false
                _timeBeforeResendAvailable.value = 0
            }
        }
        timer.start()
    }

    /**
     * Chooses the enabling rule for the current page. The email steps need an address matching
     * Patterns.EMAIL_ADDRESS. The code steps need a code exactly as long as the template's 'X'
     * count, so with n placeholders, n−1 digits stay disabled.
     */
    internal fun updateContinueButton() {
        _isContinueButtonEnabled.value = when (page.value) {
            Page.EnterEmail -> email.value?.let { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
            is Page.EnterEmailCode -> if ((_page.value as Page.EnterEmailCode).showChangeEmailSheet) {
                email.value?.let { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
            } else {
                code.value?.let { it.length == codeTemplate.strValue.filter { c -> c == 'X' }.length }
            }
            Page.EnterMFACode -> code.value?.let { it.length == codeTemplate.strValue.filter { c -> c == 'X' }.length }
            Page.CreatePassword -> {
                // With the confirmation shown, a MEDIUM password whose confirmation differs by one
                // character keeps Continue disabled.
                if (_isConfirmationVisible.value == true) {
                    passwordIsCorrect() &&
                            password.value == passwordConfirmation.value
                } else {
                    passwordIsCorrect()
                }
            }
            Page.EnterPassword -> passwordIsCorrect()
            is Page.SignedIn -> true
        }
    }

    /**
     * Only MEDIUM or HIGH strength counts. This also applies on EnterPassword, so sign-in stays
     * disabled for any password rated lower.
     */
    private fun passwordIsCorrect() =
        _passwordStrength.value == PasswordStrength.HIGH || _passwordStrength.value == PasswordStrength.MEDIUM
}
