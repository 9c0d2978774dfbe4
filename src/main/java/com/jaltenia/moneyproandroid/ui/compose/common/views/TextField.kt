/*
 * Provides single-line Compose text inputs built on BasicTextField with a Material 3 decoration
 * box. TextField and TextFieldWithClear only choose a TextFieldColors set by themeAWS and the
 * icons, then hand everything to InnerTextField, which owns the editing state. The caller's text
 * parameter is the source of truth: each keystroke goes out through onTextChanged, and the field
 * shows whatever text comes back in, while the cursor and selection live in remembered local
 * state. Label size, text alignment, colours and trailing-icon visibility are derived from
 * placeholder, enabled, isError, focus and whether the text is empty. The previews at the end
 * render these combinations in both colour sets.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.AWSTextFieldColors
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTextFieldColors
import java.util.Locale

/**
 * Chooses the colour set from themeAWS and, when labelColor is given, replaces only the focused
 * label colour in a copy of it. The unfocused, error and disabled label colours stay as the chosen
 * set has them. All other arguments pass straight through to InnerTextField.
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
) {
    var colors = if (themeAWS) AWSTextFieldColors() else moneyProTextFieldColors()
    labelColor?.let {
      colors = colors.copy(focusedLabelColor = it)
    }
    InnerTextField(
        modifier = modifier,
        text = text,
        enabled = enabled,
        isError = isError,
        leadingIconId = leadingIconId,
        trailingIconId = trailingIconId,
        placeholder = placeholder,
        visualTransformation = visualTransformation,
        keyboardType = keyboardType,
        colors = colors,
        onTrailingIconClick = onTrailingIconClick,
        onTextChanged = { onTextChanged(it) },
    )
}

/**
 * Works like TextField, but the trailing icon is fixed to the clear drawable, and tapping it
 * reports an empty string through onTextChanged. The field itself empties only once the caller
 * passes text = "" back. Because InnerTextField hides the trailing icon while text is empty, the
 * clear button appears only when there is something to clear. Unlike TextField, there is no
 * labelColor override here.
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
) {
    InnerTextField(
        modifier = modifier,
        text = text,
        enabled = enabled,
        isError = isError,
        leadingIconId = leadingIconId,
        trailingIconId = R.drawable.ic_clear,
        placeholder = placeholder,
        visualTransformation = visualTransformation,
        keyboardType = keyboardType,
        colors = if (themeAWS) AWSTextFieldColors() else moneyProTextFieldColors(),
        onTrailingIconClick = { onTextChanged.invoke("") },
        onTextChanged = { onTextChanged(it) },
    )
}

/**
 * Takes only the text from the caller; tfValue keeps the selection and composition between
 * recompositions. Colours for text and icons are picked with the same precedence: disabled first,
 * then error, then focused, then unfocused. So a disabled field with isError = true uses the
 * disabled colours.
 */
