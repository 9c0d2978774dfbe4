/*
 * Gives the input-field package its own names for the common.views text fields. Each function
 * passes every argument by name to the common.views function of the same name and returns its
 * result. The target is written with its full package path; an unqualified call inside the body
 * would resolve to the wrapper itself and recurse. Because every argument is always passed, the
 * defaults declared here are the ones that apply, not those of common.views.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The input-field package's names for the themed text fields of common.views, which hold the
 * implementation (InnerTextField). Same parameters.
 */
@Composable
fun TextField(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    isError: Boolean = false,
    placeholder: String? = null,
    @DrawableRes leadingIconId: Int? = null,
    @DrawableRes trailingIconId: Int? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Unspecified,
    themeAWS: Boolean = false,
    labelColor: Color? = null,
    onTrailingIconClick: (() -> Unit)? = null,
    onTextChanged: (String) -> Unit,
) = com.jaltenia.moneyproandroid.ui.compose.common.views.TextField(
    modifier = modifier,
    text = text,
    enabled = enabled,
    isError = isError,
    placeholder = placeholder,
    leadingIconId = leadingIconId,
    trailingIconId = trailingIconId,
    visualTransformation = visualTransformation,
    keyboardType = keyboardType,
    themeAWS = themeAWS,
    labelColor = labelColor,
    onTrailingIconClick = onTrailingIconClick,
    onTextChanged = onTextChanged,
)

/**
 * Forwards the same way, but offers no trailingIconId, labelColor or onTrailingIconClick, so
 * callers using this name cannot set them.
 */
@Composable
fun TextFieldWithClear(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    isError: Boolean = false,
    placeholder: String? = null,
    @DrawableRes leadingIconId: Int? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Unspecified,
    themeAWS: Boolean = false,
    onTextChanged: (String) -> Unit,
) = com.jaltenia.moneyproandroid.ui.compose.common.views.TextFieldWithClear(
    modifier = modifier,
    text = text,
    enabled = enabled,
    isError = isError,
    placeholder = placeholder,
    leadingIconId = leadingIconId,
    visualTransformation = visualTransformation,
    keyboardType = keyboardType,
    themeAWS = themeAWS,
    onTextChanged = onTextChanged,
)
