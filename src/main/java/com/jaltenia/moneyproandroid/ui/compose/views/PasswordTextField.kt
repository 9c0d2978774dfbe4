/*
 * Password entry fields built on a shared TextField. PasswordTextField rates the current text with
 * a strength function the caller supplies, then turns the rating into a placeholder label and a
 * label color. ConfirmationPasswordTextField chooses its label and color from an isError flag
 * instead. Both hand off to InnerPasswordTextField, which holds a show/hide flag toggled by the
 * trailing icon. The text itself is not stored here, so callers must keep it and feed each
 * onTextChanged value back in as text, as the preview does.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager
import com.jaltenia.moneyproandroid.ui.compose.common.views.TextField
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    onPasswordStrength: (String) -> MPPasswordStrengthManager.PasswordStrength,
    onTextChanged: (String) -> Unit,
) {
    // The strength function runs again on each recomposition with the current text, and its one
    // result drives both the placeholder and the color below.
    val strength = onPasswordStrength(text)
    // The placeholder doubles as the strength readout: NONE keeps the plain password title, and
    // each other level swaps in its own strength text.
    val placeholder = when (strength) {
        MPPasswordStrengthManager.PasswordStrength.NONE -> stringResource(R.string.PasswordCellTitle)
        MPPasswordStrengthManager.PasswordStrength.LOW -> stringResource(R.string.AWSPasswordStrengthLow)
        MPPasswordStrengthManager.PasswordStrength.MEDIUM -> stringResource(R.string.AWSPasswordStrengthMedium)
        MPPasswordStrengthManager.PasswordStrength.HIGH -> stringResource(R.string.AWSPasswordStrengthHigh)
    }
    // NONE uses the theme's main color, while the other levels map to per-strength color
    // resources.
    val color = when (strength) {
        MPPasswordStrengthManager.PasswordStrength.NONE -> awsColors.main
        MPPasswordStrengthManager.PasswordStrength.LOW -> colorResource(R.color.aws_low_password)
        MPPasswordStrengthManager.PasswordStrength.MEDIUM -> colorResource(R.color.aws_medium_password)
        MPPasswordStrengthManager.PasswordStrength.HIGH -> colorResource(R.color.aws_high_password)
    }
    // isError is fixed to false here, so strength is shown only through the label text and color,
    // never through the error state.
    InnerPasswordTextField(
        modifier = modifier,
        text = text,
        enabled = enabled,
        isError = false,
        singleLine = singleLine,
        placeholder = placeholder,
        color = color,
        onTextChanged = onTextChanged
    )
}

@Composable
fun ConfirmationPasswordTextField(
    modifier: Modifier = Modifier,
    text: String,
    isError: Boolean = false,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    onTextChanged: (String) -> Unit,
) {
    // In the error case, the error message resource replaces the confirmation title in the same
    // placeholder slot.
    val placeholder = if (isError) stringResource(R.string.ErrorAccountPasswordConfirmationMessage) else stringResource(R.string.AWSRegistrationPasswordConfirmTitle)
    // The error case reuses the low-strength color, so both fields mark problems with the same
    // color.
    val color = if (isError) colorResource(R.color.aws_low_password) else colorResource(R.color.aws)
    InnerPasswordTextField(
        modifier = modifier,
        text = text,
        enabled = enabled,
        isError = isError,
        singleLine = singleLine,
        placeholder = placeholder,
        color = color,
        onTextChanged = onTextChanged
    )
}

@Composable
fun InnerPasswordTextField(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    isError: Boolean,
    singleLine: Boolean,
    placeholder: String,
    color: Color,
    onTextChanged: (String) -> Unit,
) {
    // remember keeps the flag across recompositions of this call site, and it starts hidden again
    // whenever the field re-enters composition.
    var passwordVisible by remember { mutableStateOf(false) }
    val icon = if (passwordVisible) R.drawable.ic_password_hidden else R.drawable.ic_password_visible
    // PasswordVisualTransformation only changes how the text is drawn. The string passed to
    // onTextChanged is unchanged either way.
    val transformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()

    TextField(
        modifier = modifier,
        text = text,
        enabled = enabled,
        isError = isError,
        placeholder = placeholder,
        trailingIconId = icon,
        visualTransformation = transformation,
        keyboardType = KeyboardType.Password,
        singleLine = singleLine,
        labelColor = color,
        onTrailingIconTapped = { passwordVisible = !passwordVisible },
        onTextChanged = { onTextChanged(it) },
    )
}

@Preview(showBackground = true)
@Composable
fun PasswordTextFieldPreview() {
    // Typed input is stored here and written back through onTextChanged. Without that write-back,
    // the field would keep showing an empty string.
    var text by remember { mutableStateOf("") }
    PasswordTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        text = text,
        onPasswordStrength = {
            when (it.length) {
                // The strength is chosen by length: "" gives NONE, "a" gives LOW, "ab" gives
                // MEDIUM, and "abc" or longer gives HIGH. Typing three characters therefore steps
                // through all four labels and colors.
                0 -> MPPasswordStrengthManager.PasswordStrength.NONE
                1 -> MPPasswordStrengthManager.PasswordStrength.LOW
                2 -> MPPasswordStrengthManager.PasswordStrength.MEDIUM
                else -> MPPasswordStrengthManager.PasswordStrength.HIGH
            }
        },
        onTextChanged = { text = it }
    )
}
