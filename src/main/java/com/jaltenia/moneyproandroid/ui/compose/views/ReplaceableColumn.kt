/*
 * Shows a vertical list of fixed-height rows and lets the draggable rows at the top be reordered
 * by dragging them up or down. The rows come from a state copy of items. While a row is dragged,
 * its pixel offset adds up. Once the offset passes half a row slot, onReplaced gets the from and
 * to indices, and the dragged index follows the row to its new place. The shared draggingIndex and
 * dragDistances state sets each row's vertical offset, and both are cleared when the gesture ends
 * or is cancelled.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun <T> ReplaceableColumn(
    modifier: Modifier = Modifier,
    replacementEnabled: Boolean = true,
    items: List<T>,
    height: Dp,
    key: (T) -> Any,
    isDraggable: (T) -> Boolean = { true },
    onReplaced: (Int, Int) -> Unit,
    itemContent: @Composable (T, Modifier) -> Unit
) {
    // Only the effect below writes this list, so a new order appears only when the caller passes a
    // new items list.
    val stateItems = remember { mutableStateListOf<T>() }

    // Синхронизируем данные
    LaunchedEffect(items) {
        stateItems.clear()
        stateItems.addAll(items)
    }

    // Index of the row being dragged, or null when no drag is in progress; it follows the row
    // after each swap.
    val draggingIndex = remember { mutableStateOf<Int?>(null) }
    // Maps a row index to its pixel offset; the drag code keeps at most one entry, for the dragged
    // row.
    val dragDistances = remember { mutableStateMapOf<Int, Float>() }

    val density = LocalDensity.current
    // One row slot, the same as the Box height below; for example, 56.dp at density 2 gives 114
    // px.
    val itemHeightPx = with(density) { (height + 1.dp).toPx() }

    val nonDraggableStartIndex = stateItems.indexOfFirst { !isDraggable(it) }
    // A drag cannot cross the first non-draggable row; when the first row is non-draggable, this
    // is -1.
    val maxDraggableIndex = if (nonDraggableStartIndex == -1) stateItems.lastIndex else nonDraggableStartIndex - 1
    // A running drag reads the current bound, not the one from when its gesture handler started.
    val latestMaxDraggableIndex by rememberUpdatedState(maxDraggableIndex)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        stateItems.forEach { item ->
            val itemKey = key(item)
            // indexOf compares by equality, so equal items all get the first match's position.
            val index = stateItems.indexOf(item)

            val dragModifier = if (replacementEnabled && isDraggable(item)) {
                // The handler, and with it the gesture, is rebuilt only when the item, the slot
                // height or the callback changes.
                val pointerHandler = remember(item, itemHeightPx, onReplaced) {
                    PointerInputEventHandler { detectDragGestures(
                        onDragStart = { draggingIndex.value = stateItems.indexOf(item) },
                        onDragEnd = {
                            dragDistances.clear()
                            draggingIndex.value = null
                        },
                        onDragCancel = {
                            dragDistances.clear()
                            draggingIndex.value = null
                        },
                        onDrag = { _, dragAmount ->
                            draggingIndex.value?.let { currentIndex ->
                                // Накапливаем смещение
                                val currentOffset = dragDistances[currentIndex] ?: 0f
                                // Taking the larger value keeps coerceIn's range valid when the
                                // bound is -1, or when a draggable row sits below a non-draggable
                                // one; such a row can then only move up.
                                val upperIndex = maxOf(latestMaxDraggableIndex, currentIndex)

                                val newOffset = currentOffset + dragAmount.y

                                // Проверяем, нужно ли менять элементы
                                val normalizedDelta = (newOffset / itemHeightPx).roundToInt()

                                if (normalizedDelta != 0) {
                                    // Вычисляем целевой индекс
                                    val targetIndex = (currentIndex + normalizedDelta)
                                        .coerceIn(0, upperIndex)

                                    // Меняем местами
                                    onReplaced(currentIndex, targetIndex)
                                    draggingIndex.value = targetIndex

                                    // Сбрасываем накопленное смещение с учетом прогресса
                                    val remainder = newOffset - (normalizedDelta * itemHeightPx)
                                    // The leftover offset (60 - 114 = -54 in the example) is
                                    // stored under the new index, so the row stays under the
                                    // finger after moving down one slot.
                                    dragDistances.clear()
                                    dragDistances[targetIndex] = remainder
                                } else {
                                    // Просто обновляем текущее смещение с ограничениями
                                    val maxOffset = (upperIndex - currentIndex) * itemHeightPx
                                    // Clamping keeps the row between the top of the list and the
                                    // slot of the bound.
                                    val minOffset = -currentIndex * itemHeightPx
                                    dragDistances[currentIndex] =
                                        newOffset.coerceIn(minOffset, maxOffset)
                                }
                            }
                        }
                    ) }
                }
                Modifier.pointerInput(itemKey, pointerHandler)
            } else Modifier

            // Keying by itemKey makes each row's composition state move with it when the order
            // changes.
            key(itemKey) {
                // Получаем актуальное смещение
                val offsetValue = dragDistances[index] ?: 0f

                // The offset is looked up by position, and after a swap that is where the dragged
                // row's entry was stored.
                Box(
                    modifier = Modifier
                        .height(height + 1.dp)
                        .fillMaxWidth()
                        .offset {
                            IntOffset(x = 0, y = offsetValue.roundToInt())
                        }
                ) {
                    // The gesture is attached only through dragModifier, so a row reacts to drags
                    // only where itemContent applies that modifier.
                    itemContent(item, dragModifier)
                }
            }
        }
    }
}
