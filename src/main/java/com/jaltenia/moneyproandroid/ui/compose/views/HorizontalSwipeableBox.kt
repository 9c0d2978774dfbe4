/*
 * Wraps content in a box that turns a finished horizontal drag into a left or right swipe
 * callback. Each drag step adds its x movement to a remembered offset. When the drag ends, the
 * total is compared against the threshold in pixels and at most one callback fires. The offset
 * then resets to zero, which also happens when the drag is cancelled.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalSwipeableBox(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    threshold: Dp = 30.dp,
    onSwipeLeft: () -> Unit,
    onSwipeRight: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // Running horizontal total for the current drag, where positive means rightward.
    var offsetX by remember {
        mutableStateOf(0f)
    }
    // Convert dp to px
    val thresholdPx = with(LocalDensity.current) { threshold.toPx()}

    println("HorizontalSwipeableBox thresholdPx: $thresholdPx")

    // Keying pointerInput on the threshold and both callbacks restarts the detector when any of
    // them change, so stale lambdas are not kept.
    Box(
        modifier = modifier
            .pointerInput(thresholdPx, onSwipeLeft, onSwipeRight) {
                // Vertical movement never counts. For example, with a 30 dp threshold at density
                // 2, thresholdPx is 60. A drag totalling +75 calls onSwipeRight, -75 calls
                // onSwipeLeft, and -40 calls nothing.
                detectDragGestures(onDragEnd = {
                    if (offsetX > thresholdPx) {
                        println("HorizontalSwipeableBox onSwipeRight")
                        onSwipeRight()
                    } else if (offsetX < -thresholdPx) {
                        println("HorizontalSwipeableBox onSwipeLeft")
                        onSwipeLeft()
                    }
                    offsetX = 0f // Reset the drag
                }, onDrag = { _, dragAmount ->
                    offsetX += dragAmount.x
                    println("HorizontalSwipeableBox onDrag: ${dragAmount.x}")
                }, onDragCancel = { offsetX = 0f })
            },
        contentAlignment = contentAlignment
    ) {
        content()
    }
}
