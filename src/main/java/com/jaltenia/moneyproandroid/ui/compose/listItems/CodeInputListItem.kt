/*
 * Renders a single-line, centered code entry field that uses BasicTextField inside a Material3
 * DecorationBox, tinted from either awsColors or the moneyProTheme tint. The caller owns the code.
 * On each composition the passed code is formatted against the template, and the field shows that
 * formatted text with the cursor forced to the end. Typed input goes through correctCode, which
 * drops characters the template does not allow and cuts the result to the number of 'X' slots
 * before onCodeChanged is called. In read-only sharing mode a share icon sits on the right,
 * balanced by an empty box on the left.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import android.util.Log

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.datamanager.utils.isNotEmpty
import com.jaltenia.moneyproandroid.ui.compose.common.animatedSweepBrush
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * The shown text always comes from the code parameter, never from what was typed. A caller that
 * ignores onCodeChanged leaves the field unchanged. Loading only adds an animated border, Error
 * only changes colors, and neither makes the field read-only.
 */
@Composable
fun CodeInputListItem(
    modifier: Modifier = Modifier,
    code: String,
    template: Template,
    themeAWS: Boolean = false,
    readOnlySharing: Boolean = false,
    enabled: Boolean = true,
    state: State = State.Default,
    onShareClick: () -> Unit = EMPTY,
    onCodeChanged: (String) -> Unit
) {
    val formattedCode = MPNumberFormatter.formattedCode(code, template)
    // Counts the 'X' placeholders, which caps the code length. For example, a strValue of
    // "XXX-XXX" gives 6.
    val countOfSymbols = template.strValue.filter { it == 'X' }.length

    val fontSize = 19.sp
    // Sizes the leading spacer box and, plus 5dp, the share icon. The icon is therefore 5dp wider
    // than its counterweight.
    val paddingHorizontal = 28.dp

    val shape = MaterialTheme.shapes.medium
    // Shared by BasicTextField and DecorationBox, so one focus state drives both the text color
    // and the decoration colors.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Sharing needs the read-only mode, an enabled field, an onShareClick that passes isNotEmpty,
    // and a Default or Error state. Loading turns it off.
    val isSharingEnabledThroughClipboard = readOnlySharing && enabled && onShareClick.isNotEmpty() && (state == State.Default || state == State.Error)
    val isErrorState = state == State.Error
    // DozenSymbols accepts letters, so it gets a text keyboard, while the numeric templates get a
    // number pad. The when has no else branch, so a new Template subtype needs a branch here and
    // in isSymbolCorrect.
    val keyboardType = when (template) {
        is Template.DozenSymbols -> {
            KeyboardType.Text
        }
        is Template.SixNumbers,
        Template.EightNumbers -> {
            KeyboardType.Number
        }
    }

    val colors = Colors(themeAWS)
    // Error takes priority. When the raw code is empty, the cursor takes the focused placeholder
    // color so it blends with the template hint.
    val cursorColor = if (isErrorState) colors.errorCursorColor else if (code.isEmpty()) colors.focusedPlaceholderColor else colors.cursorColor
    // Selection handles match the cursor, and the highlight is the focused text color at half
    // alpha.
    val textSelectionColors = TextSelectionColors(
        handleColor = cursorColor,
        backgroundColor = colors.focusedTextColor.copy(alpha = 0.5f)
    )
    // Order matters here: disabled overrides error, and error overrides focus.
    val textColor = when {
        !enabled -> colors.disabledTextColor
        isErrorState -> colors.errorTextColor
        isFocused -> colors.focusedTextColor
        else -> colors.unfocusedTextColor
    }

    // Remembered once. Only the first formattedCode seeds it, and after that it holds the last raw
    // value from onValueChange, which keeps the IME composition.
    val textFields = remember {
        mutableStateOf(TextFieldValue(formattedCode, TextRange(formattedCode.length)))
    }
    // Keeps the stored composition but replaces the text with the caller's formatted code and the
    // selection with its end. For a 7-character formatted code the selection becomes TextRange(7).
    val correctedString = textFields.value.copy(text = formattedCode, selection = TextRange(formattedCode.length))
    // Keeps the cursor at the end of the formatted code
    SideEffect {
        // Only a selection or composition mismatch is copied back into state. A different text
        // alone causes no write.
        if (correctedString.selection != textFields.value.selection ||
            correctedString.composition != textFields.value.composition
        ) {
            textFields.value = correctedString
        }
    }

    // Resets whenever the formatted code changes. It then holds the last corrected value, so
    // callbacks fire only on a real change.
    val _code = remember(formattedCode) { mutableStateOf(formattedCode) }

    CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
        // Each edit is corrected first, and the raw value is then stored so the composition
        // survives. The caller is told only when the corrected code differs from the one stored in
        // _code.
        BasicTextField(
            value = correctedString,
            onValueChange = { newTextFieldValueState ->
                val code = correctCode(newTextFieldValueState.text, template, countOfSymbols)
                textFields.value = newTextFieldValueState
                val codeChanged = _code.value != code
                _code.value = code
                if (codeChanged) {
                    // With SixNumbers, typing "12a3" yields "123". A keystroke that adds only
                    // rejected characters gives the same corrected code and no callback.
                    onCodeChanged(code)
                }
            },
            modifier = modifier
                .then(
                    if (state == State.Loading) {
                        // The loading border is 2dp wide in the small shape. AWS sweeps to
                        // awsColors.active, and otherwise it sweeps to the disabled text color.
                        val animation = if (themeAWS) {
                            animatedSweepBrush(Color.Transparent, awsColors.active)
                        } else {
                            animatedSweepBrush(Color.Transparent, colors.disabledTextColor)
                        }
                        Modifier.border(width = 2.dp, brush = animation, shape = MaterialTheme.shapes.small)
                    } else {
                        // Outside Loading, a zero-width transparent border is applied, so then()
                        // always receives a border modifier.
                        Modifier.border(width = 0.dp, color = Color.Transparent)
                    }
                )
                .height(60.dp)
                .fillMaxWidth()
                .onFocusChanged {
                    // Logs every focus change under the "DBG" tag.
                    Log.d("DBG", "RealField focus: isFocused=${it.isFocused}")
                },
            enabled = enabled,
            readOnly = readOnlySharing,
            textStyle = TextStyle(
                color = textColor,
                fontSize = fontSize,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = code,
                    enabled = enabled,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = isErrorState,
                    trailingIcon = if (readOnlySharing) {
                        {
                            // The icon tint follows the same disabled, error, focused priority as
                            // the text color.
                            val iconColor = when {
                                !enabled -> colors.disabledTrailingIconColor
                                state == State.Error -> colors.errorTrailingIconColor
                                isFocused -> colors.focusedTrailingIconColor
                                else -> colors.unfocusedTrailingIconColor
                            }
                            // The icon is 33dp (28dp + 5dp), clipped to rounded corners before
                            // clickable so the ripple is rounded. The 5dp padding is applied after
                            // clickable, so it stays inside the tap area.
                            Icon(
                                painter = painterResource(R.drawable.ic_share),
                                contentDescription = "trailing_icon",
                                modifier = Modifier
                                    .size(paddingHorizontal + 5.dp)
                                    .clip(RoundedCornerShape(5.dp))
                                    .clickable(enabled = isSharingEnabledThroughClipboard) {
                                        // Runs only when isSharingEnabledThroughClipboard allows
                                        // the click. Otherwise the icon is shown but inert.
                                        onShareClick()
                                    }
                                    .padding(5.dp),
                                tint = iconColor
                            )
                        }
                    } else null,
                    // Balances the trailing share icon so the code stays centered
                    leadingIcon = if (readOnlySharing) {
                        { Box(Modifier.size(paddingHorizontal)) }
                    } else null,
                    placeholder = {
                        Text(
                            text = template.strValue,
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = fontSize,
                            textAlign = TextAlign.Center
                        )
                    },
                    innerTextField = { innerTextField() },
                    shape = shape,
                    colors = colors,
                    contentPadding = PaddingValues(0.dp)
                )
            }
        )
    }
}

