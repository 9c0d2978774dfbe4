package com.jaltenia.moneyproandroid.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.RippleParams

/**
 * Clickable whose ripple is clipped to a rounded rectangle, padded by RoundedClickableSettings so
 * the ripple reaches a little past the content.
 */
fun Modifier.roundedClickable(rounding: Dp = RippleParams.rounding, enabled: Boolean = true, onClick: () -> Unit): Modifier =
    this
        .clip(RoundedCornerShape(rounding))
        .clickable(enabled = enabled, onClick = onClick)
        .padding(
            horizontal = RoundedClickableSettings.ripplePaddingHorizontal,
            vertical = RoundedClickableSettings.ripplePaddingVertical
        )

/**
 * Fades the content out toward the top and/or bottom edge, each only while the list can still
 * scroll that way.
 */
fun Modifier.verticalFadingEdges(
    scrollState: ScrollableState,
    top: Boolean = false,
    bottom: Boolean = false,
    fadeHeight: Dp = 48.dp,
): Modifier = this
    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
    .drawWithContent {
        drawContent()
        val edge = fadeHeight.toPx().coerceAtMost(size.height / 2)
        if (top && scrollState.canScrollBackward) {
            drawRect(
                brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black), startY = 0f, endY = edge),
                size = Size(size.width, edge),
                blendMode = BlendMode.DstIn
            )
        }
        if (bottom && scrollState.canScrollForward) {
            drawRect(
                brush = Brush.verticalGradient(listOf(Color.Black, Color.Transparent), startY = size.height - edge, endY = size.height),
                topLeft = Offset(0f, size.height - edge),
                size = Size(size.width, edge),
                blendMode = BlendMode.DstIn
            )
        }
    }

/**
 * Fades the item at index out as it scrolls under a sticky header of stickyHeaderHeight px; the
 * fade runs over the item's own height (itemHeight px).
 */
fun Modifier.fadeUnderHeader(
    listState: LazyListState,
    index: Int,
    stickyHeaderHeight: Float,
    itemHeight: Float,
): Modifier = this.graphicsLayer {
    val info = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
    alpha = if (info == null || itemHeight <= 0f) 1f else {
        val hidden = stickyHeaderHeight - (info.offset - listState.layoutInfo.viewportStartOffset)
        (1f - hidden / itemHeight).coerceIn(0f, 1f)
    }
}

/**
 * Blocks every touch to the children while applied (used while the UI is disabled).
 */
fun Modifier.disableAllChildrenClickable(): Modifier = this.pointerInput(Unit) {
    awaitPointerEventScope {
        while (true) {
            awaitPointerEvent(pass = PointerEventPass.Initial).changes.forEach { it.consume() }
        }
    }
}

/**
 * Lays content out at its natural size without taking space or being seen, and reports that size.
 */
@Composable
fun HiddenMeasureBox(
    modifier: Modifier = Modifier,
    onSizeChanged: (IntSize) -> Unit,
    content: @Composable () -> Unit,
) {
    Box(
        modifier.layout { measurable, _ ->
            val placeable = measurable.measure(Constraints())
            layout(0, 0) { placeable.placeWithLayer(0, 0) { alpha = 0f } }
        }
    ) {
        Box(Modifier.onSizeChanged(onSizeChanged)) { content() }
    }
}

/**
 * Measures content off-screen (see HiddenMeasureBox) and hands its size to onResult.
 */
@Composable
fun MeasureComposableSize(
    content: @Composable () -> Unit,
    onResult: (IntSize) -> Unit,
) = HiddenMeasureBox(onSizeChanged = onResult, content = content)