@Composable
fun InnerTextField(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    isError: Boolean,
    @DrawableRes leadingIconId: Int? = null,
    @DrawableRes trailingIconId: Int? = null,
    placeholder: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Unspecified,
    colors: TextFieldColors,
    onTrailingIconClick: (() -> Unit)? = null,
    onTextChanged: (String) -> Unit,
) {
    // Remembered once per call site, so the first text argument only seeds it, with the cursor at
    // the end, e.g. TextRange(3) for "777".
    val tfValue = remember { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }
    // Keep the edited value in sync when the text is changed from outside
    LaunchedEffect(text) {
        // Only a change made outside the field resets the cursor. Typing "4" after "12" already
        // stores "124" in tfValue before the parent echoes it back, so the texts match and the
        // user's selection is kept. A parent that clears "124" to "" fails the check, and the
        // field gets a fresh value with the cursor at 0.
        if (text != tfValue.value.text) {
            tfValue.value = TextFieldValue(text, TextRange(text.length))
        }
    }

    // The same 8 dp is used as top padding for the floated label and as bottom padding for the
    // typed text, which together place both lines inside the fixed 48 dp height. Without a
    // placeholder, neither padding is applied.
    val labelPadding = if (placeholder != null) 8.dp else 0.dp
    val iconSize = 24.dp

    val source = remember { MutableInteractionSource() }
    // Focus is read from the interaction source that both BasicTextField and the decoration box
    // receive, so colours and the label react to the same focus events.
    val focused by source.collectIsFocusedAsState()
    // The cursor only distinguishes error from normal; it ignores enabled and focus.
    val cursorColor = if (isError) colors.errorCursorColor else colors.cursorColor
    val textColor = if (!enabled) {
        colors.disabledTextColor
    } else if (isError) {
        colors.errorTextColor
    } else if (focused) {
        colors.focusedTextColor
    } else {
        colors.unfocusedTextColor
    }
    val labelSlot: (@Composable (() -> Unit))? =
        placeholder?.let {
            @Composable {
                // The placeholder acts as a floating label. With no focus and empty text it is 16
                // sp with no padding. Once the field is focused or non-empty, it shrinks to 12 sp
                // and gains labelPadding above it, e.g. "Title:" with text "Test" is drawn at 12
                // sp.
                val hasChar = focused || text.isNotEmpty()
                Text(
                    text = placeholder,
                    modifier = Modifier.padding(top = if (hasChar) labelPadding else 0.dp),
                    style = TextStyle(fontSize = if (hasChar) 12.sp else 16.sp)
                )
            }
        }

    // Built only when an icon id is given; otherwise the decoration box receives null and draws no
    // leading icon.
    val leadingSlot: @Composable (() -> Unit)? = leadingIconId?.let {
        @Composable {
            val iconColor = if (!enabled) {
                colors.disabledLeadingIconColor
            } else if (isError) {
                colors.errorLeadingIconColor
            } else if (focused) {
                colors.focusedLeadingIconColor
            } else {
                colors.unfocusedLeadingIconColor
            }
            Icon(
                painterResource(leadingIconId), contentDescription = "leadingIcon",
                modifier = Modifier.size(iconSize),
                tint = iconColor
            )
        }
    }
    // Trailing icon colours follow the same disabled, error, focused, unfocused precedence, using
    // the trailing-icon entries of the colour set.
    val trailingSlot: (@Composable () -> Unit)? = trailingIconId?.let {
      @Composable {
            val iconColor = if (!enabled) {
                colors.disabledTrailingIconColor
            } else if (isError) {
                colors.errorTrailingIconColor
            } else if (focused) {
                colors.focusedTrailingIconColor
            } else {
                colors.unfocusedTrailingIconColor
            }
            val icon : @Composable () -> Unit = {
                Icon(
                    painterResource(trailingIconId), contentDescription = "trailingIcon",
                    tint = iconColor
                )
            }
            // The trailing icon animates in and out with the text, so it is hidden while text is
            // empty even when trailingIconId is set. The 24 dp size sits on the animated
            // container, so its space stays reserved while the icon is hidden.
            AnimatedVisibility(
                visible = text.isNotEmpty(),
                modifier = Modifier.size(iconSize)
            ) {
                // The icon is wrapped in a clickable IconButton only when a click handler exists.
                // Otherwise it is drawn plain and does not react to taps.
                onTrailingIconClick?.let {
                    IconButton(onClick = onTrailingIconClick) {
                        icon()
                    }
                } ?: run {
                    icon()
                }

            }

        }
    }

    // BasicTextField reads its selection highlight and handle colours from
    // LocalTextSelectionColors, so they are provided here from the chosen colour set rather than
    // from the theme.
    CompositionLocalProvider(
        LocalTextSelectionColors provides colors.textSelectionColors
    ) {
        // The value takes its text from the parameter and only the selection and composition from
        // tfValue, so the field shows the caller's text rather than an edit the caller has not
        // passed back. onValueChange stores the new value before reporting it, which keeps the
        // cursor where the user put it. Typed text is 14 sp when a placeholder label shares the 48
        // dp height and 16 sp otherwise. The height is appended after the caller's modifier.
        BasicTextField(
            value = tfValue.value.copy(text = text),
            onValueChange = {
                tfValue.value = it
                onTextChanged.invoke(tfValue.value.text)
            },
            modifier = modifier.height(48.dp),
            enabled = enabled,
            textStyle = TextStyle(
                color = textColor,
                fontSize = if (placeholder == null) 16.sp else 14.sp
            ),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
            visualTransformation = visualTransformation,
            interactionSource = source,
            singleLine = true,
            cursorBrush = SolidColor(cursorColor),
        ) {
            // The decoration box draws the label, icons and indicator around the inner text with
            // the same colours and interaction source. With zero content padding, the inner Box
            // sets the vertical layout: the text sits at the bottom above labelPadding when there
            // is a placeholder, and is centred when there is none.
            TextFieldDefaults.DecorationBox(
                value = text,
                innerTextField = {
                    Box(
                        modifier = Modifier.fillMaxHeight().padding(bottom = labelPadding),
                        contentAlignment = if (placeholder == null) Alignment.CenterStart else Alignment.BottomStart
                    ) {
                        it()
                    }

                },  // mandatory
                enabled = enabled,
                singleLine = true,
                isError = isError,
                label = labelSlot,
                leadingIcon = leadingSlot,
                trailingIcon = trailingSlot,
                interactionSource = source,
                visualTransformation = visualTransformation,
                colors = colors,
                contentPadding = PaddingValues(0.dp)
            )
        }
    }

}