/**
 * Builds one of two palettes with the same layout, based on awsColors.main or the theme tint.
 * Error text, container and cursor use dialog_destructive in both. All indicators are transparent,
 * so no underline is drawn. They differ in the error placeholder, which is destructive in AWS and
 * tint otherwise.
 */
@Composable
private fun Colors(themeAWS: Boolean): TextFieldColors {
    // AWS palette, returned early, so the theme tint below is never read for AWS.
    if (themeAWS) return TextFieldDefaults.colors(
        // Text colors
        focusedTextColor = awsColors.main,
        unfocusedTextColor = awsColors.main.copy(alpha = 0.75f),
        disabledTextColor = awsColors.main.copy(alpha = 0.5f),
        errorTextColor = colorResource(R.color.dialog_destructive),

        // Container colors
        focusedContainerColor = awsColors.main.copy(alpha = 0.2f),
        unfocusedContainerColor = awsColors.main.copy(alpha = 0.2f),
        disabledContainerColor = awsColors.main.copy(alpha = 0.2f),
        errorContainerColor = colorResource(R.color.dialog_destructive).copy(alpha = 0.2f),

        // Cursor colors
        cursorColor = awsColors.main,
        errorCursorColor = colorResource(R.color.dialog_destructive),

        // Trailing icon colors
        focusedTrailingIconColor = awsColors.main,
        unfocusedTrailingIconColor = awsColors.main.copy(alpha = 0.75f),
        disabledTrailingIconColor = awsColors.main.copy(alpha = 0.5f),
        errorTrailingIconColor = awsColors.main,

        // Indicator colors
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent,

        // Placeholder colors
        focusedPlaceholderColor = awsColors.main.copy(alpha = 0.5f),
        unfocusedPlaceholderColor = awsColors.main.copy(alpha = 0.5f),
        disabledPlaceholderColor = awsColors.main.copy(alpha = 0.25f),
        errorPlaceholderColor = colorResource(R.color.dialog_destructive).copy(alpha = 0.5f)
    )
    // Default palette, built from MaterialTheme.moneyProTheme.tint.
    return TextFieldDefaults.colors(
        // Text colors
        focusedTextColor = MaterialTheme.moneyProTheme.tint,
        unfocusedTextColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.75f),
        disabledTextColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
        errorTextColor = colorResource(R.color.dialog_destructive),

        // Container colors
        focusedContainerColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.2f),
        unfocusedContainerColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.2f),
        disabledContainerColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.2f),
        errorContainerColor = colorResource(R.color.dialog_destructive).copy(alpha = 0.2f),

        // Cursor colors
        cursorColor = MaterialTheme.moneyProTheme.tint,
        errorCursorColor = colorResource(R.color.dialog_destructive),

        // Trailing icon colors
        focusedTrailingIconColor = MaterialTheme.moneyProTheme.tint,
        unfocusedTrailingIconColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.75f),
        disabledTrailingIconColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
        errorTrailingIconColor = MaterialTheme.moneyProTheme.tint,

        // Indicator colors
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent,

        // Placeholder colors
        focusedPlaceholderColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
        unfocusedPlaceholderColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
        disabledPlaceholderColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.25f),
        errorPlaceholderColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f)
    )
}

