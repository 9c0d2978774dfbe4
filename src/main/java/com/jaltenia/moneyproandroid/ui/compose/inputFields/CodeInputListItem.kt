/*
 * Renders a single-line, centered entry field for a code whose shape comes from a Template, and
 * reports the cleaned-up code back through onCodeChanged. The caller owns the code. Each
 * composition formats it with MPNumberFormatter for display, while each user edit passes through
 * correctCode, which keeps only characters the template allows and cuts the result to the number
 * of 'X' positions. Colors supplies one palette that drives both the decoration box and the
 * field's own text, cursor and selection colors. In sharing mode the field becomes read-only and
 * shows a share icon, and a Loading state adds an animated border.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import android.util.Log
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.SideEffect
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.isNotEmpty
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.ui.compose.common.animatedSweepBrush
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme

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
    // Display text is rebuilt from the code parameter on every composition, so what the field
    // shows follows the caller's code rather than raw keystrokes.
    val formattedValue = MPNumberFormatter.formattedCode(code, template)
    // Number of editable positions in the template
    val symbolsCount = template.strValue.filter { it == 'X' }.length
    // Shared by the field text and the placeholder, so the template hint and the typed code line
    // up at the same size.
    val fontSize = 19.sp
    // The source is handed to the decoration box below, and isFocused, read from it, picks the
    // text and share icon colors.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Decides whether the share icon reacts to taps, not whether the field is editable. It needs
    // sharing mode, an enabled field, an onShareClick that passes isNotEmpty(), and a Default or
    // Error state, so Loading leaves the icon inert.
    val isReadOnly = readOnlySharing && enabled && onShareClick.isNotEmpty() &&
            (state == State.Default || state == State.Error)

    val isError = state == State.Error

    val shape = MaterialTheme.shapes.medium

    val iconSize = 28.dp

    // Number templates open a numeric keyboard, while DozenSymbols opens a text keyboard because
    // it also accepts Latin letters (see isSymbolCorrect).
    val keyboardType = when (template) {
        is Template.SixNumbers, Template.EightNumbers -> KeyboardType.Number
        is Template.DozenSymbols -> KeyboardType.Text
    }

    // One palette feeds the color choices below and the decoration box, so changing Colors also
    // changes the cursor, selection and text colors.
    val colors = Colors(themeAWS)

    //region Text Field customization
    val cursorColor: Color = when {
        // Error takes precedence. With an empty code the cursor uses the faint placeholder color
        // so it blends with the template hint.
        isError -> colors.errorCursorColor
        code.isEmpty() -> colors.focusedPlaceholderColor
        else -> colors.cursorColor
    }
    // Handles follow the cursor color, and the selection highlight is the focused text color at
    // half alpha.
    val selectionColors = TextSelectionColors(
        handleColor = cursorColor,
        backgroundColor = colors.focusedTextColor.copy(alpha = 0.5f)
    )
    // Checked in order, so a disabled field looks disabled even in Error, and Error wins over
    // focus.
    val textColor: Color = when {
        !enabled -> colors.disabledTextColor
        isError -> colors.errorTextColor
        isFocused -> colors.focusedTextColor
        else -> colors.unfocusedTextColor
    }

    // Holds selection and IME composition between compositions. Its text is overridden from
    // formattedValue below, so only those parts carry over.
    var textFieldValueState by remember {
        mutableStateOf(
            TextFieldValue(
                text = formattedValue,
                selection = TextRange(formattedValue.length)
            )
        )
    }

    // Forces the caret to the end of the formatted text: a 7-character formatted value gives
    // TextRange(7), so a tap that moves the cursor into the middle is undone on the next
    // composition.
    val textFieldValue = textFieldValueState.copy(
        text = formattedValue,
        selection = TextRange(formattedValue.length)
    )

    // Writes the forced selection back into the remembered state once composition has applied, and
    // only when selection or composition differ, so the stored value matches what the field shows
    // without a state write on every pass.
    SideEffect {
        if (textFieldValue.selection != textFieldValueState.selection || textFieldValue.composition != textFieldValueState.composition) {
            textFieldValueState = textFieldValue
        }
    }

    // Keyed on formattedValue, so it resets whenever the caller's code changes. onValueChange
    // compares the corrected code against it and skips onCodeChanged when nothing changed.
    var lastTextValue by remember(formattedValue) { mutableStateOf(formattedValue) }
    //endregion

    CompositionLocalProvider(
        LocalTextSelectionColors provides selectionColors
    ) {
        // The caller's modifier comes first, so any padding it carries sits outside the border;
        // Loading swaps the zero-width transparent border for a 2dp animated sweep in the small
        // shape. On each edit, onValueChange stores the raw value for selection tracking but
        // reports only the corrected code, and only when it differs from lastTextValue.
        BasicTextField(
            modifier = modifier
                .then(
                    if (state == State.Loading) Modifier.border(
                        2.dp,
                        animatedSweepBrush(
                            Color.Transparent,
                            if (themeAWS) awsColors.active else colors.disabledTextColor
                        ),
                        MaterialTheme.shapes.small
                    )
                    else Modifier.border(0.dp, Color.Transparent)
                )
                .height(60.dp)
                .fillMaxWidth()
                .onFocusChanged { Log.d("DBG", "RealField focus: isFocused=${it.isFocused}") },
            value = textFieldValue,
            onValueChange = { value ->
                val code = correctCode(value.text, template, symbolsCount)
                textFieldValueState = value
                val isSameCode = lastTextValue == code
                lastTextValue = code
                if (!isSameCode)
                    onCodeChanged(code)
            },
            enabled = enabled,
            readOnly = readOnlySharing,
            textStyle = TextStyle(color = textColor, fontSize = fontSize, textAlign = TextAlign.Center),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = @Composable { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = code,
                    innerTextField = { innerTextField() },
                    enabled = enabled,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = isError,
                    placeholder = {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = template.strValue,
                            fontSize = fontSize,
                            textAlign = TextAlign.Center
                        )
                    },
                    leadingIcon = if (readOnlySharing) @Composable {
                        // An empty box on the left roughly balances the trailing share icon, so
                        // the centered code is not pushed off center.
                        Box(modifier = Modifier.size(iconSize))
                    } else null,
                    trailingIcon = if (readOnlySharing) @Composable {

                        // Same precedence as textColor: disabled, then error, then focus.
                        val iconColor = when {
                            !enabled -> colors.disabledTrailingIconColor
                            state == State.Error -> colors.errorTrailingIconColor
                            isFocused -> colors.focusedTrailingIconColor
                            else -> colors.unfocusedTrailingIconColor
                        }

                        // The 33dp box (iconSize plus 5dp) is clipped to a rounded rectangle so
                        // the tap ripple follows it. The 5dp padding applied after clickable
                        // shrinks only the drawn glyph, so the whole 33dp stays touchable, and
                        // taps work only while isReadOnly holds.
                        Icon(
                            modifier = Modifier
                                .size(iconSize + 5.dp)
                                .clip(RoundedCornerShape(5.dp))
                                .clickable(isReadOnly, onClick = { onShareClick() })
                                .padding(5.dp),
                            painter = painterResource(id = R.drawable.ic_share),
                            contentDescription = "trailing_icon",
                            tint = iconColor
                        )
                    } else null,
                    shape = shape,
                    colors = colors,
                    contentPadding = PaddingValues(0.dp)
                )
            }
        )
    }


}

/**
 * Both branches follow the same alpha ladder on one base color: full when focused, 0.75 unfocused,
 * 0.5 disabled and 0.2 for containers. Indicators are transparent, and the destructive color is
 * used for error text, cursor and container.
 */
