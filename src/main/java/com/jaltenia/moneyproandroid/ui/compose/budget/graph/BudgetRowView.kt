/*
 * Draws a horizontally scrolling row of budget bars over an effectively endless range of indices,
 * with index zero in the middle of the list. BudgetRowView maps each list position to a signed
 * index and asks barForIndex for that bar. It shows BudgetBarView when a bar is returned and a
 * pulsing LoadingBarView placeholder when null comes back. The caller owns selection: taps report
 * the signed index through onItemSelected, and the row marks the bar whose index equals
 * selectedIndex. BudgetBarView scales every bar against the shared min and max, so all bars in a
 * row share one zero line.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import androidx.compose.animation.animateColor
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.launch

/**
 * Items fade by the fraction of their width inside the viewport, read from listState's layout
 * info, so bars cut off at either edge are drawn partly transparent.
 */
@Composable
fun BudgetRowView(modifier: Modifier = Modifier,
                  listState: LazyListState = rememberLazyListState(),
                  scrollEnabled: Boolean,
                  barWidth: Dp,
                  barHeight: Dp,
                  bottomSelectorHeight: Dp,
                  padding: Dp,
                  selectedIndex: Int,
                  visibleBarsCount: Int,
                  min: Double,
                  max: Double,
                  barForIndex: @Composable (Int) -> BudgetGraphViewModel.BudgetBar?,
                  onItemSelected: (Int) -> Unit) {
    val count = visibleBarsCount

    var hasScrolledToCenter by remember { mutableStateOf<Boolean>(false) }

    // The list is virtually infinite; start in its middle so it can scroll both ways
    LaunchedEffect(count) {
        // Skips the jump while count is zero, and runs again whenever count changes, which resets
        // the scroll position.
        if (count > 0) {
            // With count 5, center is 1073741823 - 2 = 1073741821, whose signed index is -2, so
            // the first visible bar is -2 and index 0 lands in the middle when five bars fit.
            val center = Int.MAX_VALUE / 2 - count / 2
            listState.scrollToItem(center)
            hasScrolledToCenter = true
        }
    }


    LazyRow(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = padding/2),
        state = listState,
        userScrollEnabled = scrollEnabled
    ) {
        // The signed index is the list position minus Int.MAX_VALUE / 2, so positions left of the
        // start point get negative indices and those to the right get positive ones.
        items(Int.MAX_VALUE) { index ->
            val virtualIndex = index - Int.MAX_VALUE / 2
            val barData = barForIndex(virtualIndex)
            val itemInfo = listState.layoutInfo
                .visibleItemsInfo
                .firstOrNull { it.index == index }

            val viewportStart = listState.layoutInfo.viewportStartOffset
            val viewportEnd = listState.layoutInfo.viewportEndOffset

            // itemInfo is null when the item has not been laid out yet, and such items are drawn
            // fully opaque.
            val alpha = if (itemInfo != null) {
                val itemStart = itemInfo.offset
                val itemEnd = itemStart + itemInfo.size

                when {
                    itemEnd < viewportStart || itemStart > viewportEnd -> 0f
                    // Left edge: an item 100 px wide starting at -40, with viewport start 0, ends
                    // at 60, so 60 px show and alpha is 0.6.
                    itemStart < viewportStart -> {
                        val visiblePart = itemEnd - viewportStart
                        (visiblePart.toFloat() / itemInfo.size).coerceIn(0f, 1f)
                    }
                    // Right edge works the same way, using only the part before viewportEnd.
                    itemEnd > viewportEnd -> {
                        val visiblePart = viewportEnd - itemStart
                        (visiblePart.toFloat() / itemInfo.size).coerceIn(0f, 1f)
                    }
                    else -> 1f
                }
            } else {
                1f
            }

            Column() {
                if (barData != null) {
                    BudgetBarView(
                        modifier = Modifier.width(barWidth).height(barHeight).graphicsLayer(alpha = alpha),
                        min = min,
                        max = max,
                        isSelected = selectedIndex == virtualIndex,
                        bar = barData!!,
                        onSelected = {
                            onItemSelected(virtualIndex)
                        }
                    )
                } else {
                    // A null bar means its data is not ready. The placeholder delay is 0, 150 or
                    // 300 ms, picked at random so neighbouring placeholders do not pulse in step.
                    LoadingBarView(modifier = Modifier.width(barWidth).height(barHeight).graphicsLayer(alpha = alpha), delay = Random.nextInt(0, 3) * 150)
                }

                // Selector strip under the chosen bar, faded with the same alpha as the bar above
                // it.
                androidx.compose.animation.AnimatedVisibility(
                    visible = selectedIndex == virtualIndex) {
                    Box(modifier = Modifier.graphicsLayer(alpha = alpha).width(barWidth).height(bottomSelectorHeight).padding(top = 4.dp).background(MaterialTheme.moneyProTheme.tint, RoundedCornerShape(5.dp)))
                }

            }
            // Gap after each bar; together with the row's half padding on both sides, the outer
            // bars keep half a gap to the border.
            Spacer(Modifier.width(padding))
        }
    }
}

