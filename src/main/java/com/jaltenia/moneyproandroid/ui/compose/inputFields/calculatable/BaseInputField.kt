/*
 * Draws a tappable, right-aligned value display with a blinking cursor and an optional second
 * line, rather than an editable text field. The caller owns focus and the click handler. The field
 * only renders mainText, shows the cursor while isFocused and enabled are both true, and animates
 * subText in or out as it turns non-null or null. A disabled field is drawn at half opacity and
 * ignores clicks.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.SplitViewSettings

@Composable
fun BaseInputField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    mainText: String,
    subText: String? = null,
    isFocused: Boolean,
    onClick: () -> Unit,
) {
    val transition = rememberInfiniteTransition(label = "cursor")

    // Each one-second cycle fades the cursor from 1 to 0.7 by 500 ms, then to 0 at 1000 ms.
    // RepeatMode.Restart then jumps straight back to 1, which gives a blink instead of a smooth
    // back-and-forth.
    val cursorAlpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 1000
                0.7f at 500
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "cursorAlpha"
    )

    // Remembering the source keeps one instance across recompositions. Passing it with indication
    // = null means taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    
    // Disabled state is applied twice: the alpha dims the field, and clickable's enabled flag
    // stops onClick from firing when enabled is false.
    Column(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.5f)
            .focusable()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick
            ),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = AbsoluteAlignment.Right
    ) {
        // IntrinsicSize.Min limits the row to the text's height. Without it, the cursor's
        // fillMaxHeight could stretch to the full height the parent offers.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                mainText,
                color = MaterialTheme.moneyProTheme.tint,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )


            // Both flags are required, so a disabled field never shows a cursor even when
            // isFocused is true.
            AnimatedVisibility(visible = isFocused && enabled) {
                Box(
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .padding(vertical = 2.dp)
                        .width(2.dp)
                        .fillMaxHeight()
                        .alpha(cursorAlpha)
                        .background(MaterialTheme.moneyProTheme.tint)
                )
            }
        }

        AnimatedVisibility(visible = subText != null) {
            // The empty-string fallback is needed because this content can still be composed
            // during the exit animation after subText becomes null. During that time it shows
            // empty text.
            Text(
                subText ?: "",
                color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun BaseInputFieldPreview() {
    // The preview combines enabled = false with isFocused = true, so it renders dimmed and without
    // a cursor. The empty trailing lambda is onClick.
    BaseInputField(
        modifier = Modifier.height(SplitViewSettings.height),
        enabled = false,
        mainText = "100$",
        subText = "5RUB",
        isFocused = true,
    ) {

    }
}
