/*
 * Builds the Today page: an optional goals section followed by planned and registered transaction
 * sections in one LazyColumn. Each user action is routed to an activity launch, a bottom-sheet
 * item list or a TodayPageViewModel call. The public TodayPageView collects the model's UiState
 * and creates two activity-result launchers used to configure goals. It then passes remembered
 * callbacks to the private, stateless TodayPageView, which the previews also drive with local
 * state. The only state shared across an activity round trip is selectedGoalId: it is written just
 * before a selection screen is launched and read when that screen returns its result.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.filters.MPFilterManager.ReportType
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.reports.ChartReportActivity
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalActivity
import com.jaltenia.moneyproandroid.ui.compose.listItems.Goal
import com.jaltenia.moneyproandroid.ui.compose.listItems.GoalListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.GoalItemLockedView
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionItemView
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.verticalFadingEdges
import com.jaltenia.moneyproandroid.ui.compose.fadeUnderHeader
import com.jaltenia.moneyproandroid.ui.compose.views.GoalsHintView
import com.jaltenia.moneyproandroid.ui.compose.views.MeasureBoxLazyVisible
import com.jaltenia.moneyproandroid.ui.compose.views.PullDownBox
import com.jaltenia.moneyproandroid.ui.compose.views.TransactionSectionView
import com.jaltenia.moneyproandroid.ui.compose.views.EmptyView
import com.jaltenia.moneyproandroid.ui.compose.views.TransactionsLoadingList
import com.jaltenia.moneyproandroid.ui.compose.startBalanceListActivity
import com.jaltenia.moneyproandroid.ui.compose.startCategoryListActivity
import com.jaltenia.moneyproandroid.ui.compose.startCopyTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.showRescheduleBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showDeleteTransactionBottomSheetDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Opens the category list through the caller's launcher, so the picked categories arrive in that
 * launcher's callback. flowType is forwarded unchanged and the trailing array is always empty
 * here; TodayPageView passes 1 for IncreaseIncome goals and 2 for every other category-based goal.
 */
fun startSelectCategoryActivityForGoal(
    context: Context,
    flowType: Int,
    launcher: ActivityResultLauncher<Intent>,
) {
    startCategoryListActivity(context, launcher, flowType, arrayOf<String>())
}

/**
 * Starts the chart report screen without waiting for a result, passing the report type and the
 * goal's key as extras under fixed string keys. Both keys are literals, so renaming either one
 * here changes what the report screen receives.
 */
fun startChartReportActivityForGoal(
    context: Context,
    type: ReportType,
    goalId: String,
) {
    val reportIntent = Intent(context, ChartReportActivity::class.java)
    reportIntent.putExtra("ChartReportActivityReportType", type)
    reportIntent.putExtra("ChartReportActivityGoalPrimaryKey", goalId)
    context.startActivity(reportIntent)
}

/**
 * Only SaveMoney goals get the assets title and flow 4; every other type, which in practice means
 * PayOffDebt, gets the liabilities title and flow 5. The result returns through the given
 * launcher, which TodayPageView reads under "BalanceListActivity.Result".
 */
private fun startSelectBalanceActivityForGoal(
    context: Context,
    goalType: MPGoal.Type,
    launcher: ActivityResultLauncher<Intent>,
) {
    // Both values are assigned exactly once on each branch, so they can stay read-only without
    // initial values.
    val title: String
    val flowType: Int
    // Savings goals pick assets, debt goals pick liabilities
    if (goalType == MPGoal.Type.SaveMoney) {
        title = context.getString(R.string.GoalSelectAssets)
        flowType = 4
    } else {
        title = context.getString(R.string.GoalSelectLiabilities)
        flowType = 5
    }
    // The third argument is null in both cases, and the title is passed by name.
    startBalanceListActivity(context, launcher, null, flowType, title = title)
}

/**
 * The three goal screens differ only in their extras: create sends none, edit sends the goal id,
 * and copy sends the id plus the Copy flag set to true.
 */
private fun startCreateGoalActivity(context: Context) {
    context.startActivity(Intent(context, GoalActivity::class.java))
}

