/*
 * Shows the budget screen as one of three pages, or a loading skeleton, chosen by the view model's
 * uiState, and sends user actions back to BudgetDataViewModel or out to other activities through
 * Intents. BudgetDataView collects the state, picks what to render for the current page and wires
 * every callback. BudgetMainPageView lays out the expense, income and total sections in one
 * adaptive grid, and LoadingView draws placeholders of the same shape. The private
 * startBudgetActivity overloads and startBudgetTransactionListActivity build Intents with
 * string-keyed extras. A result from the category picker returns through the activity-result
 * launcher into model.onReplacementCategorySelected.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.showDeleteBudgetPlanBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.budget.data.BudgetDataViewModel.Page
import com.jaltenia.moneyproandroid.ui.compose.budget.views.PlanPageView
import com.jaltenia.moneyproandroid.ui.compose.budget.views.BudgetItemPlaceholderView
import com.jaltenia.moneyproandroid.ui.compose.budget.views.BudgetItemTitleView
import com.jaltenia.moneyproandroid.ui.compose.budget.views.AddItemButton
import com.jaltenia.moneyproandroid.ui.compose.budget.views.BudgetItemView
import com.jaltenia.moneyproandroid.ui.compose.budget.views.BudgetSectionTitleView
import com.jaltenia.moneyproandroid.ui.compose.budget.views.BudgetTable
import com.jaltenia.moneyproandroid.ui.compose.budgetActivity.BudgetActivity
import com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity.BudgetTransactionListActivity
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.NoItemsText
import com.jaltenia.moneyproandroid.ui.compose.views.PullDownBox
import com.jaltenia.moneyproandroid.ui.compose.views.SegmentedControl
import com.jaltenia.moneyproandroid.ui.compose.views.AdaptiveCategoryTable
import com.jaltenia.moneyproandroid.ui.compose.startCategoryPickerActivity

/**
 * Root composable for the budget screen; isEditMode comes from the caller and changes which items
 * are shown, whether add/delete controls appear and, through the LaunchedEffect below, may open
 * BudgetActivity by itself. onFinish is called only by the back handler, when no budget is open.
 */
