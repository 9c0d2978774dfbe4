/*
 * Runs the email sign-in, registration and email-confirmation flow. The activity builds its screen
 * model from two launch flags, draws whichever page the model exposes, and turns the model's
 * one-shot events into launches of other screens. Data moves one way: page, input state and field
 * values come from the model as flows and LiveData, and each view sends edits and clicks back
 * through callbacks. One FocusRequester is handed to whichever field the current page shows. It is
 * focused when the page changes and whenever focusFlow emits. The composables below the activity
 * hold no model state, so previews drive them with local state.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFAActivity
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFASetupGenerateCodeActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.deviceManagementActivity.AWSDeviceManagementActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionActivity
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.delay
import com.jaltenia.moneyproandroid.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import com.jaltenia.moneyproandroid.ui.compose.common.views.BackIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.CloseIcon
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.colorResource
import com.jaltenia.moneyproandroid.ui.compose.inputFields.EmailOutlinedInputField
import sync.logic.MPEmailChecker
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.inputFields.PasswordOutlinedInputField
import androidx.compose.ui.focus.focusRequester
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager.PasswordStrength
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.text.style.TextAlign
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.Avatar
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.AvatarSmallView
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegularBold
import com.jaltenia.moneyproandroid.datamanager.base.mockLogger

/**
 * The screen model is the single source of screen state; this class only maps its flows to Compose
 * UI and its events to activity launches. The result callbacks read the lateinit model field, so
 * they must not fire before onCreate has assigned it, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class EmailLoginActivity  : Hilt_EmailLoginActivity<EmailLoginScreenModel>() {

    /**
     * Returns the lateinit field, so it is valid only after onCreate has run.
     */
    override fun model(): EmailLoginScreenModel { return model }

    /**
     * The drawable is loaded with a null theme, so any theme attributes inside it are not resolved
     * against this activity's theme.
     */
    override fun getCustomBackgroundDrawable(): Drawable
        = resources.getDrawable(R.drawable.background_theme_0, null)

    private lateinit var model: EmailLoginScreenModel

    /**
     * The launchers are registered as field initializers because the Activity Result API requires
     * registration before the activity is started. Their callbacks run after onCreate, when model
     * is already set. Only the device-management callback passes the ActivityResult on; the
     * reset-password and MFA callbacks ignore it and only notify the model.
     */
    private val deviceManagementResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> model.onDeviceManagementResult(result) }
    private val awsResetPasswordResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> model.handleResetPasswordActivityResult() }
    private val mfaResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> model.handleMfaActivityResult() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras on the launching intent take precedence, and the saved bundle is read only when
        // there is no intent. With neither, confirm mode defaults to false and strict mode to
        // true, so a bare launch hides the close button in the top bar.
        val isForConfirm = if (intent != null) {
            intent.getBooleanExtra(PARAM_IS_FOR_CONFIRM, false)
        } else {
            savedInstanceState?.getBoolean(PARAM_IS_FOR_CONFIRM) ?: false
        }

        val isStrictMode = if (intent != null) {
            intent.getBooleanExtra(PARAM_IS_STRICT_MODE, true)
        } else {
            savedInstanceState?.getBoolean(PARAM_IS_STRICT_MODE) ?: true
        }

        val isForConfirmFinal = isForConfirm
        val isStrictModeFinal = isStrictMode
        // ViewModelProvider returns the model already in viewModelStore when one survives a
        // configuration change, and runs the Hilt creation callback only when none exists. The two
        // flags therefore reach the factory once per model, and a recreated activity keeps the
        // model built with the first values.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<EmailLoginScreenModel.Factory> { factory ->
                factory.create(isForConfirmFinal, isStrictModeFinal)
            }
        )[EmailLoginScreenModel::class.java]
    }

    /**
     * Back navigation is routed to the model, which decides whether to step back a page or leave.
     * The back icon and the sheet dismissal use the same call.
     */
    override fun onBackNavigation() {
        model.onBackClick()
    }

    @Composable
    override fun TopBar() {
        // These initial values apply only until the flows emit, so the bar first renders as
        // EnterEmail and not loading.
        val page by model.page.collectAsState(EmailLoginScreenModel.Page.EnterEmail)
        val inputState by model.inputFieldState.collectAsState(State.Default)
        
        // Strict mode hides the close button, and loading dims and disables both icons.
        TopBar(
            page = page,
            isForEmailConfirm = model.isForConfirmEmail,
            isCloseButtonVisible = !model.isStrictMode,
            isLoading = inputState == State.Loading,
            onBackClick = { model.onBackClick() },
            onCloseClick = { model.onCloseClick() }
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(model: EmailLoginScreenModel) {
        // Keyed on Unit, the collector starts once when Content enters composition and stops when
        // it leaves, so events are consumed only while the screen is composed. Each event maps to
        // exactly one launch helper below, and the helpers that need data take it from the event
        // (the email or the MFA flag).
        LaunchedEffect(Unit) {
            model.events.collectLatest { event ->
                when (event) {
                    is EmailLoginScreenModel.Event.ToMainActivityEvent -> returnToMainActivity()
                    is EmailLoginScreenModel.Event.ToSubscriptionActivity -> startSubscriptionActivity()
                    is EmailLoginScreenModel.Event.ToDeviceManagementActivity -> startDeviceManagementActivity()
                    is EmailLoginScreenModel.Event.ToResetPasswordActivity -> startResetPasswordActivity(event.email)
                    is EmailLoginScreenModel.Event.ToMFAActivityEvent -> startMFAActivity(event.isMFAEnabled)
                    is EmailLoginScreenModel.Event.ToMFARecoveryActivity -> startMFARecoveryActivity(event.email)
                }
            }
        }

        // One requester is shared by all pages, and each page view attaches it to its own field.
        // The SignedIn page attaches none, which is why the page effect below skips that page.
        val focusRequester = remember { FocusRequester() }

        // Every focusFlow emission, whatever its value, requests focus again. This lets the model
        // refocus the current field without changing page.
        LaunchedEffect(model.focusFlow) {
            model.focusFlow.collectLatest {
                focusRequester.requestFocus()
            }
        }

        val page by model.page.collectAsState(EmailLoginScreenModel.Page.EnterEmail)
        // This restarts on every page change. The 300 ms wait gives the new page's field time to
        // be composed and attached before focus is requested. Another page change inside that
        // window cancels the pending request.
        LaunchedEffect(page) {
            val currentPage = page
            if (currentPage !is EmailLoginScreenModel.Page.SignedIn) {
                delay(300L)
                focusRequester.requestFocus()
            }
        }

        // Field values and input state are observed here and passed down as plain values. loading
        // and error both come from the single inputState, so they are never true at the same time.
        val email by model.email.observeAsState("")
        val password by model.password.observeAsState("")
        val inputState by model.inputFieldState.collectAsState(State.Default)
        val loading = inputState == State.Loading
        val error = inputState == State.Error
        // Whether Continue is enabled is decided only by the model; the screen never checks the
        // field contents itself.
        val isContinueActive by model.isContinueButtonEnabled.observeAsState(false)

        // Maps each page to its heading. SignedIn maps to an empty string, which makes the
        // AnimatedVisibility below hide the title instead of drawing an empty line.
        val title = run {
            when (page) {
                EmailLoginScreenModel.Page.EnterEmail -> stringResource(R.string.EmailButtonClick)
                EmailLoginScreenModel.Page.CreatePassword -> stringResource(R.string.ProfileChangePIN)
                is EmailLoginScreenModel.Page.EnterEmailCode -> stringResource(R.string.AWSSecurityCodeResendButtonTitle3)
                EmailLoginScreenModel.Page.EnterPassword -> stringResource(R.string.PasswordCellTitle)
                EmailLoginScreenModel.Page.EnterMFACode -> stringResource(R.string.MFATitle)

                is EmailLoginScreenModel.Page.SignedIn -> ""
            }
        }

            // The label changes with the page, but the same button calls onContinueClick on every
            // page, so the model decides what each press submits.
            val buttonTitle = when (page) {
                EmailLoginScreenModel.Page.EnterEmail,
                EmailLoginScreenModel.Page.CreatePassword,
                is EmailLoginScreenModel.Page.SignedIn -> stringResource(R.string.ContinueButtonTitle)
                EmailLoginScreenModel.Page.EnterMFACode,
                EmailLoginScreenModel.Page.EnterPassword -> stringResource(R.string.SignInButtonTitle)
                is EmailLoginScreenModel.Page.EnterEmailCode -> stringResource(R.string.AWSEmailConfirm)
            }


        // page is a delegated property, so Kotlin cannot smart-cast it, and the explicit cast is
        // needed to read showChangeEmailSheet. The sheet is composed only while the model keeps
        // that flag set on the EnterEmailCode page. Dismissing it asks the model to go back; the
        // sheet does not hide itself locally.
        if (page is EmailLoginScreenModel.Page.EnterEmailCode && (page as EmailLoginScreenModel.Page.EnterEmailCode).showChangeEmailSheet) {

            // skipPartiallyExpanded opens the sheet fully expanded instead of stopping at half
            // height.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val modalBottomSheetProperties = ModalBottomSheetProperties(
                shouldDismissOnBackPress = true
            )
            // The transparent container lets ChangeEmailView's popover background and padding
            // define the visible sheet. On submit the new email is stored before onContinueClick
            // runs, so the model already holds the edited address when it continues.
            ModalBottomSheet(
                onDismissRequest = {
                    model.onBackClick()
                },
                sheetState = sheetState,
                containerColor  = Color.Transparent,
                properties = modalBottomSheetProperties,
                content = {
                    ChangeEmailView(
                        initialEmail = email,
                        isError = error,
                        isLoading = loading,
                        onSubmit = {
                            model.updateEmail(it)
                            model.onContinueClick()
                        }
                    )
                }
            )
        }

        // The top padding of 6 dp plus the vertical padding of 16 dp leaves 22 dp above the title
        // and 16 dp below the button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 6.dp)
                .padding(vertical = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            AnimatedVisibility(
                visible = title.isNotEmpty()
            ) {
                Title(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 8.dp),
                    text = title
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The transition is keyed on inputState, not on page, so content animates when the
            // state moves between default, loading and error. The lambda's inputState shadows the
            // outer one and holds the state of the content being drawn, which the code pages
            // receive. page itself is read from the enclosing scope.
            AnimatedContent(
                targetState = inputState,
                label = "page_animation"
            ) { inputState ->
                when (page) {
                    is EmailLoginScreenModel.Page.EnterEmail -> {
                        EnterEmailView(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            isError = error,
                            isLoading = loading,
                            email = email,
                            focusRequester = focusRequester,
                            onEmailChanged = { model.updateEmail(it) }
                        )
                    }
                    is EmailLoginScreenModel.Page.EnterPassword -> {
                        EnterPasswordView(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            isLoading = loading,
                            isError = error,
                            email = email,
                            password = password,
                            focusRequester = focusRequester,
                            onRestorePassword = { model.onRestorePassword() },
                            onPasswordChanged = { model.updatePassword(it) }
                        )
                    }
                    is EmailLoginScreenModel.Page.SignedIn -> {
                        // These two LiveData values are observed only while the SignedIn branch is
                        // composed.
                        val isMFAEnabled by model.isMFAEnabled.observeAsState(false)
                        val isSyncEnabled by model.isSyncEnabled.observeAsState(false)
                        // itWasRegistration is carried on the SignedIn page object, so the same
                        // explicit cast as for the sheet is needed.
                        SignedInView(
                            email = email,
                            itWasRegistration = (page as EmailLoginScreenModel.Page.SignedIn).itWasRegistration,
                            avatar = model.avatar,
                            isMFAEnabled = isMFAEnabled,
                            isSyncEnabled = isSyncEnabled,
                            onMFAClicked = { model.onMFAClick() },
                            onSyncClicked = { model.onSyncClick() }
                        )
                    }
                    is EmailLoginScreenModel.Page.EnterMFACode -> {
                        // The MFA and email-code pages receive the raw inputState so the code
                        // field can show loading and error itself. The other pages receive the
                        // derived booleans.
                        EnterMFACodeView(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            state = inputState,
                            email = email,
                            codeTemplate = model.codeTemplate,
                            focusRequester = focusRequester,
                            onRecoveryClick = { model.onMFARecoveryClick() },
                            onCodeChanged = { model.updateCode(it) }
                        )
                    }
                    is EmailLoginScreenModel.Page.EnterEmailCode -> {
                        // Falls back to 0 until the LiveData emits, and EnterEmailCodeView treats
                        // 0 as resend available.
                        val timeBeforeResendAvailable by model.timeBeforeResendAvailable.observeAsState(0)
                        EnterEmailCodeView(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            email = email,
                            state = inputState,
                            codeTemplate = model.codeTemplate,
                            timeBeforeResendAvailable = timeBeforeResendAvailable,
                            focusRequester = focusRequester,
                            onResendClick = { model.onResendClick() },
                            onChangeEmailClick = { model.onChangeEmailClick() },
                            onCodeChanged = { model.updateCode(it) }
                        )
                    }
                    is EmailLoginScreenModel.Page.CreatePassword -> {
                        // Until the model emits, the confirmation is empty, strength is NONE and
                        // the confirmation field is hidden, so the tips block shows first.
                        val passwordConfirm by model.passwordConfirmation.observeAsState("")
                        val passwordStrength by model.passwordStrength.observeAsState(MPPasswordStrengthManager.PasswordStrength.NONE)
                        val isConfirmPasswordVisible by model.isConfirmationVisible.observeAsState(false)
                        CreatePasswordView(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            email = email,
                            password = password,
                            passwordConfirmation = passwordConfirm,
                            passwordStrength = passwordStrength,
                            isConfirmationVisible = isConfirmPasswordVisible,
                            isLoading = loading,
                            focusRequester = focusRequester,
                            onPasswordChanged = { model.updatePassword(it) },
                            onPasswordConfirmationChanged = { model.updatePasswordConfirmation(it) }
                        )
                    }
                }
            }

            // The weighted spacer takes all leftover height, which pins the Continue button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            ContinueButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = buttonTitle,
                enabled = isContinueActive,
                onClick = { model.onContinueClick() }
            )
        }
    }

    /**
     * The subscription screen is pushed on top without flags and without finishing this one, so
     * back returns here.
     */
    private fun startSubscriptionActivity() {
        val intent = Intent(this, SubscriptionActivity::class.java)
        startActivity(intent)
    }

    /**
     * NEW_TASK with CLEAR_TOP: if a MainActivity is already in the task, every activity above it
     * is finished, including this one. Under the standard launch mode, the existing MainActivity
     * is also recreated rather than reused. This method does not call finish() itself.
     */
    private fun returnToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Started for a result so the outcome reaches model.onDeviceManagementResult through the
     * launcher registered above. The transition helper runs right after the launch.
     */
    private fun startDeviceManagementActivity() {
        val intent = Intent(this, AWSDeviceManagementActivity::class.java)
        deviceManagementResultLauncher.launch(intent)
        overrideActivityTransition()
    }

    /**
     * Uses a plain startActivity, so no result comes back from the recovery screen. The email is
     * passed under a literal key, which must match the key the target screen reads.
     */
    private fun startMFARecoveryActivity(email: String) {
        val intent = Intent(this, AWSMFAResetActivity::class.java)
        intent.putExtra("AWSMFAResetActivity.Email", email)
        startActivity(intent)
    }

    /**
     * The reset result only triggers handleResetPasswordActivityResult. The email is passed as an
     * extra under a literal key.
     */
    private fun startResetPasswordActivity(email: String) {
        val intent = Intent(this, AWSResetPasswordActivity::class.java)
        intent.putExtra("AWSResetPasswordActivity.ParamEmail", email)
        awsResetPasswordResultLauncher.launch(intent)
    }

    /**
     * Picks the screen from the current MFA state: enabled opens the MFA screen, disabled opens
     * the setup flow that generates a code. Each target gets its theme flag under its own extra
     * key. Both share one launcher, so handleMfaActivityResult runs without knowing which screen
     * returned.
     */
    private fun startMFAActivity(isMFAEnabled: Boolean) {
        val intent: Intent
        if (isMFAEnabled) {
            intent = Intent(this, AWSMFAActivity::class.java)
            intent.putExtra("AWSMFAActivity.applyAWSTheme", true)
        } else {
            intent = Intent(this, AWSMFASetupGenerateCodeActivity::class.java)
            intent.putExtra("AWSMFASetupGenerateCodeActivity.ApplyAWSTheme", true)
        }
        mfaResultLauncher.launch(intent)
    }

    /**
     * These are the extra keys onCreate reads. They are prefixed with the class name, which keeps
     * them apart from other activities' extras.
     */
    companion object {
        const val PARAM_IS_FOR_CONFIRM = "EmailLoginActivity.ParamIsForConfirm"
        const val PARAM_IS_STRICT_MODE = "EmailLoginActivity.ParamIsStrictMode"
    }
}

