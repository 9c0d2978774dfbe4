/*
 * Draws a circular progress ring around a guide icon. The public composable picks a default icon
 * scale and animates the icon tint, then passes the icon and an optional currency label as content
 * to a private implementation. That implementation fills a circular background and records the
 * box's measured size. It then draws a full track arc and a colored arc whose sweep follows an
 * animated fraction. When percent reaches 1, the background becomes a faint wash of the color and
 * the icon tint switches to the color.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

import kotlinx.coroutines.launch

/**
 * The default scale is 1f for Custom icons and for Asset icons whose isIcon is false, so they fill
 * the circle; every other icon is drawn at half size.
 */
@Composable
fun ProgressCircleView(
    modifier: Modifier = Modifier,
    icon: GuideIcon?,
    color: Color,
    scale: Float = if(icon is GuideIcon.Custom || (icon is GuideIcon.Asset && !icon.isIcon))
        1f
    else
        0.5f,
    thickness: Dp = 3.dp,
    percent: Float,
    currency: String? = null,
) {
    // Animating the tint makes the icon fade between the theme tint and the ring color when
    // percent crosses 1, instead of snapping.
    val tintColor by
    androidx.compose.animation.animateColorAsState(
        targetValue =
            if (percent >= 1f) color
            else MaterialTheme.moneyProTheme.tint,
        label = "icon_color"
    )

    ProgressCircleViewImpl(
        modifier = modifier
            .size(GuideIconSettings.size),
        color = color,
        thickness = thickness,
        percent = percent
    ) {
        icon?.let {
            GuideIcon(
                modifier = Modifier
                    .fillMaxSize()
                    .scale(scale),
                icon = it,
                color = tintColor
            )
        }
        // The label is pinned to the bottom center and pushed 3dp down so it overlaps the ring's
        // edge. Its zIndex makes it draw above the icon and the canvas.
        currency?.let {
            Text(
                text = it,
                modifier = Modifier
                    .offset(y = 3.dp)
                    .align(Alignment.BottomCenter)
                    .background(color = color)
                    .padding(1.dp)
                    .zIndex(1f),
                style = TextStyle(
                    color = MaterialTheme.moneyProTheme.popover,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.W600,
                )
            )
        }
    }
}

@Composable
private fun ProgressCircleViewImpl(
    modifier: Modifier = Modifier,
    color: Color,
    thickness: Dp = 3.dp,
    percent: Float,
    content: @Composable BoxScope.() -> Unit
) {
    val budgetLineColor = MaterialTheme.moneyProTheme.budgetLine

    // The Animatable is remembered and starts at 0, so it keeps its value across recompositions.
    // The canvas reads its value while drawing, so each animation frame redraws the arcs.
    val percentAnimation = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on percent, this animates from 0 to the first percent and then to each later
    // percent.
    LaunchedEffect(percent) {
        // A new animateTo on the same Animatable interrupts any animation still running, so rapid
        // percent changes glide from the current value.
        coroutineScope.launch { percentAnimation.animateTo(percent, animationSpec = tween(500)) }
    }

    val density = LocalDensity.current
    // This starts at zero, so the canvas is 0x0 until onGloballyPositioned reports the measured
    // size and triggers a recomposition.
    var boxSize by remember { mutableStateOf(IntSize.Zero) }

    // For example, a percent of 1.2 gives the ring color at 10% alpha behind the icon.
    val backgroundColor =
        if (percent >= 1f) color.copy(alpha = 0.1f)
        else MaterialTheme.moneyProTheme.budgetFill

    Box(
        modifier =
            modifier
                .background(color = backgroundColor, shape = CircleShape)
                .onGloballyPositioned { coordinates -> boxSize = coordinates.size },
        contentAlignment = Alignment.Center
    ) {
        content()

        // The measured size is in pixels, while Modifier.size takes Dp, hence the conversion
        // through the current density.
        val widthInDp = with(density) { boxSize.width.toDp() }
        val heightInDp = with(density) { boxSize.height.toDp() }
        Canvas(modifier = Modifier.size(widthInDp, heightInDp)) {
            // The stroke is centered on the arc path, so the diameter is reduced by one full
            // thickness. For example, a 40px box with a 3px stroke gives a 37px circle offset by
            // 1.5px, and the stroke's outer edge touches the box edge. Using minDimension keeps
            // the circle centered in a non-square box.
            val circleDiameter = size.minDimension - thickness.toPx()
            val strokeWidth = thickness.toPx()
            val offset =
                Offset((size.width - circleDiameter) / 2f, (size.height - circleDiameter) / 2f)
            val circleSize = Size(circleDiameter, circleDiameter)

            // The gray track is a full circle starting at 12 o'clock (-90°).
            drawArc(
                color = budgetLineColor,
                startAngle = -90f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = offset,
                size = circleSize,
                style = Stroke(width = strokeWidth)
            )

            // The sweep is 360 times the animated fraction, clockwise from the top. For example,
            // 0.3 gives 108°.
            drawArc(
                color = color,
                startAngle = -90f,
                sweepAngle = 360f * percentAnimation.value,
                useCenter = false,
                topLeft = offset,
                size = circleSize,
                style = Stroke(width = strokeWidth)
            )
        }
    }
}

/**
 * The preview shows a trash icon ring at 30% with a 2dp stroke.
 */
@Composable
@Preview
private fun ProgressCirclePreview() {
    ProgressCircleView(
        icon = GuideIcon.Resource(R.drawable.ic_trash),
        color = MaterialTheme.moneyProTheme.negativeValue,
        thickness = 2.dp,
        percent = 0.3f
    )
}
