package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template

// Shows the email confirmation prompt, the code input and the resend or change-email links.
@Composable
private fun EnterEmailCodeView(
    modifier: Modifier = Modifier,
    email: String,
    state: State,
    codeTemplate: Template,
    timeBeforeResendAvailable: Int,
    focusRequester: FocusRequester,
    onResendClick: () -> Unit,
    onChangeEmailClick: () -> Unit,
    onCodeChanged: (String) -> Unit,
) {
    // The typed code lives only here and is reported upward through onCodeChanged. The parent
    // never feeds it back, so it survives recomposition but not leaving the composition.
    val emailAuthCode = remember { mutableStateOf("") }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trailing space keeps the message from running into the edit link.
        TextWithHyperLink(
            mainText = stringResource(R.string.AWSNeedEmailConfirmMessage, email) + " ",
            hyperlinkText = stringResource(R.string.EditButtonTitle),
            mainTextColor = Color.White,
            hyperlinkTextColor = Color.White,
            onClickHyperlink = { onChangeEmailClick() }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The focusRequester is attached here so the caller can move focus into the code field.
        CodeInputListItem(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            data = emailAuthCode.value,
            codeTemplate = codeTemplate,
            screenState = state,
            onDataChanged = { value ->
                emailAuthCode.value = value
                onCodeChanged(value)
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The target is a Boolean, so the animation runs only when the countdown crosses zero, not
        // on every tick. Zero or a negative value both count as "resend available".
        AnimatedContent(
            targetState = timeBeforeResendAvailable <= 0,
            label = "resend_time_animation"
        ) { isResendAvailable ->
            if (isResendAvailable) {
                TextWithHyperLink(
                    mainText = stringResource(R.string.AWSSecurityCodeResendButtonTitle1),
                    hyperlinkText = stringResource(R.string.AWSSecurityCodeResendButtonTitle2),
                    mainTextColor = Color.White,
                    hyperlinkTextColor = Color.White,
                    onClickHyperlink = { onResendClick() }
                )
            } else {
                // The remaining seconds are appended to the link text, so 30 shows as "…(30)". The
                // link is disabled and its click does nothing until the countdown ends.
                TextWithHyperLink(
                    mainText = stringResource(R.string.AWSSecurityCodeResendButtonTitle1),
                    hyperlinkText = stringResource(R.string.AWSSecurityCodeResendButtonTitle2) + "(" + timeBeforeResendAvailable + ")",
                    isHyperlinkEnabled = false,
                    mainTextColor = Color.White,
                    hyperlinkTextColor = Color.White,
                    onClickHyperlink = { }
                )

            }
        }
    }
}
