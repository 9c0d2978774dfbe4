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

class AWSEmailConfirmationActivity : MPComponentActivity<AWSEmailConfirmationScreenModel>() {

    /**
     * viewModels() creates the model lazily and keeps the same instance across configuration
     * changes for this activity.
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
        MPAppBar(
            heading = stringResource(id = R.string.VerifyEmailButtonTitle),
            leftButtonText = stringResource(id = R.string.CancelButtonTitle),
            onBackCallback = { finish() },
            backgroundColor = awsColors.main
        )
    }

    @Composable
    override fun Content(model: AWSEmailConfirmationScreenModel) {

        // Initial values stand in until each LiveData emits.
        val code by model.code.observeAsState(initial = "")
        val state by model.state.observeAsState(initial = State.Default)
        val isSubmitAvailable by model.isSubmitAvailable.observeAsState(initial = false)
        // No initial value is given, so seconds is null until secondsToResendCode first emits, and
        // Content receives that null.
        val seconds by model.secondsToResendCode.observeAsState()

        val modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(
                top = 20.dp
            )

        // This calls the Content overload that takes plain values and callbacks; it does not
        // recurse into this override.
        Content(
            modifier = modifier,
            email = model.email,
            code = code,
            state = state,
            template = model.template,
            seconds = seconds,
            isSubmitAvailable = isSubmitAvailable,
            onResendButtonClicked = { model.tryToSendCode() },
            onCodeChanged = { model.onCodeChanged(value = it) },
            onSubmit = { model.tryToConfirmCode() }
        )
    }

}