/**
 * An empty input, or input equal to the placeholder text, clears the code. Otherwise the method
 * keeps allowed characters and truncates them. With codeLength 6, "12-34-567" becomes "1234567",
 * and then "123456".
 */
private fun correctCode(input: String, template: Template, codeLength: Int): String {
    if (input.isEmpty() || input == template.strValue) return ""
    val filteredCode = input.filter { isSymbolCorrect(it, template) }
    // Keeps the first codeLength characters, so extra pasted characters beyond the limit are
    // dropped from the end.
    return if (filteredCode.length > codeLength) filteredCode.substring(0, codeLength) else filteredCode
}

/**
 * Char.isDigit accepts any Unicode decimal digit, not only 0–9. DozenSymbols also allows ASCII
 * letters of either case.
 */
private fun isSymbolCorrect(symbol: Char, template: Template): Boolean = when (template) {
    is Template.DozenSymbols -> symbol.isDigit() || isEnglishCharacter(symbol.code)
    Template.SixNumbers,
    Template.EightNumbers -> symbol.isDigit()
}

// Latin letters A-Z and a-z
private fun isEnglishCharacter(charCode: Int): Boolean =
    charCode in 65..90 || charCode in 97..122

/**
 * Previews the AWS palette with a complete six-number code.
 */
@Preview
@Composable
private fun AWSCodeInputListItemPreview() {
    MoneyProTheme {
        CodeInputListItem(
            modifier = Modifier,
            code = "123456",
            template = Template.SixNumbers,
            themeAWS = true,
            onCodeChanged = {}
        )
    }
}

/**
 * Previews the default palette with an eight-number code.
 */
@Preview
@Composable
private fun CodeInputListItemPreview() {
    MoneyProTheme {
        CodeInputListItem(
            modifier = Modifier,
            code = "12345678",
            template = Template.EightNumbers,
            themeAWS = false,
            onCodeChanged = {}
        )
    }
}

/**
 * Previews sharing mode: read-only, Default state and an onShareClick set, so the share icon is
 * clickable. The trailing lambda is onCodeChanged.
 */
@Preview
@Composable
private fun CodeInputListItemSharePreview() {
    MoneyProTheme {
        CodeInputListItem(
            modifier = Modifier,
            code = "123456",
            template = Template.SixNumbers,
            themeAWS = false,
            readOnlySharing = true,
            state = State.Default,
            onShareClick = {}
        ) {}
    }
}
