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

@AndroidEntryPoint
class EmailLoginActivity  : Hilt_EmailLoginActivity<EmailLoginScreenModel>() {

    /**
     * `model` is lateinit, so calling this before onCreate throws
     * UninitializedPropertyAccessException.
     */
    override fun model(): EmailLoginScreenModel { return model }

    override val customBackgroundDrawable: Drawable
        get() = resources.getDrawable(R.drawable.background_theme_0, null)

    private lateinit var model: EmailLoginScreenModel

    /**
     * Launchers must be registered before the activity reaches STARTED, so they are property
     * initializers. The callbacks read `model`, which is assigned in onCreate before any result
     * can be delivered.
     */
    private val deviceManagementResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> model.onDeviceManagementResult(result) }
    /**
     * The result itself is not passed on; the model is only told that the reset-password screen
     * returned.
     */
    private val awsResetPasswordResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> model.handleResetPasswordActivityResult() }
    private val mfaResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> model.handleMfaActivityResult() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent extra wins whenever an intent is present; the saved bundle is read only when
        // there is none. A missing flag means false.
        val isForConfirm = if (intent != null) {
            intent.getBooleanExtra(PARAM_IS_FOR_CONFIRM, false)
        } else {
            savedInstanceState?.getBoolean(PARAM_IS_FOR_CONFIRM) ?: false
        }

        val isStrictMode = if (intent != null) {
            // Strict mode defaults to true when the extra is absent. TopBar shows the register
            // button only when strict mode is off.
            intent.getBooleanExtra(PARAM_IS_STRICT_MODE, true)
        } else {
            savedInstanceState?.getBoolean(PARAM_IS_STRICT_MODE) ?: true
        }

        // These are the values the factory callback captures and passes to
        // `EmailLoginScreenModel.Factory.create`.
        val isForConfirmFinal = isForConfirm
        val isStrictModeFinal = isStrictMode
        // The creation callback runs only when the store has no model yet. After recreation the
        // existing model is returned, so the flags it was built with stay in force even if the
        // intent changed.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<EmailLoginScreenModel.Factory> { factory ->
                factory.create(isForConfirmFinal, isStrictModeFinal)
            }
        )[EmailLoginScreenModel::class.java]
    }

    override fun onBackNavigation() {
        model.onBackClick()
    }

    @Composable
    override fun TopBar() {
        val page by model.page.collectAsState(EmailLoginScreenModel.Page.EnterEmail)
        val inputState by model.inputFieldState.collectAsState(State.Default)
        
        TopBar(
            page = page,
            isForConfirmEmail = model.isForConfirmEmail,
            isRegisterButtonVisible = !model.isStrictMode,
            loading = inputState == State.Loading,
            onBackClick = { model.onBackClick() },
            onCloseClick = { model.onCloseClick() }
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(model: EmailLoginScreenModel) {
        // Keyed on Unit, so one collector lives for as long as Content stays composed.
        // Recomposition does not restart it.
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

        val focusRequester = remember { FocusRequester() }

        // Each emission from focusFlow moves focus to the field of the current page.
        LaunchedEffect(model.focusFlow) {
            model.focusFlow.collectLatest {
                focusRequester.requestFocus()
            }
        }

        val page by model.page.collectAsState(EmailLoginScreenModel.Page.EnterEmail)
        // Runs again on every page change, and a new page cancels a pending delay. The 300 ms wait
        // lets the new page's field be composed and attached to focusRequester first. Requesting
        // focus on an unattached requester throws. SignedIn is skipped because SignedInView gets
        // no focusRequester.
        LaunchedEffect(page) {
            // `page` is a delegated property and cannot be smart-cast, so it is copied to a local.
            val currentPage = page
            if (currentPage !is EmailLoginScreenModel.Page.SignedIn) {
                delay(300L)
                focusRequester.requestFocus()
            }
        }

        val email by model.email.observeAsState("")
        val password by model.password.observeAsState("")
        val inputState by model.inputFieldState.collectAsState(State.Default)
        val loading = inputState == State.Loading
        val error = inputState == State.Error
        val isContinueActive by model.isContinueButtonEnabled.observeAsState(false)

        // SignedIn yields an empty title, which hides the Title block below.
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

            val buttonTitle = when (page) {
                EmailLoginScreenModel.Page.EnterEmail,
                EmailLoginScreenModel.Page.CreatePassword,
                is EmailLoginScreenModel.Page.SignedIn -> stringResource(R.string.ContinueButtonTitle)
                EmailLoginScreenModel.Page.EnterMFACode,
                EmailLoginScreenModel.Page.EnterPassword -> stringResource(R.string.SignInButtonTitle)
                is EmailLoginScreenModel.Page.EnterEmailCode -> stringResource(R.string.AWSEmailConfirm)
            }


        // The explicit cast is needed because the delegated `page` cannot be smart-cast.
        if (page is EmailLoginScreenModel.Page.EnterEmailCode && (page as EmailLoginScreenModel.Page.EnterEmailCode).showChangeEmailSheet) {

            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val modalBottomSheetProperties = ModalBottomSheetProperties(
                shouldDismissOnBackPress = true
            )
            // Dismissing by swipe or back press goes through onBackClick, the same path as back
            // navigation.
            ModalBottomSheet(
                onDismissRequest = {
                    model.onBackClick()
                },
                sheetState = sheetState,
                containerColor  = Color.Transparent,
                properties = modalBottomSheetProperties,
                content = {
                    ChangeEmailView(
                        email = email,
                        error = error,
                        loading = loading,
                        onEmailChange = {
                            model.updateEmail(it)
                            model.onContinueClick()
                        }
                    )
                }
            )
        }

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
                    title = title
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Transitions are keyed on inputState, not on page, so a loading or error change
            // animates. The lambda's `inputState` shadows the outer one. The code views get the
            // state being animated, while `error` and `loading` come from the current outer state.
            AnimatedContent(
                targetState = inputState,
                label = "page_animation"
            ) { inputState ->
                when (page) {
                    is EmailLoginScreenModel.Page.EnterEmail -> {
                        EnterEmailView(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            error = error,
                            loading = loading,
                            email = email,
                            focusRequester = focusRequester,
                            onEmailChange = { model.updateEmail(it) }
                        )
                    }
                    is EmailLoginScreenModel.Page.EnterPassword -> {
                        EnterPasswordView(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            loading = loading,
                            error = error,
                            email = email,
                            password = password,
                            focusRequester = focusRequester,
                            onRestorePasswordClick = { model.onRestorePassword() },
                            onPasswordChange = { model.updatePassword(it) }
                        )
                    }
                    is EmailLoginScreenModel.Page.SignedIn -> {
                        // These are observed only while the SignedIn page is composed.
                        val isMFAEnabled by model.isMFAEnabled.observeAsState(false)
                        val isSyncEnabled by model.isSyncEnabled.observeAsState(false)
                        SignedInView(
                            email = email,
                            itWasRegistration = (page as EmailLoginScreenModel.Page.SignedIn).itWasRegistration,
                            avatar = model.avatar,
                            isMFAEnabled = isMFAEnabled,
                            isSyncEnabled = isSyncEnabled,
                            onMFAClick = { model.onMFAClick() },
                            onSyncClick = { model.onSyncClick() }
                        )
                    }
                    is EmailLoginScreenModel.Page.EnterMFACode -> {
                        EnterMFACodeView(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            inputFieldState = inputState,
                            email = email,
                            codeTemplate = model.codeTemplate,
                            focusRequester = focusRequester,
                            onRecovery = { model.onMFARecoveryClick() },
                            onCodeChange = { model.updateCode(it) }
                        )
                    }
                    is EmailLoginScreenModel.Page.EnterEmailCode -> {
                        // A value of 0 is shown until the model emits the remaining time.
                        val timeBeforeResendAvailable by model.timeBeforeResendAvailable.observeAsState(0)
                        EnterEmailCodeView(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            email = email,
                            inputFieldState = inputState,
                            codeTemplate = model.codeTemplate,
                            timeBeforeResendAvailable = timeBeforeResendAvailable,
                            focusRequester = focusRequester,
                            onResend = { model.onResendClick() },
                            onChangeEmail = { model.onChangeEmailClick() },
                            onCodeChange = { model.updateCode(it) }
                        )
                    }
                    is EmailLoginScreenModel.Page.CreatePassword -> {
                        val passwordConfirm by model.passwordConfirmation.observeAsState("")
                        val passwordStrength by model.passwordStrength.observeAsState(MPPasswordStrengthManager.PasswordStrength.NONE)
                        val isConfirmPasswordVisible by model.isConfirmationVisible.observeAsState(false)
                        CreatePasswordView(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            email = email,
                            password = password,
                            passwordConfirm = passwordConfirm,
                            passwordStrength = passwordStrength,
                            confirmPasswordVisible = isConfirmPasswordVisible,
                            loading = loading,
                            focusRequester = focusRequester,
                            onPasswordChange = { model.updatePassword(it) },
                            onPasswordConfirmChange = { model.updatePasswordConfirmation(it) }
                        )
                    }
                }
            }

            // The weighted spacer pushes the continue button to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            ContinueButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = buttonTitle,
                isActive = isContinueActive,
                onClick = { model.onContinueClick() }
            )
        }
    }

    private fun startSubscriptionActivity() {
        val intent = Intent(this, SubscriptionActivity::class.java)
        startActivity(intent)
    }

    private fun returnToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP, if MainActivity is already in the task, every activity above it is
        // finished, this one included.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    private fun startDeviceManagementActivity() {
        val intent = Intent(this, AWSDeviceManagementActivity::class.java)
        deviceManagementResultLauncher.launch(intent)
        // Applied right after launch so the transition override affects this start.
        overrideActivityTransition()
    }

    private fun startMFARecoveryActivity(email: String) {
        val intent = Intent(this, AWSMFAResetActivity::class.java)
        // This key must match the one AWSMFAResetActivity reads. It is a literal, not a shared
        // constant.
        intent.putExtra("AWSMFAResetActivity.Email", email)
        startActivity(intent)
    }

    private fun startResetPasswordActivity(email: String) {
        val intent = Intent(this, AWSResetPasswordActivity::class.java)
        // This key must match the one AWSResetPasswordActivity reads.
        intent.putExtra("AWSResetPasswordActivity.ParamEmail", email)
        awsResetPasswordResultLauncher.launch(intent)
    }

    private fun startMFAActivity(isMFAEnabled: Boolean) {
        val intent: Intent
        // When MFA is already enabled the MFA screen opens; otherwise the setup flow starts with
        // code generation. The two theme keys differ in case, and each must match its own
        // receiver.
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
     * Intent extra keys that callers use to pass the confirm and strict-mode flags read in
     * onCreate.
     */
    companion object {
        const val PARAM_IS_FOR_CONFIRM = "EmailLoginActivity.ParamIsForConfirm"
        const val PARAM_IS_STRICT_MODE = "EmailLoginActivity.ParamIsStrictMode"
    }
}
