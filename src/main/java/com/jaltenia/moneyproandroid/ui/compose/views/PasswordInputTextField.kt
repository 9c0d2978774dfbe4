/*
 * Wraps the shared TextField as a password input with a leading password icon and a trailing eye
 * icon that switches between masked and plain display. The visibility flag is local remembered
 * state. The text itself is hoisted, so the caller must store each onTextChanged value and pass it
 * back as text, or typing will show no change.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.TextField

@Composable
fun PasswordInputTextField(
    modifier: Modifier = Modifier,
    text : String,
    isError: Boolean = true,
    onTextChanged : (String) -> Unit
) {
    // Starts masked. It is remembered per call site, so it survives recomposition but resets when
    // the field leaves composition.
    var passwordVisible by remember { mutableStateOf(false) }
    val icon = R.drawable.ic_aws_password
    val eyeIcon = if (passwordVisible) R.drawable.ic_password_hidden else R.drawable.ic_password_visible
    val placeholder = stringResource(R.string.PasswordCellTitle)
    val visualTransformation =
        if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()

    TextField(
        modifier = modifier
            .fillMaxWidth(),
        text = text,
        placeholder = placeholder,
        leadingIconId = icon,
        trailingIconId = eyeIcon,
        trailingIconAction = { passwordVisible = !passwordVisible },
        onTextChanged = { onTextChanged(it) },
        isError = isError,
        keyboardType = KeyboardType.Password,
        visualTransformation = visualTransformation,
    )
}

@PreviewLightDark
@Composable
private fun PasswordInputTextFieldPreview() {

    // Holds the text locally to complete the hoisted-state loop. isError keeps its default of
    // true, so the preview shows the error styling.
    var password by remember { mutableStateOf("") }
    PasswordInputTextField(
        text = password,
        onTextChanged = {
            password = it
        }
    )
}