private fun startEditGoalActivity(
    context: Context,
    goalId: String,
) {
    val intent = Intent(context, GoalActivity::class.java)
    intent.putExtra("GoalActivity.GoalId", goalId)
    context.startActivity(intent)
}

private fun startCopyGoalActivity(
    context: Context,
    goalId: String,
) {
    val intent = Intent(context, GoalActivity::class.java)
    intent.putExtra("GoalActivity.GoalId", goalId)
    intent.putExtra("GoalActivity.Copy", true)
    context.startActivity(intent)
}

/**
 * Stateful entry point. It reads the view model, owns the result launchers and the pending goal
 * id, and translates each UI callback into a model call, dialog or screen start.
 */
@Composable
fun TodayPageView(model: TodayPageViewModel = viewModel()) {

    // Every launcher, dialog and startActivity call below uses this activity, so the page must be
    // composed inside one; the non-null cast fails otherwise.
    val currentActivity = LocalActivity.current as Activity
    // Collection follows the lifecycle, and callbacks read uiState.value when they run. A lambda
    // created once therefore still sees the latest state at click time.
    val uiState = model.uiState.collectAsStateWithLifecycle()

    // Launchers
    val selectedGoalId = remember { mutableStateOf<String?>(null) }
    // Despite its name, this launcher receives asset selections for SaveMoney goals as well as
    // liability selections for PayOffDebt goals. The result code is not checked: only the presence
    // of the string-array extra decides whether the model is called.
    val selectGoalDebtLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A missing intent or a missing extra ends the callback early, so no model call
            // happens.
            val selectedAccountIds = it.data?.getStringArrayExtra("BalanceListActivity.Result")?.toList() ?: run {
                return@rememberLauncherForActivityResult
            }
            // If no goal id was recorded, the selection is dropped rather than applied to an
            // arbitrary goal.
            model.onGoalBalancesSelected(selectedGoalId.value ?: return@rememberLauncherForActivityResult, selectedAccountIds)
        }
    // Mirrors the balance launcher but reads a string ArrayList under the category list's key,
    // converted to a List before it reaches the model.
    val selectGoalCategoryLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val selectedCategories = it.data?.getStringArrayListExtra("CategoryListActivityPresenter.Result")?.toList() ?: run {
                return@rememberLauncherForActivityResult
            }
            model.onGoalCategoriesSelected(selectedGoalId.value ?: return@rememberLauncherForActivityResult, selectedCategories)
        }

    // Activity launch events
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collector starts once per entry into composition and keeps the
        // activity captured at that time. collectLatest cancels a handler that is still suspended
        // when the next event arrives.
        model.activityStartEvents.collectLatest { event ->
            SuggestedTransactionEventHandler(currentActivity).invoke(event)
        }
    }

    // Most callbacks are remembered on the activity and model, so recomposition passes the same
    // lambda instances until one of them changes. onGoalClick is rebuilt each time and has three
    // outcomes. A non-SaveMoney goal without the goals feature shows the GOLD paywall via the
    // activity cast to MPComponentActivity. An unconfigured goal opens a selection flow, and a
    // configured goal opens its chart report.
    TodayPageView(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        uiState.value,
        onCreateGoal = remember(currentActivity) { { startCreateGoalActivity(currentActivity) } },
        onCompleteGoal = remember(currentActivity, model) {
            { goal ->
                showCompleteGoalBottomSheetDialog(currentActivity, { model.onCompleteGoal(goal.id) }, model::showBottomSheetDialog)
            }
        },
        onInfoGoal = remember(currentActivity) { { goal -> startEditGoalActivity(currentActivity, goal.id) } },
        onCopyGoal = remember(currentActivity) { { goal -> startCopyGoalActivity(currentActivity, goal.id) } },
        onDeleteGoal = remember(currentActivity, model) {
            { goal ->
                showDeleteGoalBottomSheetDialog(currentActivity, { model.onDeleteGoal(goal.id) }, model::showBottomSheetDialog)
            }
        },
        onGoalClick = { goal ->
            if (!uiState.value.isGoalsAvailable && goal.type != MPGoal.Type.SaveMoney) {
                (currentActivity as MPComponentActivity<*>).showFeatureUnavailable(MPBillingManager.SubscriptionType.GOLD, MPBillingManager.Companion.Feature.Goals)
            } else {
                // Reached when goals are available or the goal is SaveMoney. For example, clicking
                // an unconfigured IncreaseIncome goal with id "g1" stores "g1" and opens the
                // category list with flow 1. The categories picked there then go to
                // onGoalCategoriesSelected("g1", …). The id must be stored before launching
                // because the result callback reads it.
                if (!goal.configured) {
                    selectedGoalId.value = goal.id
                    if (goal.type == MPGoal.Type.SaveMoney || goal.type == MPGoal.Type.PayOffDebt) {
                        startSelectBalanceActivityForGoal(currentActivity, goal.type, selectGoalDebtLauncher)
                    } else {
                        startSelectCategoryActivityForGoal(currentActivity, if (goal.type == MPGoal.Type.IncreaseIncome) 1 else 2, selectGoalCategoryLauncher)
                    }
                } else {
                    // SaveMoney and IncreaseIncome goals show a projected balance report;
                    // PayOffDebt and every other type show a debt balance report.
                    if (goal.type == MPGoal.Type.SaveMoney || goal.type == MPGoal.Type.IncreaseIncome) {
                        startChartReportActivityForGoal(currentActivity, ReportType.ProjectedBalance, goal.id)
                    } else {
                        startChartReportActivityForGoal(currentActivity, ReportType.DebtBalance, goal.id)
                    }
                }
            }
        },
        onGoalsHintHide = remember(model) { { model.onHideGoalsHint() } },
        onGoalsHintShow = remember(model) { { model.onShowGoalsHint() } },
        onTransactionRegister = remember(currentActivity, model) {
            { model.onTransactionRegister(it.id, currentActivity) }
        },
        onTransactionReschedule = remember(currentActivity, model) {
            { transaction ->
                showRescheduleBottomSheetDialog(currentActivity, { model.rescheduleTransaction(transaction.id, it) }, model::showBottomSheetDialog)
            }
        },
        onTransactionCopy = remember(currentActivity) {
            { startCopyTransactionActivity(currentActivity, it.keyId) }
        },
        onTransactionDelete = remember(currentActivity, model) {
            {
                // The sheet is told whether the transaction is already registered and whether it
                // occurs once, and it gets one callback for deleting this occurrence and one for
                // deleting all future ones.
                showDeleteTransactionBottomSheetDialog(
                    currentActivity,
                    it.state == TransactionState.Registered,
                    it.isOnce,
                    { model.deleteTransaction(it) },
                    { model.deleteAllFutureTransactions(it) },
                    model::showBottomSheetDialog
                )
            }
        },
        onTransactionClick = remember(currentActivity) {
            {
                // Edit and copy address the transaction by keyId, whereas register and reschedule
                // hand its id to the model. The empty int array is spread into the trailing
                // vararg.
                startEditTransactionActivity(currentActivity, null, it.keyId, *intArrayOf())
            }
        }
    )
}

