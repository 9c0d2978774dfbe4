/*
 * Builds a text input row inside BaseListItem and derives its text colour, hint colour, trailing
 * icon and masking from the caller's flags and a remembered focus state. An error state takes
 * priority over the normal colour and icon.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.listItems

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

@Composable
fun AWSTextInputListItem(
    text: String = "",
    hint: String = "",
    keyboardType: KeyboardType,
    hintColorId: Int? = null,
    leadingIconId: Int? = null,
    trailingIconId: Int? = null,
    isInputHided: Boolean = false,
    isError: Boolean = false,
    isDrawDivider: Boolean = true,
    onTrailingIconClick: () -> Unit = EMPTY,
    onTextChanged: (String) -> Unit
) {
    // Starts unfocused and survives recomposition, so the hint colour below defaults to
    // R.color.aws.
    var isFocused by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    BaseListItem(
        drawDivider = isDrawDivider,
        content = {
            val textColor = if (isError) {
                colorResource(id = R.color.dialog_destructive)
            } else {
                awsColors.main
            }

            val hintColor = hintColorId ?: if (isFocused) {
                R.color.aws_active
            } else {
                R.color.aws
            }

            val trailingIcon = if (isError) {
                R.drawable.ic_error
            } else trailingIconId

            val visualTransformation = if (isInputHided) {
                PasswordVisualTransformation()
            } else VisualTransformation.None
        }
    )
}
