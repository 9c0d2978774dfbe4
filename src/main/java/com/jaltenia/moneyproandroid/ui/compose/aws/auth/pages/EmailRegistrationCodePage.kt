/*
 * Shows the screen where a registering user enters the emailed verification code. The public entry
 * point reads the resend countdown, the verification state and the change-email sheet flag from
 * EmailRegistrationCodePageModel. It passes them as plain values and callbacks to a private
 * stateless overload that draws the layout. The typed code lives only in that overload and reaches
 * the model through onSubmitClick. When the model's state turns to Success, onVerified is called,
 * and a bottom sheet for editing the email overlays the page while the model's flag is true.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.User
import com.jaltenia.moneyproandroid.ui.compose.aws.UserInfoViewRow
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.views.ChangeEmailView

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailRegistrationCodePage(model: EmailRegistrationCodePageModel = viewModel(), user: User, onVerified: () -> Unit) {
    // Until the LiveData emits, the countdown reads as 0, so the resend link starts out clickable.
    val timeBeforeResendAvailable = model.timeBeforeResendAvailable.observeAsState(0)
    val state = model.state.collectAsState(initial = State.Default)
    val showChangeEmailSheet = model.showChangeEmailSheet.collectAsState(initial = false)

    // Keying the effect on the state value restarts it only when the state changes, so onVerified
    // runs once on entering Success and not on every recomposition.
    LaunchedEffect(key1 = state.value) {
        if (state.value == State.Success) {
            onVerified()
        }
    }
    EmailRegistrationCodePage(
        user = user,
        state = state.value,
        timeBeforeResendAvailable = timeBeforeResendAvailable.value,
        onResendClick = { model.onResendClick() },
        onChangeEmailClick = { model.onChangeEmailClick() },
        onSubmitClick = { model.onSubmitClick(it) }
    )
    // The sheet is composed only while the model's flag is true. Dismissal is reported to the
    // model rather than hidden locally, so visibility always follows that flag.
    AnimatedVisibility(visible = showChangeEmailSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { model.onChangeEmailSheetDismissed() },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = Color.White,
            contentColor = Color.White,
            properties = ModalBottomSheetProperties(true),
        ) {
            // The form starts from the user's current email, and the submitted address goes
            // straight to model.changeEmail.
            ChangeEmailView(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(vertical = 16.dp),
                initialEmail = user.email,
                onSubmit = { model.changeEmail(it) }
            )
        }
    }
}

@Composable
private fun EmailRegistrationCodePage(
    user: User,
    state: State,
    timeBeforeResendAvailable: Int,
    onResendClick: () -> Unit,
    onChangeEmailClick: () -> Unit,
    onSubmitClick: (String) -> Unit
) {
    // The typed code is held with remember, not rememberSaveable, so it survives recomposition but
    // is lost if the activity is recreated.
    var code by remember { mutableStateOf("") }

    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        UserInfoViewRow(user = user)
        // The trailing space keeps the confirm message apart from the clickable edit text that
        // follows it.
        TextWithHyperLink(
            modifier = Modifier
                .padding(top = 12.dp),
            text = stringResource(id = R.string.AWSNeedEmailConfirmMessage,
                user.email) + " ",
            clickableText = stringResource(id = R.string.EditButtonTitle),
            onClick = { onChangeEmailClick() }
        )
        // The same state object from the model is forwarded so the input can reflect Default,
        // Success or other states, while the code text itself is owned here.
        CodeInputListItem(
            modifier = Modifier.padding(vertical = 16.dp), code = code,
            template = Template.SixNumbers,
            state = state,
            onCodeChanged = {
                code = it
            },
        )

        // Resending becomes clickable once the countdown has run out
        AnimatedContent(timeBeforeResendAvailable <= 0, label = "resend_time_animation") {
            // With a countdown of 0 or less, the link calls onResendClick.
            if (it) {
                TextWithHyperLink(
                    text = stringResource(id = R.string.AWSSecurityCodeResendButtonTitle1),
                    clickableText = stringResource(id = R.string.AWSSecurityCodeResendButtonTitle2),
                    onClick = { onResendClick() }
                )
            } else {
                // While counting down, for example 30, the link text becomes the resend title
                // followed by "(30)", and clicking does nothing.
                TextWithHyperLink(
                    text = stringResource(id = R.string.AWSSecurityCodeResendButtonTitle1),
                    clickableText = "${stringResource(id = R.string.AWSSecurityCodeResendButtonTitle2)}($timeBeforeResendAvailable)",
                    onClick = { }
                )
            }
        }
        // The button is enabled only when Template.SixNumbers accepts the current code, and
        // clicking it sends that exact code to onSubmitClick.
        AWSButton(
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(start = 5.dp)
                .height(30.dp)
                .align(Alignment.End),
            title = stringResource(id = R.string.NextButtonTitle),
            enabled = Template.SixNumbers.isCorrect(code),
            fontSize = 17.sp,
            minWidth = 100.dp,
            onClick = {
                onSubmitClick(code)
            }
        )
    }
}

@Preview
@Composable
private fun EmailRegistrationCodePagePreview() {
    // A countdown of 0 previews the clickable resend state with the default code input.
    EmailRegistrationCodePage(user = User(name = "Jack", email = "jack@mail.example", avatar = null),
        state = State.Default,
        timeBeforeResendAvailable = 0,
        onResendClick = { },
        onChangeEmailClick = {},
        onSubmitClick = {})
}
