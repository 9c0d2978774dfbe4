/*
 * Shows an email field and a Done button that passes the entered text to onSubmit. The text lives
 * in local remembered state seeded from initialEmail. Each recomposition rechecks it against the
 * platform email pattern to enable or disable the button. themeAWS picks both the background color
 * and which of two button composables is drawn.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.common.views.Button
import com.jaltenia.moneyproandroid.ui.compose.inputFields.EmailTextField
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun ChangeEmailView(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
    initialEmail: String = "",
    onSubmit: (String) -> Unit,
) {
    // Seeded only on first composition. Because remember has no key, a later change to
    // initialEmail does not reset the text.
    var value by remember { mutableStateOf(initialEmail) }
    // Recomputed on each recomposition. An empty string does not match, so the button starts
    // disabled when initialEmail is left at its default.
    val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(value).matches()

    val backgroundColor = if (themeAWS) {
        Color.White
    } else {
        MaterialTheme.moneyProTheme.popover
    }

    Column(
        modifier = modifier
            .background(backgroundColor)
            .padding(vertical = 12.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each keystroke writes into value, which recomposes the view and refreshes isEmailValid.
        EmailTextField(
            text = value,
            onTextChanged = {
                value = it
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Both branches submit the current text and use the same enabled rule; only the button
        // composable differs.
        if (themeAWS) {
            AWSButton(
                title = stringResource(R.string.DoneButtonTitle),
                enabled = isEmailValid,
                onClick = {
                    onSubmit(value)
                }
            )
        } else {
            Button(
                title = stringResource(R.string.DoneButtonTitle),
                enabled = isEmailValid,
                onClick = {
                    onSubmit(value)
                }
            )
        }
    }
}

/**
 * The sample address matches the email pattern, so the preview shows the button enabled. The
 * second preview shows the themeAWS variant.
 */
@Preview
@Composable
private fun ChangeEmailPreview() {
    ChangeEmailView(
        initialEmail = "email@email.com",
        onSubmit = {},
    )
}

@Preview
@Composable
private fun ChangeEmailPreview2() {
    ChangeEmailView(
        themeAWS = true,
        initialEmail = "email@email.com",
        onSubmit = {},
    )
}
