/*
 * Shows a password reset form where the user types and confirms a new password for the given
 * email, then passes that password to the caller on submit. Both entries live in remembered state.
 * On each recomposition the caller's strength function rates the current password, and the button
 * is enabled only when the two entries match and the rating is MEDIUM or HIGH. An effect moves
 * focus to the first field shortly after the page appears.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager.PasswordStrength
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.inputFields.ConfirmationPasswordTextField
import com.jaltenia.moneyproandroid.ui.compose.inputFields.PasswordCreateTextField
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

import kotlinx.coroutines.delay

@Composable
fun ResetPasswordInputPage(
    email: String,
    onPasswordStrength: (String) -> PasswordStrength,
    onSubmitClick: (password: String) -> Unit
) {
    // Remembered so the same requester stays bound to the new-password field across
    // recompositions, where the launched effect below can use it.
    val focusRequester = remember { FocusRequester() }
    var password by remember { mutableStateOf("") }
    var passwordConfirmation by remember { mutableStateOf("") }

    // Runs on every recomposition, so the caller's strength function is called each time either
    // field changes; the field also calls it through its own lambda.
    val passwordStrength = onPasswordStrength(password)
    // Example with the preview rating: "ab" typed in both fields is MEDIUM and matches, so the
    // button is enabled; two empty fields match but rate NONE, so it stays disabled.
    val btnEnabled = password == passwordConfirmation &&
            (passwordStrength == PasswordStrength.MEDIUM || passwordStrength == PasswordStrength.HIGH)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 20.dp)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .padding(bottom = 8.dp),
            text = stringResource(id = R.string.AWSRestorePasswordEnterNewPassword, email),
            fontSize = 17.sp,
            color = awsColors.main,
            textAlign = TextAlign.Center,
        )
        PasswordCreateTextField(
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            text = password,
            onPasswordStrength = { onPasswordStrength(it) },
            onTextChanged = { password = it }
        )
        HorizontalDivider(thickness = 1.dp, color = awsColors.main)
        // Flagged as an error only when the confirmation is non-empty, as long as the password and
        // still different, so a partly typed confirmation is not shown as wrong.
        ConfirmationPasswordTextField(
            modifier = Modifier.fillMaxWidth(),
            text = passwordConfirmation,
            isError = passwordConfirmation.isNotEmpty()
                    && passwordConfirmation.length == password.length && passwordConfirmation != password,
            onTextChanged = { passwordConfirmation = it }
        )
        HorizontalDivider(thickness = 1.dp, color = awsColors.main)
        Text(
            modifier = Modifier
                .padding(vertical = 16.dp),
            text = stringResource(id = R.string.AWSPasswordTips),
            fontSize = 13.sp,
            color = awsColors.main,
            textAlign = TextAlign.Center,
        )
        
        AWSButton(
            title = stringResource(id = R.string.ResetPassword),
            enabled = btnEnabled
        ) {
            // Sends only the first entry; the enabled flag already required it to equal the
            // confirmation.
            onSubmitClick(password)
        }
    }

    // Focus the password field shortly after the page is shown.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the page enters composition and waits 500 ms before
        // requesting focus.
        delay(500L)
        focusRequester.requestFocus()
    }
}

@Composable
private fun ResetPasswordInputPagePreview() {
    // Rates by length: 0 is NONE, 1 LOW, 2 MEDIUM and 3 or more HIGH, so two matching characters
    // already enable the button.
    ResetPasswordInputPage(
        email = "user@mail.example",
        onPasswordStrength = {
            when (it.length) {
                0 -> PasswordStrength.NONE
                1 -> PasswordStrength.LOW
                2 -> PasswordStrength.MEDIUM
                else -> PasswordStrength.HIGH
            }
        },
        onSubmitClick = {}
    )
}
