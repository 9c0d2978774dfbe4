/*
 * Shows a budget's transactions in a Compose screen and turns view-model events and row actions
 * into screen launches and bottom-sheet dialogs. The Hilt-provided view model is handed out
 * through model() and passed into Content, which subscribes once to its activityStartEvents and
 * renders its transactions state. Each item action either opens a dialog whose callbacks return to
 * the view model or starts an edit or copy screen directly.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.showDeleteTransactionBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showRescheduleBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.startCopyTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startCreateTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivityInSuggestedMode
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedListWrapper
import com.jaltenia.moneyproandroid.ui.compose.views.TransactionListLazy

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class BudgetTransactionListActivity : Hilt_BudgetTransactionListActivity<BudgetTransactionListScreenModel>() {

    /**
     * Intent extra keys for launching this activity; they carry the class name as a prefix, and
     * nothing in this class reads them.
     */
    companion object {
        const val PARAM_FLOW_TYPE = "BudgetTransactionListActivity.FlowType"
        const val PARAM_CATEGORY_PRIMARY_KEY = "BudgetTransactionListActivity.CategoryPrimaryKey"
        const val PARAM_PERIODS = "BudgetTransactionListActivity.Periods"
    }

    private val viewModel : BudgetTransactionListScreenModel by viewModels()

    override fun model(): BudgetTransactionListScreenModel {
        return viewModel
    }

    @Composable
    override fun Content(model: BudgetTransactionListScreenModel) {
        val context = LocalContext.current
        // The Unit key means the collector starts once when Content enters composition and is not
        // restarted on recomposition; collectLatest cancels handling of an earlier event if a
        // newer one arrives first.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is BudgetTransactionListScreenModel.UIEffect.ToCreateTransactionActivity -> {
                        startCreateTransactionActivity(
                            context = this@BudgetTransactionListActivity,
                            transactionType = event.transactionType,
                            categoryId = event.categoryPrimaryKey
                        )
                    }
                    is BudgetTransactionListScreenModel.UIEffect.ToEditTransactionActivity -> {
                        startEditTransactionActivity(
                            context = this@BudgetTransactionListActivity,
                            transactionKey = event.key
                        )
                    }
                    is BudgetTransactionListScreenModel.UIEffect.ToSuggestionTransactionListActivity -> {
                        startEditTransactionActivityInSuggestedMode(
                            context = this@BudgetTransactionListActivity,
                            transactionKey = event.key
                        )
                    }
                    is BudgetTransactionListScreenModel.UIEffect.ToCopyTransactionActivity -> {
                        // Unlike the other branches, this one passes the composition's
                        // LocalContext rather than the activity reference.
                        startCopyTransactionActivity(
                            context = context,
                            transactionKey = event.key
                        )
                    }
                }
            }
        }
        // Collection pauses while the activity is below STARTED, so the list stops updating in the
        // background and catches up on return.
        val transactions by model.transactions.collectAsStateWithLifecycle()
        // emptyContent supplies the no-transactions icon and message; the trailing lambda gets the
        // list to draw.
        AnimatedListWrapper(
            items = transactions,
            emptyContent = {
                Column {
                    Image(
                        painter = painterResource(R.drawable.no_transactions_icon),
                        contentDescription = null
                    )
                    Text(text = stringResource(R.string.NoTransactions))
                }
            }
        ) { transactions ->
            TransactionListView(
                transactions = transactions,
                chooseCategoryMode = model.chooseCategoryMode
            )
        }
    }

    @Composable
    override fun TopBar() {
        // The back arrow only finishes this activity; the plus button defers to the view model
        // rather than opening a screen itself.
        MPAppBar(
            title = getString(R.string.TransactionsPageTitle),
            onLeftClick = { finish() },
            rightIconId = R.drawable.ic_plus,
            onRightClick = { viewModel.onRightButtonClicked() }
        )
    }

    @Composable
    private fun TransactionListView(
        modifier: Modifier = Modifier,
        transactions: List<TransactionUI.Item>,
        chooseCategoryMode: Boolean
    ) {
        // LocalActivity.current is nullable and the cast throws if this composable is hosted
        // without an activity; inside this activity it always resolves.
        val activity = LocalActivity.current as Activity

        // Register, reschedule and delete go back through the view model, while copy and click
        // start their screens here, without passing through activityStartEvents. The delete sheet
        // gets isRegistered from the item's state and isOnce, with separate callbacks for one item
        // and all future ones; both sheets report themselves to the view model through onShow.
        TransactionListLazy(
            modifier = modifier,
            transactions = transactions,
            chooseCategoryMode = chooseCategoryMode,
            onRegister = { viewModel.registerTransaction(it) },
            onReschedule = { transaction ->
                showRescheduleBottomSheetDialog(
                    context = activity,
                    onReschedule = { period ->
                        viewModel.rescheduleTransaction(transaction, period)
                    },
                    onShow = { viewModel.showBottomSheetDialog(it) }
                )
            },
            onCopy = { transaction ->
                startCopyTransactionActivity(
                    context = activity,
                    transactionKey = transaction.keyId
                )
            },
            onDelete = { transaction ->
                showDeleteTransactionBottomSheetDialog(
                    context = activity,
                    isRegistered = transaction.state == TransactionState.Registered,
                    isOnce = transaction.isOnce,
                    onDelete = { viewModel.deleteTransaction(transaction) },
                    onDeleteAllFuture = { viewModel.deleteAllFutureTransactions(transaction) },
                    onShow = { viewModel.showBottomSheetDialog(it) }
                )
            },
            onClick = { transaction ->
                startEditTransactionActivity(
                    context = activity,
                    transactionKey = transaction.keyId
                )
            }
        )
    }

}
