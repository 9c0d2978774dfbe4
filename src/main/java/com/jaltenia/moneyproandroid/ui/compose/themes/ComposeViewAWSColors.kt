/*
 * Builds Material 3 color sets for text fields, switches and buttons from the shared awsColors
 * palette, ready to pass to those components' colors parameters. Every function is composable
 * because it reads awsColors and, for text fields, a color resource, so each call belongs inside
 * composition.
 */
package com.jaltenia.moneyproandroid.ui.compose.themes

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.jaltenia.moneyproandroid.R

/**
 * The field has no fill and no underline in any state, since every container and indicator color
 * is transparent. Disabled text, icons, label and placeholder reuse their normal color at 75%
 * alpha. An error changes only the text and cursor, to dialog_destructive; label, placeholder and
 * icons keep their usual colors.
 */
@Composable
fun AWSTextFieldColors(): TextFieldColors = TextFieldDefaults.colors(
    focusedTextColor = awsColors.text,
    unfocusedTextColor = awsColors.text,
    disabledTextColor = awsColors.text.copy(alpha = 0.75f),
    errorTextColor = colorResource(R.color.dialog_destructive),
    focusedContainerColor = Color.Transparent,
    unfocusedContainerColor = Color.Transparent,
    disabledContainerColor = Color.Transparent,
    errorContainerColor = Color.Transparent,
    cursorColor = awsColors.text,
    errorCursorColor = colorResource(R.color.dialog_destructive),
    selectionColors = TextSelectionColors(
        handleColor = awsColors.text,
        backgroundColor = awsColors.main
    ),
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
    errorIndicatorColor = Color.Transparent,
    focusedLeadingIconColor = awsColors.text,
    unfocusedLeadingIconColor = awsColors.text,
    disabledLeadingIconColor = awsColors.text.copy(alpha = 0.75f),
    errorLeadingIconColor = awsColors.text,
    focusedTrailingIconColor = awsColors.text,
    unfocusedTrailingIconColor = awsColors.text,
    disabledTrailingIconColor = awsColors.text.copy(alpha = 0.75f),
    errorTrailingIconColor = awsColors.text,
    focusedLabelColor = awsColors.active,
    unfocusedLabelColor = awsColors.alpha,
    disabledLabelColor = awsColors.alpha.copy(alpha = 0.75f),
    errorLabelColor = awsColors.alpha,
    focusedPlaceholderColor = awsColors.alpha,
    unfocusedPlaceholderColor = awsColors.alpha,
    disabledPlaceholderColor = awsColors.alpha.copy(alpha = 0.75f),
    errorPlaceholderColor = awsColors.alpha,
)

/**
 * Each disabled color is the enabled color at 50% alpha; for example, a disabled checked thumb is
 * white at half opacity. Borders are transparent in every state, so only the thumb and track show.
 */
@Composable
fun AWSMoneyProSwitchColors(): SwitchColors = SwitchDefaults.colors(
    checkedThumbColor = Color.White,
    checkedTrackColor = awsColors.active,
    checkedBorderColor = Color.Transparent,
    uncheckedThumbColor = awsColors.main,
    uncheckedTrackColor = awsColors.light,
    uncheckedBorderColor = Color.Transparent,
    disabledCheckedThumbColor = Color.White.copy(alpha = 0.5f),
    disabledCheckedTrackColor = awsColors.active.copy(alpha = 0.5f),
    disabledCheckedBorderColor = Color.Transparent,
    disabledUncheckedThumbColor = awsColors.main.copy(alpha = 0.5f),
    disabledUncheckedTrackColor = awsColors.light.copy(alpha = 0.5f),
    disabledUncheckedBorderColor = Color.Transparent
)

/**
 * Starts from the outlined-button defaults but fills the container. An enabled button has an
 * active background with light content. A disabled one has a light background with main-colored
 * content.
 */
@Composable
fun AWSMoneyProButtonColors(): ButtonColors = ButtonDefaults.outlinedButtonColors(
    containerColor = awsColors.active,
    disabledContainerColor = awsColors.light,
    contentColor = awsColors.light,
    disabledContentColor = awsColors.main
)
