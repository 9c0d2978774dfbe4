/*
 * Shows a security-code entry screen with a six-digit field, a recovery link and a submit button,
 * keeping a local copy of the caller's state so that typing can clear an error without the caller
 * stepping in. The caller's state flows in through an effect that overwrites the local copy, and
 * the local copy drives the field and the button. Submitting passes the typed text back through
 * onSubmitClick. Focus moves to the field shortly after the page first appears. While the caller
 * reports Loading, the keyboard is hidden and focus is released.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular
import kotlinx.coroutines.delay

@Composable
fun SecurityCodePage(
    state: State,
    onRecoveryClick: () -> Unit,
    onSubmitClick: (String) -> Unit
) {
    var text: String by remember { mutableStateOf("") }
    // Local copy of the state: the effect below sets it from the caller, and any edit resets it to
    // Default. For example, after an Error the first keystroke clears the error and can re-enable
    // submit.
    var currentState: State by remember { mutableStateOf(State.Default) }
    // Remembered per state and text; currentState is read as snapshot state inside derivedStateOf,
    // so a change to it alone also updates the result.
    val enabledButton by remember(state, text) {
        derivedStateOf { Template.SixNumbers.isCorrect(text) && currentState == State.Default }
    }
    // Runs on first composition and whenever the caller passes a new state, overwriting any local
    // reset made by typing.
    LaunchedEffect(state) { currentState = state }
    val controller = LocalSoftwareKeyboardController.current
    val requester = remember { FocusRequester() }

    // Keyed on Unit, so this runs once while the page stays in composition; focus is requested
    // after a 500 ms wait.
    LaunchedEffect(Unit) {
        delay(500)
        requester.requestFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.MFAEnterCodeTitle),
            modifier = Modifier.padding(24.dp),
            color = awsColors.main,
            fontSize = 17.sp,
            fontFamily = FontFamilyRegular,
            textAlign = TextAlign.Center
        )

        CodeInputListItem(
            modifier = Modifier.focusRequester(requester),
            code = text,
            template = Template.SixNumbers,
            state = currentState,
            onCodeChanged = {
                text = it
                currentState = State.Default
            }
        )
        TextWithHyperLink(
            Modifier
                .padding(vertical = 32.dp)
                .padding(horizontal = 24.dp),
            text = stringResource(R.string.MFAEnterRecoveryKey1),
            clickableText = stringResource(R.string.MFAEnterRecoveryKey2),
            textAlign = TextAlign.Center,
            onClick = {
                // Recovery is not available while a request is in progress
                if (currentState != State.Loading) {
                    onRecoveryClick()
                }
            }
        )
        // Enabled only when the text passes the SixNumbers check and the local state is Default,
        // so submit is off while a request is loading or an error is shown.
        AWSButton(title = stringResource(R.string.MFASubmitButton), enabled = enabledButton) {
            onSubmitClick(text)
        }
    }

    // Hide the keyboard and release focus while the code is being checked
    LaunchedEffect(currentState) {
        // Runs each time the local state changes, but the test reads the caller's state parameter.
        if (state == State.Loading) {
            controller?.hide()
            requester.freeFocus()
        }
    }
}

@Preview
@Composable
private fun SecurityCodePagePreview() {
    // Both callbacks set Loading; the effect then waits 1500 ms and sets Error, so the preview
    // shows loading, then error, which typing clears back to Default.
    var state: State by remember { mutableStateOf(State.Default) }
    LaunchedEffect(state) {
        if (state == State.Loading) {
            delay(1500)
            state = State.Error
        }
    }
    SecurityCodePage(
        state = state,
        onRecoveryClick = { state = State.Loading },
        onSubmitClick = { state = State.Loading }
    )
}