@Composable
private fun Colors(themeAWS: Boolean): TextFieldColors {
    return if (themeAWS) {
        // AWS mode takes its base color from awsColors.main.
        val backgroundColor = awsColors.main

        TextFieldDefaults.colors(
            focusedTextColor = backgroundColor,
            unfocusedTextColor = backgroundColor.copy(alpha = 0.75f),
            disabledTextColor = backgroundColor.copy(alpha = 0.5f),
            errorTextColor = colorResource(R.color.dialog_destructive),
            focusedContainerColor = backgroundColor.copy(alpha = 0.2f),
            unfocusedContainerColor = backgroundColor.copy(alpha = 0.2f),
            disabledContainerColor = backgroundColor.copy(alpha = 0.2f),
            errorContainerColor = colorResource(R.color.dialog_destructive).copy(alpha = 0.2f),
            cursorColor = backgroundColor,
            errorCursorColor = colorResource(R.color.dialog_destructive),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            focusedTrailingIconColor = backgroundColor,
            unfocusedTrailingIconColor = backgroundColor.copy(alpha = 0.75f),
            disabledTrailingIconColor = backgroundColor.copy(alpha = 0.5f),
            errorTrailingIconColor = backgroundColor,
            focusedPlaceholderColor = backgroundColor.copy(alpha = 0.5f),
            unfocusedPlaceholderColor = backgroundColor.copy(alpha = 0.5f),
            disabledPlaceholderColor = backgroundColor.copy(alpha = 0.25f),
            errorPlaceholderColor = colorResource(R.color.dialog_destructive).copy(alpha = 0.5f)
        )
    } else {
        // Outside AWS mode the base is the theme tint. Unlike the AWS branch,
        // errorPlaceholderColor here stays on the tint instead of the destructive color.
        val backgroundColor = MaterialTheme.moneyProTheme.tint

        TextFieldDefaults.colors(
            focusedTextColor = backgroundColor,
            unfocusedTextColor = backgroundColor.copy(alpha = 0.75f),
            disabledTextColor = backgroundColor.copy(alpha = 0.5f),
            errorTextColor = colorResource(R.color.dialog_destructive),
            focusedContainerColor = backgroundColor.copy(alpha = 0.2f),
            unfocusedContainerColor = backgroundColor.copy(alpha = 0.2f),
            disabledContainerColor = backgroundColor.copy(alpha = 0.2f),
            errorContainerColor = colorResource(R.color.dialog_destructive).copy(alpha = 0.2f),
            cursorColor = backgroundColor,
            errorCursorColor = colorResource(R.color.dialog_destructive),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            focusedTrailingIconColor = backgroundColor,
            unfocusedTrailingIconColor = backgroundColor.copy(alpha = 0.75f),
            disabledTrailingIconColor = backgroundColor.copy(alpha = 0.5f),
            errorTrailingIconColor = backgroundColor,
            focusedPlaceholderColor = backgroundColor.copy(alpha = 0.5f),
            unfocusedPlaceholderColor = backgroundColor.copy(alpha = 0.5f),
            disabledPlaceholderColor = backgroundColor.copy(alpha = 0.25f),
            errorPlaceholderColor = backgroundColor.copy(alpha = 0.5f)
        )
    }
}

