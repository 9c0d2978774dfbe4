/*
 * Lays out category items in grids: a lazy adaptive grid wrapper, a fixed-column Table that sizes
 * each column to its widest cell and each row to its tallest, and a ReplaceableTable that lets the
 * user drag items to swap places. ReplaceableTable copies the caller's items into a local state
 * list and keeps the dragged index and per-index drag offsets. It swaps neighbours whenever the
 * offset passes half a cell, and reports each swap through onReplaced and the finished gesture
 * through onDragEnd. Cell size comes from the first measured item and sets every swap threshold.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.CategoryPlaceholder
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt

@Composable
fun AdaptiveCategoryTable(
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = 16.dp,
    state: LazyGridState = rememberLazyGridState(),
    content: LazyGridScope.() -> Unit
) {
    // GridCells.Adaptive fits as many columns of at least 72dp as the width allows, counting
    // spacing: 320dp wide with 16dp spacing gives (320+16)/(72+16) = 3 columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(72.dp),
        modifier = modifier.fillMaxWidth(),
        state = state,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
        content = content
    )
}

@Composable
fun Table(
    columns: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Layout(
        content = content,
        modifier = modifier,
    ) { measurables, constraints ->
        val childConstraints = Constraints(maxWidth = constraints.maxWidth, maxHeight = constraints.maxHeight)

        val placeables = measurables.map { it.measure(childConstraints) }
        // Ceiling division: 13 items in 4 columns give (13+3)/4 = 4 rows, and the last row holds
        // one cell.
        val rows = (placeables.size + columns - 1) / columns
        // getOrNull skips the missing cells of a short last row, and a column with no cells gets
        // width 0.
        val columnWidths = IntArray(columns) { col ->
            (0 until rows).mapNotNull { row ->
                placeables.getOrNull(row * columns + col)?.width
            }.maxOrNull() ?: 0
        }
        val rowHeights = IntArray(rows) { row ->
            (0 until columns).mapNotNull { col ->
                placeables.getOrNull(row * columns + col)?.height
            }.maxOrNull() ?: 0
        }
        // The summed sizes are clamped into the incoming constraints, so the table is at least
        // minWidth/minHeight even when its cells are smaller.
        val totalWidth = columnWidths.sum().coerceIn(constraints.minWidth, constraints.maxWidth)
        val totalHeight = rowHeights.sum().coerceIn(constraints.minHeight, constraints.maxHeight)

        // Cells are placed row-major at index row*columns+col, and x advances by the full column
        // width even past an empty cell; placeRelative mirrors positions in right-to-left layouts.
        layout(totalWidth, totalHeight) {
            var y = 0
            for (row in 0 until rows) {
                var x = 0
                for (col in 0 until columns) {
                    val placeable = placeables.getOrNull(row * columns + col)
                    placeable?.placeRelative(x, y)
                    x += columnWidths[col]
                }
                y += rowHeights[row]
            }
        }
    }
}

@Composable
fun <T> ReplaceableTable(
    modifier: Modifier = Modifier,
    replacementEnabled: Boolean = true,
    items: List<T>,
    key: (T) -> Any,
    isDraggable: (T) -> Boolean = { true },
    onReplaced: (Int, Int) -> Unit,
    onDragEnd: () -> Unit,
    itemContent: @Composable (index: Int, item: T, modifier: Modifier) -> Unit
) {
    // This local copy lets swaps show at once. Whenever a new items list arrives, the effect
    // refills it, and any local order the caller has not applied is lost.
    val stateItems = remember { mutableStateListOf<T>() }

    LaunchedEffect(items) {
        stateItems.clear()
        stateItems.addAll(items)
    }

    // Holds the current index of the item being dragged, or null when no drag is active or the
    // drag started outside the draggable run.
    var draggingIndex by remember { mutableStateOf<Int?>(null) }
    // Drag offsets are keyed by current list index, not by item key, so every swap moves the entry
    // to the new index.
    val offsets = remember { mutableStateMapOf<Int, Offset>() }
    // The first measured cell's width and height, in pixels. Until both are set, onDrag does
    // nothing.
    var itemWidthPx by remember { mutableFloatStateOf(0f) }
    var itemHeightPx by remember { mutableFloatStateOf(0f) }

    // Last index of the leading run of draggable items
    val lastIndex = stateItems
        .indexOfFirst { !isDraggable(it) }
        .let { if (it == -1) stateItems.lastIndex else it - 1 }

    // Shared with the grid so the column count can be read back from its layout info.
    val state = rememberLazyGridState()
    // The grid content is rebuilt only when one of these inputs changes. The state list and maps
    // it reads still trigger recomposition on their own.
    val content = remember<LazyGridScope.() -> Unit>(
        state, key, replacementEnabled, isDraggable, lastIndex, onDragEnd, onReplaced, itemContent
    ) {
        {
            // The column count is the largest visible column index plus one. Before the first
            // layout no items are visible, so it falls back to 1.
            val columns = state.layoutInfo.visibleItemsInfo.maxOfOrNull { it.column }
                ?.inc()
                ?: 1

            itemsIndexed(
                items = stateItems,
                key = { _, item -> key(item) },
            ) { index, item ->
                val key = key(item)
                // pointerInput is keyed by the item key, so its gesture coroutine outlives
                // recompositions. These updated states let those long-lived callbacks read the
                // current column count and draggable range.
                val latestColumns by rememberUpdatedState(columns)
                val latestLastIndex by rememberUpdatedState(lastIndex)
                val dragModifier = if (replacementEnabled && isDraggable(item)) {
                    Modifier.pointerInput(key) {
                        detectDragGestures(
                            onDragStart = {
                                val idx = stateItems.indexOf(item)
                                draggingIndex = if (idx >= 0 && idx <= latestLastIndex) idx else null
                            },
                            onDragEnd = {
                                offsets.clear()
                                draggingIndex = null
                                onDragEnd()
                            },
                            onDragCancel = {
                                offsets.clear()
                                draggingIndex = null
                            },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                val columns = latestColumns
                                val lastIndex = latestLastIndex

                                if (itemWidthPx == 0f || itemHeightPx == 0f) return@detectDragGestures

                                val currentIndex = draggingIndex ?: return@detectDragGestures
                                if (currentIndex < 0 || currentIndex >= stateItems.size || currentIndex > lastIndex || columns <= 0) return@detectDragGestures

                                val currentOffset = offsets[currentIndex] ?: Offset.Zero
                                val newOffset = currentOffset + dragAmount

                                val newIndex = when {
                                    // Horizontal moves are checked first, so a diagonal drag past
                                    // both thresholds moves sideways. With 4 columns and 100px
                                    // cells, index 5 (column 1) dragged to x=60 passes 50 and goes
                                    // to 6. The column test stops a move from wrapping onto the
                                    // next row.
                                    newOffset.x > itemWidthPx / 2 && currentIndex % columns < columns - 1 -> currentIndex + 1 // Right
                                    newOffset.x < -itemWidthPx / 2 && currentIndex % columns > 0 -> currentIndex - 1 // Left
                                    // A downward move is allowed only if the target stays within
                                    // the leading draggable run, so the non-draggable items at the
                                    // end never move.
                                    newOffset.y > itemHeightPx / 2 && currentIndex + columns <= lastIndex -> currentIndex + columns // Down
                                    newOffset.y < -itemHeightPx / 2 && currentIndex - columns >= 0 -> currentIndex - columns // Up
                                    else -> currentIndex
                                }

                                if (newIndex != currentIndex && newIndex >= 0 && newIndex < stateItems.size && newIndex <= lastIndex) {
                                    // Keep the dragged item under the pointer after its grid slot changes
                                    fun gridPos(idx: Int): Pair<Int, Int> {
                                        val col = idx % columns
                                        val row = idx / columns
                                        return col to row
                                    }
                                    val (fromCol, fromRow) = gridPos(currentIndex)
                                    val (toCol, toRow) = gridPos(newIndex)
                                    val deltaColumns = fromCol - toCol
                                    val deltaRows = fromRow - toRow
                                    // The correction keeps the item under the pointer. Moving one
                                    // column right gives fromCol-toCol = -1 and a correction of
                                    // -100px, so an offset of 60 becomes -40 from the new slot.
                                    val correctionX = deltaColumns * itemWidthPx
                                    val correctionY = deltaRows * itemHeightPx

                                    // The two items exchange places rather than shifting the rest,
                                    // and onReplaced receives both indices of that swap.
                                    val item = stateItems[currentIndex]
                                    stateItems[currentIndex] = stateItems[newIndex]
                                    stateItems[newIndex] = item
                                    onReplaced(currentIndex, newIndex)
                                    draggingIndex = newIndex
                                    // The offset entry moves with the item to its new index, so
                                    // the next drag step continues from the corrected position.
                                    offsets.remove(currentIndex)
                                    val correctedNewOffset = newOffset + Offset(correctionX, correctionY)
                                    offsets[newIndex] = correctedNewOffset
                                } else {
                                    offsets[currentIndex] = newOffset
                                }
                            }
                        )
                    }
                } else {
                    Modifier
                }
                // The offset is looked up by this cell's current index and captured for the offset
                // lambda below.
                val currentOffset = offsets[index] ?: Offset.Zero
                // Drawing the dragged cell above its neighbours keeps it visible while it passes
                // over them.
                val currentZIndex = if (draggingIndex == index) 1f else 0f

                Box(
                    modifier = Modifier
                        .zIndex(currentZIndex)
                        .offset {
                            IntOffset(
                                currentOffset.x.roundToInt(),
                                currentOffset.y.roundToInt()
                            )
                        }
                        .onSizeChanged { size ->
                            if (itemWidthPx == 0f || itemHeightPx == 0f) {
                                // Only the first measured size is stored, and every item's swap
                                // thresholds use it.
                                itemWidthPx = size.width.toFloat()
                                itemHeightPx = size.height.toFloat()
                            }
                        }
                ) {
                    // The drag modifier goes to itemContent, so the caller picks which part of the
                    // item takes the gesture; the surrounding Box carries the offset and z-order.
                    itemContent(index, item, dragModifier)
                }
            }
        }
    }
    // The column count read at 132 comes from this grid through the shared state.
    AdaptiveCategoryTable(
        modifier = modifier,
        state = state,
        content = content
    )
}

/**
 * 13 cells in 4 columns preview the short last row: 4 rows, the last holding a single cell.
 */
@Preview(showBackground = true)
@Composable
private fun TablePreview() {
    Table(columns = 4) {
        repeat(13) {
            // The illustrated category button of another version is not in this one.
            CategoryPlaceholder()
        }
    }
}
