/*
 * Hosts a sign-in flow whose visible page is picked by the screen model's currentPage LiveData,
 * and passes the user's input on to that model. One-shot navigation events collected from
 * activityStartEvents open the MFA recovery and password reset activities. Their RESULT_OK
 * outcomes are sent back to the model through result launchers. Registration is not opened from
 * here: the activity finishes with a result flag instead.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.authorization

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
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AuthorizationActivityEvent
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.AuthorizationDonePage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.AuthorizationPage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.SecurityCodePage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetActivity
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class AWSAuthorizationActivity : Hilt_AWSAuthorizationActivity<AWSAuthorizationScreenModel>() {

    /**
     * The model comes from viewModels(), so it survives configuration changes; model() returns
     * this same instance to the base class.
     */
    private val screenModel: AWSAuthorizationScreenModel by viewModels()

    override fun model(): AWSAuthorizationScreenModel = screenModel

    /**
     * Registered in a field initializer because the Activity Result API needs launchers registered
     * before the activity is started. Any result code other than RESULT_OK, such as a cancel, is
     * dropped, and the model stays as it was.
     */
    private val recoverMFAResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if(result.resultCode == RESULT_OK){
            screenModel.onRecoveryResult(result)
        }
    }

    private val restorePasswordResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if(result.resultCode == RESULT_OK){
            screenModel.onRestorePasswordResult()
        }
    }

    @Composable
    override fun Title(): String = stringResource(R.string.MoneyProAccountTitle)

    @Composable
    override fun Content(model: AWSAuthorizationScreenModel) {
        // Keyed on Unit, so collection starts once when Content enters composition and is not
        // restarted on recomposition. collectLatest cancels the handling of an earlier event when
        // a newer one arrives, and events outside these three cases are ignored.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is AuthorizationActivityEvent.ToRecoveryMFAActivity -> startResetMFAActivity(event.email)
                    AuthorizationActivityEvent.ToRegistrationActivity -> startRegistrationActivity()
                    is AuthorizationActivityEvent.ToRestorePasswordActivity -> startRestorePasswordActivity(event.email)
                    else -> {}
                }
            }
        }

        // These initial values apply until each LiveData emits, so the first frame shows the
        // authorization page with an empty email.
        val state by model.state.observeAsState(State.Default)
        val currentPage by model.currentPage.observeAsState(AWSAuthorizationScreenModel.Page.AuthorizationPage)
        val defaultEmail by model.defaultEmail.observeAsState("")

        // The switch between pages is animated whenever currentPage changes value.
        AnimatedContent(targetState = currentPage, label = "") { page ->
            when (page) {
                AWSAuthorizationScreenModel.Page.AuthorizationPage -> {
                    AuthorizationPage(
                        defaultEmail = defaultEmail ?: "",
                        onRegistrationClick = { startRegistrationActivity() },
                        onRestorePasswordClick = { email -> model.onResetPasswordClick(email) },
                        onSubmitClick = { email, password -> model.onSignInClick(email, password) }
                    )
                }
                AWSAuthorizationScreenModel.Page.SecurityCodePage -> {
                    SecurityCodePage(
                        state,
                        onRecoveryClick = { model.onMFARecoveryClick() },
                        onSubmitClick = { code -> model.onMFACodeSubmit(code) }
                    )
                }
                AWSAuthorizationScreenModel.Page.DonePage -> {
                    AuthorizationDonePage(
                        isNeedToShowMFA = false,
                        onSubmitClick = { finish() }
                    )
                }
            }
        }
    }

    private fun startResetMFAActivity(email: String) {
        val intent = Intent(this, AWSMFAResetActivity::class.java)
        // The email is passed under this string key, so the receiving activity must read the same
        // key for it to arrive.
        intent.putExtra("AWSMFAResetActivity.Email", email)
        recoverMFAResultLauncher.launch(intent)
    }

    private fun startRegistrationActivity() {
        // The intent has no target component; it only carries a boolean extra back to whichever
        // caller started this activity for a result.
        val intent = Intent()
        intent.putExtra("AWSAuthorizationScreenModel.ResultInvokeRegistration", true)
        // setResult must come before finish(), or the caller would not receive the flag.
        setResult(RESULT_OK, intent)
        finish()
        overrideActivityTransition(true)
    }

    private fun startRestorePasswordActivity(email: String) {
        val intent = Intent(this, AWSResetPasswordActivity::class.java)
        // The email travels under a key that must match the one AWSResetPasswordActivity reads; a
        // successful reset is then reported through restorePasswordResultLauncher.
        intent.putExtra("AWSResetPasswordActivity.ParamEmail", email)
        restorePasswordResultLauncher.launch(intent)
    }

    override fun isAWSTheme(): Boolean = true
}
