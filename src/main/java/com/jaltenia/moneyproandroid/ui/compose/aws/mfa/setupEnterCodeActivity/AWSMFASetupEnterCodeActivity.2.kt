package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.fontFamilyRegular

import kotlinx.coroutines.delay

@Composable
fun Content(
    modifier: Modifier = Modifier,
    themeAWS: Boolean,
    code: String,
    template: Template,
    state: State,
    onBackClick: () -> Unit,
    onCodeChanged: (String) -> Unit
) {
    val colorForeground: Color = if (themeAWS) awsColors.main else MaterialTheme.moneyProTheme.tint

    val controller = LocalSoftwareKeyboardController.current
    // Remembered so the effect and the focusRequester modifier on the code input share one
    // instance across recompositions.
    val requester = remember { FocusRequester() }

    // Keyed on state, so each change cancels the running block and starts a new one. A switch away
    // from Default within 400 ms therefore never requests focus.
    LaunchedEffect(state) {
        when (state) {
            State.Default -> {
                // Focus is requested only after this pause on Default; Error below requests it at
                // once and also shows the keyboard.
                delay(400)
                requester.requestFocus()
            }

            State.Success -> {}

            // Hides the keyboard while the code is checked. With no controller available, this and
            // show() do nothing.
            State.Loading -> controller?.hide()

            State.Error -> {
                requester.requestFocus()
                controller?.show()
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val text = stringResource(R.string.MFASetupEnterCode)

        Text(
            text = text,
            color = colorForeground,
            fontSize = 17.sp,
            fontFamily = fontFamilyRegular,
            textAlign = TextAlign.Center
        )

        // This modifier attaches requester to the code input; the effect above runs after
        // composition, so it is attached by then.
        CodeInputListItem(
            modifier = Modifier
                .focusRequester(requester)
                .padding(vertical = 20.dp),
            code = code,
            state = state,
            template = template,
            isAWS = themeAWS,
            onCodeChanged = { onCodeChanged(it) }
        )

        val t1 = stringResource(R.string.MFASetupRescanCode1)
        val t2 = stringResource(R.string.MFASetupRescanCode2)

        TextWithHyperLink(t1 = t1, t2 = t2, themeAWS = themeAWS, clickCallback = { onBackClick() })
    }
}

@PreviewLightDark
@Composable
private fun ContentPreviewAWS() {
    val themeAWS = true
    // Held in state so typed digits flow back into code and the preview redraws them.
    var code by remember { mutableStateOf("") }

    Content(
        themeAWS = themeAWS,
        code = code,
        state = State.Default,
        template = Template.SixNumbers,
        onBackClick = {},
        onCodeChanged = { code = it }
    )
}

@PreviewLightDark
@Composable
private fun ContentPreview() {
    val themeAWS = false
    var code by remember { mutableStateOf("") }


    Content(
        themeAWS = themeAWS,
        code = code,
        state = State.Default,
        template = Template.SixNumbers,
        onBackClick = {},
        onCodeChanged = { code = it }
    )
}