/**
 * Turns whatever the field now holds, formatting characters included, into the bare code. With six
 * 'X' positions and a number template, "12-34 567" keeps the digits "1234567" and is cut to
 * "123456". Shorter input is returned as filtered.
 */
private fun correctCode(value: String, template: Template, codeLength: Int): String {
    // Empty input, or input identical to the template string, yields an empty code. For
    // DozenSymbols the template's 'X' letters would otherwise pass the filter as code characters.
    if (value.isEmpty() || value == template.strValue) {
        return ""
    }

    return value
        .filter { isSymbolCorrect(it, template) }
        .let {
            // substring(0, codeLength) keeps the leading characters, so anything past the limit is
            // dropped from the end.
            if (it.length <= codeLength)
                it
            else
                it.substring(0, codeLength)
        }
}

/**
 * DozenSymbols accepts digits and ASCII Latin letters, and every other template accepts digits
 * only. isDigit follows Unicode, so non-ASCII decimal digits also pass.
 */
private fun isSymbolCorrect(symbol: Char, template: Template): Boolean {
    if (template is Template.DozenSymbols) {
        return symbol.isDigit() || isEnglishCharacter(symbol.code)
    }
    return symbol.isDigit()
}

/**
 * Compares the character code against the ASCII letter ranges only, so accented or non-Latin
 * letters are rejected.
 */
private fun isEnglishCharacter(charCode: Int): Boolean {
    return charCode in 'A'.code..'Z'.code || charCode in 'a'.code..'z'.code
}

@Preview
@Composable
private fun CodeInputListItemPreview() {
    // Hoists the code in remembered state and feeds onCodeChanged back into it, the loop any
    // caller needs because the field shows only the code it is given.
    MoneyProTheme {
        var code by remember { mutableStateOf("") }
        CodeInputListItem(
            modifier = Modifier.padding(20.dp),
            code = code,
            template = Template.SixNumbers,
            onCodeChanged = { code = it }
        )
    }
}

@Preview
@Composable
private fun AWSCodeInputListItemPreview() {
    // Same state loop, rendered with the AWS palette.
    MoneyProTheme {
        var code by remember { mutableStateOf("") }
        CodeInputListItem(
            modifier = Modifier.padding(20.dp),
            code = code,
            themeAWS = true,
            template = Template.SixNumbers,
            onCodeChanged = { code = it }
        )
    }
}

@Preview
@Composable
private fun CodeInputListItemSharePreview() {
    // Sharing mode: the field is read-only, the share icon is shown, and onShareClick is supplied.
    MoneyProTheme {
        var code by remember { mutableStateOf("") }
        CodeInputListItem(
            modifier = Modifier.padding(20.dp),
            code = code,
            template = Template.SixNumbers,
            readOnlySharing = true,
            onShareClick = {},
            onCodeChanged = { code = it }
        )
    }
}
