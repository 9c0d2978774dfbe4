/*
 * Draws a box whose left corners are rounded and whose right side ends in a point at mid-height.
 * It turns the Dp sizes into pixels with the given density and builds the path again on every
 * createOutline call.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker

import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.geometry.Size

/**
 * layoutDirection is never read, so the arrow points right even in right-to-left layouts.
 */
internal class StartArrowShape(private val cornerRadius: Dp, private val arrowWidth: Dp) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val pxCornerRadius = with(density) { cornerRadius.toPx() }
        val pxArrowWidth = with(density) { arrowWidth.toPx() }
        val path = Path().apply {
            // Starts just past the top-left curve so that the closing curve ends here.
            moveTo(pxCornerRadius, 0f)
            // Top edge
            lineTo(size.width - pxArrowWidth, 0f) // Leave space for the arrow
            // Arrow
            lineTo(x = size.width, size.height / 2)
            // With width 200, height 40 and arrowWidth 12, the tip is at (200, 20) and both arrow
            // edges meet the box at x = 188.
            lineTo(x = size.width - pxArrowWidth, size.height)
            // Bottom edge
            lineTo(pxCornerRadius, size.height)
            // Rounds the bottom-left corner using the corner itself as the control point.
            quadraticTo(
                x1 = 0f,
                y1 = size.height,
                x2 = 0f,
                y2 = size.height - pxCornerRadius
            )
            // Left edge
            lineTo(0f, pxCornerRadius)
            quadraticTo(
                x1 = 0f,
                y1 = 0f,
                x2 = pxCornerRadius,
                y2 = 0f
            )
            close()
        }
        return Outline.Generic(path)
    }
}
