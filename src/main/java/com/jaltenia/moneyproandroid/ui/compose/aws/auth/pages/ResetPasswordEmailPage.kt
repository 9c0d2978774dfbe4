/*
 * Shows a reset-password screen where the user types an email and taps Continue, which is enabled
 * only while the text matches Android's email address pattern. The email lives in remembered
 * Compose state seeded from initEmail. Each edit passes through MPUtils.trimAdvanced before it is
 * stored, and the button hands the current value to onSubmitClick.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import android.util.Patterns

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.inputFields.EmailTextField
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

import kotlinx.coroutines.delay

@Composable
fun ResetPasswordEmailPage(
    initEmail: String,
    onSubmitClick: (String) -> Unit
) {
    // initEmail is read only on first composition, so a later, different initEmail does not reset
    // what the user has typed.
    var email by remember {
        mutableStateOf(initEmail)
    }
    val isButtonEnabled = Patterns.EMAIL_ADDRESS.matcher(email).matches()
    // Remembered so that the field and the focus effect below share one requester.
    val emailTextFocusRequester = remember {
        FocusRequester()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val text = stringResource(R.string.AWSRestorePasswordMessage)
        Text(
            text = text,
            modifier = Modifier
                .padding(bottom = 16.dp),
            color = awsColors.main,
            fontSize = 17.sp
        )
        EmailTextField(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(emailTextFocusRequester),
            text = email,
            onTextChanged = remember {
                {
                    // The field shows and submits the processed value, not the raw keystrokes.
                    email = MPUtils.trimAdvanced(it)
                }
            }
        )
        HorizontalDivider(thickness = 1.dp, color = awsColors.main)
        val continueTitle = stringResource(R.string.ContinueButtonTitle)
        AWSButton(
            modifier = Modifier
                .padding(top = 32.dp)
                .padding(bottom = 8.dp),
            title = continueTitle,
            enabled = isButtonEnabled,
            onClick = remember(onSubmitClick) {
                {
                    // The lambda is rebuilt only when onSubmitClick changes, yet it reads email
                    // through the state delegate at click time, so it still sends the latest text.
                    onSubmitClick(email)
                }
            },
        )
    }
    // Focus the email field shortly after the page is first shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once per entry into composition; if the page leaves
        // composition during the delay, the coroutine is cancelled before focus is requested.
        delay(500)
        emailTextFocusRequester.requestFocus()
    }
}

@Preview(showBackground = true)
@Composable
private fun ResetPasswordEmailPagePreview() {
    // A partial address, so the preview renders the Continue button disabled.
    ResetPasswordEmailPage(
        initEmail = "re",
        onSubmitClick = {}
    )
}
