/*
 * Holds two preview lambdas that render Content with no-op save and decline callbacks. One passes
 * a default UIState and the other a UIState filled from MockData.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetActivity

import androidx.compose.runtime.Composable

import com.jaltenia.moneyproandroid.ui.compose.MockData

@Suppress("unused", "ktlint:standard:property-naming")
internal object ComposableSingletonsBudgetActivity {
    internal val defaultContentPreview: @Composable () -> Unit = {
        Content(
            state = BudgetScreenModel.UIState(),
            onSaveClick = {},
            onDeclineClick = {}
        )
    }

    /**
     * Reads MockData.categories[1] and MockData.planItems.first(), so the preview needs at least
     * two categories and one plan item.
     */
    internal val mockContentPreview: @Composable () -> Unit = {
        Content(
            state = BudgetScreenModel.UIState(
                budgetName = MockData.category,
                selectedCategory = MockData.categories[1],
                planItem = MockData.planItems.first()
            ),
            onSaveClick = {},
            onDeclineClick = {}
        )
    }
}
