package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template

/**
 * The view to enter the MFA code sent for the given email, with a link to use a recovery key instead.
 */
@Composable
private fun EnterMFACodeView(
    modifier: Modifier = Modifier,
    state: State,
    email: String,
    codeTemplate: Template,
    focusRequester: FocusRequester,
    onRecoveryClick: () -> Unit,
    onCodeChanged: (String) -> Unit,
) {
    // The entered code starts empty and is held with remember, not rememberSaveable, so it is lost
    // on configuration change.
    val codeText = remember { mutableStateOf("") }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.MFAEnterCodeTitle, email),
            style = TextStyle(color = Color.White, fontSize = 16.sp),
        )
        Spacer(modifier = Modifier.height(16.dp))

        // The change handler is remembered with onCodeChanged as its key, so it is rebuilt only
        // when that callback changes and not on every recomposition.
        CodeInputListItem(
            modifier = Modifier.focusRequester(focusRequester),
            value = codeText.value,
            template = codeTemplate,
            state = state ,
            onValueChange = remember(onCodeChanged) {
                { code: String ->
                    codeText.value = code
                    // The local value is updated before the caller is told, so the field shows
                    // what was typed even if the caller does not feed a value back.
                    onCodeChanged(code)
                }
            },
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The click handler is remembered against onRecoveryClick for the same reason as the code
        // handler.
        TextWithHyperLink(
            text = stringResource(R.string.MFAEnterRecoveryKey1),
            linkText = stringResource(R.string.MFAEnterRecoveryKey2),
            colorsBeforeLink = Color.White,
            colorsAfterLink = Color.White,
            onClick = remember(onRecoveryClick) {{
                onRecoveryClick()
            }},
        )
    }
}
