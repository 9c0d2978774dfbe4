/*
 * Renders transaction rows in three forms: a paged lazy list, a plain lazy list with optional
 * header and footer, and a non-lazy column. All three share one amount column width. That width is
 * either the caller's fixed amountWidth or a measurement of formatted amounts made with a
 * TextMeasurer. BaseMeasureBox adds padding to that width, caps it at 40% of the container and
 * animates every change. The non-lazy form measures the whole list once, while the lazy forms
 * measure only visible rows through snapshotFlow and pass the results through collectAmountWidths,
 * which grows the column at once and shrinks it after a short delay.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListPrefetchScope
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.AmountSettings
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionItemView
import com.jaltenia.moneyproandroid.ui.compose.verticalFadingEdges
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Builds a LazyListState whose prefetch strategy is kept by remember, so every recomposition
 * passes the same strategy instance to rememberLazyListState.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun rememberLazyListStateWithNoPrefetch(): LazyListState {
    // Prefetch strategy that never schedules any prefetching
    val strategy = remember {
        // Because all three callbacks are empty, rows are composed only when they enter the
        // viewport, so visibleItemsInfo holds only rows already laid out.
        object : LazyListPrefetchStrategy {
            override fun LazyListPrefetchScope.onScroll(delta: Float, layoutInfo: LazyListLayoutInfo) {}

            override fun LazyListPrefetchScope.onVisibleItemsUpdated(layoutInfo: LazyListLayoutInfo) {}

            override fun NestedPrefetchScope.onNestedPrefetch(firstVisibleItemIndex: Int) {}
        }
    }
    return rememberLazyListState(prefetchStrategy = strategy)
}

/**
 * Items are keyed by keyId, and Modifier.animateItem relies on those keys to follow rows as pages
 * load or change. Rows that are still unloaded placeholders come back as null from the paging
 * items and render nothing. Each row except the last draws a divider, and the last draws one only
 * when drawLastDivider is set: with itemCount 3, rows 0 and 1 always get one and row 2 only with
 * the flag.
 */
@Composable
fun TransactionPagingListLazy(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListStateWithNoPrefetch(),
    transactions: LazyPagingItems<TransactionUI.Item>,
    amountWidth: Dp? = null,
    drawLastDivider: Boolean = false,
    balancePageMode: Boolean = false,
    showClearedMode: Boolean = false,
    chooseCategoryMode: Boolean = false,
    onRegister: (TransactionUI.Item) -> Unit = {},
    onReschedule: (TransactionUI.Item) -> Unit = {},
    onClear: (TransactionUI.Item) -> Unit = {},
    onCopy: (TransactionUI.Item) -> Unit,
    onDelete: (TransactionUI.Item) -> Unit,
    onInfo: (TransactionUI.Item) -> Unit,
    onClick: (TransactionUI.Item) -> Unit,
) {
    // The containerModifier has to be applied to the LazyColumn, because its onGloballyPositioned
    // callback supplies the 40% cap; without it the cap stays at Int.MAX_VALUE.
    MeasurePagingBoxLazyVisible(modifier = modifier,
        transactions = transactions,
        amountWidth = amountWidth,
        listState = listState) { containerModifier, measuredAmountWidth ->
        LazyColumn(
            modifier = containerModifier,
            state = listState
        ) {
            // These keys must be the same keyId values that MeasurePagingBoxLazyVisible compares
            // against visibleItem.key, or visible rows will not be measured.
            items(
                count = transactions.itemCount,
                key = transactions.itemKey { it.keyId },
                contentType = transactions.itemContentType { "transaction" }
            ) { index ->
                transactions[index]?.let { transaction ->
                    TransactionItemView(modifier = Modifier.animateItem(),
                        drawDivider = (index < transactions.itemCount - 1) || drawLastDivider,
                        amountWidth = measuredAmountWidth,
                        transaction = transaction,
                        balancePageMode = balancePageMode,
                        showClearedMode = showClearedMode,
                        onRegister = { onRegister(transaction) },
                        onReschedule = { onReschedule(transaction) },
                        onClear = { onClear(transaction) },
                        onCopy = { onCopy(transaction) },
                        onDelete = { onDelete(transaction) },
                        onInfo = { onInfo(transaction) },
                        onClick = { onClick(transaction) })
                }
            }
        }
    }
}

/**
 * Shows an in-memory list with 48dp fading edges at top and bottom and an optional header and
 * footer item. Transaction keys share one key space with the string keys "list_header" and
 * "list_footer", so a keyId equal to either of them would break the uniqueness the lazy list
 * requires.
 */
