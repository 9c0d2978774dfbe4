package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.Button
import com.jaltenia.moneyproandroid.ui.compose.inputFields.SimplePasswordField
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.listItems.PasswordInputFieldListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Stateless screen body: the title follows state.step, the field type follows isSimpleMode, and
 * any input or confirm action is passed back through the callbacks.
 */
@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    requester: FocusRequester,
    state: PasswordScreenModel.UIState,
    onInputChanged: (String) -> Unit,
    onFingerprintClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    val title = when (state.step) {
        PasswordScreenModel.Step.Current -> stringResource(id = R.string.AccountPasswordPlaceholder)
        PasswordScreenModel.Step.New -> stringResource(id = R.string.AccountNewPassword)
        PasswordScreenModel.Step.Confirm -> stringResource(id = R.string.AccountConfirmPasswordPlaceholder)
    }

    // A null error, or any type not listed, maps to an empty string. The text is then hidden by
    // AnimatedVisibility, but it is already empty while it fades out.
    val error = when (state.error) {
        PasswordScreenModel.ErrorType.PASSWORD -> stringResource(id = R.string.ErrorLoginMessage)
        PasswordScreenModel.ErrorType.CONFIRMATION -> stringResource(id = R.string.ErrorAccountPasswordConfirmationMessage)
        else -> ""
    }

    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Keyed on the resolved title text, so the transition runs only when the step change gives
        // a different string.
        AnimatedContent(targetState = title) {
            Text(
                text = it,
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.moneyProTheme.textColor,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Both field variants get the same requester, so a focus request reaches whichever one is
        // currently shown.
        AnimatedContent(targetState = state.isSimpleMode) {
            when (it) {
                true -> {
                    SimplePasswordField(
                        text = state.input,
                        isFingerprintAvailable = state.isFingerprintAvailable,
                        onFingerprintClick = { onFingerprintClick() },
                        onTextChanged = { onInputChanged(it) },
                        isError = state.error != null,
                        requester = requester
                    )
                }

                false -> {
                    PasswordInputFieldListItem(
                        text = state.input,
                        onConfirmClick = onConfirmClick,
                        onTextChanged = { onInputChanged(it) },
                        isFingerprintAvailable = state.isFingerprintAvailable,
                        onFingerprintClick = { onFingerprintClick() },
                        isError = state.error != null,
                        focusRequester = requester
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The fixed 40dp height keeps room for the error line, so showing or hiding it does not
        // move the field or the OK button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimatedVisibility(visible = state.error != null) {
                Text(
                    text = error,
                    fontSize = 15.sp,
                    color = MaterialTheme.moneyProTheme.tint,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
        }

        // Takes all remaining height, which pins the OK button to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // Only the full field has an OK button. SimplePasswordField is given no onConfirmClick
        // here.
        if (!state.isSimpleMode) {
            // Disabled while input is empty, so this button never confirms an empty password.
            Button(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .padding(horizontal = ListItemsParams.horizontalPadding)
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp)),
                onClick = { onConfirmClick() },
                title = stringResource(id = R.string.OkButtonTitle).uppercase(),
                enabled = state.input.isNotEmpty(),
                fontWeight = FontWeight.Bold,
                fontSize = 22.sp,
            )
        }
    }
}

@Composable
@Preview
private fun ContentPreview() {
    // Keeps the input in local state so typing in the preview updates the field.
    var state by remember { mutableStateOf("1") }
    val requester = remember { FocusRequester() }
    Content(
        modifier = Modifier.padding(top = 42.dp),
        requester = requester,
        state = PasswordScreenModel.UIState(
            input = state,
            error = PasswordScreenModel.ErrorType.CONFIRMATION,
            isSimpleMode = true,
            isFingerprintAvailable = false,
            step = PasswordScreenModel.Step.Confirm
        ),
        onInputChanged = { state = it },
        onFingerprintClick = {},
        onConfirmClick = {},
    )
}
