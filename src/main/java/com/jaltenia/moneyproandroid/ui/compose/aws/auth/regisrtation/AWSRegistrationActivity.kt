/*
 * Runs a multi-step sign-up flow in which the model's currentPage LiveData decides what is shown.
 * The toolbar title and the animated content both observe that LiveData, and both fall back to
 * Registration until it emits. Each page forwards user input to a model method, and any page
 * change the model publishes swaps the displayed screen. The flow leaves in one of two ways: the
 * done page just finishes, while the sign-in link returns RESULT_OK with a boolean extra telling
 * the caller to open authorization instead.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.regisrtation

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.AuthorizationDonePage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationCodePage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationPage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.RegistrationPasswordPage
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.RegistrationPage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sync.logic.auth.AmplifyAuthHelper

@AndroidEntryPoint
class AWSRegistrationActivity :
    Hilt_AWSRegistrationActivity<AWSRegistrationScreenModel>() {

    @Inject
    lateinit var factoryAttachment: MPImageAttachment.Factory

    /**
     * Scoped to this activity through viewModels(), so the current page and user data survive a
     * configuration change such as rotation.
     */
    private val model: AWSRegistrationScreenModel by viewModels()

    override fun model(): AWSRegistrationScreenModel {
        return model
    }

    @Composable
    override fun Title(): String {
        // The initial value only covers the moment before the LiveData emits; on that first frame
        // the title is empty, the same as on the Registration page itself.
        val page = model.currentPage.observeAsState(AWSRegistrationScreenModel.Page.Registration)

        return when (page.value) {
            AWSRegistrationScreenModel.Page.Registration -> ""
            AWSRegistrationScreenModel.Page.AuthorizationDone -> stringResource(R.string.MoneyProAccountTitle)
            AWSRegistrationScreenModel.Page.EmailRegistration -> stringResource(R.string.MoneyProAccountTitle)
            AWSRegistrationScreenModel.Page.EmailRegistrationCode -> stringResource(R.string.VerifyEmailButtonTitle)
            AWSRegistrationScreenModel.Page.EmailRegistrationPassword -> stringResource(R.string.MoneyProAccountTitle)
        }
    }

    @Composable
    override fun Content(model: AWSRegistrationScreenModel) {
        val page = model.currentPage.observeAsState(AWSRegistrationScreenModel.Page.Registration)
        // This is a hard cast, so it throws if the composition is not hosted by an Activity; the
        // social login calls below need the Activity itself, not just a Context.
        val context = LocalActivity.current as Activity

        // Inside the lambda, branch on targetState rather than page.value, so that the outgoing
        // page keeps rendering its own content while the transition animation runs.
        AnimatedContent(
            targetState = page.value,
            label = "",
        ) { targetState ->
            when (targetState) {
                AWSRegistrationScreenModel.Page.Registration -> {
                    RegistrationPage(
                        onGoogleSignNeeded = {
                            model.onSocialLoginClick(context, AmplifyAuthHelper.Provider.Google)
                        },
                        onAppleSignInNeeded = {
                            model.onSocialLoginClick(context, AmplifyAuthHelper.Provider.Apple)
                        },
                        onMailSignInNeeded = {
                            model.onEmailLoginClick()
                        },
                    )
                }
                AWSRegistrationScreenModel.Page.EmailRegistration -> {
                    EmailRegistrationPage(
                        initialName = model.getUser().name,
                        initialEmail = model.getUser().email,
                        onSignInClick = ::startAuthorizationActivity,
                    ) { email, name, password ->
                        model.onRegistrationDataInputted(email, name, password)
                    }
                }
                AWSRegistrationScreenModel.Page.EmailRegistrationPassword -> {
                    RegistrationPasswordPage(
                        user = model.getUser(),
                        onBackClick = model::onBackClick,
                        { password ->
                            model.onRegistrationClick(password)
                        },
                    )
                }
                AWSRegistrationScreenModel.Page.EmailRegistrationCode -> {
                    EmailRegistrationCodePage(user = model.getUser()) {
                        model.onEmailVerified()
                    }
                }
                AWSRegistrationScreenModel.Page.AuthorizationDone -> {
                    AuthorizationDonePage(isNeedToShowMFA = true) {
                        // No result is set on this path, so the caller receives RESULT_CANCELED
                        // unless a result was set earlier.
                        finish()
                    }
                }
            }
        }
    }

    private fun startAuthorizationActivity() {
        model.log("{startAuthorizationActivity}")

        val returnIntent = Intent()
        // The extra key is the contract with the calling screen, which must read this exact string
        // from the result intent to decide whether to launch authorization.
        returnIntent.putExtra("AWSRegistrationScreenModel.ResultNeedInvokeAuthorization", true)
        setResult(RESULT_OK, returnIntent)
        finish()
        // Called after finish() so that the closing transition uses the app's override instead of
        // the default animation.
        overrideActivityTransition()
    }

    override fun isAWSTheme(): Boolean {
        return true
    }
}
