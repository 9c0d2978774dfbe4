/*
 * Renders a single-line password field whose outline shape comes from BorderBox, with a trailing
 * icon button that switches between masked and plain display. The visibility flag is local
 * remembered state, while the text belongs to the caller: the field shows whatever password it is
 * given and reports edits only through onTextChanged. While isLoading is true, both the field and
 * the toggle button are disabled. A preview connects the field to remembered state to show that
 * round trip.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProOutlinedTextFieldColors

@Composable
fun PasswordOutlinedInputField(
    modifier: Modifier = Modifier,
    password: String,
    placeholder: String = stringResource(R.string.PasswordCellTitle),
    isError: Boolean = false,
    isLoading: Boolean = false,
    focusRequester: FocusRequester? = null,
    onTextChanged: (String) -> Unit,
) {
    // Starts hidden. Because it uses remember rather than rememberSaveable, the choice survives
    // recomposition but resets when the field leaves composition or the activity is recreated.
    val isPasswordHidden = remember { mutableStateOf(true) }
    val textStyle = TextStyle(fontSize = 18.sp)
    // The same flag chooses both this icon and the visual transformation below, so the icon always
    // matches how the text is drawn.
    val trailingIcon = if (isPasswordHidden.value) {
        R.drawable.ic_password_hidden
    } else {
        R.drawable.ic_password_visible
    }

    // Applies the focus requester only when the caller passes one; otherwise the empty Modifier
    // leaves the chain after focusable unchanged.
    val modifierWithFocus = focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier

    // BorderBox supplies the shape that the text field uses for its outline, so the border and the
    // field share the same corners.
    BorderBox(
        modifier = modifier,
        isLoading = isLoading,
    ) { shape ->
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .focusable()
                .then(modifierWithFocus),
            value = password,
            onValueChange = { onTextChanged(it) },
            enabled = !isLoading,
            textStyle = textStyle,
            placeholder = {
                Text(
                    text = placeholder,
                    style = textStyle,
                )
            },
            trailingIcon = {
                AnimatedContent(trailingIcon, label = "trailingIcon_animation") { targetState ->
                    IconButton(
                        onClick = {
                            isPasswordHidden.value = !isPasswordHidden.value
                        },
                        enabled = !isLoading,
                    ) {
                        // Uses targetState rather than trailingIcon, so the outgoing and incoming
                        // content each keep their own drawable while the animation runs.
                        Icon(
                            painter = painterResource(targetState),
                            contentDescription = "email_icon",
                            modifier = Modifier.size(24.dp),
                        )
                    }
                }
            },
            isError = isError,
            visualTransformation = if (isPasswordHidden.value) {
                // Only the displayed text is masked; the value sent to onTextChanged stays plain.
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            shape = shape,
            colors = moneyProOutlinedTextFieldColors(),
        )
    }
}

/**
 * Keeps the password in remembered state, so typing in an interactive preview feeds the new value
 * back into the field.
 */
@Preview
@Composable
private fun PasswordOutlinedInputFieldPreview() {
    val password = remember { mutableStateOf("") }
    val passwordFocusRequester = remember { FocusRequester() }

    PasswordOutlinedInputField(
        modifier = Modifier
            .padding(16.dp),
        password = password.value,
        placeholder = stringResource(R.string.PasswordCellTitle),
        isError = false,
        isLoading = false,
        focusRequester = passwordFocusRequester,
        onTextChanged = {
            password.value = it
        },
    )
}
