/*
 * Shows one balance's transactions as a paged list, with a date-range filter, an optional
 * all/uncleared filter and a summary block of amounts. The activity collects the model's UI state
 * and paging flow and passes them, with callbacks, to the stateless Content composable. Each
 * callback either calls a model method or opens another screen or bottom sheet. Content uses the
 * paging load state to choose between placeholders, an empty view and the list. BalanceInfo picks
 * its summary rows from the balance type and reconcile flag, and the top bar offers add and search
 * only once the balance has loaded.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity

import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.compose.showDeleteTransactionBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showRescheduleBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.startCopyTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startCreateTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startSearchTransactionsActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.DateRangePicker
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.PeriodType
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.TransactionListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.verticalFadingEdges
import com.jaltenia.moneyproandroid.ui.compose.views.EmptyView
import com.jaltenia.moneyproandroid.ui.compose.views.SegmentedControl
import com.jaltenia.moneyproandroid.ui.compose.views.TransactionPagingListLazy
import com.jaltenia.moneyproandroid.ui.compose.views.rememberLazyListStateWithNoPrefetch
import java.util.Date

/**
 * Activity for one balance's transactions; the Hilt-provided view model is returned from model(),
 * and Content and TopBar read the same model state.
 */
@AndroidEntryPoint
class BalanceTransactionListActivity : Hilt_BalanceTransactionListActivity<BalanceTransactionListModel>() {
    private val model: BalanceTransactionListModel by viewModels()

    override fun model() = model

    companion object {
        /**
         * Parameter key for the balance id, prefixed with the class name so it stays distinct from
         * other keys.
         */
        const val PARAM_BALANCE_ID = "BalanceTransactionListActivity.BalanceId"
    }

    @Composable
    override fun Content(model: BalanceTransactionListModel) {
        // Collection pauses while the lifecycle is below STARTED, so state updates arrive only
        // while the screen is visible.
        val state = model.state.collectAsStateWithLifecycle()
        // The paging flow is collected into LazyPagingItems, whose loadState and itemCount drive
        // the loading, empty and list branches in Content.
        val items = model.transactions.collectAsLazyPagingItems()
        val modifier = Modifier.padding(vertical = 10.dp)

        // Cleared toggling goes to the model by id, while copy and edit open screens by keyId;
        // reschedule and delete first show a bottom sheet, and only its callbacks call the model.
        Content(
            modifier = modifier,
            state = state.value,
            transactions = items,
            onTransactionCleared = { model.changeClearedStatusForTransaction(it.id) },
            onTransactionCopy = { startCopyTransactionActivity(context = this, transactionKey = it.keyId) },
            onTransactionReschedule = { tr ->
                showRescheduleBottomSheetDialog(
                    context = this,
                    onReschedule = { model.rescheduleTransaction(tr.id, it) },
                    onShow = { showBottomSheetDialog(it) }
                )
            },
            onTransactionDelete = { transaction ->
                showDeleteTransactionBottomSheetDialog(
                    context = this,
                    isRegistered = transaction.state == TransactionState.Registered,
                    isOnce = transaction.isOnce,
                    onDelete = { model.deleteTransaction(transaction) },
                    onDeleteAllFuture = { model.deleteAllFutureTransactions(transaction) },
                    onShow = { showBottomSheetDialog(it) }
                )
            },
            onTransactionClick = { startEditTransactionActivity(context = this, transactionKey = it.keyId) },
            onClearedFilterChanged = model::onClearedFilterItemSelected,
            onStartDateChange = model::onStartDateChange,
            onEndDateChange = model::onEndDateChange,
            onPeriodTypeSelected = model::onPeriodTypeSelected,
        )
    }

    @Composable
    override fun TopBar() {
        // Collects state on its own because the top bar is composed apart from Content.
        val state = model.state.collectAsStateWithLifecycle()
        // Until the balance loads, the title shows the wait message instead of a name.
        val title = state.value.balance?.name ?: stringResource(R.string.WaitMessage)
        // Both icons are null while the balance is null, and the click handlers below also require
        // a balance id, so no screen opens before loading finishes.
        val addIcon = if (state.value.balance != null) R.drawable.ic_plus else null
        val searchIcon = if (state.value.balance != null) R.drawable.ic_search else null

        MPAppBar(
            title = title,
            onLeftClick = { finish() },
            rightIconId = addIcon,
            secondRightIconId = searchIcon,
            onRightClick = {
                state.value.balance?.id?.let {
                    // Opens transaction creation for this balance.
                    startCreateTransactionActivity(context = this, balanceId = it)
                }
            },
            onSecondRightClick = {
                state.value.balance?.id?.let {
                    // Opens transaction search limited to this balance.
                    startSearchTransactionsActivity(context = this, balanceId = it)
                }
            }
        )
    }
}

/**
 * Type 1 counts as a credit card. A card with reconcile gets three rows (sum, cleared, available)
 * and a card without reconcile gets two (sum, available). Any other type with reconcile gets
 * balance and cleared, and without reconcile it gets none, which is why Content hides this block
 * in that case.
 */
@Composable
fun BalanceInfo(modifier: Modifier = Modifier, balance: Balance) {
    val isCreditCard = balance.type == 1

    // Negative spacing of -4dp pulls the rows closer than their natural height.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy((-4).dp), horizontalAlignment = Alignment.Start) {
        if(isCreditCard) {
            BalanceInfoRow(title = stringResource(R.string.CreditCardSumCellTitle), amount = balance.amount.absOriginal().formattedOriginal())
        } else if(balance.useReconcile) {
            BalanceInfoRow(title = stringResource(R.string.BalancePageTitle), amount = balance.amount.absOriginal().formattedOriginal())
        }
        if(balance.useReconcile) {
            BalanceInfoRow(title = stringResource(R.string.IsClearedCellTitle), amount = balance.clearedSum.absOriginal().formattedOriginal())
        }
        if(isCreditCard) {
            BalanceInfoRow(title = stringResource(R.string.AvailableBalanceCellTitle), amount = balance.getAvailableSum().absOriginal().formattedOriginal())
        }
    }
}

