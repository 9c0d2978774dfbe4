package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.inputFields.PasswordOutlinedInputField

// Password entry view: lays out the account email, the password field and the
// forgot-password link.
@Composable
internal fun EnterPasswordView(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    isError: Boolean,
    email: String,
    password: String,
    focusRequester: FocusRequester,
    onRestorePassword: () -> Unit,
    onPasswordChanged: (String) -> Unit,
) {
    // The caller's modifier comes first, with full width added after it.
    Column(modifier = modifier.fillMaxWidth()) {
        User(email = email)
        Spacer(modifier = Modifier.height(22.dp))
        // The caller owns the password text and focus: each edit goes out through
        // onPasswordChanged and returns as the password argument, and the caller's focusRequester
        // lets it move focus into this field.
        PasswordOutlinedInputField(
            modifier = Modifier.fillMaxWidth(),
            password = password,
            placeholder = stringResource(R.string.AccountPasswordPlaceholder),
            isError = isError,
            isLoading = isLoading,
            focusRequester =  focusRequester,
            onPasswordChanged = { onPasswordChanged(it) },
        )
        Spacer(modifier = Modifier.height(28.dp))
        // The forgot-password text and its link come from separate string resources; a tap calls
        // onRestorePassword.
        TextWithHyperLink(
            textColor =  Color.White,
            linkColor = Color.White,
            text = stringResource(R.string.AWSAuthorizationForgotButtonTitle1),
            link = stringResource(R.string.ResetButtonTitle),
            onClick = { onRestorePassword() },
        )
    }
}
