/*
 * Draws a PIN-style keypad of four rows and three columns inside KeyboardGrid, turning each of
 * twelve cell indexes into a key, colors and an icon. A tap triggers a haptic keyboard tap and
 * then passes the key to the caller's onPress. Cells 0 to 8 give digits 1 to 9, cell 10 gives 0
 * and cell 11 gives erase. Cell 9 gives fingerprint only when fingerprintAvailable is true.
 */
package com.jaltenia.moneyproandroid.ui.compose.keyboard

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun PasswordKeyboard(
    fingerprintAvailable: Boolean,
    onPress: (KeyType) -> Unit
) {
    val view = LocalView.current

    KeyboardGrid(rows = 4, columns = 3) { buttonWidth, buttonHeight ->
        // Key order: digits 1-9, then fingerprint, 0 and erase in the last row
        for (i in 0..11) {
            // Cells 0 to 8 shift up by one, so i = 4 gives digit 5, and cell 10 gives 0.
            val digit = when (i) {
                in 0..8 -> i + 1
                10 -> 0
                else -> null
            }
            val key = when {
                digit != null -> KeyType.Digit(digit)
                // Without fingerprint, cell 9 has no key, so it still draws a button, but with no
                // icon and a click that does nothing.
                i == 9 -> if (fingerprintAvailable) KeyType.Fingerprint else null
                i == 11 -> KeyType.Erase
                else -> null
            }

            // Cells 9 and 11 keep the other background even when cell 9 has no key.
            val calculatorDigit = when (i) {
                9, 11 -> MaterialTheme.moneyProTheme.calculatorOther
                else -> MaterialTheme.moneyProTheme.calculatorDigit
            }
            // Only erase gets the other text color; the fingerprint cell keeps the digit text
            // color.
            val calculatorOtherText = when (i) {
                11 -> MaterialTheme.moneyProTheme.calculatorOtherText
                else -> MaterialTheme.moneyProTheme.calculatorDigitText
            }

            val keyContent = when (key) {
                is KeyType.Digit -> KeyContent.Icon(getDigitIcon(key.digit))
                KeyType.Erase -> KeyContent.Icon(R.drawable.ic_calculator_erase)
                KeyType.Fingerprint -> KeyContent.Icon(R.drawable.ic_action_fingerprint)
                else -> null
            }

            // Keyed on key, view and onPress, so the click lambda is rebuilt when fingerprint
            // availability or the handler changes.
            val buttonClick = remember(key, view, onPress) {
                {
                    if (key != null) {
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        onPress(key)
                    }
                }
            }

            KeyboardButton(
                modifier = Modifier
                    .width(buttonWidth)
                    .height(buttonHeight),
                content = keyContent,
                backgroundColor = calculatorDigit,
                contentColor = calculatorOtherText,
                onClick = buttonClick
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PasswordKeyboardPreview() {
    PasswordKeyboard(fingerprintAvailable = true) {

    }
}
