/*
 * Shows the step where the user enters an emailed reset code, waits out or triggers a resend, and
 * submits the code. The typed code is kept in local remembered state, and its validity against the
 * six-number template enables or disables the submit button. The caller owns the resend countdown:
 * a non-null secondsToResendCode shows the countdown text, and null shows a clickable resend link.
 * Resend and submit are passed back through the two callbacks, and a one-time effect moves focus
 * into the code field after a short delay.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

@Composable
fun ResetPasswordCodePage(
    secondsToResendCode: Int?,
    onResendCode: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    val codeTemplate = Template.SixNumbers
    var code by remember { mutableStateOf("") }
    // Keyed on code, so the template's isCorrect check runs again on every edit, and the submit
    // button follows it.
    val canSubmit by remember(code) { derivedStateOf { codeTemplate.isCorrect(code) } }
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 24.dp),
            text = stringResource(R.string.AWSRestorePasswordCodeMessageEmailCheck),
            style = TextStyle(
                color = awsColors.main,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
            ),
        )

        CodeInputListItem(
            modifier = Modifier.focusRequester(focusRequester),
            code = code,
            template = codeTemplate,
            onCodeChanged = { code = it },
        )

        // The target state is only null versus non-null, so a tick from 20 to 19 stays in the same
        // branch and just updates the number. The animation runs only when the countdown starts or
        // ends.
        AnimatedContent(
            targetState = secondsToResendCode != null,
            label = "seconds"
        ) { seconds ->
            if (seconds) {
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(R.string.AWSSecurityCodeResendButtonTitle1) + " " + stringResource(R.string.AWSSecurityCodeResendButtonTitle2) + " (" + (secondsToResendCode ?: 0) + ")",
                    color = awsColors.main,
                    fontSize = 14.sp,
                )
            } else {
                TextWithHyperLink(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(R.string.AWSSecurityCodeResendButtonTitle1),
                    clickableText = stringResource(R.string.AWSSecurityCodeResendButtonTitle2),
                    onClick = { onResendCode() },
                )
            }
        }

        AWSButton(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 32.dp)
                .padding(bottom = 8.dp),
            title = stringResource(R.string.MFASubmitButton),
            enabled = canSubmit,
        ) {
            // Sends the code as typed. It is reachable only while canSubmit is true.
            onSubmit(code)
        }

    }

    // Focus the code input shortly after the page is shown.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when the page enters composition. Focus is requested half
        // a second later, after the code field has been placed.
        delay(500)
        focusRequester.requestFocus()
    }
}

@Preview(
    showSystemUi = true,
    showBackground = true,
)
@Composable
private fun ResetPasswordByEmailCodePagePreview() {
    // A non-null value of 20 previews the countdown branch rather than the resend link.
    ResetPasswordCodePage(secondsToResendCode = 20, onResendCode = {}, onSubmit = {})
}
