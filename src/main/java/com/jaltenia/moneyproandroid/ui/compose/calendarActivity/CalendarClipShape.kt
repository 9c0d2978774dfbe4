/*
 * Clips content to a top band of an element, running from its top edge down to a pixel height and
 * hiding everything below.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Clip-форма, обрезающая содержимое по высоте [height],
 * ограниченной высотой элемента.
 */
internal data class CalendarClipShape(val height: Float) : Shape {
    /**
     * The height is clamped to the element, so 500f on a 300f-tall element clips at 300f and a
     * negative height leaves nothing visible.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline = Outline.Rectangle(
        Rect(0f, 0f, size.width, height.coerceIn(0f, size.height))
    )
}