@Composable
fun BudgetDataView(
    modifier: Modifier = Modifier,
    isEditMode: Boolean,
    model: BudgetDataViewModel = viewModel(),
    onFinish: () -> Unit
) {
    // The activity is needed by every launcher, dialog and Intent below, so it is read once from
    // the composition local and cast to a non-null Activity.
    val activity = LocalActivity.current as Activity

    // The launcher is registered once per composition; the delete flows use it to start the
    // category picker. A result without data, or without the result extra, is ignored, so
    // cancelling the picker leaves the model unchanged.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only a non-null category id string under this exact extra key reaches the model as the
        // replacement category.
        it.data?.getStringExtra("CategoryPickerActivity.Result")?.let { categoryId ->
            model.onReplacementCategorySelected(categoryId)
        }
    }

    // Collection follows the lifecycle, so updates from uiState are not applied while the screen
    // is below the started state.
    val state by model.uiState.collectAsStateWithLifecycle()

    // True only on the main page, outside edit mode, when the page reports no budgeted categories.
    // In edit mode unbudgeted categories are listed too, so the empty message never appears there.
    // The flag both centres the column and swaps the table for NoItemsText.
    val noBudgetedCategories = (state.page is Page.MainPage) && !isEditMode && !(state.page as Page.MainPage).hasBudgetedCategories
    // This flag is only ever set to true here, so once a pull-down reveals the mode selector it
    // stays visible while this composable remains in the composition.
    var modeSelectorVisible by remember { mutableStateOf(false) }

    // Keyed on isEditMode, so the block runs on first composition and again on each toggle, and it
    // acts only when edit mode turns on. If a plan page is open at that moment, edit mode opens
    // BudgetActivity for the selected budget's category instead of editing in place.
    LaunchedEffect(isEditMode) {
        if (isEditMode) {
            (state.page as? Page.PlanPage)?.selectedBudget?.categoryId?.let { categoryId ->
                startBudgetActivity(activity, categoryId)
            }
        }
    }

    // Intercepts system back for as long as this composable is in the composition, so the host
    // activity's own back handling is not reached from here.
    BackHandler {
        // An opened budget is closed first; otherwise the screen is finished
        val categoryId = when (val page = state.page) {
            is Page.PlanPage -> page.selectedBudget.categoryId
            is Page.SubPage -> page.selectedBudget.categoryId
            else -> null
        }
        // A plan or sub page closes its selected budget; on the main page or while loading,
        // categoryId is null and onFinish runs.
        categoryId?.let { model.closeBudget(it) } ?: onFinish()
    }
    // A pull-down reveals the mode selector only on the main page or a sub page; on the plan page
    // or while loading the gesture does nothing.
    PullDownBox(modifier, onPulledDown = {
        if ((state.page is Page.SubPage || state.page is Page.MainPage)) {
            modeSelectorVisible = true
        }
    }) {
        // Animates whenever the page object changes. The body uses the lambda's page argument
        // rather than state.page, so the outgoing content keeps rendering its own page during the
        // transition.
        AnimatedContent(state.page, label = "content_animation") { page ->
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = if (noBudgetedCategories) Arrangement.Center else Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The selector sits above every page type, but it can only be revealed from the
                // main or sub page (see the pull-down handler).
                AnimatedVisibility(modeSelectorVisible) {
                    BudgetModeSelector(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 12.dp),
                        selectedIndex = state.mode,
                        onItemSelected = {
                            model.onModeChanged(it)
                        }
                    )
                }

                when (page) {
                    // A null page means the model has no data yet, so a skeleton of the main page
                    // is shown.
                    null -> LoadingView()
                    is Page.MainPage -> {
                        if (noBudgetedCategories) {
                            NoItemsText(
                                modifier = Modifier.padding(bottom = 120.dp)
                            )
                        } else {
                            // Delete goes through the model, which may ask for a replacement
                            // category by starting the picker through the launcher; the flow type
                            // it supplies is passed on unchanged. Add opens BudgetActivity with no
                            // parent category and flow type 1 for income or 2 for expense.
                            BudgetMainPageView(
                                isEditMode = isEditMode,
                                mode = state.mode,
                                data = page,
                                onBudgetDeleteClick = { budgetId ->
                                    model.onBudgetDeleteClick(activity, budgetId) { id, flowType -> startCategoryPickerActivity(activity, launcher, flowType, categoryId = id) }
                                },
                                onAddClick = { isIncome -> startBudgetActivity(activity, null, if (isIncome) 1 else 2) },
                                onBudgetClick = { budgetId, isIncome ->
                                    when {
                                        // An empty id, or one that parses as an integer such as
                                        // "42", opens the transaction list with an empty category
                                        // key and the flow type (1 income, 2 expense). Any other
                                        // id, for example "abc", opens that budget inside this
                                        // screen through the model. model.selectedIndex is passed
                                        // as the periods extra.
                                        budgetId.isEmpty() || budgetId.toIntOrNull() != null -> startBudgetTransactionListActivity(activity, "", if (isIncome) 1 else 2, model.selectedIndex)
                                        else -> model.onBudgetClick(budgetId)
                                    }
                                }
                            )
                        }
                    }

                    is Page.SubPage -> {
                        // Tapping the title of the opened budget closes it, which is the same
                        // action as pressing back on this page.
                        BudgetItemTitleView(model = page.selectedBudget, onClick = { model.closeBudget(page.selectedBudget.categoryId) })
                        // Shows the sub-budgets of the selected budget in its flow colour. Add
                        // opens BudgetActivity with the selected category as the parent, so a new
                        // item is created under it.
                        BudgetTable(
                            modifier = Modifier.padding(top = 8.dp),
                            budgets = page.subBudgets,
                            color = if (page.isIncome) MaterialTheme.moneyProTheme.positiveValue else MaterialTheme.moneyProTheme.negativeValue,
                            mode = state.mode,
                            isEditing = isEditMode,
                            onBudgetDeleteClick = { budgetId ->
                                model.onBudgetDeleteClick(activity, budgetId) { id, flowType -> startCategoryPickerActivity(activity, launcher, flowType, categoryId = id) }
                            },
                            onBudgetClick = { budgetId -> model.onBudgetClick(budgetId) },
                            onAddClick = { startBudgetActivity(activity, page.selectedBudget.categoryId, if (page.isIncome) 1 else 2) }
                        )
                    }
                    is Page.PlanPage -> {
                        // Transactions opens the list for this budget's category and flow type.
                        // Delete asks the model first; its callback reports whether future plans
                        // exist and then shows a bottom sheet offering to delete this plan only or
                        // all following plans. Plan click notifies the model before opening
                        // BudgetActivity with both the plan id and the category id.
                        PlanPageView(
                            page.parentBudget,
                            page.selectedBudget,
                            page.rollover,
                            page.planItems,
                            onTransactionsClick = {
                                startBudgetTransactionListActivity(
                                    activity,
                                    page.selectedBudget.categoryId,
                                    if (page.selectedBudget.isIncome) 1 else 2,
                                    model.selectedIndex)
                            },
                            onBackClick = { model.closeBudget(it) },
                            onBudgetButtonClick = { startBudgetActivity(activity, page.selectedBudget.categoryId) },
                            onDeletePlanClick = { planId ->
                                model.onDeletePlanClick(planId) { areFuturePlansAvailable ->
                                    showDeleteBudgetPlanBottomSheetDialog(
                                        activity, areFuturePlansAvailable,
                                        onDeleteAllNext = { model.deleteAllFuturePlans(planId) },
                                        onDeleteOnlyThis = { model.deletePlan(planId) }
                                    ) { model.showBottomSheetDialog(it) }
                                }
                            },
                            onPlanClick = { planId ->
                                model.onPlanClick(planId)
                                startBudgetActivity(activity, planId, page.selectedBudget.categoryId)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the main page as a single lazy grid. Header and total rows span the full width, and
 * budget items and add buttons take one cell each. iconWeight and horizontalSpacing are passed
 * through to items and layout unchanged.
 */
@Composable
fun BudgetMainPageView(
    modifier: Modifier = Modifier,
    isEditMode: Boolean = false,
    isTotalVisible: Boolean = true,
    iconWeight: Float = 0.8f,
    horizontalSpacing: Dp = 16.dp,
    mode: Int,
    data: Page.MainPage,
    onBudgetDeleteClick: (String) -> Unit,
    onAddClick: (isIncome: Boolean) -> Unit,
    onBudgetClick: (String, Boolean) -> Unit
) {
    // Outside edit mode only budgeted categories are shown; edit mode lists every category so
    // budgets can be added or removed.
    val expenses = data.expenses.filter { isEditMode || it.isBudgeted }
    val incomes = data.incomes.filter { isEditMode || it.isBudgeted }

    val outcomeColor = MaterialTheme.moneyProTheme.negativeValue
    val incomeColor = MaterialTheme.moneyProTheme.positiveValue

    AdaptiveCategoryTable(
        modifier = modifier.fillMaxWidth(),
        horizontalSpacing = horizontalSpacing,
    ) {
        // --- EXPENSES SECTION ---
        if (expenses.isNotEmpty() || isEditMode) {
            // maxLineSpan makes the header take the whole row, whatever column count the adaptive
            // table chooses.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column {
                    BudgetSectionTitleView(
                        Modifier.padding(bottom = 8.dp),
                        stringResource(R.string.OutcomeTitle),
                        data.expenseSection,
                        mode,
                        color = outcomeColor
                    )
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                    )
                }
            }

            // Keys are category ids. Expenses and incomes share one grid, so an id must be unique
            // across both lists, because a lazy grid rejects duplicate keys.
            items(expenses, key = { it.categoryId }) { budget ->
                BudgetItemView(
                    budget = budget,
                    isEditing = isEditMode,
                    iconWeight = iconWeight,
                    mode = mode,
                    color = outcomeColor,
                    onDeleteClick = { onBudgetDeleteClick(budget.categoryId) },
                    onClick = { onBudgetClick(budget.categoryId, false) }
                )
            }

            // The add button is a normal one-cell item, so it lines up after the last budget in
            // the grid.
            if (isEditMode) {
                item {
                    AddItemButton(modifier = Modifier.fillMaxWidth(), iconWeight = iconWeight) {
                        // false marks an expense, which the caller maps to flow type 2.
                        onAddClick(false)
                    }
                }
            }
        }

        // --- INCOMES SECTION ---
        if (incomes.isNotEmpty() || isEditMode) {
            // Income header, built the same way as the expense header and kept full width with
            // maxLineSpan.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column {
                    BudgetSectionTitleView(
                        Modifier.padding(bottom = 8.dp),
                        stringResource(R.string.IncomeTitle),
                        data.incomeSection,
                        mode,
                        color = incomeColor
                    )
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                    )
                }
            }

            // Passes true as the income flag, so the caller maps clicks to flow type 1.
            items(incomes, key = { it.categoryId }) { budget ->
                BudgetItemView(
                    budget = budget,
                    isEditing = isEditMode,
                    iconWeight = iconWeight,
                    mode = mode,
                    color = incomeColor,
                    onDeleteClick = { onBudgetDeleteClick(budget.categoryId) },
                    onClick = { onBudgetClick(budget.categoryId, true) }
                )
            }

            // Mirrors the expense add button; the section appears in edit mode even when it has no
            // incomes, so the button is always reachable there.
            if (isEditMode) {
                item {
                    AddItemButton(
                        modifier = Modifier.fillMaxWidth(),
                        iconWeight = iconWeight
                    ) {
                        // true marks income, mapped by the caller to flow type 1.
                        onAddClick(true)
                    }
                }
            }
        }

        // --- TOTAL SECTION ---
        if ((incomes.isNotEmpty() || expenses.isNotEmpty()) && isTotalVisible) {
            // The total row needs at least one visible budget, so edit mode with both lists empty
            // shows the two headers and add buttons but no total.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column {
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                    )
                    BudgetSectionTitleView(
                        Modifier.padding(vertical = 8.dp),
                        stringResource(R.string.InOutcomeTotalTitle),
                        data.totalSection,
                        mode,
                        color = MaterialTheme.moneyProTheme.tint
                    )
                }
            }
        }
    }
}

