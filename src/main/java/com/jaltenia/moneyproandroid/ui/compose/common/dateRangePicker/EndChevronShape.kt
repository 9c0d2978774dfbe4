/*
 * Defines a Compose shape for a button: a rectangle rounded at its right corners, with an inward V
 * notch cut into its left edge. The path runs clockwise from the top-left and closes back there.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

internal class EndChevronShape(private val cornerRadius: Dp, private val arrowWidth: Dp) :
    Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Dp values are turned into pixels with the given density, so the outline scales with
        // screen density.
        val r = with(density) { cornerRadius.toPx() }
        val tip = with(density) { arrowWidth.toPx() }
        val w = size.width
        val h = size.height
        val path = Path()
        path.moveTo(0f, 0f)                                  // top-left
        path.lineTo(w - r, 0f)                               // начало скругления
        // A quadratic curve with its control point at the corner rounds the corner over r pixels
        // on each edge.
        path.quadraticTo(w, 0f, w, r)                        // правый верхний угол
        path.lineTo(w, h - r)                                // правая граница
        path.quadraticTo(w, h, w - r, h)                     // правый нижний угол
        path.lineTo(0f, h)                                   // левый нижний угол
        // The notch point sits arrowWidth in from the left at mid-height; for a 40px-high shape
        // with a 10px tip, it is at (10, 20).
        path.lineTo(tip, h / 2f)                             // острый конец
        path.close()
        return Outline.Generic(path)
    }
}
