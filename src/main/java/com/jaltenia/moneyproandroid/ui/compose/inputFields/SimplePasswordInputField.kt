/*
 * Renders a row of circular dots for PIN-style password entry that uses an app-provided custom
 * keyboard instead of the system one. Tapping the row requests focus. Focus changes update a
 * remembered flag, and an effect keyed on that flag and `enabled` shows the password keyboard or
 * hides it. Key presses go back to the caller through `onValueChange`, so the caller owns the text
 * and the field only reads its length to decide which dots are filled. Each dot runs its own pop
 * and colour animation when it becomes filled.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyType
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyboardType
import com.jaltenia.moneyproandroid.ui.compose.keyboard.LocalCustomKeyboardController
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun SimplePasswordField(
    modifier: Modifier = Modifier,
    value: String,
    fingerprintAvailable: Boolean,
    passwordLength: Int = 4,
    enabled: Boolean = true,
    isError: Boolean = false,

    focusRequester: FocusRequester = remember { FocusRequester() },

    onFingerprintClick: () -> Unit,
    onValueChange: (String) -> Unit
) {
    val isPreview = LocalInspectionMode.current
    val keyboardController = LocalCustomKeyboardController.current

    // Outside preview tooling, a missing keyboard controller means no keyboard could ever appear,
    // so composition fails at once. In a preview the controller may be null, and the safe calls
    // below skip it.
    if (keyboardController == null && !isPreview) {
        throw IllegalStateException(
            "Input Field failed to show Custom Keyboard! " +
            "You should inherit MPComponentActivity to use it"
        )
    }

    // The dot count is clamped, so 10 becomes 8 and 2 becomes 4. The same number also caps how
    // many digits can be entered.
    val actualCount = passwordLength.coerceIn(4, 8)

    // The `onKey` lambda is registered once per effect run and outlives recompositions. It reads
    // these updated holders so it sees the latest value and callback, not the ones captured when
    // the keyboard was shown.
    val currentValue by rememberUpdatedState(value)
    val currentOnChange by rememberUpdatedState(onValueChange)
    val isFocused = remember { mutableStateOf(false) }

    LaunchedEffect(
        isFocused.value,
        enabled
    ) {
        if (isFocused.value && enabled) {
            keyboardController?.show(
                keyboardType = KeyboardType.Password(fingerprintAvailable),
                onKey = { key ->
                    when (key) {
                        is KeyType.Digit -> {
                            // Extra digits are dropped without notice: with "1234" and a count of
                            // 4, a fifth digit changes nothing.
                            if (currentValue.length < actualCount) {
                                currentOnChange(currentValue + key.digit)
                            }
                        }

                        KeyType.Erase -> {
                            // Calling `dropLast` on an empty string returns an empty string, so
                            // Erase with no input reports "" again.
                            currentOnChange(currentValue.dropLast(1))
                        }

                        KeyType.Fingerprint -> {
                            onFingerprintClick()
                        }

                        else -> {}
                    }
                }
            )
        } else {
            // Losing focus or becoming disabled both hide the keyboard.
            keyboardController?.hide()
        }
    }

    val dotSize = 18.dp
    val gap = 14.dp

    Row(
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused.value = it.isFocused }
            .focusable()
            .pointerInput(enabled) {
                detectTapGestures {
                    if (enabled) focusRequester.requestFocus()
                }
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(actualCount) { index ->
            val filled = index < value.length

            // Each dot keeps its own `Animatable` across recompositions, tied to its position in
            // `repeat`.
            val scale = remember { Animatable(1f) }

            // Only changes in `filled` restart this effect. Going from empty to filled grows the
            // dot to 1.3x over 150 ms, then returns it to 1x over 200 ms. Becoming empty snaps the
            // scale back to 1 and cancels any pop still running.
            LaunchedEffect(filled) {
                if (!filled) {
                    scale.snapTo(1f)
                } else {
                    scale.animateTo(
                        1.3f,
                        animationSpec = tween(150, easing = FastOutSlowInEasing)
                    )
                    scale.animateTo(
                        1f,
                        animationSpec = tween(200, easing = FastOutSlowInEasing)
                    )
                }
            }

            val fillColor by animateColorAsState(
                if (filled) MaterialTheme.moneyProTheme.tint else Color.Transparent,
                label = "colorAnim"
            )

            val borderColor by animateColorAsState(
                targetValue = if (isError) colorResource(R.color.dialog_destructive) else MaterialTheme.moneyProTheme.tableViewCellSeparator
            )

            // Every dot except the last gets a trailing gap, so four dots span 4×18 + 3×14 = 114
            // dp.
            Box(
                modifier = Modifier
                    .padding(end = if (index != actualCount - 1) gap else 0.dp)
                    .graphicsLayer {
                        scaleX = scale.value
                        scaleY = scale.value
                    }
                    .size(dotSize)
                    .border(1.dp, borderColor, CircleShape)
                    .background(fillColor, CircleShape)
            )
        }
    }
}

@Preview
@Composable
private fun SimplePasswordFieldPreview() {
    // Shows two of four dots filled with the error border. Inspection mode skips the
    // keyboard-controller check.
    SimplePasswordField(
        modifier = Modifier.padding(10.dp),
        value = "12",
        fingerprintAvailable = true,
        isError = true,
        onFingerprintClick = {},
        onValueChange = {}
    )
}
