/*
 * Renders a code-entry screen for a multi-factor sign-in step, with a title, a code input, a
 * recovery link and a submit button. The typed code lives only inside the page. The caller drives
 * the flow through the state it passes in and learns of events through three callbacks. A preview
 * wires those callbacks into a small local state loop that imitates a request ending in an error.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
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
fun MFACodePage(
    state: State,
    onCodeChanged: () -> Unit,
    onRecoveryClick: () -> Unit,
    onSubmitClick: (code: String) -> Unit
) {
    // Held by remember, so it survives recompositions but starts empty again whenever the page
    // leaves and re-enters composition.
    var code by remember { mutableStateOf("") }
    // Recomputed on every recomposition. Submit is enabled only when the code passes
    // Template.SixNumbers.isCorrect and state is Default, so Loading or any other state disables
    // it until the caller resets the state.
    val isSubmitEnabled = Template.SixNumbers.isCorrect(code) && state == State.Default
    // The same requester instance is kept across recompositions; it is attached to the code input
    // below and used by the effect at the end.
    val focusRequester = remember { FocusRequester() }

   Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.MFAEnterCodeTitle),
            modifier = Modifier.padding(24.dp),
            color = awsColors.main,
            fontSize = 17.sp,
            fontFamily = FontFamilyRegular,
            textAlign = TextAlign.Center
        )

        // Each change writes the new text into code before calling onCodeChanged, so the enabled
        // check above sees the updated value and the caller can reset its state.
        CodeInputListItem(
            modifier = Modifier.focusRequester(focusRequester),
            code = code,
            template = Template.SixNumbers,
            enabled = true,
            state = state,
            onCodeChanged = {
                code = it
                onCodeChanged()
            }
        )

        // Taps on the link are dropped while state is Loading; in every other state they reach
        // onRecoveryClick.
        TextWithHyperLink(
            text = stringResource(R.string.MFAEnterRecoveryKey1),
            clickableText = stringResource(R.string.MFAEnterRecoveryKey2),
            modifier = Modifier
                .padding(vertical = 32.dp)
                .padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
            onClick = {
                if(state != State.Loading)
                    onRecoveryClick()
            }
        )

        // The lambda reads code when tapped, so the submitted value is the latest typed text.
        AWSButton(
            title = stringResource(R.string.MFASubmitButton),
            enabled = isSubmitEnabled,
            onClick = { onSubmitClick(code) }
        )
    }

    // Focus the code input shortly after the page is first shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect starts once when the page enters composition. It is cancelled
        // if the page leaves within 500 ms, and focus is then never requested.
        delay(500)
        focusRequester.requestFocus()
    }
}





@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun SecurityCodePagePreview() {
    var state by remember { mutableStateOf<State>(State.Default) }

    // Keyed on state, so the effect restarts on each change. Only a switch to Loading starts the
    // 1500 ms timer, and leaving Loading before it ends cancels it.
    LaunchedEffect(state) {
        if (state == State.Loading) {
            delay(1500)
            state = State.Error
        }
    }

    // Submit and recovery both move to Loading, which turns to Error after the delay; any edit
    // returns to Default and re-enables submit for a valid code.
    MFACodePage(
        state,
        onCodeChanged = { state = State.Default },
        onRecoveryClick = { state = State.Loading },
        onSubmitClick = { state = State.Loading }
    )
}
