/*
 * Draws a Monday-first month calendar: CalendarGrid turns currentMonth into a list of whole weeks
 * of dates, draws a localized weekday header, then lays the dates out seven to a row as DayCell
 * items. Each DayCell animates its selection background, current-day border and transaction dot
 * toward colors chosen from its flags and DayTransactionStatus, and paints them in the draw phase.
 * IndicatorDot draws the dot, filled or as a ring. Taps go back through onDaySelected, so the
 * caller owns selectedDay and must pass the new value back in for the highlight to move. A preview
 * wires this loop to local state with sample data.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.themes.LocalAppLocale
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProCalendarColors

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle

import kotlin.math.max

@Composable
fun CalendarGrid(
    modifier: Modifier = Modifier,
    colors: CalendarColors = moneyProCalendarColors(),
    currentMonth: YearMonth,
    currentDay: LocalDate,
    selectedDay: LocalDate?,
    transactionsInfo: Map<LocalDate, DayTransactionStatus> = emptyMap(),
    onDaySelected: (LocalDate) -> Unit
) {
    // Rebuilt only when currentMonth changes. The list starts on the Monday on or before the 1st
    // and runs to a whole number of weeks, so it holds 28, 35 or 42 dates, with days of the next
    // and previous months filling the edges.
    val days = remember(currentMonth) {
        val firstDayOfMonth = currentMonth.atDay(1)
        val firstDayOfWeek = firstDayOfMonth.dayOfWeek
        // A count of leading cells from the previous month, 0 to 6: a month starting on Wednesday
        // gives 3 - 1 = 2.
        val firstDayOfGrid = firstDayOfWeek.value - DayOfWeek.MONDAY.value
        // Calculate total cells needed to fill complete weeks
        val totalDaysNeeded = firstDayOfGrid + currentMonth.lengthOfMonth()
        // Rounds up to whole weeks. With 2 leading days and 31 days, (33 + 6) / 7 = 5 weeks, or 35
        // cells; a 28-day February starting on Monday gives exactly 4.
        val weeksNeeded = (totalDaysNeeded + 6) / 7
        val totalCells = weeksNeeded * 7
        (0 until totalCells).map { dayOffset ->
            firstDayOfMonth.minusDays(firstDayOfGrid.toLong()).plusDays(dayOffset.toLong())
        }
    }
    // The per-date click lambdas below are remembered by date only, so they call through this
    // state to reach the latest onDaySelected instead of the one they captured first.
    val currentOnDaySelected by rememberUpdatedState(onDaySelected)
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // DayOfWeek.entries runs Monday to Sunday, the same order as the grid columns, and
            // each label takes an equal weight so headers line up with the cells.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(CalendarParams.weekdayHeaderHeight),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val locale = LocalAppLocale.current
                DayOfWeek.entries.forEach { dayOfWeek ->
                    val isWeekend =
                        dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY
                    val displayName = dayOfWeek.getDisplayName(TextStyle.SHORT, locale)
                    val textColor =
                        if (isWeekend) colors.weekendDayText
                        else colors.regularDayText
                    Text(
                        text = displayName,
                        modifier = Modifier.weight(1f),
                        color = textColor,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Exact, since days.size is always a multiple of 7.
            val rowCount = days.size / 7
            for (row in 0 until rowCount) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    for (col in 0 until 7) {
                        val date = days[row * 7 + col]
                        val isWeekend = date.dayOfWeek == DayOfWeek.SATURDAY || date.dayOfWeek == DayOfWeek.SUNDAY
                        val baseTextColor = if (isWeekend) colors.weekendDayText else colors.regularDayText
                        val isCurrentMonth = YearMonth.from(date) == currentMonth
                        // Dates outside currentMonth keep their weekday or weekend color at half
                        // opacity.
                        val textColor = if (isCurrentMonth) baseTextColor else baseTextColor.copy(alpha = 0.5f)
                        // Remembering the click lambda by date keeps the same instance for that
                        // date across recompositions.
                        DayCell(
                            modifier = Modifier.weight(1f),
                            day = date.dayOfMonth,
                            status = transactionsInfo[date],
                            textColor = textColor,
                            isSelected = date == selectedDay,
                            isCurrentDay = date == currentDay,
                            colors = colors,
                            onDayClick = remember(date) { { currentOnDaySelected(date) } }
                        )
                    }
                }
            }
        }
    }

@Composable
private fun DayCell(
    modifier: Modifier = Modifier,
    day: Int,
    status: DayTransactionStatus?,
    textColor: Color,
    isSelected: Boolean,
    isCurrentDay: Boolean,
    colors: CalendarColors,
    onDayClick: () -> Unit
) {
    val shape = RoundedCornerShape(CalendarParams.cellCornerRadius)
    // No status maps to transparent, which is also the target the dot fades from when a status
    // first appears.
    val indicatorColorTarget = when(status) {
        DayTransactionStatus.Overdue -> colors.overdueTransactionIndicator
        DayTransactionStatus.Paid -> colors.paidTransactionIndicator
        DayTransactionStatus.Planned -> colors.plannedTransactionIndicator
        null -> Color.Transparent
    }
    val indicatorColor by animateColorAsState(
        targetValue = indicatorColorTarget,
        label = "indicator_color"
    )
    // Selection and current day are independent: a selected today gets both the background and the
    // border.
    val backgroundColorTarget = when {
        isSelected -> colors.selectedDayBackground
        else -> Color.Transparent
    }
    val backgroundColor by animateColorAsState(
        targetValue = backgroundColorTarget,
        label = "background_color"
    )
    val borderColorTarget = when {
        isCurrentDay -> colors.currentDayBorder
        else -> Color.Transparent
    }
    val borderColor by animateColorAsState(
        targetValue = borderColorTarget,
        label = "border_color"
    )
    // Half of the height left after taking 18dp out of cellHeight, giving the band under the
    // centered middle where the dot box sits.
    val indicatorAreaHeight = (CalendarParams.cellHeight - 18.dp) / 2
    // The animated colors are read inside the draw lambda, so each animation frame redraws the
    // cell without recomposing it.
    val drawModifier = Modifier.drawBehind {
            val radiusPx = CalendarParams.cellCornerRadius.toPx()
            // Fully transparent layers are skipped rather than drawn.
            if (backgroundColor.alpha > 0f) {
                drawRoundRect(
                    color = backgroundColor,
                    cornerRadius = CornerRadius(radiusPx, radiusPx)
                )
            }
            if (borderColor.alpha > 0f) {
                val strokeWidthPx = 1.dp.toPx()
                // A stroke is centered on its path, so shifting the rectangle in by half the width
                // keeps the whole line inside the clipped cell. At 2x density the 1dp stroke is
                // 2px, the inset 1px and the corner radius shrinks by 1px; the max calls stop
                // sizes and radius going negative.
                val insetPx = strokeWidthPx / 2f
                val insetRadius = max(radiusPx - insetPx, 0f)
                drawRoundRect(
                    color = borderColor,
                    topLeft = Offset(insetPx, insetPx),
                    size = Size(
                        width = max(size.width - strokeWidthPx, 0f),
                        height = max(size.height - strokeWidthPx, 0f)
                    ),
                    cornerRadius = CornerRadius(insetRadius, insetRadius),
                    style = Stroke(width = strokeWidthPx)
                )
            }
    }
    val interactionSource = remember { MutableInteractionSource() }
    // The press ripple uses the selection background color.
    val rippleIndication = ripple(color = colors.selectedDayBackground)
    // Order matters: padding comes before clip, drawing and clickable, so the background, border,
    // ripple and touch area all sit inside the padded, rounded shape and the gaps between cells do
    // not react to taps.
    val dayCellModifier = modifier
        .height(CalendarParams.cellHeight)
        .padding(
            horizontal = CalendarParams.cellPaddingHorizontal,
            vertical = CalendarParams.cellPaddingVertical
        )
        .clip(shape)
        .then(drawModifier)
        .clickable(
            interactionSource = interactionSource,
            indication = rippleIndication,
            onClick = onDayClick
        )
    Box(
        modifier = dayCellModifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = day.toString(),
            color = textColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        // The dot is added only while a status exists, so when status becomes null it disappears
        // at once rather than fading.
        if (status != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(indicatorAreaHeight)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.Center
            ) {
                // The color goes in as a lambda so the Canvas reads the animated value while
                // drawing. Planned days get an outline ring, Paid and Overdue a filled dot.
                IndicatorDot(
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = { indicatorColor },
                    fill = status != DayTransactionStatus.Planned
                )
            }
        }
    }
}

@Composable
private fun IndicatorDot(
    modifier: Modifier = Modifier,
    color: () -> Color,
    fill: Boolean = true
) {
    Canvas(
        modifier = modifier.size(CalendarParams.dotSize)
    ) {
        // drawCircle without a radius fills the Canvas, so dotSize sets the dot's diameter.
        if (fill) {
            drawCircle(color = color())
        } else {
            drawCircle(
                color = color(),
                style = Stroke(width = 1.dp.toPx())
            )
        }
    }
}

@Preview(
    name = "CalendarGrid",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun CalendarGridPreview() {
    // Uses the real current month and date, and keeps the selection in local state so taps in
    // interactive preview move the highlight.
    val yearMonth = YearMonth.now()
    val today = LocalDate.now()
    var selectedDay by remember { mutableStateOf<LocalDate?>(null) }
    // The last day of the previous month appears only if the current month does not start on
    // Monday, in a dimmed leading cell.
    val sampleTransactions = mapOf<LocalDate, DayTransactionStatus>(
            yearMonth.atDay(3) to DayTransactionStatus.Paid,
            yearMonth.atDay(8) to DayTransactionStatus.Planned,
            yearMonth.atDay(14) to DayTransactionStatus.Overdue,
            yearMonth.atDay(24) to DayTransactionStatus.Overdue,
            yearMonth.minusMonths(1).atEndOfMonth() to DayTransactionStatus.Paid,
        )
    CalendarGrid(
        currentMonth = yearMonth,
        currentDay = today,
        selectedDay = selectedDay,
        transactionsInfo = sampleTransactions,
        onDaySelected = { date -> selectedDay = date }
    )
}