@Composable
fun TransactionListLazy(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    transactions: List<TransactionUI.Item>,
    amountWidth: Dp? = null,
    header: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    drawLastDivider: Boolean = false,
    chooseCategoryMode: Boolean = false,
    onRegister: (TransactionUI.Item) -> Unit = {},
    onReschedule: (TransactionUI.Item) -> Unit = {},
    onCopy: (TransactionUI.Item) -> Unit,
    onDelete: (TransactionUI.Item) -> Unit,
    onClick: (TransactionUI.Item) -> Unit
) {
    // The header and footer are not in transactionsByKey, so the visible-width lookup drops them
    // and only transaction rows affect the amount width.
    MeasureBoxLazyVisible(modifier = modifier,
        transactions = transactions,
        amountWidth = amountWidth,
        listState = listState) { containerModifier, measuredAmountWidth ->
        LazyColumn(
            modifier = containerModifier.verticalFadingEdges(
                listState,
                top = true,
                bottom = true,
                fadeHeight = 48.dp
            ),
            state = listState
        ) {
            if (header != null) {
                item(key = "list_header") { header() }
            }

            // The index here counts transactions only, not the header, which is why the divider
            // check compares it with transactions.size.
            itemsIndexed(
                items = transactions,
                key = { _, transaction -> transaction.keyId }
            ) { index, transaction ->
                TransactionItemView(
                    drawDivider = (index < transactions.size - 1) || drawLastDivider,
                    transaction = transaction,
                    amountWidth = measuredAmountWidth,
                    onRegister = { onRegister(transaction) },
                    onReschedule = { onReschedule(transaction) },
                    onCopy = { onCopy(transaction) },
                    onDelete = { onDelete(transaction) },
                    onClick = { onClick(transaction) })
            }

            if (footer != null) {
                item(key = "list_footer") { footer() }
            }
        }
    }
}

/**
 * Composes every row at once in a Column. The amount width is therefore measured over the whole
 * list, not only the rows on screen.
 */
@Composable
fun TransactionsList(
    modifier: Modifier = Modifier,
    transactions: List<TransactionUI.Item>,
    amountWidth: Dp? = null,
    drawLastDivider: Boolean = false,
    chooseCategoryMode: Boolean = false,
    onRegister: (TransactionUI.Item) -> Unit = {},
    onReschedule: (TransactionUI.Item) -> Unit = {},
    onCopy: (TransactionUI.Item) -> Unit,
    onDelete: (TransactionUI.Item) -> Unit,
    onClick: (TransactionUI.Item) -> Unit
) {

    // The lambda's amountWidth shadows the parameter; inside the lambda it is the resolved,
    // animated Dp and never null.
    MeasureBox(modifier = modifier,
        transactions = transactions,
        amountWidth = amountWidth) { containerModifier, amountWidth ->
        Column(modifier = containerModifier) {
            transactions.forEachIndexed { index, transaction ->
                TransactionItemView(
                    drawDivider = (index < transactions.size - 1) || drawLastDivider,
                    transaction = transaction,
                    amountWidth = amountWidth,
                    onRegister = { onRegister(transaction) },
                    onReschedule = { onReschedule(transaction) },
                    onCopy = { onCopy(transaction) },
                    onDelete = { onDelete(transaction) },
                    onClick = { onClick(transaction) })
            }
        }
    }
}

// Width in px of the amount text rendered with the amount style
private fun internalMeasureAmountWidth(text: String, textMeasurer: TextMeasurer): Int {
    return textMeasurer.measure(text = AnnotatedString(text), style = AmountSettings.textStyle).size.width
}

/**
 * Adds the amount horizontal padding on both sides, caps the result at maxAmountWidthPx, floors it
 * at 0 and converts it to Dp. For example, at density 2 a raw width of 120 px with 8dp padding (16
 * px) gives 152 px; a 300 px container caps that at 120 px, so the result is 60dp.
 */
private fun internalClampedAmountWidth(rawPx: Int, maxAmountWidthPx: Int, density: Density): Dp {
    return with(density) {
        // The padding is truncated to whole pixels before it is doubled.
        val paddingPx = AmountSettings.horizontalPadding.toPx().toInt()
        (rawPx + paddingPx * 2)
            .coerceAtMost(maxAmountWidthPx)
            .coerceAtLeast(0)
            .toDp()
    }
}

/**
 * A non-null baseMeasureWidth always wins, and measureContentWidthPx is used only when
 * baseMeasureWidth is null. Before the first layout there is no cap. After the container is
 * positioned, maxWidthPx becomes 40% of its width, which changes the remembered target and clamps
 * it.
 */
