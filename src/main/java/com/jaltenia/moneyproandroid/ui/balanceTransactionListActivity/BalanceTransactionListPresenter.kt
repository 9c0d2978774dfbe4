/*
 * Adds online-banking behaviour to the shared balance transaction list presenter. Most constructor
 * dependencies go straight to the base class; the categorization manager and online logic are kept
 * here for recategorizing. While each row's view model is built, an unregistered transaction gets
 * a register swipe action. When a category picker returns, the chosen category replaces the one on
 * the clicked transaction's first split. For a single-split transaction, the view then asks the
 * user how far to spread that choice.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleSwipeViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionBalanceViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import onlineBanking.categorization.MPCategorizationManager
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic

class BalanceTransactionListPresenter @Inject constructor(
    source: IMVPDataSource,
    logger: ILogger,
    private val categorizationManager: MPCategorizationManager,
    private val onlineCategoryLogic: MPOnlineCategoryLogic,
    private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    private val categoryLogic: MPCategoryLogic,
    @ApplicationContext applicationContext: Context,
    executor: IExecutor,
    connector: IMPObserverConnector,
    transactionLogic: MPTransactionLogic,
    balanceLogic: MPBalanceLogic,
    amountWidthManager: MPAmountWidthManager,
    themeManager: MPThemeManager,
    factoryTransactionBalanceViewModel: MVPTransactionBalanceViewModel.Factory
) : BalanceTransactionListPresenterBase(
    source,
    logger,
    transactionLogic,
    themeManager,
    applicationContext,
    executor,
    connector,
    categoryLogic,
    balanceLogic,
    amountWidthManager,
    factoryTransactionBalanceViewModel,
) {

    //
    // region {Configure}
    //
    override fun configureTransactionViewModel(
        transaction: MPTransaction,
        amountWidth: Float
    ): MVPTransactionBalanceViewModel {
        // Starts from the base view model so its swipe items already exist. Inserting at index 1
        // requires the base to have added at least one item, otherwise add throws
        // IndexOutOfBoundsException.
        val viewModel = super.configureTransactionViewModel(transaction, amountWidth)

        // Registered transactions get no register action, so their swipe list stays as the base
        // built it.
        if (!transaction.isRegistered) {
            // Online transactions that have an online balance use the planned-state color for the register icon
            viewModel.swipeItems.add(
                1,
                MVPSimpleSwipeViewModel.SwipeItem(
                    if (transaction.transactionClassType == 1 && transaction.getOnlineBalance(
                            balanceLogic
                        ) != null
                    ) themeManager.transactionStateRegisteredIcon(themeManager.colorTransactionStatePlanned()) else themeManager.transactionStateRegisteredIcon()
                ) { _ ->
                    if (transaction.isOnlinePlanTransaction(balanceLogic)) {
                        // Online plan transactions are not registered directly; the
                        // suggested-transaction screen opens for this transaction's key instead.
                        view?.startSuggestedTransactionListActivity(transaction.key())
                        // Leaves only the swipe lambda, so registerTransaction below is skipped
                        // for this case.
                        return@SwipeItem
                    }
                    // Any other unregistered transaction is registered in place when the swipe
                    // fires.
                    transactionLogic.registerTransaction(transaction)
                })
        }

        return viewModel
    }
    //
    // endregion {Configure}
    //

    //
    // region {IView.MPOnlineTransactionDetailsActivityResult}
    //
    override fun handleOnActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // The base handles its own results first, and this override runs for every result that
        // reaches it.
        super.handleOnActivityResult(requestCode, resultCode, data)

        logger.d(tag(this), "{onActivityResult} requestCode($requestCode), resultCode($resultCode)")

        val isOK = resultCode == Activity.RESULT_OK
        val hasRequestCodeForHandle = requestCode == 1000
        // A result goes on to category handling only when it is RESULT_OK and its request code is
        // 1000; any other result returns after the log line.
        if (!(isOK && hasRequestCodeForHandle)) return

        handleSelectOnlineCategory(data)
    }


    private fun handleSelectOnlineCategory(data: Intent?) {
        if (data == null) {
            logger.d(tag(this), "{onActivityResult} null data")
            return
        }
        // The picker returns the selected category's primary key under this extra; a null or empty
        // key stops processing.
        val categoryPK = data.getStringExtra("CategoryListActivity.Result")
        if (categoryPK.isNullOrEmpty()) {
            logger.d(tag(this), "{onActivityResult} null categoryPK")
            return
        }
        logger.d(tag(this), "{onActivityResult} selected category: $categoryPK")

        val category = categoryLogic.getObject(categoryPK)
        if (category == null) {
            logger.d(tag(this), "{onActivityResult} category don't found")
            return
        }

        // If no transaction was recorded as clicked, nothing changes. The local copy keeps the
        // transaction after the field is cleared below.
        val transaction = clickedTransaction ?: return
        val oldCategory = transaction.getFirstCategoryFromSplit(categoryLogic)
        val triggerID = transaction.obTransactionId
        // Only the first split is recategorized; an empty split list would throw here.
        transaction.splitTransactions[0].categoryPrimaryKey = category.primaryKey
        transactionLogic.updateObject(clickedTransaction)
        // Clearing the field stops a later picker result from changing the same transaction again.
        clickedTransaction = null

        // A transaction with more than one split is saved with its new category, but no dialog is
        // shown to spread the choice.
        if (transaction.splitTransactions.size == 1) {
            // Tag 1: apply the category to further transactions, tag 2: apply it to all matching transactions
            view?.showHandleOnlineCategoryDialog { _, item ->
                when (item?.tag) {
                    1 -> {
                        // Passes the online transaction id as the trigger so the manager can apply
                        // the new category to later matching transactions.
                        categorizationManager.manualSelectCategoryFurther(
                            triggerId = triggerID,
                            newCategoryPrimaryKey = category.primaryKey,
                            onlineCategoryLogic = onlineCategoryLogic,
                        )
                    }
                    2 -> {
                        // Gets both the old and the new key plus the transaction and online logic,
                        // so the manager can recategorize existing transactions as well as future
                        // ones.
                        categorizationManager.manualSelectCategoryForAll(
                            triggerId = triggerID,
                            oldCategoryPrimaryKey = oldCategory?.primaryKey ?: "",
                            newCategoryPrimaryKey = category.primaryKey,
                            transactionLogic = transactionLogic,
                            onlineCategoryLogic = onlineCategoryLogic,
                            onlineTransactionLogic = onlineTransactionLogic,
                        )
                    }
                }
            }
        }
    }

    //
    // endregion {IView.MPOnlineTransactionDetailsActivityResult}
    //
}
