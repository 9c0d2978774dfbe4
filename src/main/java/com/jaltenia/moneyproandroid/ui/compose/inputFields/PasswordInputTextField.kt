/*
 * Wraps the shared TextField as a password field whose text is owned by the caller and whose
 * masking is toggled locally by tapping the trailing icon, which flips one remembered flag that
 * drives both the icon and the visual transformation.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R

@Composable
fun PasswordInputTextField(modifier: Modifier = Modifier,
                           text: String,
                           themeAWS: Boolean = true,
                           onTextChanged: (text: String) -> Unit) {
    // The flag starts false, so the password is masked at first; remember keeps the toggle across
    // recompositions.
    val passwordVisible = remember { mutableStateOf(false) }
    TextField(
        modifier = modifier.fillMaxWidth(),
        text = text,
        placeholder = stringResource(id = R.string.PasswordCellTitle),
        leadingIconId = R.drawable.ic_aws_password,
        trailingIconId = if (passwordVisible.value) R.drawable.ic_password_hidden else R.drawable.ic_password_visible,
        onTrailingIconClick = {
            passwordVisible.value = !passwordVisible.value
        },
        visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardType = KeyboardType.Password,
        themeAWS = themeAWS,
        onTextChanged = onTextChanged
    )
}

@Preview(showBackground = true)
@Composable
private fun PasswordInputTextFieldPreview() {
    // The field does not store its text, so the preview holds it here and writes each change back
    // so typing shows up.
    val editText = remember { mutableStateOf("") }
    PasswordInputTextField(text = editText.value) {
        editText.value = it
    }
}