/**
 * Top bar with no state of its own: back at the start edge and close at the end edge. Both icons
 * are white, and while loading they are dimmed to half opacity and disabled. Visibility is
 * animated, so the icons fade in and out as the page or mode changes.
 */
@Composable
internal fun TopBar(
    page: EmailLoginScreenModel.Page,
    isForEmailConfirm: Boolean,
    isCloseButtonVisible: Boolean,
    isLoading: Boolean,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Box(
        modifier = Modifier.height(40.dp).fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Back is hidden when confirming an email, once signed in and while entering the code
        AnimatedVisibility(
            visible = !isForEmailConfirm &&
                page !is EmailLoginScreenModel.Page.SignedIn &&
                page !is EmailLoginScreenModel.Page.EnterEmailCode,
        ) {
            val white = Color.White
            // The arguments are tint, enabled flag and click action, so while loading the icon
            // stays visible but cannot be tapped.
            BackIcon(
                if (isLoading) white.copy(alpha = 0.5f) else white,
                !isLoading,
            ) { onBackClick() }
        }
        AnimatedVisibility(
            visible = page is EmailLoginScreenModel.Page.SignedIn,
            modifier = Modifier.align(Alignment.Center),
        ) {
        }
        // Close is aligned to the end edge and shown only when the caller allows it, which the
        // activity ties to non-strict mode.
        AnimatedVisibility(
            visible = isCloseButtonVisible,
            modifier = Modifier.align(Alignment.CenterEnd),
        ) {
            CloseIcon(
                Modifier,
                if (isLoading) Color.White.copy(alpha = 0.5f) else Color.White,
                !isLoading,
            ) { onCloseClick() }
        }
    }
}

