/*
 * Holds four composable lambdas as fixed values: an empty-state view, a padded loading list, and
 * two transaction placeholders with an 8 dp gap below or above. Each is built once with
 * composableLambdaInstance under its own fixed key when the object is first used, and the same
 * instance is then handed out on every access. The two lambdas taking only a composer and change
 * flags ask the composer whether to run before drawing. The two placeholder lambdas also take an
 * AnimatedVisibilityScope and draw without that check.
 */
package com.jaltenia.moneyproandroid.ui.compose.searchActivity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.TransactionListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.views.EmptyView
import com.jaltenia.moneyproandroid.ui.compose.views.TransactionsLoadingList

/**
 * Extracted composable lambdas for screen.
 */
internal object ComposableSingletonsSearchActivityKt {

    /**
     * Draws EmptyView with no arguments of its own. The change flags decide whether it runs: for
     * changed = 2, (2 and 3) == 2, so the first argument to shouldExecute is false and the body
     * may be skipped. For changed = 0 that argument is true.
     */
    internal val emptyView: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -627601615,
            false
        ) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C177@8217L11:SearchActivity.kt#10tbal")
            // Skip when nothing changed and the composer allows skipping
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // Trace start and end are each guarded by isTraceInProgress, so no trace events
                // are written while no trace is running.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -627601615, changed, -1,
                        "com.jaltenia.moneyproandroid.ui.compose.searchActivity.ComposableSingletons\$SearchActivityKt.lambda\$-627601615.<anonymous> (SearchActivity.kt:177)"
                    )
                }
                EmptyView(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Keeps what this group produced in the previous composition instead of drawing it
                // again.
                composer.skipToGroupEnd()
            }
        } as (Composer, Int) -> Unit

    /**
     * Draws the loading list with the same skip rule as emptyView and passes the literal 5 as its
     * second argument.
     */
    internal val transactionsLoadingList: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1099599024,
            false
        ) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C180@8295L169:SearchActivity.kt#10tbal")
            // Skip when nothing changed and the composer allows skipping
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1099599024, changed, -1,
                        "com.jaltenia.moneyproandroid.ui.compose.searchActivity.ComposableSingletons\$SearchActivityKt.lambda\$-1099599024.<anonymous> (SearchActivity.kt:180)"
                    )
                }
                // Horizontal padding comes from ListItemsParams.horizontalPadding and vertical
                // padding is zero, the same base padding the placeholder lambdas below use.
                TransactionsLoadingList(Modifier.padding(
                    horizontal = ListItemsParams.horizontalPadding,
                    vertical = 0.dp), 5, composer, 54, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as (Composer, Int) -> Unit

    /**
     * Unlike the two lambdas above, this one has no shouldExecute check, so its body runs every
     * time it is invoked. Its AnimatedVisibilityScope argument is never used.
     */
    internal val transactionPlaceholderGapBelow: (AnimatedVisibilityScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            57765156,
            false
        ) { _: AnimatedVisibilityScope, composer: Composer, changed: Int ->
            sourceInformation(composer, "C199@9149L250:SearchActivity.kt#10tbal")
            if (isTraceInProgress()) {
                traceEventStart(
                    57765156, changed, -1,
                    "com.jaltenia.moneyproandroid.ui.compose.searchActivity.ComposableSingletons\$SearchActivityKt.lambda\$57765156.<anonymous> (SearchActivity.kt:199)"
                )
            }
            // The second padding adds space only at the bottom. With vertical 0 dp in the first
            // padding, the item gets 0 dp above and 8 dp below, plus the shared horizontal padding
            // on both sides.
            TransactionListItemPlaceholder(
                Modifier.padding(
                    horizontal = ListItemsParams.horizontalPadding,
                    vertical = 0.dp).padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 8.dp
                ), composer, 6, 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } as (AnimatedVisibilityScope, Composer, Int) -> Unit

    /**
     * Mirrors transactionPlaceholderGapBelow with the same horizontal padding, but the 8 dp gap
     * moves from the bottom to the top.
     */
    internal val transactionPlaceholderGapAbove: (AnimatedVisibilityScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1350445595,
            false
        ) { _: AnimatedVisibilityScope, composer: Composer, changed: Int ->
            sourceInformation(composer, "C208@9556L247:SearchActivity.kt#10tbal")
            if (isTraceInProgress()) {
                traceEventStart(
                    -1350445595, changed, -1,
                    "com.jaltenia.moneyproandroid.ui.compose.searchActivity.ComposableSingletons\$SearchActivityKt.lambda\$-1350445595.<anonymous> (SearchActivity.kt:208)"
                )
            }
            // The result is 8 dp above the item and 0 dp below.
            TransactionListItemPlaceholder(
                Modifier.padding(
                    horizontal = ListItemsParams.horizontalPadding,
                    vertical = 0.dp).padding(
                    start = 0.dp,
                    top = 8.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ), composer, 6, 0
            )
            // Closes the trace section opened at the start of this lambda before it returns.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } as (AnimatedVisibilityScope, Composer, Int) -> Unit
}
