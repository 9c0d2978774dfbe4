/*
 * Runs a two-step password entry for registration. The user first types a new password, and Next
 * is enabled only when it rates MEDIUM or HIGH. The user then retypes it in a confirmation field.
 * One AnimatedContent switches between the two fields on isConfirm, and Back either returns to the
 * first step or calls onBackClick. Pressing Next on the confirmation step compares the two
 * strings: on a match it passes the password to onSubmitClick, otherwise it sets mismatch so the
 * field shows an error. Each time the step changes, focus moves to the visible field after a 500
 * ms delay.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager
import com.jaltenia.moneyproandroid.ui.compose.aws.User
import com.jaltenia.moneyproandroid.ui.compose.aws.UserInfoViewRow
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.inputFields.ConfirmationPasswordTextField
import com.jaltenia.moneyproandroid.ui.compose.inputFields.PasswordCreateTextField
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import kotlinx.coroutines.delay

/**
 * Gets RegistrationPasswordPageModel from viewModel() and passes its passwordStrength as a plain
 * function, so the private overload can also be driven by a fake rating in the preview.
 */
@Composable
fun RegistrationPasswordPage(
    user: User,
    onBackClick: () -> Unit,
    onSubmitClick: (password: String) -> Unit,
    model: RegistrationPasswordPageModel = viewModel()
) {
    RegistrationPasswordPage(
        user,
        onBackClick,
        onSubmitClick,
        passwordStrength = model::passwordStrength)

}

@Composable
private fun RegistrationPasswordPage(
    user: User,
    onBackClick: () -> Unit,
    onSubmitClick: (password: String) -> Unit,
    passwordStrength: (password: String) -> MPPasswordStrengthManager.PasswordStrength,
) {

    // Remembered so the same requesters survive recomposition, because the LaunchedEffects at the
    // end of this function request focus through them.
    val passwordRequester = remember { FocusRequester() }
    val confirmRequester = remember { FocusRequester() }

    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }

    var isConfirm by remember { mutableStateOf(false) }
    var mismatch by remember { mutableStateOf(false) }

    // Recomputed on every recomposition from the current password; the same value drives both
    // nextEnabled and the field's strength indicator.
    val strength = passwordStrength(password)
    // On the confirm step only the length is checked (at least 6 characters), and equality is
    // tested on click. On the first step a NONE or LOW rating keeps Next disabled.
    val nextEnabled = if (isConfirm) {
        confirmPassword.length >= 6
    } else {
        (strength == MPPasswordStrengthManager.PasswordStrength.MEDIUM
                || strength == MPPasswordStrengthManager.PasswordStrength.HIGH)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        UserInfoViewRow(user = user)
        AnimatedContent(isConfirm, label = "") { isConfirmState ->
            if (isConfirmState) {

                // Editing clears mismatch, so the error state goes away as soon as the user
                // changes the confirmation text.
                ConfirmationPasswordTextField(
                    modifier = Modifier.focusRequester(confirmRequester).fillMaxWidth(),
                    text = confirmPassword,
                    isError = mismatch,
                    onTextChanged = {
                        mismatch = false
                        confirmPassword = it
                    })
            } else {
                PasswordCreateTextField(
                    modifier = Modifier.focusRequester(passwordRequester).fillMaxWidth(),
                    text = password,
                    onPasswordStrength = { strength },
                    onTextChanged = {
                        password = it
                    }
                )
            }
        }
        HorizontalDivider(thickness = 1.dp, color = awsColors.main)
        Text(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 15.dp),
            text = stringResource(R.string.AWSPasswordTips),
            color = awsColors.main,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )

        Row(
            modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                modifier = Modifier.clickable {
                    // On the confirm step Back only returns to the first step and keeps the typed
                    // password; it leaves the page only from the first step.
                    if (isConfirm) isConfirm = false else onBackClick()
                },
                text = stringResource(R.string.BackButtonTitle),
                color = awsColors.main
            )
            AWSButton(
                modifier = Modifier.height(30.dp),
                title = stringResource(R.string.NextButtonTitle),
                enabled = nextEnabled,
                fontSize = 17.sp,
                minWidth = 100.dp,
                onClick = {
                    if (isConfirm.not()) {
                        // Cleared each time the confirm step is entered, so a previous
                        // confirmation attempt is never carried over.
                        confirmPassword = ""
                        isConfirm = true
                    } else {
                        if (password == confirmPassword) {
                            onSubmitClick(password)
                        } else {
                            // The page stays on the confirm step with the error shown until the
                            // user edits the field.
                            mismatch = true
                        }
                    }
                }
            )
        }
    }
    // Runs once on first composition. LaunchedEffect(isConfirm) also runs then with isConfirm
    // false, so both effects focus the password field.
    LaunchedEffect(Unit) {
        if(password.isEmpty()) {
            delay(500)
            passwordRequester.requestFocus()

        }
    }
    // Restarts whenever isConfirm changes and, after 500 ms, focuses the field of the current
    // step.
    LaunchedEffect(isConfirm) {
        if(isConfirm) {
            delay(500)
            confirmRequester.requestFocus()
        } else {
            delay(500)
            passwordRequester.requestFocus()
        }

    }

}

@PreviewLightDark
@Composable
private fun RegistrationPasswordPagePreview() {
    val user = User("John", "john@mail.example", null)
    // The preview rates by length, so two characters give MEDIUM and already enable Next.
    RegistrationPasswordPage(user, {}, {}) { password ->
        when (password.length) {
            0 -> MPPasswordStrengthManager.PasswordStrength.NONE
            1 -> MPPasswordStrengthManager.PasswordStrength.LOW
            2 -> MPPasswordStrengthManager.PasswordStrength.MEDIUM
            else -> MPPasswordStrengthManager.PasswordStrength.HIGH
        }
    }
}
