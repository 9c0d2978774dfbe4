/*
 * Shows an email-verification screen where the user types a code sent to a given address, submits
 * it, and can ask for a new code. The activity gets its screen model and turns the model's
 * LiveData for code, state, submit availability and resend countdown into Compose state. It passes
 * these values and some callbacks to a stateless Content composable. Input flows back the other
 * way: typing calls onCodeChanged, the button calls tryToConfirmCode and the resend link calls
 * tryToSendCode on the model. A preview drives the same Content from local mutable state instead
 * of a model.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity

import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular

class AWSEmailConfirmationActivity : MPComponentActivity<AWSEmailConfirmationScreenModel>() {

    /**
     * The viewModels delegate creates the model lazily on first access and scopes it to this
     * activity, so it survives configuration changes.
     */
    private val model: AWSEmailConfirmationScreenModel by viewModels()

    override fun model(): AWSEmailConfirmationScreenModel {
        return model
    }

    override fun isAWSTheme(): Boolean {
        return true
    }

    @Composable
    override fun TopBar() {
        // The Cancel button finishes the activity without confirming anything.
        MPAppBar(
            title = stringResource(id = R.string.VerifyEmailButtonTitle),
            leftButtonTitle = stringResource(id = R.string.CancelButtonTitle),
            onLeftClick = { finish() },
        )
    }

    @Composable
    override fun Content(model: AWSEmailConfirmationScreenModel) {

        // Each observeAsState call recomposes when the model posts a new value, and the initial
        // values cover the time before the LiveData holds one.
        val code by model.code.observeAsState(initial = "")
        val state by model.state.observeAsState(initial = State.Default)
        val isSubmitAvailable by model.isSubmitAvailable.observeAsState(initial = false)
        // No initial value is given, so seconds starts as the LiveData's current value and may be
        // null, which Content treats as no countdown running.
        val seconds by model.secondsToResendCode.observeAsState()

        val modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(
                top = 20.dp
            )

        // This call passes named arguments that only the top-level Content accepts, so it resolves
        // to that function rather than recursively to this override.
        Content(
            modifier = modifier,
            email = model.email,
            code = code,
            state = state,
            template = model.template,
            secondsToResendCode = seconds,
            isSubmitAvailable = isSubmitAvailable,
            onResendClick = { model.tryToSendCode() },
            onCodeChanged = { model.onCodeChanged(code = it) },
            onSubmitClick = { model.tryToConfirmCode() }
        )
    }

}

/**
 * Every value comes in as a parameter and every user action goes out through a callback, so the
 * caller decides what a changed code or a click does.
 */
@Composable
fun Content (
    modifier: Modifier = Modifier,
    email: String,
    code: String,
    state: State,
    template: Template,
    secondsToResendCode: Int?,
    isSubmitAvailable: Boolean,
    onResendClick: () -> Unit,
    onCodeChanged: (String) -> Unit,
    onSubmitClick: () -> Unit
) {

    Column (
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The email is inserted as the format argument of the string resource.
        val message = stringResource(R.string.AWSNeedEmailConfirmMessage, email)
        Text(
            text = message,
            color = awsColors.main,
            fontSize = 17.sp,
            fontFamily = FontFamilyRegular,
            textAlign = TextAlign.Center
        )

        // The typed code is not kept here, and it shows on screen only after the caller passes the
        // updated code back in.
        CodeInputListItem(
            modifier = Modifier.padding(vertical = 20.dp),
            code = code,
            template = template,
            onCodeChanged = { onCodeChanged(it) },
            state = state
        )

        val submitTitle = stringResource(R.string.MFASubmitButton)
        // The caller decides when the button is enabled, and the button does no check of the code
        // itself.
        AWSButton(
            title = submitTitle,
            enabled = isSubmitAvailable,
            onClick = { onSubmitClick() }
        )

        // Shows a resend link when no countdown is running, otherwise the remaining seconds
        AnimatedContent(targetState = secondsToResendCode, label = "seconds") { seconds ->
            if (seconds == null) {
                val title1 = stringResource(R.string.AWSSecurityCodeResendButtonTitle1)
                val title2 = stringResource(R.string.AWSSecurityCodeResendButtonTitle2)

                TextWithHyperLink(
                    modifier = Modifier.padding(16.dp),
                    text = title1,
                    clickableText = title2,
                    onClick = { onResendClick() }
                )
            } else {
                val title1 = stringResource(R.string.AWSSecurityCodeResendButtonTitle1)
                val title2 = stringResource(R.string.AWSSecurityCodeResendButtonTitle2)
                // For example, with 42 seconds left this shows title1, a space, title2 and then
                // "(42)" as plain text that cannot be clicked.
                val resendText = "$title1 $title2 ($seconds)"
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = resendText,
                    color = awsColors.main
                )
            }
        }
    }
}

@Preview
@Composable
private fun ContentPreview() {
    val template = Template.SixNumbers
    val code = remember { mutableStateOf("") }
    val state: MutableState<State> = remember { mutableStateOf(State.Default) }
    val isSubmitAvailable: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Starting at null shows the resend link. Pressing it sets 60 and switches to the countdown
    // text, and nothing here counts it down.
    val secondsToResendCode: MutableState<Int?> = remember {
        mutableStateOf(null)
    }
    // Each change re-checks the code against the template, so submit becomes enabled once six
    // numbers match, and submitting only sets the loading state.
    Content(
        email = "user@mail.example",
        code = code.value,
        state = state.value,
        template = template,
        secondsToResendCode = secondsToResendCode.value,
        isSubmitAvailable = isSubmitAvailable.value,
        onResendClick = {
            secondsToResendCode.value = 60
        },
        onCodeChanged = {
            code.value = it
            isSubmitAvailable.value = template.isCorrect(code.value)
        },
        onSubmitClick = {
            state.value = State.Loading
        }
    )
}
