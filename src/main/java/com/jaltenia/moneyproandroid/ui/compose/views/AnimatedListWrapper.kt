/*
 * Composable wrappers that fade between the loading, empty and loaded states of nullable data. The
 * generic wrapper picks the state from the value: null is loading, an empty Collection, Map or
 * Array is empty, and anything else goes to the content lambda. The list wrappers first drop items
 * with repeated keys and report to Crashlytics when any were dropped. The per-item variant then
 * lays the items out in a Column or a LazyColumn and tells each item whether to draw a divider.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.google.firebase.crashlytics.FirebaseCrashlytics

@Suppress("LocalVariableName")
@Composable
fun <T : Any> AnimatedDataWrapper(
    data: T?,
    modifier: Modifier = Modifier,
    emptyContent: @Composable () -> Unit = { Text("No data available") },
    placeholderContent: @Composable () -> Unit = { Text("Loading...") },
    content: @Composable (data: T) -> Unit
) {
    // contentKey maps each value to one of three keys. AnimatedContent therefore only fades when
    // the state kind changes, and new data of the same kind is swapped in without a transition.
    AnimatedContent(
        targetState = data,
        modifier = modifier,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        },
        label = "DataStateAnimation",
        contentKey = { state ->
            when {
                state == null -> "Loading"
                state.isDataEmpty() -> "Empty"
                else -> "Success"
            }
        }
    ) { targetData ->
        when {
            targetData == null -> placeholderContent()
            targetData.isDataEmpty() -> emptyContent()
            else -> content(targetData)
        }
    }
}


@Composable
fun <T : Item> AnimatedListWrapper(
    items: List<T>?,
    modifier: Modifier = Modifier,
    emptyContent: @Composable () -> Unit = { Text("No data available") },
    placeholderContent: @Composable () -> Unit = { Text("Loading...") },
    listContent: @Composable (data: List<T>) -> Unit
) {
    // Keyed on items, so the deduplication reruns only when a different list is passed. distinctBy
    // keeps the first item for each key, so keys a, b, a become a, b.
    val uniqueItems = remember(items) { items?.distinctBy { it.key } }
    LaunchedEffect(items) {
        if (items != null && uniqueItems != null) {
            // A shorter result means duplicates were removed. The first item's class name
            // identifies which list type produced them.
            if (uniqueItems.size < items.size) {
                FirebaseCrashlytics.getInstance().recordException(
                    DuplicateInLazyListException(
                        items.firstOrNull()?.javaClass?.simpleName ?: "UnknownItem"
                    )
                )
            }
        }
    }
    return AnimatedDataWrapper(
        data = uniqueItems,
        modifier = modifier,
        emptyContent = emptyContent,
        placeholderContent = placeholderContent,
        content = listContent
    )
}


@Composable
fun <T : Item> AnimatedListWrapper(
    modifier: Modifier = Modifier,
    items: List<T>?,
    isLazy: Boolean = false,
    drawDividerForLastItem: Boolean = false,
    emptyContent: @Composable () -> Unit = { Text("No data available") },
    placeholderContent: @Composable () -> Unit = { Text("Loading...") },
    itemContent: @Composable (item: T, drawDivider: Boolean) -> Unit
) =
    AnimatedListWrapper(
        items = items,
        modifier = modifier,
        emptyContent = emptyContent,
        placeholderContent = placeholderContent,
        listContent = { data ->
            if (isLazy) {
                LazyColumn {
                    // Keys here come from the deduplicated list, so they are distinct, as
                    // LazyColumn requires.
                    itemsIndexed(data, key = { _, item -> item.key }) { index, item ->
                        val drawDivider = drawDividerForLastItem || index < data.lastIndex
                        itemContent(item, drawDivider)
                    }
                }
            } else {
                Column {
                    data.forEachIndexed { index, item ->
                        key(item.key) {
                            val drawDivider = drawDividerForLastItem || index < data.lastIndex
                            itemContent(item, drawDivider)
                        }
                    }
                }
            }
        }
    )

/**
 * Any type other than Collection, Map or Array is treated as non-empty, so it always reaches the
 * success branch.
 */
private fun Any.isDataEmpty(): Boolean {
    return when (this) {
        is Collection<*> -> isEmpty()
        is Map<*, *> -> isEmpty()
        is Array<*> -> isEmpty()
        else -> false
    }
}
