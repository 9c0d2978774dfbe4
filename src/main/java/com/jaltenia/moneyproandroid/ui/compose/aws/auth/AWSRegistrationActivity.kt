/*
 * Runs the account registration flow as a Compose screen driven by AWSRegistrationScreenModel. The
 * model's currentPage LiveData decides both the page shown and the title. Each page forwards user
 * input to the model through callbacks. Going to authorization hands a result flag back to the
 * calling activity and closes this one. For MFA, the enabled case opens verification without
 * waiting for a result; otherwise setup is opened, and its result is passed to the model.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFAActivity
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFASetupGenerateCodeActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSRegistrationScreenModel.Page
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.AuthorizationDonePage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationPage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.RegistrationPasswordPage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.RegistrationPage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sync.logic.auth.MPAmplifyAuth

@AndroidEntryPoint
class AWSRegistrationActivity : Hilt_AWSRegistrationActivity<AWSRegistrationScreenModel>() {

    /**
     * Filled in by Hilt; because it is lateinit, reading it before injection throws.
     */
    @Inject
    lateinit var factoryAttachment: MPImageAttachment.Factory

    override fun isAWSTheme(): Boolean = true

    /**
     * Created lazily and scoped to this activity, so the current page survives configuration
     * changes.
     */
    private val model: AWSRegistrationScreenModel by viewModels()

    override fun model(): AWSRegistrationScreenModel = model

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the result API requires. The returned result is ignored; the model is only told that setup
     * finished.
     */
    private val mfaResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        model.handleMfaActivityResult()
    }

    @Composable
    override fun Title():String {
        // The initial value gives an empty title on first composition, before the LiveData emits.
        val page = model.currentPage.observeAsState(Page.Registration)
        return when (page.value) {
            Page.Registration -> ""
            Page.AuthorizationDone -> stringResource(R.string.MoneyProAccountTitle)
            Page.EmailRegistration -> stringResource(R.string.MoneyProAccountTitle)
            Page.EmailRegistrationPassword -> stringResource(R.string.MoneyProAccountTitle)
        }
    }

    @Composable
    override fun Content(model: AWSRegistrationScreenModel) {
        val page = model.currentPage.observeAsState(Page.Registration)
        // This cast assumes the composition's context is an Activity; social login needs it.
        val activity = LocalContext.current as Activity
        // The lambda receives the target page, so it switches on that value rather than on
        // page.value.
        AnimatedContent(targetState = page.value, label = "") {
            when (it) {
                Page.Registration -> RegistrationPage(
                    onLoginWithGoogleClick = { model.onSocialLoginClick(activity, MPAmplifyAuth.Provider.Google) },
                    onLoginWithAppleClick = { model.onSocialLoginClick(activity, MPAmplifyAuth.Provider.Apple) },
                    onLoginWithEmailClick = { model.onEmailLoginClick() }
                )
                Page.EmailRegistration -> EmailRegistrationPage(
                    userName = model.user.name,
                    initialEmail = model.user.email,
                    onBackClick = { startAuthorizationActivity() },
                    onConfirmClick = { email, name, password -> model.onRegistrationDataInputted(email, name, password) }
                )
                Page.EmailRegistrationPassword -> RegistrationPasswordPage(
                    user = model.user,
                    onBackClick = { model.onBackClick() },
                    onConfirmClick = { password ->
                        model.onRegistrationClick(password)
                    }
                )
                // Completing closes the activity.
                Page.AuthorizationDone -> AuthorizationDonePage(
                    loading = false,
                    onCompleteClick = { finish() }
                )
            }
        }
    }

    private fun startMFAActivity(isMFAEnabled: Boolean) {
        // An enabled user goes straight to verification. Otherwise the setup screen is launched
        // through mfaResultLauncher.
        if (isMFAEnabled) {
            val intent = Intent(this, AWSMFAActivity::class.java)
            // The extra tells the MFA screen to use the AWS theme.
            intent.putExtra("AWSMFAActivity.applyAWSTheme", true)
            startActivity(intent)
        } else {
            val intent = Intent(this, AWSMFASetupGenerateCodeActivity::class.java)
            intent.putExtra("AWSMFASetupGenerateCodeActivity.ApplyAWSTheme", true)
            mfaResultLauncher.launch(intent)
        }
    }

    fun startAuthorizationActivity() {
        model.log("{startAuthorizationActivity}")
        val intent = Intent().apply {
            // The caller reads this flag to decide whether to start authorization.
            putExtra("AWSRegistrationScreenModel.ResultNeedInvokeAuthorization", true)
        }
        setResult(RESULT_OK, intent)
        finish()
        // Called after finish() to replace the default exit transition.
        overrideActivityTransition()
    }
}
