/*
 * Password entry fields built on one shared inner composable. PasswordTextField asks the caller's
 * onPasswordStrength callback to rate the current text and maps that rating to a label string and
 * colour. ConfirmationPasswordTextField picks its label and colour from its isError flag instead.
 * Both pass the caller-owned text and change callback straight down to InnerPasswordTextField,
 * which keeps only the masking toggle as local state and forwards everything to TextField. The
 * preview holds the text in remembered state so that typing flows back in and re-rates it.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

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
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    themeAWS: Boolean = true,
    onPasswordStrength: (String) -> MPPasswordStrengthManager.PasswordStrength,
    onTextChanged: (String) -> Unit
) {
    // The rating is recomputed from text each time this composable recomposes, and nothing is
    // cached between calls.
    val passwordStrength = onPasswordStrength(text)
    // NONE keeps the plain password title, while every other rating replaces the title with the
    // strength text, so the label itself reports strength.
    val label = when (passwordStrength) {
        MPPasswordStrengthManager.PasswordStrength.NONE -> stringResource(id = R.string.PasswordCellTitle)
        MPPasswordStrengthManager.PasswordStrength.LOW -> stringResource(id = R.string.AWSPasswordStrengthLow)
        MPPasswordStrengthManager.PasswordStrength.MEDIUM -> stringResource(id = R.string.AWSPasswordStrengthMedium)
        MPPasswordStrengthManager.PasswordStrength.HIGH -> stringResource(id = R.string.AWSPasswordStrengthHigh)
    }
    // NONE uses the theme's main colour, and the other ratings each use their own colour resource,
    // matching the label chosen above.
    val labelColor = when (passwordStrength) {
        MPPasswordStrengthManager.PasswordStrength.NONE -> awsColors.main
        MPPasswordStrengthManager.PasswordStrength.LOW -> colorResource(id = R.color.aws_low_password)
        MPPasswordStrengthManager.PasswordStrength.MEDIUM -> colorResource(id = R.color.aws_medium_password)
        MPPasswordStrengthManager.PasswordStrength.HIGH -> colorResource(id = R.color.aws_high_password)
    }
    // isError is always false here, so only the strength rating changes the field's look.
    InnerPasswordTextField(
        modifier = modifier,
        text = text,
        onTextChanged = onTextChanged,
        label = label,
        enabled = enabled,
        isError = false,
        themeAWS = themeAWS,
        labelColor = labelColor
    )
}

@Composable
fun ConfirmationPasswordTextField(
    modifier: Modifier = Modifier,
    text: String,
    isError: Boolean = false,
    enabled: Boolean = true,
    themeAWS: Boolean = true,
    onTextChanged: (String) -> Unit
) {
    // On error the label becomes the confirmation error message and takes the same colour resource
    // as a low-strength password. Otherwise it shows the confirm title in the aws colour.
    val label = if (isError) stringResource(id = R.string.ErrorAccountPasswordConfirmationMessage) else stringResource(id = R.string.AWSRegistrationPasswordConfirmTitle)
    val labelColor = if (isError) colorResource(id = R.color.aws_low_password) else colorResource(id = R.color.aws)
    InnerPasswordTextField(
        modifier = modifier,
        text = text,
        label = label,
        onTextChanged = onTextChanged,
        isError = isError,
        enabled = enabled,
        themeAWS = themeAWS,
        labelColor = labelColor
    )
}

@Composable
fun InnerPasswordTextField(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    isError: Boolean,
    themeAWS: Boolean,
    label: String,
    labelColor: Color,
    onTextChanged: (String) -> Unit
) {
    // remember keeps this flag across recompositions, separately for each call site. It starts
    // false, which applies PasswordVisualTransformation, so the text is masked at first.
    var isPasswordHidden by remember { mutableStateOf(false) }
    // The icon and the visual transformation below both read this one flag, so they always switch
    // together.
    val drawableId = if (isPasswordHidden) R.drawable.ic_password_hidden else R.drawable.ic_password_visible
    // Tapping the icon flips the flag, which recomposes and swaps both the masking and the icon.
    // Text changes are passed to the caller unchanged.
    TextField(
        modifier = modifier,
        text = text,
        label = label,
        onTextChanged = {
            onTextChanged(it)
        },
        keyboardType = KeyboardType.Password,
        icon = drawableId,
        isError = isError,
        visualTransformation = if (isPasswordHidden) VisualTransformation.None else PasswordVisualTransformation(),
        onIconClicked = {
            isPasswordHidden = !isPasswordHidden
        },
        enabled = enabled,
        themeAWS = themeAWS,
        labelColor = labelColor
    )
}

@Preview
@Composable
fun PasswordTextFieldPreview() {
    // Text starts empty, so the field first shows the NONE title.
    var text by remember { mutableStateOf("") }
    PasswordTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        text = text,
        onTextChanged = {
            text = it
        },
        onPasswordStrength = {
            when (it.length) {
                // The rating here uses length alone: empty gives NONE, one character LOW, two
                // MEDIUM, and three or more HIGH, so "abc" shows the high-strength label.
                0 -> MPPasswordStrengthManager.PasswordStrength.NONE
                1 -> MPPasswordStrengthManager.PasswordStrength.LOW
                2 -> MPPasswordStrengthManager.PasswordStrength.MEDIUM
                else -> MPPasswordStrengthManager.PasswordStrength.HIGH
            }
        }
    )
}
