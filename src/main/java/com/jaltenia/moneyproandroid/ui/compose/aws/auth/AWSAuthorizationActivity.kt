/*
 * Runs the account sign-in screen and animates between the credentials page, the MFA code page and
 * the completion page, following the screen model's currentPage. Button taps on each page go to
 * the screen model. The model's navigation events go to activityStartEvents. The activity turns
 * each event into one of two things: an MFA recovery activity launched for a result, or a result
 * handed back to the calling activity before this one closes. A successful recovery result goes
 * back into the model through onRecoveryResult.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.AuthorizationDonePage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.AuthorizationPage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.MFACodePage
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetActivity
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class AWSAuthorizationActivity : Hilt_AWSAuthorizationActivity<AWSAuthorizationScreenModel>() {

    private val viewModel: AWSAuthorizationScreenModel by viewModels()

    /**
     * The launcher is registered as a field initializer so it exists before the activity starts.
     * Only RESULT_OK reaches the model, so a cancelled recovery leaves the model's state
     * untouched.
     */
    private val recoverResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onRecoveryResult(result)
            }
        }

    override fun model(): AWSAuthorizationScreenModel {
        return viewModel
    }

    @Composable
    override fun Title(): String {
        return stringResource(id = R.string.MoneyProAccountTitle)
    }

    @Composable
    override fun Content(model: AWSAuthorizationScreenModel) {

        // Because it is keyed on Unit, collection starts once when Content enters composition and
        // is not restarted on recomposition. Event types without a branch here are dropped.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest {
                when (it) {
                    is AWSAuthorizationScreenModel.Event.ToRecoveryMFAActivity -> startRecoveryActivity(it.email)
                    AWSAuthorizationScreenModel.Event.ToRegistrationActivity -> startRegistrationActivity()
                    AWSAuthorizationScreenModel.Event.ToRecoveryPasswordActivity -> startRestorePasswordActivity()
                    else -> Unit
                }
            }
        }

        // The defaults given to observeAsState apply until the LiveData emits. Before that, the
        // first frame shows the authorization page with an empty email and the default input
        // state.
        val inputState by model.inputState.observeAsState(State.Default)
        val currentPage by model.currentPage.observeAsState(
            AWSAuthorizationScreenModel.Page.AuthorizationPage
        )
        val defaultEmail by model.defaultEmail.observeAsState("")

        AnimatedContent(
            targetState = currentPage,
            label = ""
        ) { page ->
            when (page) {
                AWSAuthorizationScreenModel.Page.AuthorizationPage -> {
                    // defaultEmail can still be null as a LiveData value, so it is coalesced to an
                    // empty string. Create and recover go straight to the activity here, while
                    // login goes through the model.
                    AuthorizationPage(
                        defaultEmail = defaultEmail ?: "",
                        onCreateClick = { startRegistrationActivity() },
                        onRecoveryClick = { startRecoveryActivity(it) },
                        onLoginClick = { email, password -> model.onAuthClick(email, password) }
                    )
                }

                // Here recovery goes through the model, which is expected to answer with a
                // ToRecoveryMFAActivity event carrying the email.
                AWSAuthorizationScreenModel.Page.MFAPage -> {
                    MFACodePage(
                        state = inputState,
                        onTextChanged = { model.onTextChanged() },
                        onRecoveryClick = { model.onMFARecoveryClick() },
                        onLoginClick = { model.onMFACodeSubmit(it) }
                    )
                }

                AWSAuthorizationScreenModel.Page.SuccessPage -> {
                    // Closes without calling setResult here, unlike the registration and password
                    // branches.
                    AuthorizationDonePage(isRegistration = false, onButtonClick = { finish() })
                }
            }
        }
    }

    override fun isAWSTheme(): Boolean {
        return true
    }

    private fun startRecoveryActivity(email: String) {
        val intent = Intent(this, AWSMFAResetActivity::class.java).apply {
            putExtra("AWSMFAResetActivity.Email", email)
        }

        recoverResultLauncher.launch(intent)
    }

    /**
     * Does not open registration itself. It returns RESULT_OK with a boolean flag so the calling
     * screen decides what to open, then plays a slide-down exit animation.
     */
    private fun startRegistrationActivity() {
        val intent = Intent().apply {
            putExtra("AWSAuthorizationScreenModel.ResultInvokeRegistration", true)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
        overridePendingTransition(R.anim.transition_none, R.anim.transition_out_down)
    }

    /**
     * Uses the same hand-back pattern as registration, with its own extra key so the caller can
     * tell the two requests apart.
     */
    private fun startRestorePasswordActivity() {
        val intent = Intent().apply {
            putExtra("AWSAuthorizationScreenModel.ResultInvokeRestorePassword", true)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
        overridePendingTransition(R.anim.transition_none, R.anim.transition_out_down)
    }
}