@Composable
private fun BaseMeasureBox(
    modifier: Modifier = Modifier,
    baseMeasureWidth: Dp? = null,
    measureContentWidthPx: Int,
    content: @Composable (modifier: Modifier, amountWidth: Dp) -> Unit
) {
    val density = LocalDensity.current

    // Starting at Int.MAX_VALUE means the first frame is limited only by the measured content, not
    // by the container.
    var maxWidthPx by remember { mutableIntStateOf(Int.MAX_VALUE) }

    // The remember yields null when no fixed width is given. The elvis operator sits outside the
    // remember, so a new measured width is picked up on every recomposition.
    val resolvedContentWidthPx = remember(density, baseMeasureWidth) {
        baseMeasureWidth?.let { with(density) { it.toPx().toInt() } }
    } ?: measureContentWidthPx

    val targetAmountWidthDp = remember(resolvedContentWidthPx, maxWidthPx, density) {
        internalClampedAmountWidth(resolvedContentWidthPx, maxWidthPx, density)
    }

    // Adopts the first target directly; each later change of the target or cap animates toward the
    // new value.
    val animatedAmountWidth by animateDpAsState(
        targetValue = targetAmountWidthDp, label = "amountWidthAnimation"
    )

    // The amount column may take at most 40% of the container width
    content(modifier.fillMaxWidth().onGloballyPositioned { coordinates ->
        maxWidthPx = (coordinates.size.width * 0.4f).toInt()
    }, animatedAmountWidth)
}

/**
 * Measures every amount once for each density and list. When a fixed amountWidth is given,
 * measurement is skipped and 0 is passed, because BaseMeasureBox ignores it in that case.
 */
@Composable
private fun MeasureBox(
    modifier: Modifier = Modifier,
    transactions: List<TransactionUI.Item>,
    amountWidth: Dp? = null,
    content: @Composable (modifier: Modifier, amountWidth: Dp) -> Unit
) {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current

    val measuredContentWidthPx = remember(density, transactions) {
        if (amountWidth == null) {
            // For an empty list maxOfOrNull gives null, so the content width is 0 and the column
            // is only as wide as its padding.
            transactions.maxOfOrNull { internalMeasureAmountWidth(it.amount.formattedOriginal(true), textMeasurer) } ?: 0
        } else {
            0
        }
    }

    BaseMeasureBox(modifier = modifier, baseMeasureWidth = amountWidth, measureContentWidthPx = measuredContentWidthPx,
        content = content)
}

/**
 * Measures only the rows currently on screen. The key map turns lazy list keys back into items;
 * with duplicate keyIds associateBy keeps the last one. The cache and width are recreated whenever
 * the measurer, configuration, layout direction or density changes, since measured widths depend
 * on them. The width starts at 0, so the column is padding-only until the first measurement lands.
 */
@Composable
fun MeasureBoxLazyVisible(
    modifier: Modifier = Modifier,
    transactions: List<TransactionUI.Item>,
    amountWidth: Dp? = null,
    listState: LazyListState,
    content: @Composable (modifier: Modifier, amountWidth: Dp) -> Unit
) {
    val transactionsByKey = remember(transactions) { transactions.associateBy { it.keyId } }
    val textMeasurer = rememberTextMeasurer()
    val configuration = LocalConfiguration.current
    val layoutDirection = LocalLayoutDirection.current
    val density = LocalDensity.current

    val cache = remember(textMeasurer, configuration, layoutDirection, density) {
        VisibleAmountWidths()
    }

    // For example, at density 2.625 this is 21 px.
    val shrinkTolerancePx = with(density) { 8.0.dp.roundToPx() }

    var maxWidthPx by remember(textMeasurer, configuration, layoutDirection, density) { mutableIntStateOf(0) }

    // With a fixed width no collection runs; if amountWidth later becomes null, the effect starts.
    if (amountWidth == null) {
        // A change of any key cancels the running collection and starts a new one with the new
        // values.
        LaunchedEffect(
            listState, transactionsByKey, textMeasurer, configuration, layoutDirection
        ) {
            // The block reads layoutInfo, so the flow emits again whenever the set of visible
            // items changes, for example while scrolling.
            val visibleItemsFlow = snapshotFlow {
                listState.layoutInfo.visibleItemsInfo
                    .mapNotNull { transactionsByKey[it.key] }
            }

            // currentWidth reads the state when it is called rather than capturing a value, so
            // each emission compares against the latest applied width.
            collectAmountWidths(
                visibleItemsFlow = visibleItemsFlow,
                textMeasurer = textMeasurer,
                cache = cache,
                shrinkTolerancePx = shrinkTolerancePx,
                currentWidth = { maxWidthPx },
                onWidth = { maxWidthPx = it }
            )
        }
    }

    BaseMeasureBox(modifier = modifier,
        baseMeasureWidth = amountWidth,
        measureContentWidthPx = maxWidthPx, content = content)
}

