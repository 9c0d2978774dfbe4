/*
 * Shows a date range as two overlapping shaped buttons, for the start and the end date, followed
 * by a square button that opens a list of period types. Tapping a button sets a remembered flag,
 * and that flag shows the matching dialog. A date picked in the dialog is moved to the start or
 * end of its day and reported through a callback. The caller owns the dates, so the caller must
 * pass the new values back in. OverlappingButtons places the two date buttons.
 * InteractivePickerButton gives each button its clipped, clickable container and passes the
 * content color on to what it draws.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DatePickerDialog
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.ListDialog
import com.jaltenia.moneyproandroid.ui.utils.endOfDay
import com.jaltenia.moneyproandroid.ui.utils.startOfDay
import java.text.DateFormat
import java.util.Date

@Composable
fun DateRangePicker(
    modifier: Modifier = Modifier,
    startDate: Date,
    endDate: Date,
    periodsForMore: List<PeriodType>,
    dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM),
    colors: DateRangePickerColors = DateRangePickerDefaults.colors(),
    onStartDateChange: (Date) -> Unit,
    onEndDateChange: (Date) -> Unit,
    onPeriodTypeSelected: (PeriodType) -> Unit,
) {

    val context = LocalContext.current
    // Each flag shows one dialog and survives recomposition; each dialog clears its own flag on
    // dismiss or selection.
    var startPickerOpen by remember { mutableStateOf(false) }
    var endPickerOpen by remember { mutableStateOf(false) }
    var periodMenuOpen by remember { mutableStateOf(false) }

    // A start later than the current end first moves the end to the end of the new start's day.
    // For example, with the end on 3 March and 5 March picked, the end becomes the end of 5 March
    // and the start becomes 00:00 on 5 March, so the range never inverts.
    if (startPickerOpen) {
        DatePickerDialog(
            initialDate = startDate,
            onDismiss = { startPickerOpen = false },
            onDateSelected = { date ->
                val start = date.startOfDay()
                if (start.after(endDate)) {
                    // The end is reported before the start, so the caller never receives a start
                    // that lies past the old end without the end being corrected first.
                    onEndDateChange(MPDateUtils.endOfDay(start))
                }
                onStartDateChange(start)
                startPickerOpen = false
            }
        )
    }

    // This mirrors the start dialog: an end earlier than the current start pulls the start back to
    // the start of the new end's day.
    if (endPickerOpen) {
        DatePickerDialog(
            initialDate = endDate,
            onDismiss = { endPickerOpen = false },
            onDateSelected = { date ->
                val end = date.endOfDay()
                if (end.before(startDate)) {
                    onStartDateChange(MPDateUtils.startOfDay(end))
                }
                onEndDateChange(end)
                endPickerOpen = false
            }
        )
    }

    // Titles are built in list order, so the selected index i maps straight back to
    // periodsForMore[i]. An empty list gives a dialog with no items.
    if (periodMenuOpen) {
        ListDialog(
            items = periodsForMore.map { it.title(context) }.toTypedArray(),
            onCancel = { periodMenuOpen = false },
            onSelect = { index ->
                onPeriodTypeSelected(periodsForMore[index])
                periodMenuOpen = false
            }
        )
    }

    val chevronWidth = 5.dp
    val space = 2.dp
    // The two date buttons overlap by 10dp minus the 2dp row spacing, which is 8dp.
    val chevronOffset = 10.dp - space
    val beginPeriodText = stringResource(id = R.string.BeginPeriodTitle)
    val endPeriodText = stringResource(id = R.string.EndPeriodTitle)
    // IntrinsicSize.Max lets every fillMaxHeight child match the tallest intrinsic height, which
    // is at least 42dp. The square button then takes its width from that height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 42.dp)
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(space),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this pair all the width left after the square button and the spacing.
        // The end text gets 10dp of extra start padding so it clears the part covered by the start
        // button.
        OverlappingButtons(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            overlap = chevronOffset,
            leftContent = {
                InteractivePickerButton(
                    shape = StartArrowShape(cornerRadius = 10.dp, arrowWidth = chevronWidth),
                    colors = colors,
                    alignment = Alignment.CenterStart,
                    onClick = { startPickerOpen = true },
                    content = { color ->
                        DateTextColumn(
                            modifier = Modifier.padding(start = 20.dp),
                            title = beginPeriodText,
                            dateStr = dateFormat.format(startDate),
                            color = color
                        )
                    }
                )
            },
            rightContent = {
                InteractivePickerButton(
                    shape = EndChevronShape(
                        cornerRadius = 10.dp,
                        arrowWidth = chevronWidth,
                    ),
                    colors = colors,
                    alignment = Alignment.CenterStart,
                    onClick = { endPickerOpen = true },
                    content = { color ->
                        DateTextColumn(
                            modifier = Modifier.padding(start = 20.dp + 10.dp),
                            title = endPeriodText,
                            dateStr = dateFormat.format(endDate),
                            color = color
                        )
                    }
                )
            },
        )
        // fillMaxHeight followed by aspectRatio(1f) makes the width equal to the row height. The
        // icon is tinted with the color passed in by InteractivePickerButton.
        InteractivePickerButton(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f),
            shape = RoundedCornerShape(chevronWidth),
            colors = colors,
            alignment = Alignment.Center,
            onClick = { periodMenuOpen = true },
            content = {
                Image(
                    // The button that opens the period menu.
                    painter = painterResource(id = R.drawable.ic_expand_more),
                    colorFilter = ColorFilter.tint(it),
                    contentDescription = null,
                )
            }
        )
    }

}

/**
 * The measure policy reads measurables[0] and measurables[1], so leftContent and rightContent must
 * each emit exactly one layout node.
 */
