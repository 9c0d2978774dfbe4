package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.inputFields.EmailOutlinedInputField
import sync.logic.MPEmailChecker

@Composable
fun ChangeEmailView(
    initialEmail: String,
    isError: Boolean,
    isLoading: Boolean,
    onSubmit: (email: String) -> Unit,
) {
    // Remembered so the same requester is attached to the field and used by the effect below;
    // requesting focus through an unattached requester throws.
    val focusRequester = remember { FocusRequester() }
    // Remembered without a key, so it takes initialEmail only on first composition; a later
    // initialEmail from the caller does not replace what the user has typed.
    val email = remember { mutableStateOf(initialEmail) }
    Column(Modifier
        .background(color = colorResource(id = R.color.colorPopover_theme_0))
        .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Paddings stack: 16dp from the column plus 16dp here puts the title 32dp from each side,
        // with 12dp below it.
        Title(modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp), stringResource(R.string.ChangeEmailButtonTitle));
        EnterEmailView(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            isError,
            isLoading,
            email.value,
            focusRequester = focusRequester,
            onEmailChanged = {
                email.value = it
            },
        )
        // Enabled only while the current text passes MPEmailChecker.isEmail, rechecked on each
        // edit; onSubmit gets the edited text, not initialEmail.
        ContinueButton(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .padding(horizontal = 0.dp, vertical = 12.dp),
            stringResource(R.string.DoneButtonTitle),
            isEnabled = MPEmailChecker.isEmail(email.value),
            onClick = { onSubmit(email.value) })
    }

    // Focus the email field once when the view first appears.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Holds no state of its own; the caller owns the email text and receives every edit.
 */
@Composable
fun EnterEmailView(
    modifier: Modifier = Modifier,
    isError: Boolean,
    isLoading: Boolean,
    email: String,
    focusRequester: FocusRequester,
    onEmailChanged: (String) -> Unit,
) {

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EmailOutlinedInputField(
            modifier = Modifier.fillMaxWidth(),
            email = email,
            isError = isError,
            isLoading = isLoading,
            focusRequester = focusRequester,
            onEmailChanged = {
                onEmailChanged(it)
            }
        )
    }
}
