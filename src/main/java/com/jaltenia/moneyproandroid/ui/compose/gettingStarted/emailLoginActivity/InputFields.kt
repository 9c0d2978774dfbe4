/*
 * Builds the styled Compose input fields for the email login screen: an email field, a password
 * field with a show/hide toggle, and a verification-code field driven by a Template. Each field is
 * drawn inside BorderBox, which supplies the rounded shape and white text-selection colors. While
 * isLoading is true, BorderBox also draws an animated gradient border, and the field inside is
 * disabled. BorderBox measures itself with onSizeChanged and passes that size to BorderBrush, so
 * the moving gradient scales to the field. Colors gives all three fields the same
 * white-on-translucent palette.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template

/**
 * BorderBox provides these to every field so the selection handles and highlight match the white
 * text and cursor set in Colors.
 */
private val customTextSelectionColors = TextSelectionColors(
    handleColor = Color.White, // "курсор"
    backgroundColor = Color.White.copy(alpha = 0.5f) // фон выделения
)

/**
 * Stateless: each edit goes to onTextChanged, and the field only changes once the caller passes
 * the new text back as email. The caller's focusRequester is attached so it can move focus here.
 */
@Composable
fun AWSEmailTextInput(
    modifier: Modifier = Modifier,
    email: String,
    isError: Boolean,
    isLoading: Boolean,
    focusRequester: FocusRequester,
    onTextChanged: (String) -> Unit
) {
    val baseStyle = TextStyle(fontSize = 18.sp)

    // The shape BorderBox hands back is the same RoundedCornerShape used for the animated border,
    // so the outline and the border line up.
    BorderBox(modifier, isLoading) { shape ->
        OutlinedTextField(
            value = email,
            onValueChange = onTextChanged,
            modifier = Modifier
                .fillMaxWidth()
                .focusable()
                .focusRequester(focusRequester),
            enabled = !isLoading,
            textStyle = baseStyle,
            placeholder = {
                Text("user@mail.example", style = baseStyle)
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Email,
                    contentDescription = "email_icon"
                )
            },
            isError = isError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            colors = Colors(),
            shape = shape,
            singleLine = true,
        )
    }
}

/**
 * The text lives with the caller, as in the email field; only the visibility flag is local state.
 * focusRequester may be null for screens that never move focus here.
 */
