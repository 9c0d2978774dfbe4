/*
 * Lays out an app bar's three children in one row, with the first at the start edge, the second at
 * the end edge and the third centered across the full width. The measurables must come in that
 * order and number at least three, or the list indexing throws.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

private object MPBaseAppBarMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // Side slots drop the minimum width, so they take their natural size instead of being
        // stretched.
        val left = measurables[0].measure(constraints = constraints.copy(minWidth = 0))
        val right = measurables[1].measure(constraints = constraints.copy(minWidth = 0))
        val widthMax = max(left.width, right.width)
        // The center slot gets the width left after reserving the wider side slot (plus spacing) on both sides
        val center = measurables[2].measure(
            constraints = constraints.copy(
                minWidth = 0,
                maxWidth = constraints.maxWidth
                        - widthMax.plus(TopBarParams.spacing.toPx().toInt()) * 2
            )
        )

        val width = constraints.maxWidth
        // Bar height is that of the tallest slot, and every slot is placed at y = 0, so shorter
        // ones sit at the top.
        val height = listOf(left, center, right).maxBy { it.height }.height
        // With maxWidth 360 and a 200-wide center, the offset is 80, so the center stays centered
        // on the bar even when the side slots differ in width.
        val centerOffset = (constraints.maxWidth - center.width) / 2

        return layout(width, height) {
            left.placeRelative(x = 0, y = 0)
            center.placeRelative(x = centerOffset, y = 0)
            right.placeRelative(x = constraints.maxWidth - right.width, y = 0)
        }
    }
}
