/*
 * Builds a DateRangePickerColors whose four colors default to the app theme, and lets callers
 * override any one of them on its own.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

object DateRangePickerDefaults {
    /**
     * Must run inside composition because the defaults read MaterialTheme.moneyProTheme; both
     * contentColor and pressedContainerColor default to the same tint.
     */
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.moneyProTheme.placeholder,
        pressedContainerColor: Color = MaterialTheme.moneyProTheme.tint,
        contentColor: Color = MaterialTheme.moneyProTheme.tint,
        pressedContentColor: Color = MaterialTheme.moneyProTheme.dateRangeFocusedText
    ): DateRangePickerColors {
        // The arguments are positional, so their order must match the order of the
        // DateRangePickerColors constructor parameters.
        return DateRangePickerColors(
            containerColor,
            pressedContainerColor,
            contentColor,
            pressedContentColor
        )
    }

}