@MoneyProScreenPreview
@Composable
private fun TopBarPreview() {
    // A SignedIn page with confirm mode hides back, so this preview shows only the close icon.
    val page = EmailLoginScreenModel.Page.SignedIn(true)

    TopBar(
        page = page,
        isForEmailConfirm = true,
        isLoading = false,
        isCloseButtonVisible = true,
        onBackClick = {},
        onCloseClick = {},
    )
}

/**
 * Email editor shown in the change-email sheet. It keeps its own draft, so typing does not touch
 * the model until Done is pressed. Done is enabled only for a string MPEmailChecker.isEmail
 * accepts. isError and isLoading come from the caller and only style the field.
 */
@Composable
fun ChangeEmailView(
    initialEmail: String,
    isError: Boolean,
    isLoading: Boolean,
    onSubmit: (email: String) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // remember has no key, so the draft is seeded from initialEmail only on first composition.
    // Later changes to initialEmail are ignored while the sheet stays composed.
    val email = remember { mutableStateOf(initialEmail) }
    Column(Modifier
        .background(color = colorResource(id = R.color.colorPopover_theme_0))
        .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Horizontal 16 dp padding, then a 12 dp gap below the heading.
        Title(modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp), stringResource(R.string.ChangeEmailButtonTitle));
        EnterEmailView(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            isError,
            isLoading,
            email.value,
            focusRequester = focusRequester,
            onEmailChanged = {
                email.value = it
            },
        )
        // Done is re-evaluated each time the draft changes, and onSubmit receives the draft, not
        // initialEmail.
        ContinueButton(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .padding(horizontal = 0.dp, vertical = 12.dp),
            stringResource(R.string.DoneButtonTitle),
            enabled = MPEmailChecker.isEmail(email.value),
            onClick = { onSubmit(email.value) })
    }

    // Focus the email field once when the view first appears.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Thin wrapper around EmailOutlinedInputField that fills the width and forwards each edit. It
 * holds no text of its own, so the caller owns the email and must feed each change back as email.
 */
