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
import com.jaltenia.moneyproandroid.ui.compose.startCopyTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startCreateTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startSearchTransactionsActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BalanceTransactionListActivity : BaseComposeActivity<BalanceTransactionListModel>() {
    /**
     * The view model is scoped to this activity, so it survives configuration changes; model()
     * hands this same instance to the base class.
     */
    private val model: BalanceTransactionListModel by viewModels()

    override fun model() = model

    companion object {
        const val PARAM_BALANCE_ID = "BalanceTransactionListActivity.BalanceId"
    }

    @Composable
    override fun Content(model: BalanceTransactionListModel) {
        // Collection pauses while the activity is below STARTED, so state updates are not
        // processed in the background.
        val state = model.state.collectAsStateWithLifecycle()
        val items = model.transactions.collectAsLazyPagingItems()
        val modifier = Modifier.padding(vertical = 10.dp)

        Content(
            modifier = modifier,
            state = state.value,
            items = items,
            setCleared = { model.changeClearedStatusForTransaction(it.id) },
            onCopy = { startCopyTransactionActivity(activity = this, transactionId = it.keyId) },
            onSchedule = { tr ->
                showRescheduleBottomSheetDialog(
                    activity = this,
                    onSelected = { model.rescheduleTransaction(tr.id, it) },
                    onError = { showBottomSheetDialog(it) }
                )
            },
            onDelete = { transaction ->
                showDeleteTransactionBottomSheetDialog(
                    activity = this,
                    isRegistered = transaction.state == TransactionState.Registered,
                    isRepeatable = transaction.isOnce,
                    onDelete = { model.deleteTransaction(transaction) },
                    onDeleteAll = { model.deleteAllFutureTransactions(transaction) },
                    onLimitExceed = { showBottomSheetDialog(it) }
                )
            },
            onClick = { startEditTransactionActivity(activity = this, transactionId = it.keyId) },
            onFilterItemSelected = model::onClearedFilterItemSelected,
            onStartDateChange = model::onStartDateChange,
            onEndDateChange = model::onEndDateChange,
            onDateFilterTypeChange = model::onPeriodTypeSelected,
        )
    }

    @Composable
    override fun TopBar() {
        // TopBar collects the same state flow on its own, so the title and icons update
        // independently of Content.
        val state = model.state.collectAsStateWithLifecycle()
        // Until the balance has loaded, the title shows the wait message instead of a name.
        val title = state.value.balance?.name ?: stringResource(R.string.WaitMessage)
        // Both trailing icons stay null until the balance is loaded, so no add or search icon is
        // given before there is a balance id to pass.
        val addIcon = if (state.value.balance != null) R.drawable.ic_plus else null
        val searchIcon = if (state.value.balance != null) R.drawable.ic_search else null

        MPAppBar(
            title = title,
            backRoute = { finish() },
            firstTrailingIcon = addIcon,
            secondTrailingIcon = searchIcon,
            onFirstTrailingIconClick = {
                state.value.balance?.id?.let {
                    // The state is read at click time, not at composition time, so the latest
                    // balance is used; nothing starts if it is still null.
                    startCreateTransactionActivity(activity = this, balanceId = it)
                }
            },
            onSecondTrailingIconClick = {
                state.value.balance?.id?.let {
                    startSearchTransactionsActivity(activity = this, balanceId = it)
                }
            }
        )
    }
}