/**
 * Works like MeasureBoxLazyVisible, except that visible rows are found by their index in the
 * paging snapshot. The key check drops a row when the item at that index no longer has the visible
 * key, for example after items shift. Unloaded placeholders are null and are dropped as well.
 */
@Composable
private fun MeasurePagingBoxLazyVisible(
    modifier: Modifier = Modifier,
    transactions: LazyPagingItems<TransactionUI.Item>,
    amountWidth: Dp? = null,
    listState: LazyListState,
    content: @Composable (modifier: Modifier, amountWidth: Dp) -> Unit
) {
    val textMeasurer = rememberTextMeasurer()
    val configuration = LocalConfiguration.current
    val layoutDirection = LocalLayoutDirection.current
    val density = LocalDensity.current

    val cache = remember(textMeasurer, configuration, layoutDirection, density) {
        VisibleAmountWidths()
    }

    val shrinkTolerancePx = with(density) { 8.0.dp.roundToPx() }

    var maxWidthPx by remember(textMeasurer, configuration, layoutDirection, density) { mutableIntStateOf(0) }

    if (amountWidth == null) {
        LaunchedEffect(
            listState, transactions, textMeasurer, configuration, layoutDirection
        ) {
            val visibleItemsFlow = snapshotFlow {
                val itemSnapshotList = transactions.itemSnapshotList
                listState.layoutInfo.visibleItemsInfo
                    .mapNotNull { visibleItem ->
                        itemSnapshotList.getOrNull(visibleItem.index)?.takeIf { item ->
                            item.keyId == visibleItem.key
                        }
                    }
            }

            collectAmountWidths(
                visibleItemsFlow = visibleItemsFlow,
                textMeasurer = textMeasurer,
                cache = cache,
                shrinkTolerancePx = shrinkTolerancePx,
                currentWidth = { maxWidthPx },
                onWidth = { maxWidthPx = it }
            )
        }
    }

    BaseMeasureBox(modifier = modifier,
        baseMeasureWidth = amountWidth,
        measureContentWidthPx = maxWidthPx, content = content)
}

/**
 * Maps each visible-item list to its amounts and skips emissions whose amount list equals the
 * previous one. collectLatest cancels any pending step when new amounts arrive, including the
 * shrink delay. A shrink therefore lands only if the visible amounts stay the same for 100 ms,
 * while a growth is applied at once. For example, a width going from 200 px to 260 px updates
 * immediately, but 200 px to 150 px waits 100 ms and is dropped if the user keeps scrolling.
 */
private suspend fun collectAmountWidths(
    visibleItemsFlow: Flow<List<TransactionUI.Item>>,
    textMeasurer: TextMeasurer,
    cache: VisibleAmountWidths,
    shrinkTolerancePx: Int,
    currentWidth: () -> Int,
    onWidth: (Int) -> Unit
) {
    visibleItemsFlow
        .map { items -> items.map { it.amount } }
        .distinctUntilChanged()
        .collectLatest { amounts ->
            val measuredWidthPx = cache.measure(amounts) { amount ->
                internalMeasureAmountWidth(amount.formattedOriginal(true), textMeasurer)
            } ?: return@collectLatest

            // Read after measuring, so it reflects widths applied by earlier emissions.
            val oldWidthPx = currentWidth()

            // The decision is left to shouldUpdateAmountWidth with the 8dp tolerance in pixels; a
            // rejected width leaves the current state untouched.
            if (!shouldUpdateAmountWidth(
                    currentWidth = oldWidthPx,
                    measuredWidth = measuredWidthPx,
                    shrinkTolerance = shrinkTolerancePx
                )
            ) return@collectLatest

            // Shrinking is applied after a short delay
            if (measuredWidthPx < oldWidthPx) {
                delay(100.milliseconds)
            }

            // Writing the state recomposes the box, and BaseMeasureBox then clamps and animates
            // the new width.
            onWidth(measuredWidthPx)
        }
}

@Preview
@Composable
private fun TransactionsListPreview() {
    // Previews the non-lazy list with mock transactions, so the width comes from measuring every
    // row.
    TransactionsList(
        transactions = MockData.transactions,
        onRegister = {},
        onReschedule = {},
        onCopy = {},
        onDelete = {},
        onClick = {})
}

@Preview
@Composable
private fun TransactionsEmptyListPreview() {
    // Previews an empty list, which takes the path where the measured content width is 0 and only
    // padding remains.
    TransactionsList(
        transactions = emptyList(),
        onRegister = {},
        onReschedule = {},
        onCopy = {},
        onDelete = {},
        onClick = {})
}
