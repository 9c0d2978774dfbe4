/*
 * Draws a password entry row inside a BaseListItem: a masked text field beside a fingerprint icon
 * button that appears only when allowed. The password is hoisted, so the field shows the caller's
 * `password` and reports each edit through `onPasswordChanged` for the caller to store. `isError`
 * styles both the field and the button's colour, and `themeAWS` reaches both the wrapper and the
 * field.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.listItems

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPIconButton
import com.jaltenia.moneyproandroid.ui.compose.inputFields.TextFieldWithClear
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * The default FocusRequester is remembered across recompositions but never returned, so a caller
 * that wants to move focus into the field must pass its own.
 */
@Composable
fun PasswordInputFieldListItem(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
    focusRequester: FocusRequester = remember { FocusRequester() },
    enabled: Boolean = true,
    isError: Boolean = false,
    password: String,
    fingerprintAvailable: Boolean,
    onFingerprintClick: () -> Unit,
    onImeAction: (() -> Unit)? = null,
    onPasswordChanged: (String) -> Unit,
) {
    BaseListItem(modifier = modifier, themeAWS = themeAWS, enabled = enabled) {
        // Centring vertically keeps the icon level with the text field.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the field whatever width the fingerprint button leaves, so the
            // button keeps its own size. The field is masked and uses a password keyboard. The
            // kit's field has no IME-action callback, so onImeAction is not wired to it.
            TextFieldWithClear(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .focusRequester(focusRequester = focusRequester),
                text = password,
                isError = isError,
                enabled = enabled,
                placeholder = stringResource(id = R.string.PasswordCellTitle),
                visualTransformation = PasswordVisualTransformation(),
                keyboardType = KeyboardType.Password,
                themeAWS = themeAWS,
                onTextChanged = { onPasswordChanged(it) }
            )
            // When `fingerprintAvailable` changes the button animates in or out, and while it is
            // hidden the weighted field takes the whole row width.
            AnimatedVisibility(visible = fingerprintAvailable) {
                // The icon takes the destructive colour on error and the theme tint otherwise, so
                // it mirrors the field's error state.
                MPIconButton(
                    modifier = Modifier.padding(start = 6.dp),
                    resId = R.drawable.ic_action_fingerprint,
                    color = if (isError) colorResource(R.color.dialog_destructive) else MaterialTheme.moneyProTheme.tint,
                    onClick = { onFingerprintClick() }
                )
            }
        }
    }
}

@Preview(showBackground = false)
@Composable
private fun PasswordInputFieldListItemPreview() {
    // Local state lets typing in the preview update the field; error mode and a visible button
    // show the error styling on both parts.
    val password = remember { mutableStateOf("2") }
    PasswordInputFieldListItem(
        isError = true,
        password = password.value,
        fingerprintAvailable = true,
        onFingerprintClick = {},
        onPasswordChanged = { password.value = it }
    )
}
