/*
 * Shows a sign-in form whose email and password live in local Compose state, and reports user
 * actions to the caller through the three callbacks. The submit button is enabled only while the
 * email matches the platform email pattern and the password has at least six characters. Submit
 * passes the email through MPUtils.trimAdvanced and sends the password unchanged. The reset link
 * sends the email as typed, and the registration link sends nothing. Shortly after the page first
 * appears, focus moves to the first empty field.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import android.util.Patterns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.ui.compose.aws.common.AgreementInfoButtons
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.common.AgreementView
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.inputFields.EmailTextField
import com.jaltenia.moneyproandroid.ui.compose.inputFields.PasswordInputTextField
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import kotlinx.coroutines.delay

@Composable
fun AuthorizationPage(
    modifier: Modifier = Modifier,
    defaultEmail: String,
    onRegistrationClick: () -> Unit,
    onRestorePasswordClick: (email: String) -> Unit,
    onSubmitClick: (email: String, password: String) -> Unit,
) {
    val emailFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }
    // defaultEmail seeds the field only on first composition, because remember has no key and
    // later changes to the argument do not reset typed text.
    val email = remember { mutableStateOf(defaultEmail) }
    val password = remember { mutableStateOf("") }
    val isSubmitEnabled = email.value.isNotEmpty() &&
        Patterns.EMAIL_ADDRESS.matcher(email.value).matches() &&
        password.value.length >= 6

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = ListItemsParams.horizontalPadding)
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1F) makes this column take the leftover height, so SpaceBetween in the outer
        // column pushes AgreementInfoButtons to the bottom edge.
        Column(
            modifier = Modifier
                .weight(1F)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            EmailTextField(
                modifier = Modifier.focusRequester(emailFocusRequester),
                text = email.value,
                onTextChanged = { email.value = it }
            )

            HorizontalDivider(thickness = 1.dp, color = awsColors.main)

            PasswordInputTextField(
                modifier = Modifier.focusRequester(passwordFocusRequester),
                text = password.value,
                onTextChanged = { password.value = it },
            )

            HorizontalDivider(thickness = 1.dp, color = awsColors.main)

        // This view sits inside the inner column, between the fields and the sign-in button, and
        // gets the same title string as that button.
        AgreementView(
            modifier = Modifier
                .padding(top = 8.dp)
                .padding(bottom = 48.dp)
                .padding(horizontal = 32.dp),
            buttonTitle = stringResource(id = R.string.SignInButtonTitle)
        )

            // The lambda is rebuilt only when onSubmitClick changes. It still sends the latest
            // text because it reads email.value and password.value from the remembered State
            // objects at click time.
            AWSButton(
                modifier = Modifier.padding(top = 20.dp),
                title = stringResource(id = R.string.SignInButtonTitle),
                enabled = isSubmitEnabled ,
                onClick = remember(onSubmitClick) {
                    { onSubmitClick(MPUtils.trimAdvanced(email.value), password.value) }
                }
            )


            Spacer(modifier = Modifier.height(15.dp))

            // The current email is passed untrimmed and may be empty or invalid, since this link
            // has no enabled check.
            TextWithHyperLink(
                modifier = Modifier.padding(10.dp),
                text = stringResource(id = R.string.AWSAuthorizationForgotButtonTitle1),
                clickableText = stringResource(id = R.string.ResetButtonTitle),
                onClick = remember(onRestorePasswordClick) {
                    { onRestorePasswordClick(email.value) }
                }
            )

            // The callback is wrapped in a remembered lambda keyed on onRegistrationClick, so a
            // new lambda is made only when the caller passes a different function.
            TextWithHyperLink(
                modifier = Modifier.padding(10.dp),
                text = stringResource(id = R.string.AWSAuthorizationRegButtonTitle1),
                clickableText = stringResource(id = R.string.AWSAuthorizationRegButtonTitle2),
                onClick = remember(onRegistrationClick) {
                    { onRegistrationClick() }
                }
            )
        }


        AgreementInfoButtons()
    }

    // Focus the first empty field once the page has settled
    LaunchedEffect(Unit) {
        // The effect runs once when the page enters composition, and if the page leaves
        // composition during this wait, the coroutine is cancelled before any focus request.
        delay(500)
        if (email.value.isEmpty()) {
            emailFocusRequester.requestFocus()
        } else if (password.value.isEmpty()) {
            passwordFocusRequester.requestFocus()
        }
    }
}

@Composable
@Preview
private fun AuthorizationPagePreview() {
    // The preview prefills the email and passes no-op callbacks, so it shows the password-focus
    // path and a disabled button.
    AuthorizationPage(
        defaultEmail = "email@mail.com",
        onRegistrationClick = {},
        onRestorePasswordClick = {},
        onSubmitClick = { _, _ -> }
    )
}
