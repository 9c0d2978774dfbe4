/*
 * Holds the four colors the date range picker uses: container and content colors, each with a
 * normal and a pressed variant.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker

import androidx.compose.ui.graphics.Color

class DateRangePickerColors(
    containerColor: Color,
    pressedContainerColor: Color,
    contentColor: Color,
    pressedContentColor: Color
) {
    val containerColor: Color
    val pressedContainerColor: Color
    val contentColor: Color
    val pressedContentColor: Color

    /**
     * Each constructor argument is copied into its same-named property; the this qualifier
     * separates property from parameter.
     */
    init {
        this.containerColor = containerColor
        this.pressedContainerColor = pressedContainerColor
        this.contentColor = contentColor
        this.pressedContentColor = pressedContentColor
    }
}