@Composable
fun AWSPasswordTextInput(
    modifier: Modifier = Modifier,
    password: String,
    placeholder: String,
    isError: Boolean,
    isLoading: Boolean,
    focusRequester: FocusRequester?,
    onTextChanged: (String) -> Unit
) {
    val baseStyle = TextStyle(fontSize = 18.sp)

    // Starts hidden and survives recomposition, but resets to hidden when this composable leaves
    // the composition.
    var isPasswordHidden by remember { mutableStateOf(true) }
    // AnimatedContent below is keyed on this drawable id, so each toggle animates between the two
    // icons.
    val trailingIconId = when(isPasswordHidden) {
        true -> R.drawable.ic_password_hidden
        false -> R.drawable.ic_password_visible
    }

    // A null requester turns into the empty Modifier, so the then() call below adds nothing.
    val focusRequesterModifier = focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier

    BorderBox(modifier, isLoading) { shape ->
        OutlinedTextField(
            value = password,
            onValueChange = onTextChanged,
            modifier = Modifier
                .fillMaxWidth()
                .focusable()
                .then(focusRequesterModifier),
            enabled = !isLoading,
            textStyle = baseStyle,
            placeholder = {
                Text(placeholder, style = baseStyle)
            },
            trailingIcon = {
                AnimatedContent(
                    targetState = trailingIconId,
                    label = "trailingIcon_animation"
                ) { iconId ->
                    IconButton(
                        enabled = !isLoading,
                        onClick = {
                            isPasswordHidden = !isPasswordHidden
                        }) {
                        Icon(
                            painter = painterResource(iconId),
                            contentDescription = "email_icon",
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            },
            visualTransformation =
                when(isPasswordHidden) {
                // The mask only changes how the text is shown; onTextChanged still receives the
                // plain characters.
                true -> PasswordVisualTransformation()
                false -> VisualTransformation.None
            },
            isError = isError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            colors = Colors(),
            shape = shape,
            singleLine = true,
        )
    }
}

/**
 * Unlike the other fields, this one keeps its own TextFieldValue so it can show formatted text
 * while reporting only the cleaned characters through onCodeChanged. The template chooses the
 * hint, the maximum length and which characters are allowed.
 */
@Composable
fun AWSCodeInput(
    modifier: Modifier = Modifier,
    code: String = "",
    template: Template,
    isError: Boolean,
    isLoading: Boolean,
    focusRequester: FocusRequester,
    onCodeChanged: (String) -> Unit
) {
    // The hint does double duty: it is shown as the placeholder and it sets the length limit.
    val codeHint = template.strValue
    // Each X in the hint stands for one allowed character, so a hint with six X characters plus
    // separators gives a limit of 6.
    val maxLengthCode = codeHint.count { it == 'X' }

    val baseStyle = TextStyle(fontSize = 18.sp, textAlign = TextAlign.Center)

    // Because this when is an expression over Template, its branches have to cover every case. The
    // number templates get a numeric keyboard, and DozenSymbols gets a text keyboard.
    val keyboardType = when(template) {
        is Template.SixNumbers, Template.EightNumbers -> KeyboardType.Number
        is Template.DozenSymbols -> KeyboardType.Text
    }

    // Holds the formatted text and caret position that are actually displayed. It starts empty.
    var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }
    // Latin letters A-Z and a-z by character code
    val isEnglishCharacter: (Int) -> Boolean = { it in 65..90 || it in 97..122 }
    // Rebuilt only when the template changes. Char.isDigit is Unicode-aware, so digits from other
    // scripts pass as well as 0-9.
    val symbolCorrect = remember(template) {
        {it: Char ->
            if (template is Template.DozenSymbols) {
                it.isDigit() || isEnglishCharacter(it.code)
            } else {
                it.isDigit()
            }
        }
    }

    // Because the field shows formatted text, every edit comes back with that formatting included,
    // and filtering drops each character symbolCorrect rejects before truncating. Pasting the
    // placeholder text itself clears the field. For example, with SixNumbers, "12a34567" filters
    // to "1234567" and is then cut to "123456".
    val sanitize: (String) -> String = { input ->
        if (input.isEmpty() || input == codeHint) ""
        else {
            val filtered = input.filter(symbolCorrect)
            filtered.take(maxLengthCode)
        }
    }

    // This runs on every recomposition while the caller passes a non-empty code. It replaces the
    // local text with the formatted form of code and puts the caret at the end. An empty code
    // leaves the local state alone.
    if (code.isNotEmpty()) {
        val cleanInput = sanitize(code)
        val formatted = MPNumberFormatter.formattedCode(cleanInput, template)
        textFieldValue = TextFieldValue(text = formatted, selection = TextRange(formatted.length))
    }

    // The caret is always forced to the end, so an edit in the middle moves the cursor to the end.
    // For example, pasting "12 34 56 78" into a SixNumbers field reports "123456" upward and shows
    // the formatter's version of it.
    BorderBox(modifier, isLoading) { shape ->
        OutlinedTextField(
            value = textFieldValue,
            onValueChange = { tfv ->
                // 1) фильтруем
                val cleanInput = sanitize(tfv.text)
                // 2) форматируем
                val formatted = MPNumberFormatter.formattedCode(cleanInput, template)
                // 3) обновляем локальный state и пробрасываем "чистые" цифры
                textFieldValue = tfv.copy(
                    text = formatted,
                    selection = TextRange(formatted.length)
                )
                onCodeChanged(cleanInput)
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusable()
                .focusRequester(focusRequester),
            enabled = !isLoading,
            textStyle = baseStyle,
            placeholder = {
                Text(
                    codeHint,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = baseStyle
                )
            },
            isError = isError,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            colors = Colors(),
            shape = shape,
            singleLine = true,
        )
    }
}

/**
 * Wraps a field, hands it the shared shape, and adds the loading border. The box's measured size
 * feeds BorderBrush.
 */
@Composable
private fun BorderBox(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    content: @Composable (Shape) -> Unit
) {
    val shape = RoundedCornerShape(16.dp)

    // Zero until the first layout pass. The onSizeChanged callback then stores the real size,
    // which triggers a recomposition with a correctly sized gradient.
    var boxSize by remember { mutableStateOf(IntSize.Zero) }

    // BorderWidth and BorderBrush are only composed while loading, so the infinite transition
    // starts when loading begins. When loading ends the border is removed at once, so the width
    // animation only plays as the border appears.
    val borderModifier = if (isLoading)  {
        Modifier.border(
            width = BorderWidth(isLoading),
            brush = BorderBrush(boxSize),
            shape = shape
        )
    } else {
        Modifier
    }

    // The caller's modifier, such as padding, comes first, so both the border and the measured
    // size apply to the area inside that padding.
    Box(
        modifier = modifier
            .then(borderModifier)
            .onSizeChanged { boxSize = it },
        contentAlignment = Alignment.TopStart
    ) {
        // Every text field composed in content uses customTextSelectionColors.
        CompositionLocalProvider(
            LocalTextSelectionColors provides customTextSelectionColors
        ) {
            content(shape)
        }
    }
}

/**
 * Returns a diagonal gradient whose start-to-end vector is always (width, height), so the
 * animation only slides it. The bright band sits a third of the way along, between transparent
 * stops. x sweeps from -2h to w-2h over 4 s and y from 0 to h over 3 s, both reversing. Because
 * the periods differ, the path does not repeat every cycle. For a 300×56 box, start.x runs from
 * -112 to 188 and start.y from 0 to 56.
 */
@Composable
private fun BorderBrush(size: IntSize): Brush {
    val infiniteTransition = rememberInfiniteTransition(label = "border_animation")

    val width = size.width.toFloat()
    val height = size.height.toFloat()

    val xOffset = infiniteTransition.animateFloat(
        initialValue = -2 * height,
        targetValue = width - 2 * height,
        animationSpec = infiniteRepeatable(
            animation = tween(4_000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "border_animation_offset"
    )
    
    val yOffset = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = height,
        animationSpec = infiniteRepeatable(
            animation = tween(3_000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "border_animation_offset"
    )

    // With four colors and no explicit stops, they sit at 0, 1/3, 2/3 and 1. The default clamp
    // tiling keeps everything past the end transparent.
    return Brush.linearGradient(
        colors = listOf(
            Color.Transparent,
            Colors().focusedTextColor,
            Color.Transparent,
            Color.Transparent),
        start = Offset(xOffset.value, yOffset.value),
        end = Offset(xOffset.value + width, yOffset.value + height)
    )
}


/**
 * Grows the border from 0 to 1 dp over 300 ms when loading starts.
 */
@Composable
private fun BorderWidth(isLoading: Boolean): Dp {
    val borderWidth by animateDpAsState(
        targetValue = if (isLoading) 1.dp else 0.dp,
        animationSpec = tween(
            durationMillis = 300
        ),
        label = "border_animation"
    )

    return borderWidth
}


/**
 * This has to be called from composition because colorResource reads the current resources. In the
 * error state, only the border and cursor turn colorDeleteButton_theme_0; text and icons stay
 * white.
 */
@Composable
private fun Colors(): TextFieldColors {
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White.copy(alpha = 0.4f),
        disabledTextColor = Color.White.copy(alpha = 0.25f),
        errorTextColor = Color.White,

        focusedContainerColor = Color.White.copy(alpha = 0.1f),
        unfocusedContainerColor = Color.White.copy(alpha = 0.1f),
        disabledContainerColor = Color.White.copy(alpha = 0.1f),
        errorContainerColor = Color.White.copy(alpha = 0.1f),

        cursorColor = Color.White,
        errorCursorColor = colorResource(R.color.colorDeleteButton_theme_0),

        focusedBorderColor = Color.White,
        unfocusedBorderColor = Color.White.copy(alpha = 0.4f),
        disabledBorderColor = Color.White.copy(alpha = 0.25f),
        errorBorderColor = colorResource(R.color.colorDeleteButton_theme_0),

        focusedLeadingIconColor = Color.White,
        unfocusedLeadingIconColor = Color.White.copy(alpha = 0.4f),
        disabledLeadingIconColor = Color.White.copy(alpha = 0.25f),
        errorLeadingIconColor = Color.White,

        focusedTrailingIconColor = Color.White,
        unfocusedTrailingIconColor = Color.White.copy(alpha = 0.4f),
        disabledTrailingIconColor = Color.White.copy(alpha = 0.25f),
        errorTrailingIconColor = Color.White,

        focusedPlaceholderColor = Color.White.copy(alpha = 0.4f),
        unfocusedPlaceholderColor = Color.White.copy(alpha = 0.4f),
        disabledPlaceholderColor = Color.White.copy(alpha = 0.25f),
    )
}

/**
 * Shows the password field with isLoading set to true, so the animated border and the disabled
 * state are visible.
 */
@Preview(showBackground = true, backgroundColor = 0xFF008CD2)
@Composable
private fun AWSPasswordTextInputPreview() {
    var email by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }

    AWSPasswordTextInput(
        modifier = Modifier.padding(16.dp),
        password = email,
        placeholder = stringResource(R.string.PasswordCellTitle),
        isError = false,
        isLoading = true,
        focusRequester = focusRequester,
        onTextChanged = { email = it }
    )
}

/**
 * Shows the email field in its normal state, with no border and enabled for input.
 */
@Preview(showBackground = true, backgroundColor = 0xFF008CD2)
@Composable
private fun AWSEmailTextInputPreview() {
    var email by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }

    AWSEmailTextInput(
        modifier = Modifier.padding(16.dp),
        email = email,
        isError = false,
        isLoading = false,
        focusRequester = focusRequester,
        onTextChanged = { email = it }
    )
}

/**
 * Because code is non-empty, every recomposition resets the field to the formatted form of
 * "222222". onCodeChanged does nothing here.
 */
@Preview(showBackground = true, backgroundColor = 0xFF008CD2)
@Composable
private fun AWSCodeInputPreview() {
    val focusRequester = remember { FocusRequester() }

    AWSCodeInput(
        modifier = Modifier.padding(16.dp),
        code = "222222",
        template = Template.SixNumbers,
        isError = false,
        isLoading = false,
        focusRequester = focusRequester,
        onCodeChanged = {}
    )
}
