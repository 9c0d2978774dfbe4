package com.jaltenia.moneyproandroid.ui.compose.budgetActivity

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.description
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.AmountListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.GuideItemEditViewPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.PeriodListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.SimpleListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.AmountListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.PeriodListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SelectGuideListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.localAppLocale
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton
import com.jaltenia.moneyproandroid.ui.compose.views.GuideItemEditView

import java.util.Date

/**
 * Stateless screen body. Every edit is reported through onAction, except the periodicity row,
 * which goes to onPeriodicityClick so the caller decides what it opens.
 */
@Composable
fun Content(
    state: BudgetScreenModel.UIState,
    onAction: (BudgetScreenModel.Action) -> Unit,
    onPeriodicityClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Copied into a local so the null check inside the lambda can smart-cast. The lambda
        // re-checks it because, during the exit animation, the old slot still composes with loaded
        // = true while category may already be null; that case falls through to the placeholder.
        val category = state.category
        AnimatedContent(
            state.category != null,
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding)
                .padding(bottom = 4.dp)
        ) { loaded ->
            if (loaded && category != null) {
                GuideItemEditView(
                    item = category,
                    onNameChanged = remember(onAction) {
                        { name: String -> onAction(BudgetScreenModel.Action.OnCategoryNameChanged(name)) }
                    },
                    onIconSelectClick = remember(onAction) {
                        { onAction(BudgetScreenModel.Action.OnCategoryIconClick) }
                    }
                )
            } else {
                GuideItemEditViewPlaceholder()
            }
        }
        // The parent selector is shown only when this category is not itself a parent.
        if (!state.isParentCategory) {
            SelectGuideListItem(
                item = state.parentCategory,
                title = stringResource(id = R.string.CategoryTypeName),
                onItemCleared = remember(onAction) {
                    { onAction(BudgetScreenModel.Action.OnParentCategoryClearClick) }
                },
                onClick = remember(onAction) {
                    { onAction(BudgetScreenModel.Action.OnParentCategoryClick) }
                }
            )
        }
        // Same local-copy pattern as category. Amount, period and currency rows each show a
        // placeholder until planItem is present.
        val planItem = state.planItem
        AnimatedContent(
            targetState = planItem != null
        ) { loaded ->
            if (loaded && planItem != null) {
                AmountListItem(
                    title = planItem.periodicity.description(),
                    value = planItem.amount.originalSum,
                    currencyKey = planItem.currencyKey,
                    onClick = remember(onPeriodicityClick) {
                        { onPeriodicityClick() }
                    },
                    onValueChanged = remember(onAction) {
                        { amount: Double -> onAction(BudgetScreenModel.Action.OnAmountChanged(amount)) }
                    }
                )
            } else {
                // Padding is set only on the placeholder; the loaded AmountListItem gets no
                // modifier here.
                AmountListItemPlaceholder(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(vertical = 4.dp)
                        .padding(top = 4.dp),
                )
            }
        }
        // Only the start date gates loading. endDate stays nullable and is passed through as-is,
        // and the end-date handler accepts null as well.
        val startDate = state.planItem?.start
        val endDate = state.planItem?.end
        AnimatedContent(
            targetState = startDate != null
        ) { loaded ->
            if (loaded && startDate != null) {
                PeriodListItem(
                    start = startDate,
                    end = endDate,
                    onStartDateChanged = remember(onAction) {
                        { date: Date -> onAction(BudgetScreenModel.Action.OnStartDateChanged(date)) }
                    },
                    onEndDateChanged = remember(onAction) {
                        { date: Date? -> onAction(BudgetScreenModel.Action.OnEndDateChanged(date)) }
                    }
                )
            } else {
                PeriodListItemPlaceholder(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(vertical = 4.dp)
                )
            }
        }
        // The currency key is uppercased with the app's locale, not the device default, so the
        // display follows the in-app language setting.
        val currencyKey = state.planItem?.currencyKey
        AnimatedContent(
            targetState = currencyKey != null
        ) { loaded ->
            if (loaded && currencyKey != null) {
                SimpleListItem(
                    title = stringResource(id = R.string.CurrencyTitle),
                    value = currencyKey.uppercase(localAppLocale.current),
                    onItemClick = remember(onAction) {
                        { onAction(BudgetScreenModel.Action.OnCurrencyClick) }
                    },
                )
            } else {
                SimpleListItemPlaceholder(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(vertical = 4.dp),
                )
            }
        }
        SwitchListItem(
            title = stringResource(R.string.Rollover),
            isChecked = state.category?.isRollover,
            // The new checked value is ignored; the screen model toggles rollover itself
            onCheckedChange = remember(onAction) {
                { _: Boolean -> onAction(BudgetScreenModel.Action.OnRolloverClick) }
            }
        )
        // The delete button appears only when state.hasPlanItems is true.
        if (state.hasPlanItems) {
            DestructiveButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp),
                onClick = remember(onAction) {
                    { onAction(BudgetScreenModel.Action.OnDeleteButtonClick) }
                }
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun ContentPreview() {
    MoneyProTheme(0) {
        Content(
            state = BudgetScreenModel.UIState(hasPlanItems = true),
            onAction = {},
            onPeriodicityClick = {}
        )
    }
}

/**
 * Preview of the loading state, built with isLoading = true.
 */
@Composable
@Preview(showBackground = true)
private fun ContentLoadingPreview() {
    MoneyProTheme(0) {
        Content(
            state = BudgetScreenModel.UIState(isLoading = true),
            onAction = {},
            onPeriodicityClick = {}
        )
    }
}
