package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.datamanager.base.getMockLogger
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template

// Compose view
@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterEmailViewPreview() {
    // The field value lives in remembered state so that typing in interactive preview mode updates
    // the shown email.
    var value by remember { mutableStateOf("") }

    EnterEmailView(
        modifier = Modifier.padding(16.dp),
        isLoading = false,
        email = value,
        lastEmails = listOf(),
        focusRequester = remember { FocusRequester() },
        onDone = {
          open()
        },
        onEmailChange = {
            value = it
        }
    )
}

/**
 * This preview uses a fixed email and no-op callbacks, so it renders one static loading state.
 */
@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterEmailViewLoadingPreview() {
    EnterEmailView(
        modifier = Modifier.padding(16.dp),
        isLoading = true,
        email = "user@sample.example",
        lastEmails = listOf(),
        focusRequester = remember { FocusRequester() },
        onDone = {},
        onEmailChange = {}
    )
}

@Composable
private fun EnterPasswordViewPreview() {
    // The password lives in remembered state so that edits in interactive mode reach the field
    // through onPasswordChange.
    var value by remember { mutableStateOf("") }

    EnterPasswordView(
        modifier = Modifier.padding(16.dp),
        isLoginProgress = false,
        isLoading = false,
        email = "user@sample.example",
        password = value,
        focusRequester = remember { FocusRequester() },
        onDone = {} ,
        onPasswordChange = {value = it}
    )
}

@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterPasswordViewEmptyPasswordPreview() {
    EnterPasswordView(
        modifier = Modifier.padding(16.dp),
        isLoginProgress = false,
        isLoading = false,
        email = "email@sample.example",
        password = "",
        focusRequester = remember { FocusRequester() },
        onDone = {},
        onPasswordChange = {}
    )
}

@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterPasswordViewLoadingPreview() {
    EnterPasswordView(
        modifier = Modifier.padding(16.dp),
        isLoginProgress = false,
        isLoading = true,
        email = "email@sample.example",
        password = "",
        focusRequester = remember { FocusRequester() },
        onDone = {},
        onPasswordChange = {}
    )
}

@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterPasswordViewLoginInProgressPreview() {
    // Both isLoginProgress and isLoading are true here, so this shows the two flags combined
    // rather than login progress alone.
    EnterPasswordView(
        modifier = Modifier.padding(16.dp),
        isLoginProgress = true,
        isLoading = true,
        email = "user@sample.example",
        password = "",
        focusRequester = remember { FocusRequester() },
        onDone = {},
        onPasswordChange = {}
    )
}

@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun CreatePasswordViewPreview() {
    // The password starts as "3333" so that the strength result is computed from a non-empty value
    // on the first render.
    var password by remember { mutableStateOf("3333") }
    var passwordVerify by remember { mutableStateOf("") }

    val mpPasswordStrength = MPPasswordStrengthManager()
    // The strength is computed from the current password on every recomposition, so the indicator
    // follows each edit in interactive mode.
    val passwordStrength = mpPasswordStrength.checkPasswordStrength(password, getMockLogger())

    CreatePasswordView(
        modifier = Modifier.padding(16.dp),
        email = "user@sample.example",
        password = password,
        passwordVerify = passwordVerify,
        passwordStrength = passwordStrength,
        isLoading = true,
        isPasswordIncorrectHint = false,
        focusRequester = remember { FocusRequester() },
        onPasswordChange = { password = it },
        onPasswordVerifyChange = { passwordVerify = it }
    )
}

@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterEmailCodePreview() {
    // The two code views are stacked so that one preview compares a non-zero resend timeout with a
    // zero one.
    Column (
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        ) {
        // This view has resendCodeTimeout = 6.
        EnterEmailCodeView(
            email = "user@sample.example",
            codeState = State.Default,
            codeTemplate = Template.SixNumbers,
            onDone = {},
            onResendCode = {},
            onCodeEntered = {},
            focusRequester = FocusRequester(),
            resendCodeTimeout = 6,
            modifier = Modifier.padding(16.dp)
        )

        // This view has resendCodeTimeout = 0 and is otherwise the same as the one above.
        EnterEmailCodeView(
            email = "user@sample.example",
            codeState = State.Default,
            codeTemplate = Template.SixNumbers,
            onDone = {},
            onResendCode = {},
            onCodeEntered = {},
            focusRequester = FocusRequester(),
            resendCodeTimeout = 0,
            modifier = Modifier.padding(16.dp)
        )
    }
}

@Preview(showBackground = true)
@BiometryPreviews
@Composable
private fun EnterMFACodePreview() {
    EnterMFACodeView(
        onDone = {},
        onCodeEnter = {},
        email = "user@sample.example",
        modifier = Modifier.padding(16.dp),
        codeState = State.Default,
        codeTemplate = Template.SixNumbers,
        focusRequester = FocusRequester()
    )
}