/**
 * Draws one bar as a rectangle between the zero line and the bar's fact value on a shaded track,
 * growing from zero when it first appears and reporting taps through onSelected.
 */
@Composable
private fun BudgetBarView(modifier: Modifier, min: Double, max: Double, isSelected: Boolean, bar: BudgetGraphViewModel.BudgetBar, onSelected: () -> Unit) {
    val density = LocalDensity.current.density
    // Canvas height in dp, zero until the first onSizeChanged; until then both edge targets are
    // zero and no bar shows.
    var totalHeight by remember { mutableStateOf(0.dp) }
    // Runs from 0 to 1 over 500 ms once the bar enters composition; LazyRow drops items that
    // scroll away, so the grow animation can replay when a bar comes back into view.
    val barAnimationPercent = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()

    LaunchedEffect(Unit) {
        coroutineScope.launch {
            barAnimationPercent.animateTo(1.0f, tween(500))
        }
    }

    val barFillColor by animateColorAsState(if (bar.isPositive) MaterialTheme.moneyProTheme.positiveValue else MaterialTheme.moneyProTheme.negativeValue, label = "bar_color")
    // The track is shaded more strongly for the selected bar, at 0.3 alpha instead of 0.15.
    val colorFill by animateColorAsState(if (isSelected) MaterialTheme.moneyProTheme.tint.copy(alpha = 0.3f) else MaterialTheme.moneyProTheme.tint.copy(alpha = 0.15f), label = "colorFill_animation")

    // The scale runs from max at the top down to min at the bottom, so max / fullRange is the zero
    // line's distance from the top. With min -50 and max 100, fullRange is 150 and zero sits at
    // 0.667 of the height.
    val fullRange = abs(max) + abs(min)
    val visibleValue = bar.fact * barAnimationPercent.value
    // Positive values span from the value down to zero, and negative ones from zero down to the
    // value. On the scale above, a fact of 60 gives top 40/150 = 0.267 and bottom 0.667, while -30
    // gives top 0.667 and bottom 130/150 = 0.867.
    val topFraction = abs(if (visibleValue < 0) {
        max / fullRange
    } else {
        (max - visibleValue) / fullRange
    })
    val bottomFraction = abs(if (visibleValue < 0) {
        (max - (visibleValue)) / fullRange
    } else {
        max / fullRange
    })

    // Both edges also ease toward new targets when the fact or the canvas size changes, on top of
    // the initial grow.
    val topPxAnimated by animateDpAsState(
        targetValue = totalHeight * topFraction.toFloat(),
        label = "animated_top"
    )
    val bottomPxAnimated by animateDpAsState(
        targetValue = totalHeight * bottomFraction.toFloat(),
        label = "animated_bottom"
    )

    Canvas(
        modifier = modifier
            .onSizeChanged { size ->
                totalHeight = (size.height / density).dp
            }
            .clickable { onSelected() }
    ) {
        // The whole canvas is shaded first as the bar's background track.
        drawRect(
            color = colorFill,
        )

        // Clamping keeps the rectangle from starting above the canvas or growing taller than it.
        val drawHeight = minOf((bottomPxAnimated-topPxAnimated).toPx(), totalHeight.toPx())
        val drawTop = maxOf(topPxAnimated.toPx(), 0f)

        drawRect(
            color = barFillColor,
            size = Size(size.width, drawHeight),
            topLeft = Offset(0f, drawTop)
        )
    }
}

/**
 * Placeholder bar whose fill rises and falls from the bottom, between 30% and full height over 600
 * ms each way, while its tint alpha swings between 0.1 and 0.3; the caller's delay shifts its
 * cycle.
 */
@Composable
fun LoadingBarView(modifier: Modifier = Modifier, delay: Int = 0) {
    val infiniteTransition = rememberInfiniteTransition(label = "bars_animation")

    val heightPercentage by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 600, delayMillis = delay, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "bar_height"
    )

    val color by infiniteTransition.animateColor(
        initialValue = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.1f),
        targetValue = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.3f),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 600, delayMillis = delay, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "bar_color"
    )

    Box(
        modifier = modifier
            .fillMaxHeight()
            .background(MaterialTheme.moneyProTheme.tint.copy(alpha = 0.15f))

    ) {
        // Aligned BottomCenter inside the track box, so the fill grows upward from the bottom
        // edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(heightPercentage)
                .align(Alignment.BottomCenter)
                .background(color)
        )
    }
}

@Composable
@Preview
private fun BudgetBarPreview() {
    // Each tap toggles selection, so the preview shows the track shade switching.
    var isSelected by remember { mutableStateOf(false) }
    MoneyProTheme {
        BudgetBarView(Modifier.padding(6.dp).height(50.dp).width(35.dp), 10.0, 50.0, isSelected, BudgetGraphViewModel.BudgetBar(30.0, -20.0), onSelected = {
            isSelected = !isSelected
        })
    }
}