/**
 * Three segments whose order defines the mode index: 0 plan/fact, 1 fact, 2 remaining.
 * selectedIndex is the same mode value passed to the budget views.
 */
@Composable
fun BudgetModeSelector(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit,
) {
    SegmentedControl(
        modifier = modifier,
        items = listOf(
            stringResource(R.string.PlanFactModeTitle),
            stringResource(R.string.FactModeTitle),
            stringResource(R.string.BudgetRemainingSegmentTitle)
        ),
        selectedIndex = selectedIndex,
        onItemSelected = onItemSelected
    )
}

/**
 * Skeleton of the main page. The amounts are all zero and mode defaults to 0, so the headers keep
 * the same shape as the real ones.
 */
@Composable
private fun LoadingView(
    modifier: Modifier = Modifier,
    itemsInRowCount: Int = 4,
    mode: Int = 0
) {
    AdaptiveCategoryTable(
        modifier = modifier.fillMaxWidth(),
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column {
                BudgetSectionTitleView(
                    Modifier.padding(bottom = 8.dp),
                    stringResource(R.string.OutcomeTitle),
                    SectionAmountsInfo(Amount(0.0), Amount(0.0), Amount(0.0)),
                    mode,
                    color = MaterialTheme.moneyProTheme.negativeValue
                )
                HorizontalDivider(
                    modifier = Modifier.padding(bottom = 8.dp),
                    thickness = 0.5.dp,
                    color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                )
            }
        }
        // Twice the row count for expenses, so with the default of 4 there are 8 expense
        // placeholders.
        items(itemsInRowCount * 2) {
            BudgetItemPlaceholderView(
                itemWidth = 72.dp,
                iconWeight = 0.8f,
                color = MaterialTheme.moneyProTheme.negativeValue,
                mode = mode
            )
        }

        item(span = { GridItemSpan(maxLineSpan) }) {
            Column(modifier = Modifier.padding(top = 8.dp)) {
                BudgetSectionTitleView(
                    Modifier.padding(bottom = 8.dp),
                    stringResource(R.string.IncomeTitle),
                    SectionAmountsInfo(Amount(0.0), Amount(0.0), Amount(0.0)),
                    mode,
                    color = MaterialTheme.moneyProTheme.positiveValue
                )
                HorizontalDivider(
                    modifier = Modifier.padding(bottom = 8.dp),
                    thickness = 0.5.dp,
                    color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                )
            }
        }
        // One row's worth for incomes, 4 by default.
        items(itemsInRowCount) {
            BudgetItemPlaceholderView(
                itemWidth = 72.dp,
                iconWeight = 0.8f,
                color = MaterialTheme.moneyProTheme.positiveValue,
                mode = mode
            )
        }
    }
}