@Composable
private fun OverlappingButtons(
    modifier: Modifier = Modifier,
    overlap: Dp,
    leftContent: @Composable () -> Unit,
    rightContent: @Composable () -> Unit,
) {
    // Worked example: with maxWidth 300px and an overlap of 21px, childWidth is (300 + 21) / 2 =
    // 160. The right child starts at 140, so the shared strip is 140 to 160. Integer division can
    // make this strip one pixel narrower than overlap.
    Layout(
        content = {
            leftContent()
            rightContent()
        },
        modifier = modifier,
        measurePolicy = { measurables, constraints ->
            // Both children get the same width so that together they overlap by `overlap`
            val overlapPx = overlap.roundToPx()
            val childWidth = (constraints.maxWidth + overlapPx) / 2

            val childConstraints = constraints.copy(
                minWidth = childWidth,
                maxWidth = childWidth,
                minHeight = if (constraints.hasBoundedHeight) constraints.maxHeight else 0
            )

            val leftPlaceable = measurables[0].measure(childConstraints)
            val rightPlaceable = measurables[1].measure(childConstraints)

            val totalHeight = if (constraints.hasBoundedHeight) {
                // With a bounded height, both children were forced to that height through
                // minHeight, so the layout uses it directly.
                constraints.maxHeight
            } else {
                // With an unbounded height, the layout uses the taller child's height.
                maxOf(leftPlaceable.height, rightPlaceable.height)
            }

            layout(constraints.maxWidth, totalHeight) {
                // The right child is placed after the left one, so it is drawn on top in the
                // overlap. placeRelative mirrors both positions in right-to-left layouts.
                leftPlaceable.placeRelative(0, 0)
                rightPlaceable.placeRelative(constraints.maxWidth - childWidth, 0)
            }
        }
    )
}

/**
 * The title and the date share one style. They sit 4dp apart inside 8dp of vertical padding.
 */
@Composable
private fun DateTextColumn(
    modifier: Modifier = Modifier,
    title: String,
    dateStr: String,
    color: Color,
) {
    val textStyle = TextStyle(
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 13.sp,
    )
    Column(
        modifier = modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = textStyle,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = dateStr,
            style = textStyle,
        )
    }
}


/**
 * clip comes before background and clickable, so both the fill and the ripple stay inside the
 * given shape, such as an arrow or a chevron.
 */
@Composable
private fun InteractivePickerButton(
    modifier: Modifier = Modifier,
    shape: Shape,
    colors: DateRangePickerColors,
    alignment: Alignment,
    onClick: () -> Unit,
    content: @Composable (Color) -> Unit,
) {
    // One remembered source links the press events from clickable to the ripple drawn in
    // pressedContainerColor.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .clip(shape)
            .background(
                colors.containerColor,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    color = colors.pressedContainerColor,
                ),
                onClick = onClick,
            ),
        contentAlignment = alignment,
    ) {
        // Content receives contentColor so that text and icons follow the color set.
        content(colors.contentColor)
    }
}

@Composable
@Preview
private fun DateRangePickerPreview() {
    // The dates are epoch milliseconds, 7.6e10 and 7.66e10, about 6.9 days apart. The empty period
    // list leaves the menu dialog with no items.
    DateRangePicker(
        modifier = Modifier.padding(5.dp),
        startDate = Date(76_000L * 1_000_000),
        endDate = Date(76_600L * 1_000_000),
        periodsForMore = emptyList(),
        onStartDateChange = {

        },
        onEndDateChange = {

        },
        onPeriodTypeSelected = {

        }
    )
}
