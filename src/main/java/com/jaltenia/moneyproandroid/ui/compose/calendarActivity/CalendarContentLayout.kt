/*
 * Stacks a calendar, a divider and a transaction list vertically, and animates the calendar's
 * visible height whenever `calendarHeight` changes. An Animatable holds the visible height. The
 * divider and the list are placed directly below that height. The list's size comes from a
 * separate `measuredCalendarHeight`, which the launched effect keeps at the smaller of the current
 * and target heights while the animation runs, so the list always reaches the bottom edge.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.comparisons.minOf

@Composable
fun CalendarContentLayout(
    modifier: Modifier = Modifier,
    calendarHeight: Dp,
    calendar: @Composable () -> Unit,
    divider: @Composable () -> Unit,
    transactions: @Composable () -> Unit
) {
    // Created once and never re-keyed. Later height changes reach it only through `animateTo` in
    // the effect below.
    val animatedHeight = remember { Animatable(calendarHeight, Dp.VectorConverter) }
    var measuredCalendarHeight by remember { mutableStateOf(calendarHeight) }

    LaunchedEffect(calendarHeight) {
        // On growth the list keeps its larger current size and is pushed past the bottom, where
        // `clipToBounds` hides it. On shrink it takes its final size at once, so no gap opens as
        // it slides up.
        measuredCalendarHeight = minOf(animatedHeight.value, calendarHeight)
        animatedHeight.animateTo(calendarHeight, tween(250, easing = FastOutSlowInEasing))
        measuredCalendarHeight = calendarHeight
    }

    // The indices 0, 1 and 2 below follow the order of the three Boxes in `content`.
    val policy = remember(animatedHeight) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                val maxW = constraints.maxWidth
                val maxH = constraints.maxHeight

                // The calendar is always measured 6 weeks tall.
                val calAreaHeightPx = (CalendarParams.weekdayHeaderHeight +
                        CalendarParams.cellHeight * 6f +
                        CalendarParams.dividerTopPadding).roundToPx()

                val calP     = measurables[0].measure(Constraints.fixed(maxW, calAreaHeightPx))
                val divP     = measurables[1]
                    .measure(Constraints(maxW, maxW, 0, maxH))
                // Example: maxH 1000 px, calendar 400 px and divider 2 px give a 598 px list
                // region. The value is floored at 0 when the calendar and divider exceed the
                // available height.
                val txRegion = (maxH - measuredCalendarHeight.roundToPx() - divP.height).coerceAtLeast(0)
                val txP      = measurables[2].measure(Constraints.fixed(maxW, txRegion))

                return layout(maxW, maxH) {
                    // The animated value is read in the placement block, so each animation frame
                    // repositions the children without measuring them again.
                    val calHPx = animatedHeight.value.roundToPx()
                    calP.placeRelative(0, 0)
                    divP.placeRelative(0, calHPx)
                    txP.placeRelative(0, calHPx + divP.height)
                }
            }
        }
    }

    Layout(
        modifier = modifier.clipToBounds(),
        measurePolicy = policy,
        content = {
            Box(modifier = Modifier.graphicsLayer {
                clip = true
                // The calendar is always measured six weeks tall. It is clipped with a shape built
                // from the animated height in pixels.
                shape = CalendarClipShape(animatedHeight.value.toPx())
            }) {
                calendar()
            }
            Box { divider() }
            Box(modifier = Modifier.fillMaxSize()) { transactions() }
        }
    )
}
