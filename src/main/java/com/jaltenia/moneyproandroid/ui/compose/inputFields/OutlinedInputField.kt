/*
 * BorderBox wraps its content in a Box that draws a rounded border, painted with a moving
 * gradient, only while isLoading is true. The Box reports its measured size into remembered state
 * through onSizeChanged, and borderBrush reads that size to set how far the gradient travels. The
 * same rounded shape is passed to the content lambda so children can use matching corners. Text
 * inside the content gets the white selection colors defined below.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProOutlinedTextFieldColors

/**
 * White handles with a half-transparent white highlight, supplied to every text field inside
 * BorderBox's content.
 */
private val customTextSelectionColors: TextSelectionColors =
    TextSelectionColors(
        handleColor = Color.White,
        backgroundColor = Color.White.copy(alpha = 0.5f)
    )

@Composable
fun BorderBox(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    content: @Composable (Shape) -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    // Stays IntSize.Zero until the first layout pass, so the first frame's gradient has zero span;
    // the write in onSizeChanged triggers recomposition with the real size.
    val boxSize = remember { mutableStateOf(IntSize.Zero) }

    // When not loading, no border modifier is attached, so borderWidth and borderBrush are not
    // called and their animations are not started.
    val borderModifier = if(isLoading) {
        Modifier.border(
            width = borderWidth(isLoading),
            brush = borderBrush(boxSize.value),
            shape = shape
        )
    } else Modifier

    Box(
        modifier = modifier
            .then(borderModifier)
            .onSizeChanged { boxSize.value = it }
    ) {
        CompositionLocalProvider(LocalTextSelectionColors  provides customTextSelectionColors) {
            content(shape)
        }
    }
}

// Gradient whose start and end points keep sweeping across the box while loading.
@Composable
private fun borderBrush(boxSize: IntSize): Brush {
    val transition = rememberInfiniteTransition(label = "border_animation")
    val boxWidth = boxSize.width.toFloat()
    val boxHeight = boxSize.height.toFloat()

    // For a 300x50 box the start X runs from -100 to 200 in 4 seconds, then back.
    val offsetStartX by transition.animateFloat(
        initialValue = -2* boxHeight,
        targetValue = boxWidth - 2* boxHeight,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 4000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "border_animation_offset"
    )

    // Y moves over 3 seconds while X moves over 4, so with reversal the combined path repeats only
    // every 24 seconds.
    val offsetStartY by transition.animateFloat(
        initialValue = 0f,
        targetValue = boxHeight,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 3000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "border_animation_offset"
    )

    // With four evenly spaced stops the single colored band peaks a third of the way along a line
    // that spans the box's diagonal.
    return Brush.linearGradient(
        colors = listOf(
            Color.Transparent,
            moneyProOutlinedTextFieldColors().focusedTextColor,
            Color.Transparent,
            Color.Transparent
        ),
        start = Offset(offsetStartX, offsetStartY),
        end = Offset(offsetStartX + boxWidth, offsetStartY + boxHeight)
    )
}

/**
 * Moves toward 1dp while loading and 0dp otherwise, over 300 ms.
 */
@Composable
private fun borderWidth(isLoading: Boolean) = animateDpAsState(
    targetValue = if(isLoading) 1f.dp else 0f.dp,
    animationSpec = tween(300), label = "border_animation"
).value
