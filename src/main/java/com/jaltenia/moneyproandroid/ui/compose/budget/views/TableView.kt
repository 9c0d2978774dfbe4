/*
 * Arranges composable children into a grid with a fixed number of columns, filling each row left
 * to right before starting the next. Table builds a measure policy that measures every child once,
 * derives per-column widths and per-row heights from those sizes, and then places cells at the
 * running sums of those sizes. The preview feeds it seven day cells in seven columns, so they form
 * one row.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/**
 * The columns value must be at least 1, because the row count divides by it.
 */
@Composable
fun Table(
    columns: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Keyed on columns, so the policy object is rebuilt only when the column count changes.
    val measurePolicy = remember(columns) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // The minimum is reset to zero so each cell keeps its natural size instead of
                // being stretched to the table's minimum. Each cell may still be as large as the
                // whole table.
                val childConstraints = Constraints(0, constraints.maxWidth, 0, constraints.maxHeight)
                val placeables = measurables.map { measurable -> measurable.measure(childConstraints) }
                // This is ceiling division: 7 children in 3 columns gives (7 + 2) / 3 = 3 rows,
                // and the last row holds one cell.
                val rows = (placeables.size + columns - 1) / columns

                // Each column is as wide as its widest cell, each row as tall as its tallest cell.
                val columnWidths = IntArray(columns) { column ->
                    (0 until rows).mapNotNull { row ->
                        placeables.getOrNull(row * columns + column)?.width
                    }.maxOrNull() ?: 0
                }
                // getOrNull skips the empty slots of a partly filled last row. A row or column
                // with no cells falls back to 0 through the elvis operator.
                val rowHeights = IntArray(rows) { row ->
                    (0 until columns).mapNotNull { column ->
                        placeables.getOrNull(row * columns + column)?.height
                    }.maxOrNull() ?: 0
                }

                // The grid's total size is clamped to the incoming constraints. Cells are still
                // placed at their full offsets, so they can extend past a clamped edge.
                return layout(
                    columnWidths.sum().coerceIn(constraints.minWidth, constraints.maxWidth),
                    rowHeights.sum().coerceIn(constraints.minHeight, constraints.maxHeight),
                ) {
                    // Cell index row * columns + column matches the fill order used when
                    // measuring. Because of that, every cell in a column shares one left edge.
                    var y = 0
                    for (row in 0 until rows) {
                        var x = 0
                        for (column in 0 until columns) {
                            // placeRelative mirrors x in right-to-left layouts.
                            placeables.getOrNull(row * columns + column)?.placeRelative(
                                x = x,
                                y = y,
                            )
                            x += columnWidths[column]
                        }
                        y += rowHeights[row]
                    }
                }
            }
        }
    }

    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}

@Preview(name = "PreviewIntrinsicMode", showBackground = false, group = "Nested layouts")
@Composable
private fun TablePreview() {
    // Seven cells in seven columns gives a single row.
    Table(columns = 7) {
        repeat(7) { index ->
            val items = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
            Column(
                modifier = Modifier
                    .border(1.dp, Color.Black)
                    .padding(8.dp)
                    .zIndex(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(text = "Day ${items[index]}")
                Box(
                    modifier = Modifier
                        .size(60.dp)
                        .background(Color.Yellow)
                        .padding(4.dp),
                )

                Text(text = "🟢 100.1", maxLines = 1)
                Text(text = "🟢 200.1", maxLines = 1)
                Text(text = "🟠 300.9", maxLines = 1)
            }
        }
    }
}