// Amounts in the info block are shown without their sign.
private fun Amount.absOriginal(): Amount = copy(originalSum = kotlin.math.abs(originalSum))

@Composable
private fun BalanceInfoRow(modifier: Modifier = Modifier,title: String, amount: String) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Title(text = title, fontSize = 13.sp)
        Title(text = amount, fontSize = 13.sp)
    }
}

/**
 * Stateless screen body: all data arrives through state and transactions, and every user action is
 * reported through a callback.
 */
@Composable
fun Content(
    modifier: Modifier = Modifier,
    state: BalanceTransactionListModel.UIState,
    transactions: LazyPagingItems<TransactionUI.Item>,
    onTransactionCleared: (TransactionUI.Item) -> Unit,
    onTransactionCopy: (TransactionUI.Item) -> Unit,
    onTransactionReschedule: (TransactionUI.Item) -> Unit,
    onTransactionDelete: (TransactionUI.Item) -> Unit,
    onTransactionClick: (TransactionUI.Item) -> Unit,
    onClearedFilterChanged: (Boolean) -> Unit,
    onStartDateChange: (Date) -> Unit,
    onEndDateChange: (Date) -> Unit,
    onPeriodTypeSelected: (PeriodType) -> Unit
) {
    val balance = state.balance

    // Determine paging states based on LazyPagingItems
    val isRefreshing = transactions.loadState.refresh is LoadState.Loading
    val hasItems = transactions.itemCount > 0
    // Placeholders appear only for a refresh with no items yet; a refresh over 20 already-loaded
    // items gives isLoading false, so the list stays visible.
    val isLoading = isRefreshing && !hasItems

    // Spacing under the date picker animates between 8dp while loading and 4dp otherwise.
    val topPadding by animateDpAsState(targetValue = if (isLoading) 8.dp else 4.dp)

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Balance Info with fade animation
        AnimatedVisibility(
            visible = balance != null && (balance.useReconcile || balance.type == 1),
        ) {
            // The null check is still needed because AnimatedVisibility keeps composing its
            // content while fading out after balance becomes null.
            balance?.let {
                BalanceInfo(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(bottom = 3.dp),
                    balance = it
                )
            }
        }

        // Date Filter
        val startDate = state.startDate
        val endDate = state.endDate

        // Preset periods that the date picker offers under its extra choices.
        val periods: List<PeriodType> = listOf(PeriodType.Last7Days, PeriodType.Last30Days, PeriodType.Last90Days, PeriodType.ThisMonth, PeriodType.LastMonth, PeriodType.ThisYear, PeriodType.LastYear)
        DateRangePicker(
            modifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding).padding(bottom = topPadding),
            startDate = startDate,
            endDate = endDate,
            periodsForMore = periods,
            onStartDateChange = onStartDateChange,
            onEndDateChange = onEndDateChange,
            onPeriodTypeSelected = onPeriodTypeSelected,
        )
        // Cleared Filter
        if (balance != null && balance.useReconcile) {
            // Index 0 means all and index 1 means uncleared only. The selected index is derived
            // from showOnlyUncleared, and a selection is reported as the Boolean selectedIndex ==
            // 1.
            val clearedOptions = listOf(
                stringResource(R.string.FiltrTypeAllTitle),
                stringResource(R.string.UnClearedCellTitle)
            )
            SegmentedControl(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ListItemsParams.horizontalPadding)
                    .padding(vertical = 6.dp),
                items = clearedOptions,
                selectedIndex = if (state.showOnlyUncleared) 1 else 0,
                onItemSelected = { selectedIndex ->
                    onClearedFilterChanged(selectedIndex == 1)
                }
            )
        }

        // Transaction List with animated paging states
        AnimatedContent(
            targetState = isLoading to hasItems,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "PagingStateAnimation"
        ) { (isLoading, hasItems) ->
            if (isLoading) {
                // The branch uses the destructured target pair, not the outer values, so each
                // state that fades out keeps its own content. While loading, five placeholder rows
                // are shown.
                LoadingList(
                    modifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding),
                    count = 5
                ) {
                    TransactionListItemPlaceholder(it)
                }
            } else if (!hasItems) {
                // Also reached when a refresh ends in an error with zero items, since only
                // LoadState.Loading counts as loading.
                EmptyView()
            } else {
                // Remembered inside this branch, so the scroll position lasts only while the list
                // branch stays shown.
                val listState = rememberLazyListStateWithNoPrefetch()
                // Fades 60dp at the top and bottom edges, using listState to follow the scroll
                // position.
                val fadingModifier = Modifier.verticalFadingEdges(scrollState = listState, bottom = true, top = true, fadeHeight = 60.dp)
                // Cleared mode is shown only for reconcile balances, and it is off while the
                // balance is still null.
                val isReconcile = balance?.useReconcile ?: false

                // Both info and click open the edit screen through the same callback.
                TransactionPagingListLazy(
                    modifier = fadingModifier,
                    listState = listState,
                    transactions = transactions,
                    showClearedMode = isReconcile,
                    onReschedule = onTransactionReschedule,
                    onClear = onTransactionCleared,
                    onCopy = onTransactionCopy,
                    onDelete = onTransactionDelete,
                    onInfo = onTransactionClick,
                    onClick = onTransactionClick
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ContentPreview() {
    // Preview renders only the theme wrapper, with no content inside it.
    MoneyProTheme(0) {

    }
}