@Composable
fun EnterEmailView(
    modifier: Modifier = Modifier,
    isError: Boolean,
    isLoading: Boolean,
    email: String,
    focusRequester: FocusRequester,
    onEmailChanged: (String) -> Unit,
) {

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EmailOutlinedInputField(
            modifier = Modifier.fillMaxWidth(),
            email = email,
            isError = isError,
            isLoading = isLoading,
            focusRequester = focusRequester,
            onTextChanged = {
                onEmailChanged(it)
            }
        )
    }
}

// Password entry view: lays out the account email, the password field and the
// forgot-password link.
@Composable
internal fun EnterPasswordView(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    isError: Boolean,
    email: String,
    password: String,
    focusRequester: FocusRequester,
    onRestorePassword: () -> Unit,
    onPasswordChanged: (String) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The account row shows the default user icon and the email above the password field.
        User(email = email)
        Spacer(modifier = Modifier.height(22.dp))
        // The field keeps no text itself, so every keystroke must go through onPasswordChanged and
        // come back as password. Error and loading styling come from the caller.
        PasswordOutlinedInputField(
            modifier = Modifier.fillMaxWidth(),
            password = password,
            placeholder = stringResource(R.string.AccountPasswordPlaceholder),
            isError = isError,
            isLoading = isLoading,
            focusRequester =  focusRequester,
            onTextChanged = { onPasswordChanged(it) },
        )
        Spacer(modifier = Modifier.height(28.dp))
        // Plain text followed by a tappable reset link. A tap is reported to the caller; in
        // Content that calls model.onRestorePassword.
        TextWithHyperLink(
            color =  Color.White,
            linkColor = Color.White,
            text = stringResource(R.string.AWSAuthorizationForgotButtonTitle1),
            clickableText = stringResource(R.string.ResetButtonTitle),
            onClick = { onRestorePassword() },
        )
    }
}