/**
 * Stateless layout driven entirely by state and callbacks, so previews can render it with mock
 * data. Item order is: the goals header and its rows, then either a progress item, an empty item,
 * or the planned section followed by the registered section and totals.
 */
@Composable
private fun TodayPageView(
    modifier: Modifier = Modifier,
    state: TodayPageViewModel.UiState,
    onCreateGoal: () -> Unit,
    onCompleteGoal: (Goal) -> Unit,
    onInfoGoal: (Goal) -> Unit,
    onCopyGoal: (Goal) -> Unit,
    onDeleteGoal: (Goal) -> Unit,
    onGoalClick: (Goal) -> Unit,
    onGoalsHintHide: () -> Unit,
    onGoalsHintShow: () -> Unit,
    onTransactionRegister: (TransactionUI.Item) -> Unit,
    onTransactionReschedule: (TransactionUI.Item) -> Unit,
    onTransactionCopy: (TransactionUI.Item) -> Unit,
    onTransactionDelete: (TransactionUI.Item) -> Unit,
    onTransactionClick: (TransactionUI.Item) -> Unit,
) {
    // A single list state is shared by the LazyColumn, MeasureBoxLazyVisible, the bottom fading
    // edge and every fadeUnderHeader call, so all of them see the same scroll position.
    val listState = rememberLazyListState()

    val goals = state.goals
    // Goals show when the hint is visible or at least one goal exists. With goals empty and the
    // hint hidden, the section, header included, is omitted. With goals still null and the hint
    // visible, the header and a loading row appear.
    val isGoalsVisible = state.isGoalsHintVisible || !goals.isNullOrEmpty()

    val registeredTransactions = state.registeredTransactions
    val plannedTransactions = state.plannedTransactions
    // Recomputed only when either list reference changes; a null list counts as empty and planned
    // items come first. The result feeds MeasureBoxLazyVisible, whose computedAmountWidth is given
    // to both transaction sections so their rows share one amount width.
    val transactions = remember(plannedTransactions, registeredTransactions) {
        (plannedTransactions ?: emptyList()) + (registeredTransactions ?: emptyList())
    }
    // Transactions count as loaded only when both lists are non-null, so one pending list keeps
    // the whole transaction area on the progress item. Empty needs both lists loaded and empty;
    // planned = [] with one registered item renders just the registered section and totals.
    val isTransactionsAvailable = registeredTransactions != null && plannedTransactions != null
    val isTransactionsEmpty = plannedTransactions != null && plannedTransactions.isEmpty() && registeredTransactions != null && registeredTransactions.isEmpty()

    val density = LocalDensity.current
    // One height is shared by all sticky headers: whichever header was last positioned writes its
    // size here. It stays 0 until the first header has been laid out.
    var stickyHeaderHeight by remember { mutableFloatStateOf(0f) }
    // Converted to pixels once per density. At density 2.0, 120.dp becomes 240 px (used only for
    // the goals hint) and 50.dp becomes 100 px (used for goal and transaction rows).
    val headerHeight = remember(density) { with(density) { 120.dp.toPx() } }
    val totalViewHeight = remember(density) { with(density) { 50.dp.toPx() } }

    // Pulling down calls onGoalsHintShow. In the previews this sets isGoalsHintVisible, which
    // through isGoalsVisible can bring back a goals section that was hidden along with the hint.
    PullDownBox(
        modifier,
        onPulledDown = {
            onGoalsHintShow()
        }
    ) {
        MeasureBoxLazyVisible(
            transactions = transactions,
            listState = listState,
        ) { containerModifier, computedAmountWidth ->
            LazyColumn(
                containerModifier
                    .verticalFadingEdges(
                        scrollState = listState,
                        bottom = true,
                    ),
                state = listState,
            ) {
                // Number of list items emitted so far, used to find the first index of each section
                var itemsCount = 0
                // itemsCount only has to be right for the indexes passed to fadeUnderHeader. If an
                // item is added or removed in any section, update the count to match.
                if (isGoalsVisible) {
                    // The header reports its measured height into the shared sticky height. It
                    // offers the Add action only when goals exist; while goals are loading or the
                    // hint is shown, it shows the title alone.
                    stickyHeader(key = "goals_header") {
                        val headerModifier = Modifier.onGloballyPositioned { coordinates ->
                            stickyHeaderHeight = coordinates.size.height.toFloat()
                        }
                        if (!goals.isNullOrEmpty()) {
                            TransactionSectionView(
                                headerModifier,
                                stringResource(R.string.GoalsTitle),
                                stringResource(R.string.AddButtonTitle),
                                { onCreateGoal() }
                            )
                        } else {
                            TransactionSectionView(headerModifier, stringResource(R.string.GoalsTitle))
                        }
                    }
                    // Covers the header plus the single loading or hint row; loaded goals
                    // overwrite this below with the header plus one row per goal.
                    itemsCount = 2
                    if (goals == null) {
                        item(key = "goals_loading") {
                            TransactionsLoadingList(
                                Modifier
                                    .padding(horizontal = ListItemsParams.horizontalPadding)
                                    .padding(vertical = 8.dp),
                                1
                            )
                        }
                    } else if (goals.isEmpty()) {
                        // Sits at list index 1, right under the goals header. If dismissing it
                        // leaves isGoalsHintVisible false while goals are still empty,
                        // isGoalsVisible turns false and the whole goals section disappears.
                        item(key = "goals_hint") {
                            GoalsHintView(
                                Modifier
                                    .animateItem()
                                    .fadeUnderHeader(listState, 1, stickyHeaderHeight, headerHeight)
                                    .padding(horizontal = ListItemsParams.horizontalPadding)
                                    .padding(vertical = 8.dp),
                                { onGoalsHintHide() },
                                { onCreateGoal() }
                            )
                        }
                    } else {
                        // With 3 goals, the header is at index 0, the goals occupy indexes 1 to 3,
                        // and itemsCount becomes 4.
                        itemsCount = 1 + goals.size
                        // Keys must be unique across the whole LazyColumn, because goal ids,
                        // transaction keyIds and the fixed string keys share one key space and
                        // Compose rejects duplicates.
                        itemsIndexed(goals, key = { _, goal -> goal.id }) { index, goal ->
                            val goalModifier = Modifier
                                .animateItem()
                                .fadeUnderHeader(listState, 1 + index, stickyHeaderHeight, totalViewHeight)
                            // Without the goals feature a goal other than SaveMoney shows locked: it
                            // can only be opened (to the paywall) or deleted.
                            if (state.isGoalsAvailable || goal.type == MPGoal.Type.SaveMoney) {
                                // Unlocked goals get the full action set; the last row draws no
                                // divider.
                                GoalListItem(
                                    goal = goal,
                                    modifier = goalModifier,
                                    drawDivider = index != goals.lastIndex,
                                    onCompleteClick = { onCompleteGoal(goal) },
                                    onInfoClick = { onInfoGoal(goal) },
                                    onCopyClick = { onCopyGoal(goal) },
                                    onDeleteClick = { onDeleteGoal(goal) },
                                    onClick = { onGoalClick(goal) },
                                )
                            } else {
                                // Locked goals offer only delete and click, and the click leads to
                                // the paywall branch of onGoalClick.
                                GoalItemLockedView(
                                    modifier = goalModifier,
                                    goal = goal,
                                    drawDivider = index != goals.lastIndex,
                                    onDelete = { onDeleteGoal(goal) },
                                    onClick = { onGoalClick(goal) },
                                )
                            }
                        }
                    }
                }
                // A single non-sticky item stands in for both transaction sections until both
                // lists have loaded.
                if (!isTransactionsAvailable) {
                    item(key = "transactions_progress") {
                        TransactionsProgressView()
                    }
                } else if (isTransactionsEmpty) {
                    item(key = "transactions_empty") {
                        EmptyView()
                    }
                } else {
                    // Both lists are known non-null here because isTransactionsAvailable was true.
                    // Continuing the 3-goal example, itemsCount goes 4 → 5 for the planned header
                    // at index 4, so firstPlannedIndex is 5. With 2 planned rows at 5 and 6,
                    // itemsCount ends at 7.
                    if (plannedTransactions.isNotEmpty()) {
                        itemsCount++
                        val firstPlannedIndex = itemsCount
                        itemsCount += plannedTransactions.size
                        stickyHeader(key = "planned_header") {
                            TransactionSectionView(
                                Modifier.onGloballyPositioned { coordinates ->
                                    stickyHeaderHeight = coordinates.size.height.toFloat()
                                },
                                stringResource(R.string.PlannedTransactionTitle)
                            )
                        }
                        // Only planned rows get register and reschedule actions; registered rows
                        // below do not.
                        itemsIndexed(plannedTransactions, key = { _, transaction -> transaction.keyId }) { index, transaction ->
                            TransactionItemView(
                                transaction = transaction,
                                modifier = Modifier
                                    .animateItem()
                                    .fadeUnderHeader(listState, firstPlannedIndex + index, stickyHeaderHeight, totalViewHeight),
                                amountWidth = computedAmountWidth,
                                drawDivider = index != plannedTransactions.lastIndex,
                                onRegister = { onTransactionRegister(transaction) },
                                onReschedule = { onTransactionReschedule(transaction) },
                                onCopy = { onTransactionCopy(transaction) },
                                onDelete = { onTransactionDelete(transaction) },
                                onClick = { onTransactionClick(transaction) },
                            )
                        }
                    }
                    if (registeredTransactions.isNotEmpty()) {
                        // The registered header is not added to itemsCount, so +1 skips it. In the
                        // example above the header lands at index 7 and the first registered row
                        // at 8; without goals or planned rows, they land at 0 and 1.
                        val firstRegisteredIndex = itemsCount + 1
                        stickyHeader(key = "registered_header") {
                            TransactionSectionView(
                                Modifier.onGloballyPositioned { coordinates ->
                                    stickyHeaderHeight = coordinates.size.height.toFloat()
                                },
                                stringResource(R.string.PaidTitle)
                            )
                        }
                        itemsIndexed(registeredTransactions, key = { _, transaction -> transaction.keyId }) { index, transaction ->
                            TransactionItemView(
                                transaction = transaction,
                                modifier = Modifier
                                    .animateItem()
                                    .fadeUnderHeader(listState, firstRegisteredIndex + index, stickyHeaderHeight, totalViewHeight),
                                amountWidth = computedAmountWidth,
                                drawDivider = index != registeredTransactions.lastIndex,
                                onCopy = { onTransactionCopy(transaction) },
                                onDelete = { onTransactionDelete(transaction) },
                                onClick = { onTransactionClick(transaction) },
                            )
                        }
                        // The totals row is added only when registered transactions exist, so a
                        // list with planned transactions only shows no totals.
                        item(key = "transactions_total") {
                            TransactionsTotalView(
                                Modifier
                                    .fillMaxWidth()
                                    .wrapContentWidth(Alignment.End)
                                    .padding(horizontal = ListItemsParams.horizontalPadding)
                                    .padding(vertical = 8.dp),
                                state.totalExpenses,
                                state.totalIncomes
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Labels and amounts sit in two right-aligned columns so each label stays on the same row as its
 * amount. Each line appears or disappears as its value turns non-null or null.
 */
@Composable
private fun TransactionsTotalView(
    modifier: Modifier = Modifier,
    totalExpenses: String?,
    totalIncomes: String?
) {

    val textStyle = TextStyle(
        color = MaterialTheme.moneyProTheme.tint,
        fontSize = 13.sp
    )

    Row(
        modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            horizontalAlignment = Alignment.End,
        ) {
            AnimatedVisibility(totalExpenses != null) {
                Text(
                    "${stringResource(R.string.TotalExpensesTitle).uppercase()}: ",
                    style = textStyle
                )
            }
            // The same 4.dp top padding is applied to the income line in both columns so label and
            // amount stay level.
            AnimatedVisibility(totalIncomes != null, Modifier.padding(top = 4.dp)) {
                Text(
                    "${stringResource(R.string.TotalIncomeTitle).uppercase()}: ",
                    style = textStyle
                )
            }
        }
        // The labels already end with ": ", so only a 1.dp gap separates them from the amounts.
        Spacer(Modifier.width(1.dp))
        Column(
            horizontalAlignment = Alignment.End,
        ) {
            AnimatedVisibility(totalExpenses != null) {
                // During the exit animation the content is still composed with a null value, so
                // the "0" fallback is what briefly shows while it fades out.
                Text(
                    totalExpenses ?: "0",
                    style = textStyle
                )
            }
            AnimatedVisibility(totalIncomes != null, Modifier.padding(top = 4.dp)) {
                Text(
                    totalIncomes ?: "0",
                    style = textStyle
                )
            }
        }
    }
}

/**
 * Placeholder shown while transactions load: the planned and paid titles, each followed by a
 * loading list. It is one plain column, so neither title sticks while scrolling.
 */
@Composable
private fun TransactionsProgressView() {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        TransactionSectionView(
            title = stringResource(R.string.PlannedTransactionTitle)
        )
        TransactionsLoadingList(
            Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding, vertical = 0.dp)
                .padding(horizontal = 0.dp, vertical = 8.dp),
            1
        )

        TransactionSectionView(
            title = stringResource(R.string.PaidTitle)
        )
        TransactionsLoadingList(
            Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding, vertical = 0.dp)
                .padding(horizontal = 0.dp, vertical = 8.dp),
            2
        )
    }
}

// Functions
private fun showCompleteGoalBottomSheetDialog(
    context: Context,
    onComplete: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit,
) {
    // Hands the sheet items to onShow, which on the Today page is model::showBottomSheetDialog,
    // rather than showing a dialog directly. Complete runs the callback; Cancel has no onClick.
    onShow(
        listOf(
            BottomSheetItem(
                title = context.getString(R.string.GoalComplete),
                style = BottomSheetItem.ItemStyle.Default,
                icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_transaction_state_registered),
                onClick = { onComplete() }
            ),
            BottomSheetItem(
                title = context.getString(R.string.CancelButtonTitle),
                style = BottomSheetItem.ItemStyle.Cancel,
            )
        )
    )
}

/**
 * Same pattern as the complete sheet: a Delete-styled remove item that runs onDelete, and a Cancel
 * item with no action.
 */
private fun showDeleteGoalBottomSheetDialog(
    context: Context,
    onDelete: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit,
) {
    onShow(
        listOf(
            BottomSheetItem(
                title = context.getString(R.string.RemoveButtonTitle),
                style = BottomSheetItem.ItemStyle.Delete,
                onClick = { onDelete() }
            ),
            BottomSheetItem(
                title = context.getString(R.string.CancelButtonTitle),
                style = BottomSheetItem.ItemStyle.Cancel,
            )
        )
    )
}

/**
 * Renders mock goals and transactions with the UiState fields passed by position. The hint
 * callbacks update the local state so that hiding and pulling down can be tried in an interactive
 * preview.
 */
@Preview
@Composable
private fun TodayPagePreview() {
    val uiState = remember { mutableStateOf(
        TodayPageViewModel.UiState(
            MockData.goals,
            MockData.transactions,
            emptyList(),
            "100$",
            "34.6$",
            false,
            true,
        )
    ) }
    TodayPageView(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        uiState.value,
        onGoalClick = { },
        onCompleteGoal = { },
        onInfoGoal = { },
        onCopyGoal = { },
        onDeleteGoal = { },
        onCreateGoal = { },
        onGoalsHintHide = { uiState.value = uiState.value.copy(isGoalsHintVisible = false) },
        onGoalsHintShow = { uiState.value = uiState.value.copy(isGoalsHintVisible = true) },
        onTransactionRegister = { },
        onTransactionReschedule = { },
        onTransactionCopy = { },
        onTransactionDelete = { },
        onTransactionClick = { },
    )
}

/**
 * Loading state: goals and both transaction lists are null while the hint is visible. This renders
 * the goals header with a loading row above the transaction progress placeholder.
 */
@Preview
@Composable
private fun TodayPagePreview2() {
    val uiState = remember { mutableStateOf(
        TodayPageViewModel.UiState(
            goals = null,
            registeredTransactions = null,
            plannedTransactions = null,
            isGoalsAvailable = false,
            isGoalsHintVisible = true,
        )
    ) }
    TodayPageView(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        uiState.value,
        onGoalClick = { },
        onCompleteGoal = { },
        onInfoGoal = { },
        onCopyGoal = { },
        onDeleteGoal = { },
        onCreateGoal = { },
        onGoalsHintHide = { uiState.value = uiState.value.copy(isGoalsHintVisible = false) },
        onGoalsHintShow = { uiState.value = uiState.value.copy(isGoalsHintVisible = true) },
        onTransactionRegister = { },
        onTransactionReschedule = { },
        onTransactionCopy = { },
        onTransactionDelete = { },
        onTransactionClick = { },
    )
}
