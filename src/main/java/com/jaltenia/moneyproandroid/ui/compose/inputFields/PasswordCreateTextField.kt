/*
 * Builds text fields for entering a new password and for confirming it. Both route through
 * InnerPasswordTextField, which holds the show/hide toggle. The create field asks its caller to
 * rate the current text on each recomposition and turns the rating into a label and colour. The
 * confirmation field picks its label and colour from the caller's isError flag. No text is stored
 * here, so callers must hold the value and pass each new one back in.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
fun PasswordCreateTextField(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    themeAWS: Boolean = true,
    onPasswordStrength: (String) -> MPPasswordStrengthManager.PasswordStrength,
    onTextChanged: (String) -> Unit
) {
    // The rating is recomputed from the caller's callback on every recomposition, so the label and
    // colour follow each keystroke once the caller stores the new text.
    val passwordStrength = onPasswordStrength(text)
    val label = when(passwordStrength) {
        MPPasswordStrengthManager.PasswordStrength.NONE -> stringResource(R.string.PasswordCellTitle)
        MPPasswordStrengthManager.PasswordStrength.LOW -> stringResource(R.string.AWSPasswordStrengthLow)
        MPPasswordStrengthManager.PasswordStrength.MEDIUM -> stringResource(R.string.AWSPasswordStrengthMedium)
        MPPasswordStrengthManager.PasswordStrength.HIGH -> stringResource(R.string.AWSPasswordStrengthHigh)
    }

    // NONE keeps the theme's main colour, while each rated strength uses its own colour resource.
    val textColor = when(passwordStrength) {
        MPPasswordStrengthManager.PasswordStrength.NONE -> awsColors.main
        MPPasswordStrengthManager.PasswordStrength.LOW -> colorResource(id = R.color.aws_low_password)
        MPPasswordStrengthManager.PasswordStrength.MEDIUM -> colorResource(id = R.color.aws_medium_password)
        MPPasswordStrengthManager.PasswordStrength.HIGH -> colorResource(id = R.color.aws_high_password)
    }

    // isError is fixed to false, so strength is shown only through the label text and colour.
    InnerPasswordTextField(modifier, text, autofill = false, themeAWS = themeAWS, enabled = enabled, isError = false, label = label, labelColor = textColor, onTextChanged = onTextChanged)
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
    // An error swaps the confirmation title for the mismatch message, and the colour below reuses
    // the low-strength password colour.
    val label = when {
        isError -> stringResource(R.string.ErrorAccountPasswordConfirmationMessage)
        else -> stringResource(R.string.AWSRegistrationPasswordConfirmTitle)
    }

    val labelColor = if (isError) colorResource(id = R.color.aws_low_password) else colorResource(id = R.color.aws)

    InnerPasswordTextField(modifier, text, autofill = false, themeAWS = themeAWS, enabled = enabled, isError = isError, label = label, labelColor = labelColor, onTextChanged = onTextChanged)
}

@Composable
fun InnerPasswordTextField(modifier: Modifier = Modifier, text: String, autofill: Boolean, enabled: Boolean, isError: Boolean, themeAWS: Boolean, label: String, labelColor: Color, onTextChanged: (String) -> Unit) {
    // The visibility flag is remembered per field instance, starts hidden, and is lost when the
    // field leaves composition.
    var showPassword = remember { mutableStateOf(false) }
    // The label is passed as the placeholder, and a password keyboard type is requested.
    TextField(
        modifier = modifier, text = text,
        enabled = enabled,
        trailingIconId = if (showPassword.value) R.drawable.ic_password_hidden else R.drawable.ic_password_visible,
        onTrailingIconClick = { showPassword.value = !showPassword.value },
        visualTransformation = when(showPassword.value) {
            // Visible text is drawn as typed, otherwise it is masked. The trailing icon above
            // shows the hidden icon while text is visible and the visible icon while it is masked.
            true -> VisualTransformation.None
            else -> PasswordVisualTransformation()
        },
        isError = isError,
        placeholder = label,
        labelColor = labelColor,
        themeAWS = themeAWS,
        keyboardType = KeyboardType.Password,
        onTextChanged = { text -> onTextChanged(text) }
    )
}

@Preview
@Composable
fun PasswordCreateTextFieldPreview() {
    // Preview state starts at "1", which the length rule below rates LOW, so the preview opens
    // with the low-strength label and colour.
    val text = remember { mutableStateOf("1") }

    PasswordCreateTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp), text.value,
        onPasswordStrength = {
            when (it.length
            ) {
                // Strength here depends on length only: empty gives NONE, one character LOW, two
                // MEDIUM, and three or more HIGH.
                0 -> MPPasswordStrengthManager.PasswordStrength.NONE
                1 -> MPPasswordStrengthManager.PasswordStrength.LOW
                2 -> MPPasswordStrengthManager.PasswordStrength.MEDIUM
                else -> MPPasswordStrengthManager.PasswordStrength.HIGH
            }
        },
        onTextChanged = { text.value = it }
    )
}

@Preview
@Composable
fun PasswordCreateTextFieldPreview2() {
    // Uses the same setup and length rule as the first preview, but passes themeAWS as false.
    val text = remember { mutableStateOf("1") }

    PasswordCreateTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp), text.value, themeAWS = false,
        onPasswordStrength = {
            when (it.length
            ) {
                0 -> MPPasswordStrengthManager.PasswordStrength.NONE
                1 -> MPPasswordStrengthManager.PasswordStrength.LOW
                2 -> MPPasswordStrengthManager.PasswordStrength.MEDIUM
                else -> MPPasswordStrengthManager.PasswordStrength.HIGH
            }
        },
        onTextChanged = { text.value = it }
    )
}