// Shows the email confirmation prompt, the code input and the resend or change-email links.
@Composable
private fun EnterEmailCodeView(
    modifier: Modifier = Modifier,
    email: String,
    state: State,
    codeTemplate: Template,
    timeBeforeResendAvailable: Int,
    focusRequester: FocusRequester,
    onResendClick: () -> Unit,
    onChangeEmailClick: () -> Unit,
    onCodeChanged: (String) -> Unit,
) {
    // Local copy of the typed code, used to render the field. It is remembered per composition, so
    // it starts empty again whenever the view re-enters composition. The model keeps its own copy
    // through onCodeChanged.
    val emailAuthCode = remember { mutableStateOf("") }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Confirmation message with the email formatted in, then a space and an edit link that
        // reports to the caller. In Content, that opens the change-email sheet through the model.
        TextWithHyperLink(
            text = stringResource(R.string.AWSNeedEmailConfirmMessage, email) + " ",
            clickableText = stringResource(R.string.EditButtonTitle),
            color = Color.White,
            linkColor = Color.White,
            onClick = { onChangeEmailClick() }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The shared requester is attached here, so focus requests from Content land on the code
        // field while this page is shown. Each edit updates the local value first and then
        // notifies the caller.
        CodeInputListItem(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            code = emailAuthCode.value,
            template = codeTemplate,
            state = state,
            onCodeChanged = { value ->
                emailAuthCode.value = value
                onCodeChanged(value)
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Animates only when the countdown crosses zero. Any value of 0 or below, negatives
        // included, shows the active resend link. Any positive value shows a disabled link with
        // the count appended; for example, 6 renders the link text followed by (6).
        AnimatedContent(
            targetState = timeBeforeResendAvailable <= 0,
            label = "resend_time_animation"
        ) { isResendAvailable ->
            if (isResendAvailable) {
                TextWithHyperLink(
                    text = stringResource(R.string.AWSSecurityCodeResendButtonTitle1),
                    clickableText = stringResource(R.string.AWSSecurityCodeResendButtonTitle2),
                    color = Color.White,
                    linkColor = Color.White,
                    onClick = { onResendClick() }
                )
            } else {
                // enabled set to false and an empty click handler make the countdown link inert.
                TextWithHyperLink(
                    text = stringResource(R.string.AWSSecurityCodeResendButtonTitle1),
                    clickableText = stringResource(R.string.AWSSecurityCodeResendButtonTitle2) + "(" + timeBeforeResendAvailable + ")",
                    enabled = false,
                    color = Color.White,
                    linkColor = Color.White,
                    onClick = { }
                )

            }
        }
    }
}

// Password and confirmation fields with a strength indicator and password tips.
@Composable
private fun CreatePasswordView(
    modifier: Modifier = Modifier,
    email: String,
    password: String,
    passwordConfirmation: String,
    passwordStrength: PasswordStrength,
    isConfirmationVisible: Boolean,
    isLoading: Boolean,
    focusRequester: FocusRequester,
    onPasswordChanged: (String) -> Unit,
    onPasswordConfirmationChanged: (String) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        User(email)
        Spacer(modifier = Modifier.height(22.dp))

        // Only one field holds the shared requester at a time. This field holds it while the
        // confirmation is hidden, and the confirmation field holds it once that appears, so the
        // next page-level focus request lands there. isError is fixed to false here, and a
        // mismatch is shown as text instead.
        PasswordOutlinedInputField(
            password = password,
            placeholder = stringResource(R.string.AccountPasswordPlaceholder),
            isError = false,
            focusRequester = if (!isConfirmationVisible) focusRequester else null,
            onTextChanged = { onPasswordChanged(it) },
            isLoading = isLoading
        )

        // Strength and tips show while the confirmation is hidden. After the confirmation appears,
        // they stay only while strength is NONE or LOW; with the confirmation visible and a MEDIUM
        // or better rating, they fade out.
        AnimatedVisibility(visible = !isConfirmationVisible || (passwordStrength == PasswordStrength.NONE || passwordStrength == PasswordStrength.LOW)) {
            // Strength Indicator
            Column(
                modifier = Modifier
            ) {
                // Each change of strength animates between indicator states.
                AnimatedContent(
                    modifier = Modifier.padding(vertical = 5.dp),
                    targetState = passwordStrength,
                    label = "password_strength"
                ) { strength ->
                    PasswordStrengthIndicator(strength = strength)
                }
                // Tips
                Text(
                    modifier = Modifier.padding(bottom = 16.dp, top = 6.dp),
                    text = stringResource(R.string.AWSPasswordTips),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp
                    )
                )
            }
        }

        AnimatedVisibility(isConfirmationVisible) {
            Column(modifier = Modifier) {
                // Confirm Password field
                Spacer(modifier = Modifier.height(16.dp))

                PasswordOutlinedInputField(
                    password = passwordConfirmation,
                    placeholder = stringResource(R.string.AccountConfirmPasswordPlaceholder),
                    isError = false,
                    focusRequester = if (isConfirmationVisible) focusRequester else null,
                    onTextChanged = { onPasswordConfirmationChanged(it) },
                    isLoading = isLoading
                )

                // Error: Password fields don't match
                AnimatedVisibility(visible = password != passwordConfirmation && passwordConfirmation.isNotEmpty()) {
                    // Shown only for a non-empty confirmation that differs from the password. With
                    // password abcd, the confirmation abc shows the message and an empty
                    // confirmation does not. The check is exact string inequality.
                    Column(
                        modifier = Modifier
                    ) {
                        Spacer(modifier = Modifier.height(11.dp))
                        Text(
                            text = stringResource(R.string.AccountPasswordsDoNoMatch),
                            style = TextStyle(
                                color = Color(0x78FF6863),
                                fontSize = 16.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Both preview annotations apply to CreatePasswordViewPreview: this one renders it on a device
 * frame in night mode, the next one with the defaults.
 */
@Preview (
    name = "CreatePasswordView",
    device = Devices.PIXEL_3,
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    apiLevel = 34,
    backgroundColor = 0xff000000
)

@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun CreatePasswordViewPreview() {
    // Seeds a short password so the strength indicator has something to rate. Edits go to local
    // state, and strength is recomputed from it on every recomposition using the mock logger.
    var password by remember { mutableStateOf("3333") }
    var passwordVerify by remember { mutableStateOf("") }

    val mpPasswordStrength = MPPasswordStrengthManager()
    val passwordStrength = mpPasswordStrength.checkPasswordStrength(password, mockLogger)

    // Both isConfirmationVisible and isLoading are true, so the preview shows the confirmation
    // field with loading styling.
    CreatePasswordView(
        modifier = Modifier.padding(16.dp),
        email = "user@sample.example",
        password = password,
        passwordConfirmation = passwordVerify,
        passwordStrength = passwordStrength,
        isLoading = true,
        isConfirmationVisible = true,
        focusRequester = remember { FocusRequester() },
        onPasswordChanged = { password = it },
        onPasswordConfirmationChanged = { passwordVerify = it }
    )
}

/**
 * The view to enter the MFA code sent for the given email, with a link to use a recovery key instead.
 */
@Composable
private fun EnterMFACodeView(
    modifier: Modifier = Modifier,
    state: State,
    email: String,
    codeTemplate: Template,
    focusRequester: FocusRequester,
    onRecoveryClick: () -> Unit,
    onCodeChanged: (String) -> Unit,
) {
    // Same local-copy pattern as the email-code view: this state drives what the field displays,
    // and the callback feeds the model.
    val codeText = remember { mutableStateOf("") }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.MFAEnterCodeTitle, email),
            style = TextStyle(color = Color.White, fontSize = 16.sp),
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Keyed on onCodeChanged, remember rebuilds the wrapper only when the caller passes a
        // different callback instance. Otherwise the field keeps receiving the same lambda across
        // recompositions.
        CodeInputListItem(
            modifier = Modifier.focusRequester(focusRequester),
            code = codeText.value,
            template = codeTemplate,
            state = state ,
            onCodeChanged = remember(onCodeChanged) {
                { code: String ->
                    codeText.value = code
                    onCodeChanged(code)
                }
            },
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The recovery link's click lambda is remembered the same way, keyed on onRecoveryClick. A
        // tap is reported to the caller, which in Content calls model.onMFARecoveryClick.
        TextWithHyperLink(
            text = stringResource(R.string.MFAEnterRecoveryKey1),
            clickableText = stringResource(R.string.MFAEnterRecoveryKey2),
            color = Color.White,
            linkColor = Color.White,
            onClick = remember(onRecoveryClick) {{
                onRecoveryClick()
            }},
        )
    }
}

// Signed-in account view: avatar, account email, the MFA row (only after a
// registration) and the sync switch with its description.

@Composable
fun SignedInView(
    modifier: Modifier = Modifier,
    email: String,
    itWasRegistration: Boolean,
    avatar: Avatar,
    isMFAEnabled: Boolean,
    isSyncEnabled: Boolean,
    onMFAClicked: () -> Unit,
    onSyncClicked: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Centered column with the model's avatar, then the email and a divider.
        AvatarSmallView(avatar = avatar)
        Spacer(Modifier.height(22.dp))
        Text(
            text = email,
            style = TextStyle(
                fontSize = 19.sp,
                color = Color.White
            )
        )
        Spacer(Modifier.height(22.dp))
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.White,
            thickness = 0.5.dp
        )

        // The MFA row exists only after a registration; otherwise the two dividers sit directly on
        // top of each other. The whole row is clickable and shows On or Off depending on
        // isMFAEnabled.
        if (itWasRegistration) {
            Row(modifier = Modifier
                .clickable(onClick = onMFAClicked)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(50.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Title(text = stringResource(R.string.MFATitle), color = Color.White)
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text(
                        text = stringResource(if (isMFAEnabled) R.string.OnButtonTitle else R.string.OFFButtonTitle),
                        modifier = Modifier.offset(6.dp),
                        style = TextStyle(
                            fontSize = 19.sp,
                            color = Color.White
                        )
                    )
                    DisclosureIndicator(color = Color.White)
                }
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.White,
            thickness = 0.5.dp
        )

        // The switch's new value is ignored: every toggle just calls onSyncClicked. The displayed
        // state changes only when the caller passes a new isSyncEnabled.
        SwitchListItem(
            title = stringResource(R.string.MoneyProSync),
            checked = isSyncEnabled,
            onCheckedChange = {
                onSyncClicked()
            }
        )

        // Explanatory text in 25% white below the sync switch.
        Text(
            text = stringResource(R.string.AWSSyncText),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = Color.White.copy(alpha = 0.25f),
                fontSize = 14.sp
            )
        )
    }
}

/**
 * Account row without an avatar: a 56 dp white circle holding a 42 dp user icon in the primary
 * color, then the email.
 */
@Composable
private fun User(email: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(Color.White, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_user_filled),
                contentDescription = "default_user_image",
                modifier = Modifier.size(42.dp),
                tint = colorResource(R.color.colorPrimary)
            )
        }

        Spacer(Modifier.width(12.dp))

        Text(
            text = email,
            style = TextStyle(
                color = Color.White,
                fontSize = 19.sp,
            ),
        )
    }
}

/**
 * Full-width 48 dp button with a white fill that drops to 25% opacity when disabled. The label
 * color animates between primary when enabled and white when disabled, so the disabled button
 * reads as white text on translucent white.
 */
@Composable
fun ContinueButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val textColor by animateColorAsState(
        targetValue = if (enabled) colorResource(R.color.colorPrimary) else Color.White,
        label = "text_color",
    )

    // buttonColors replaces OutlinedButton's transparent default with a filled white look. Zero
    // content padding lets the 22 sp label use the full height.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            disabledContainerColor = Color.White.copy(alpha = .25f),
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 22.sp,
            fontFamily = FontFamilyRegularBold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Heading text in white, 23 sp, weight 500. It holds no state and applies the given modifier
 * unchanged.
 */
@Composable
fun Title(
    modifier: Modifier = Modifier,
    title: String,
) {
    Text(
        text = title,
        modifier = modifier,
        style = TextStyle(
            color = Color.White,
            fontSize = 23.sp,
            fontWeight = FontWeight.W500,
        ),
    )
}

// Compose view
@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterEmailViewPreview() {
    // Local state lets the previewed field be typed into.
    var value by remember { mutableStateOf("") }

    EnterEmailView(
        modifier = Modifier.padding(16.dp),
        isLoading = false,
        email = value,
        isError = false,
        focusRequester = remember { FocusRequester() },
        onEmailChanged = {
            value = it
        }
    )
}

/**
 * Loading styling with a prefilled address.
 */
@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterEmailViewLoadingPreview() {
    EnterEmailView(
        modifier = Modifier.padding(16.dp),
        isLoading = true,
        email = "user@sample.example",
        isError = false,
        focusRequester = remember { FocusRequester() },
        onEmailChanged = {}
    )
}

@Composable
private fun EnterPasswordViewPreview() {
    // Editable password preview backed by local state.
    var value by remember { mutableStateOf("") }

    EnterPasswordView(
        modifier = Modifier.padding(16.dp),
        isError = false,
        isLoading = false,
        email = "user@sample.example",
        password = value,
        focusRequester = remember { FocusRequester() },
        onRestorePassword = {},
        onPasswordChanged = {value = it}
    )
}

/**
 * Empty password with no error and no loading.
 */
@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterPasswordViewEmptyPasswordPreview() {
    EnterPasswordView(
        modifier = Modifier.padding(16.dp),
        isError = false,
        isLoading = false,
        email = "email@sample.example",
        password = "",
        focusRequester = remember { FocusRequester() },
        onRestorePassword = {},
        onPasswordChanged = {}
    )
}

/**
 * Empty password while loading.
 */
@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterPasswordViewLoadingPreview() {
    EnterPasswordView(
        modifier = Modifier.padding(16.dp),
        isError = false,
        isLoading = true,
        email = "email@sample.example",
        password = "",
        focusRequester = remember { FocusRequester() },
        onRestorePassword = {},
        onPasswordChanged = {}
    )
}

/**
 * Error and loading styling at the same time.
 */
@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterPasswordViewLoginInProgressPreview() {
    EnterPasswordView(
        modifier = Modifier.padding(16.dp),
        isError = true,
        isLoading = true,
        email = "user@sample.example",
        password = "",
        focusRequester = remember { FocusRequester() },
        onRestorePassword = {},
        onPasswordChanged = {}
    )
}

@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterEmailCodePreview() {
    // Stacks two code views so both resend states can be compared. Each gets a fresh, unremembered
    // FocusRequester that is never focused.
    Column (
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        ) {
        // This view has timeBeforeResendAvailable = 6.
        EnterEmailCodeView(
            email = "user@sample.example",
            state = State.Default,
            codeTemplate = Template.SixNumbers,
            onChangeEmailClick = {},
            onResendClick = {},
            onCodeChanged = {},
            focusRequester = FocusRequester(),
            timeBeforeResendAvailable = 6,
            modifier = Modifier.padding(16.dp)
        )

        // This view has timeBeforeResendAvailable = 0 and is otherwise the same as the one above.
        EnterEmailCodeView(
            email = "user@sample.example",
            state = State.Default,
            codeTemplate = Template.SixNumbers,
            onChangeEmailClick = {},
            onResendClick = {},
            onCodeChanged = {},
            focusRequester = FocusRequester(),
            timeBeforeResendAvailable = 0,
            modifier = Modifier.padding(16.dp)
        )
    }
}

@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterMFACodePreview() {
    // Default state with the six-digit template and no-op callbacks.
    EnterMFACodeView(
        onRecoveryClick = {},
        onCodeChanged = {},
        email = "user@sample.example",
        modifier = Modifier.padding(16.dp),
        state = State.Default,
        codeTemplate = Template.SixNumbers,
        focusRequester = FocusRequester()
    )
}

@Composable
private fun SignedInPreview() {
    // Each callback flips one local flag. The first flag drives the MFA On/Off label. The second,
    // named isLoading, is passed as isSyncEnabled and flips the switch.
    var isEnabled by remember {
        mutableStateOf(false)
    }
    var isLoading by remember {
        mutableStateOf(false)
    }
    val modifier = Modifier.padding(16.dp)
    val avatar = Avatar.NoAvatar

    // The arguments are positional, so their order must follow SignedInView's parameter list.
    SignedInView(
        modifier,
        "user@mail.example",
        true,
        avatar,
        isEnabled,
        isLoading,
        { isEnabled = !isEnabled },
        { isLoading = !isLoading }
    )
}

@Composable
private fun ContinueButtonPreview() {
    // Shows an enabled and a disabled button with the same modifier, so the two color states can
    // be compared.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
    ) {
        val modifier = Modifier.padding(16.dp)

        // The enabled flag is left at its default here.
        ContinueButton(
            modifier,
            "Continue"
        ) { }

        ContinueButton(
            modifier,
            "Continue",
            false
        ) { }
    }
}

@Composable
private fun ChangeEmailPreview() {
    // The sheet content on its own, with no error, no loading and a no-op submit.
    ChangeEmailView(
        "sample@mail.example",
        false,
        false
    ) { }
}
