package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProCalendarColors
import java.time.DayOfWeek
import java.util.Locale

/**
 * Header row of short weekday names above the calendar grid. Like the grid, weeks start on Monday;
 * Saturday and Sunday take the weekend text colour.
 */
@Composable
fun CalendarWeekdays(
    modifier: Modifier = Modifier,
    colors: CalendarColors = moneyProCalendarColors(),
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(CalendarParams.weekdayHeaderHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DayOfWeek.entries.forEach { day ->
            val isWeekend = day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY
            Text(
                modifier = Modifier.weight(1f),
                text = day.getDisplayName(java.time.format.TextStyle.SHORT, Locale.getDefault()),
                color = if (isWeekend) colors.weekendDayText else colors.regularDayText,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
