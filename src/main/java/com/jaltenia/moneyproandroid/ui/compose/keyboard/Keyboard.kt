/*
 * Sizes and lays out an on-screen keypad and draws its keys. KeyboardGrid makes the pad as wide as
 * the window and one third as tall. It passes a cell size to its content and places the children
 * left to right in rows, letting a wider child take several columns. The public KeyboardButton
 * turns a KeyContent into text, an icon or a progress indicator, adds haptic feedback to the tap
 * and disables itself when the content is null. It then hands off to a private bordered Box that
 * centres the content.
 */
package com.jaltenia.moneyproandroid.ui.compose.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.performClickHaptic
import com.jaltenia.moneyproandroid.ui.compose.common.views.ProgressIcon
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun KeyboardGrid(
    rows: Int,
    columns: Int,
    modifier: Modifier = Modifier,
    content: @Composable (cellWidth: Dp, cellHeight: Dp) -> Unit
) {
    val windowInfo = LocalWindowInfo.current
    val density = LocalDensity.current

    val windowWidth = with(density) { windowInfo.containerSize.width.toDp() }
    // The container height is divided by three in whole pixels before it is converted to dp, so
    // any remainder is dropped.
    val windowHeight = with(density) { (windowInfo.containerSize.height / 3).toDp() }

    // With a 1080 px wide window at density 3 and 4 columns, this gives 360 dp / 4 = 90 dp per
    // cell.
    val cellWidth = windowWidth / columns
    val cellHeight = windowHeight / rows

    // The policy only depends on the grid shape, so it is rebuilt only when columns or rows
    // change.
    val measurePolicy = remember(columns, rows) {
        MeasurePolicy { measurables, constraints ->

            val columnWidthPx = constraints.maxWidth / columns
            // Integer division means leftover pixels stay empty at the right and bottom edges.
            val rowHeightPx = constraints.maxHeight / rows

            // Each child gets exactly one row's height but any width up to the full row, and that
            // width decides its span.
            val placeables = measurables.map { measurable ->
                measurable.measure(
                    constraints.copy(
                        minWidth = 0,
                        minHeight = rowHeightPx,
                        maxHeight = rowHeightPx
                    )
                )
            }

            layout(constraints.maxWidth, constraints.maxHeight) {
                var x = 0
                var y = 0
                var currentColumn = 0

                // Each key spans as many columns as its measured width covers; wrap to the next row when it doesn't fit.
                placeables.forEach { placeable ->
                    val buttonSpan = ((placeable.width + 10) / columnWidthPx)
                        .coerceIn(1, columns)

                    // The +10 lets a child a few pixels short of a column boundary still count
                    // that column. With columnWidthPx 270, a 540 px child gives 550 / 270 = 2
                    // columns, a 200 px child gives 0, which is raised to 1, and a span that would
                    // pass the last column starts a new row.
                    if (currentColumn + buttonSpan > columns) {
                        currentColumn = 0
                        x = 0
                        y += rowHeightPx
                    }

                    placeable.placeRelative(x, y)

                    x += buttonSpan * columnWidthPx
                    currentColumn += buttonSpan

                    // Filling the row exactly moves the next child to a new row before it is
                    // measured against the wrap check.
                    if (currentColumn >= columns) {
                        currentColumn = 0
                        x = 0
                        y += rowHeightPx
                    }
                }
            }
        }
    }

    // The content gets cell sizes taken from the window rather than from the constraints, so a
    // caller can size a two-column key as cellWidth * 2.
    Layout(
        content = { content(cellWidth, cellHeight) },
        modifier = modifier
            .fillMaxWidth()
            .height(windowHeight),
        measurePolicy = measurePolicy
    )
}

@Composable
fun KeyboardButton(
    modifier: Modifier = Modifier,
    content: KeyContent?,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit
) {
    val view = LocalView.current

    // Keyed on view and onClick, so the same lambda is kept across recompositions. The haptic
    // always fires before the caller's handler.
    val internalOnClick = remember(view, onClick) {
        {
            view.performClickHaptic()
            onClick()
        }
    }

    // Null content disables clicks, and the null branch below draws nothing, which leaves an empty
    // bordered cell.
    KeyboardButton(
        modifier = modifier,
        backgroundColor = backgroundColor,
        enabled = content != null,
        onClick = internalOnClick,
    ) {
        when (content) {
            is KeyContent.Text -> Text(
                text = content.value,
                color = contentColor,
                fontSize = 23.sp,
                fontWeight = FontWeight.W500
            )
            is KeyContent.Icon -> {
                Icon(
                    painter = painterResource(id = content.id),
                    contentDescription = null,
                    tint = contentColor,
                )
            }
            is KeyContent.Loading -> ProgressIcon()
            null -> Unit
        }
    }
}

@Composable
private fun KeyboardButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier
            .border(
                width = 0.3.dp,
                color = MaterialTheme.moneyProTheme.popover
            )
            .background(backgroundColor)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
        content = content
    )
}

// ---------- helpers ----------

fun getDigitIcon(digit: Int) = when (digit) {
    // Any value outside 0..9, such as -1 or 12, falls through to the digit-zero drawable.
    0 -> R.drawable.ic_calculator_digit0
    1 -> R.drawable.ic_calculator_digit1
    2 -> R.drawable.ic_calculator_digit2
    3 -> R.drawable.ic_calculator_digit3
    4 -> R.drawable.ic_calculator_digit4
    5 -> R.drawable.ic_calculator_digit5
    6 -> R.drawable.ic_calculator_digit6
    7 -> R.drawable.ic_calculator_digit7
    8 -> R.drawable.ic_calculator_digit8
    9 -> R.drawable.ic_calculator_digit9
    else -> R.drawable.ic_calculator_digit0
}
