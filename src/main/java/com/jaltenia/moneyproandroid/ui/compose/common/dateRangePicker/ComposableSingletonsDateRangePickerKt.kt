/*
 * Holds one shared composable lambda that draws the horizontal three-dot icon, tinted with the
 * color the caller passes in.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ComposableSingletonsDateRangePickerKt {
    /**
     * The tint comes in as an argument, so one lambda serves any content color.
     */
    internal val moreIcon: @Composable (Color) -> Unit =
        { contentColor ->
            Icon(
                imageVector = Icons.Default.MoreHoriz,
                contentDescription = "More",
                tint = contentColor
            )
        }
}