/**
 * Previews the default colour set with a floated label and leading icon, then an unlabelled field,
 * then a numeric field whose calendar trailing icon stays hidden because its text is empty.
 */
@Composable
@Preview
private fun TextFieldPreview() {
    MoneyProTheme {
        Column(
            modifier = Modifier.padding(8.dp).wrapContentSize()
        ) {
            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "Test",
                onTextChanged = {},
                placeholder = "Title:",
                leadingIconId = R.drawable.ic_clear,
            )

            Spacer(modifier = Modifier.height(16.dp))

            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "",
                onTextChanged = {},
                placeholder = null,
                leadingIconId = R.drawable.ic_circle_add__account
            )

            Spacer(modifier = Modifier.height(16.dp))
            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "",
                onTextChanged = {},
                placeholder = null,
                leadingIconId = R.drawable.ic_circle_add__account,
                trailingIconId = R.drawable.ic_calendar,
                keyboardType = KeyboardType.Number
            )
        }
    }
}


/**
 * Shows the disabled, error and plain-label states. The disabled field also sets isError, so it
 * shows that disabled colours take precedence; the error field uses the themeAWS colours.
 */
@Composable
@Preview
private fun TextFieldPreview2() {
    MoneyProTheme {
        Column(
            modifier = Modifier.padding(8.dp).wrapContentSize()
        ) {
            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "",
                isError = true,
                enabled = false,
                onTextChanged = {},
                placeholder = "Disabled",
            )

            Spacer(modifier = Modifier.height(16.dp))

            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "",
                isError = true,
                onTextChanged = {},
                placeholder = "Error",
                themeAWS = true
            )

            Spacer(modifier = Modifier.height(16.dp))

            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "",
                onTextChanged = {},
                placeholder = "Label",
            )

        }
    }
}

/**
 * Shows TextFieldWithClear with non-empty text, so the clear button is visible.
 */
@Composable
@Preview
private fun TextFieldPreview3() {
    MoneyProTheme {
        Column(
            modifier = Modifier.padding(8.dp).wrapContentSize()
        ) {
            // The amount and math-keyboard fields of another version are not in this one.
            Spacer(modifier = Modifier.height(16.dp))
            TextFieldWithClear(
                modifier = Modifier.fillMaxWidth(),
                text = "777",
                onTextChanged = {},
            )
        }
    }
}

/**
 * Repeats the first preview with the themeAWS colours and a different leading icon.
 */
@Composable
@Preview
private fun AWSTextFieldPreview() {
    MoneyProTheme {
        Column(
            modifier = Modifier.padding(8.dp).wrapContentSize()
        ) {
            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "Test",
                onTextChanged = {},
                themeAWS = true,
                placeholder = "Title:",
                leadingIconId = R.drawable.ic_clear,
            )

            Spacer(modifier = Modifier.height(16.dp))

            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "",
                onTextChanged = {},
                themeAWS = true,
                placeholder = null,
                leadingIconId = R.drawable.ic_geocode
            )

            Spacer(modifier = Modifier.height(16.dp))
            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "",
                onTextChanged = {},
                themeAWS = true,
                placeholder = null,
                leadingIconId = R.drawable.ic_geocode,
                trailingIconId = R.drawable.ic_calendar,
                keyboardType = KeyboardType.Number
            )
        }
    }
}

/**
 * Repeats the disabled, error and label states with the themeAWS colours throughout.
 */
@Composable
@Preview
private fun AWSTextFieldPreview2() {
    MoneyProTheme {
        Column(
            modifier = Modifier.padding(8.dp).wrapContentSize()
        ) {
            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "",
                isError = true,
                enabled = false,
                onTextChanged = {},
                themeAWS = true,
                placeholder = "Disabled",
            )

            Spacer(modifier = Modifier.height(16.dp))

            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "",
                isError = true,
                onTextChanged = {},
                themeAWS = true,
                placeholder = "Error",
            )

            Spacer(modifier = Modifier.height(16.dp))

            TextField(
                modifier = Modifier.fillMaxWidth(),
                text = "",
                onTextChanged = {},
                themeAWS = true,
                placeholder = "Label",
            )
        }
    }
}

/**
 * Shows TextFieldWithClear with non-empty text in the themeAWS colours.
 */
@Composable
@Preview
private fun AWSTextFieldPreview3() {
    MoneyProTheme {
        Column(
            modifier = Modifier.padding(8.dp).wrapContentSize()
        ) {
            // The amount and math-keyboard fields of another version are not in this one.
            Spacer(modifier = Modifier.height(16.dp))
            TextFieldWithClear(
                modifier = Modifier.fillMaxWidth(),
                text = "777",
                onTextChanged = {},
                themeAWS = true,
            )
        }
    }
}