@Preview
@Composable
private fun BudgetModeSelectorPreview() {
    // Local state stands in for the view model, so tapping a segment in the preview updates the
    // selection.
    val selectedIndex = remember { mutableIntStateOf(0) }
    BudgetModeSelector(
        modifier = Modifier.padding(10.dp),
        selectedIndex = selectedIndex.intValue,
        onItemSelected = {
            selectedIndex.intValue = it
        })
}

/**
 * Opens the transaction list with the category key, the flow type (1 income, 2 expense) and the
 * period selection index. The string keys must match what BudgetTransactionListActivity reads.
 */
private fun startBudgetTransactionListActivity(activity: Activity, categoryPrimaryKey: String, flowType: Int, periods: Int) {
    activity.startActivity(Intent(activity, BudgetTransactionListActivity::class.java).apply {
        putExtra("BudgetTransactionListActivity.CategoryPrimaryKey", categoryPrimaryKey)
        putExtra("BudgetTransactionListActivity.FlowType", flowType)
        putExtra("BudgetTransactionListActivity.Periods", periods)
    })
}

/**
 * Opens an existing budget for a category. This overload is picked when only a category id is
 * passed, as from the edit-mode effect and the plan page's budget button.
 */
private fun startBudgetActivity(activity: Activity, categoryId: String) {
    activity.startActivity(Intent(activity, BudgetActivity::class.java).apply {
        putExtra("BudgetActivity.CategoryId", categoryId)
    })
}

/**
 * Opens a single plan item within its category. Kotlin picks this overload because both ids are
 * Strings.
 */
private fun startBudgetActivity(activity: Activity, planId: String, categoryId: String) {
    activity.startActivity(Intent(activity, BudgetActivity::class.java).apply {
        putExtra("BudgetActivity.PlanItemId", planId)
        putExtra("BudgetActivity.CategoryId", categoryId)
    })
}

/**
 * Creates a new budget. With a null parent the ParentCategoryId extra is left out entirely, so
 * BudgetActivity sees a top-level budget of the given flow type.
 */
private fun startBudgetActivity(activity: Activity, parentCategoryId: String?, flowType: Int) {
    activity.startActivity(Intent(activity, BudgetActivity::class.java).apply {
        parentCategoryId?.let { putExtra("BudgetActivity.ParentCategoryId", it) }
        putExtra("BudgetActivity.FlowType", flowType)
    })
}
