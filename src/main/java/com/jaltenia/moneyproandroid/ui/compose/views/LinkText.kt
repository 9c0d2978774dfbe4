/*
 * Draws underlined 14 sp text that runs a click callback and briefly dims itself as press
 * feedback. A click sets a remembered highlighted flag, which swaps the color for the same color
 * at 0.75 alpha. It also schedules the flag to clear through executeWithDelay with a delay of
 * 1200. The style is rebuilt on each recomposition, so the color follows the flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.datamanager.utils.executeWithDelay
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular

@Composable
fun LinkText(modifier: Modifier = Modifier, text: String, color: Color, onClick: () -> Unit) {
    var highlighted by remember { mutableStateOf(false) }
    // Passed with a null indication, which turns off the default click indication. The dimmed
    // color is then the only visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val clickedColor = color.copy(alpha = 0.75f)
    val currentColor = if (highlighted) clickedColor else color
    val style = TextStyle(
        color = currentColor,
        fontSize = 14.sp,
        fontFamily = FontFamilyRegular,
        textDecoration = TextDecoration.Underline
    )

    Text(
        text = text,
        style = style,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                highlighted = true
                executeWithDelay(1200) {
                    // onClick runs right after the reset is scheduled and does not wait for the
                    // highlight to clear.
                    highlighted = false
                }
                onClick()
            }
        )
    )
}
