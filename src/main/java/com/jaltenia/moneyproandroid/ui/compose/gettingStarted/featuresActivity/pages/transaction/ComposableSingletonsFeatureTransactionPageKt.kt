/*
 * Holds three composable lambdas as singletons, created once when the object is first accessed, so
 * callers share the same instances. One draws a transaction placeholder row with the modifier it
 * is given. The other two draw section headers with localized titles for planned and paid
 * transactions, and ignore their scope argument. The planned header takes an
 * AnimatedVisibilityScope, so it fits AnimatedVisibility content, while the paid header takes a
 * LazyItemScope, so it fits a lazy list item.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.TransactionListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionTransparentListItem

/**
 * Each composableLambdaInstance result is cast to a Function3 of the slot's argument, the Composer
 * and an Int of change flags. Those generic types can't be checked at runtime, so the
 * unchecked-cast warning is suppressed.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsFeatureTransactionPageKt {
    // Placeholder row shown for a transaction item
    internal val transactionListItemPlaceholder: Function3<Modifier, Composer, Int, Unit> = composableLambdaInstance(
        key = 234251719,
        tracked = false,
        block = @Composable { modifier: Modifier ->
            TransactionListItemPlaceholder(modifier = modifier)
        },
    ) as Function3<Modifier, Composer, Int, Unit>

    // Section header for planned transactions
    internal val plannedSectionHeader: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 1905597746,
        tracked = false,
        block = @Composable { _: AnimatedVisibilityScope ->
            SectionTransparentListItem(
                title = stringResource(R.string.PlannedTransactionTitle),
            )
        },
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    // Section header for paid transactions
    internal val paidSectionHeader: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -549602863,
        tracked = false,
        block = @Composable { _: LazyItemScope ->
            SectionTransparentListItem(
                title = stringResource(R.string.PaidTransactionTitle),
            )
        },
    ) as Function3<LazyItemScope, Composer, Int, Unit>
}
