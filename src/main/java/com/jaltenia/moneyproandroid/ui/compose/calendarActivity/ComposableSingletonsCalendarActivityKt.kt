/*
 * Wraps calendar-screen composables as reusable lambda values: a list divider placed below a top
 * gap from CalendarParams and inset by the shared horizontal list padding, and a slot that
 * forwards its Modifier to the transaction placeholder.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.TransactionListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider

object ComposableSingletonsCalendarActivityKt {
    /**
     * The top padding comes before the horizontal padding, and both sit outside the divider
     * itself.
     */
    internal val sectionDivider: @Composable () -> Unit = {
        ListItemDivider(
            modifier = Modifier
                .padding(top = CalendarParams.dividerTopPadding)
                .padding(horizontal = ListItemsParams.horizontalPadding),
        )
    }

    internal val transactionListItemPlaceholder: @Composable (Modifier) -> Unit = { modifier ->
        TransactionListItemPlaceholder(modifier = modifier)
    }
}
