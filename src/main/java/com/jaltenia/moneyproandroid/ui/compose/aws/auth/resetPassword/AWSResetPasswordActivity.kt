/*
 * Runs a multi-step password reset flow in one activity. onCreate builds the screen model from the
 * e-mail passed in the intent. Content then shows one page at a time based on the model's page
 * flow and sends each page's input back to the model. The model can ask, through its event stream,
 * for the MFA reset activity to be opened. That activity's result comes back through the launcher
 * and is handed to the model only on RESULT_OK.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.ResetPasswordActivityEvent
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.ResetPasswordCodePage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.ResetPasswordEmailPage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.ResetPasswordInputPage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.ResetPasswordSuccessPage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.SecurityCodePage
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetActivity
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class AWSResetPasswordActivity : Hilt_AWSResetPasswordActivity<AWSResetPasswordScreenModel>() {

    companion object {
        /**
         * Intent extra key read in onCreate; callers pass the starting e-mail under it.
         */
        const val PARAM_EMAIL = "AWSResetPasswordActivity.ParamEmail"
    }

    /**
     * Assigned in onCreate, so calling model() before onCreate would throw because the property is
     * not yet initialised.
     */
    private lateinit var model: AWSResetPasswordScreenModel

    /**
     * Registered as a property initialiser because the Activity Result API requires registration
     * before the activity reaches STARTED. A cancelled or failed recovery is ignored.
     */
    private val recoverResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) model.onRecoveryResult(result)
        }

    override fun model(): AWSResetPasswordScreenModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string rather than null, so the factory always receives
        // a non-null e-mail.
        val email = intent.getStringExtra(PARAM_EMAIL) ?: ""
        // The screen model is created through its assisted factory with the passed e-mail
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<AWSResetPasswordScreenModel.Factory> { factory ->
                factory.create(email)
            }
        )[AWSResetPasswordScreenModel::class.java]
    }

    @Composable
    override fun Title() = stringResource(id = R.string.ResetPassword)

    @Composable
    override fun Content(model: AWSResetPasswordScreenModel) {
        // The page comes from a StateFlow, while state and the resend countdown come from
        // LiveData. The countdown stays null until the LiveData first emits.
        val page = model.page.collectAsState()
        val state = model.state.observeAsState(initial = State.Default)
        val seconds = model.secondsToResendCode.observeAsState()
        // When the page value changes, the old and new pages animate. The target carries any page
        // data, such as the e-mail, so each branch reads it from target rather than from the
        // model.
        AnimatedContent(page.value, label = "") { target ->
            when (target) {
                is AWSResetPasswordScreenModel.Page.EmailPage ->
                    ResetPasswordEmailPage(initEmail = target.email) { email ->
                        model.onEmailInputted(email)
                    }

                // SecurityCodePage and DonePage are matched by equality without is, unlike the
                // pages that carry data.
                AWSResetPasswordScreenModel.Page.SecurityCodePage ->
                    SecurityCodePage(
                        state = state.value,
                        onRecoveryClick = { model.onRecoverSecurityCodeClick() },
                        onSubmitClick = { code -> model.onSecurityCodeInputted(code) }
                    )

                is AWSResetPasswordScreenModel.Page.EmailCodePage ->
                    ResetPasswordCodePage(
                        secondsToResendCode = seconds.value,
                        onResendCode = { model.onResendEmailCodeClick() },
                        onSubmit = { code -> model.onCodeInputted(code) }
                    )

                is AWSResetPasswordScreenModel.Page.PasswordInputPage ->
                    ResetPasswordInputPage(
                        email = target.email,
                        onPasswordStrength = { p -> model.passwordStrength(p) },
                        onSubmitClick = { password -> model.onPasswordInputted(password) }
                    )

                AWSResetPasswordScreenModel.Page.DonePage ->
                    ResetPasswordSuccessPage(onClick = { model.onDone() })
            }
        }

        // Keyed on Unit, so collection starts once when Content enters composition and is not
        // restarted on recomposition. collectLatest cancels unfinished handling of an earlier
        // event when a new one arrives, and events other than ToRecoveryActivity are ignored.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is ResetPasswordActivityEvent.ToRecoveryActivity ->
                        startRecoveryActivity(event.email)
                    else -> Unit
                }
            }
        }
    }

    override fun isAWSTheme() = true

    /**
     * Launching through recoverResultLauncher rather than startActivity routes the recovery result
     * back to the callback registered above.
     */
    fun startRecoveryActivity(email: String) {
        val intent = Intent(this, AWSMFAResetActivity::class.java)
        intent.putExtra("AWSMFAResetActivity.Email", email)
        recoverResultLauncher.launch(intent)
    }

}
