package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.InfoCard
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.HyperLink
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

import kotlinx.coroutines.delay

@Composable
private fun Content(
    modifier: Modifier = Modifier,
    themeAWS: Boolean,
    code: String,
    state: State?,
    onGetRecoveryCode: () -> Unit,
    onShareCode: (String) -> Unit
) {
    val linkColor = when {
        themeAWS -> awsColors.main
        else -> MaterialTheme.moneyProTheme.tint
    }

    val textColor = when {
        // On the AWS theme, body text uses the main colour at 80% opacity.
        themeAWS -> awsColors.main.copy(alpha = 0.8f)
        else -> MaterialTheme.moneyProTheme.budgetLightText
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // Each change of state swaps the whole block with a 500 ms fade-in, while the outgoing
        // block fades out with the default timing.
        AnimatedContent(
            targetState = state,
            transitionSpec = { fadeIn(animationSpec = tween(500)) togetherWith fadeOut() },
            label = "state"
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                when (it) {
                    // No state yet means no code has been requested, so only the hint and the link
                    // to get one are shown.
                    null ->  {
                        InfoCard(themeAWS = themeAWS, description = stringResource(id = R.string.MFANewRecoveryKeyHint))
                        HyperLink(
                            modifier = Modifier
                                .padding(horizontal = 32.dp)
                                .padding(vertical = 16.dp),
                            text = stringResource(R.string.MFANewRecoveryKeyButton),
                            themeAWS = themeAWS,
                            onClick = { onGetRecoveryCode() }
                        )
                    }
                    else -> {
                        // The code is display-only here: edits are discarded, and tapping hands
                        // the shown code to onShareCode.
                        CodeInputListItem(themeAWS = themeAWS, code = code, template = Template.DozenSymbols, enabled = true, state = it, onClick = { onShareCode(code) }, onCodeChanged = {  })
                        // The usage hint appears only in the Default state, so it stays hidden
                        // while Loading.
                        AnimatedVisibility(visible = it == State.Default) {
                            Text(
                                text = stringResource(id = R.string.MFAUseRecoveryKeyHint),
                                modifier = Modifier
                                    .padding(horizontal = 32.dp, vertical = 16.dp),
                                color = textColor,
                                fontSize = 15.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
@Preview
private fun ContentPreviewAWS() {
    var code by remember {
        mutableStateOf("")
    }
    var state: State? by remember {
        mutableStateOf(null)
    }

    // The effect restarts on every state change, but only Loading does work. Setting Default
    // restarts it once more, and that run does nothing.
    LaunchedEffect(key1 = state) {
        if (state == State.Loading) {
            // This simulates a one-second fetch before a sample code is filled in.
            delay(1000)
            state = State.Default
            code = "fkg7rg56d9k6"
        }
    }

    Content(
        modifier = Modifier
            .padding(20.dp),
        themeAWS = true,
        code = code,
        state = state,
        onGetRecoveryCode = {
            state = State.Loading
        },
        onShareCode = {

        }
    )
}

@Composable
@Preview
private fun ContentPreview() {
    var code by remember {
        mutableStateOf("")
    }
    var state: State? by remember {
        mutableStateOf(null)
    }

    // The effect restarts on every state change, but only Loading does work. Setting Default
    // restarts it once more, and that run does nothing.
    LaunchedEffect(key1 = state) {
        if (state == State.Loading) {
            delay(1000)
            state = State.Default
            code = "fkg7rg56d9k6"
        }
    }

    Content(
        modifier = Modifier
            .padding(20.dp),
        themeAWS = false,
        code = code,
        state = state,
        onGetRecoveryCode = {
            state = State.Loading
        },
        onShareCode = {

        }
    )
}
