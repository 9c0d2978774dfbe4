/*
 * Shows the transactions from a balance's most recent import as a list with a header row, and lets
 * the user edit, recategorize or delete them. The balance is resolved from a data-source key at
 * construction. viewIsReady sets up the action bar and connects to the observer connector. The
 * Connect event then triggers a background load that rebuilds the view models and hands them to
 * the view. Row taps record a list position, and the activity-result callbacks use it to patch the
 * shared transactions and viewModels lists, rerunning category detection across the list when a
 * category changes.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.ArrayList
import java.util.Observable
import java.util.Observer

import javax.inject.Inject

class ImportedTransactionListPresenter @Inject constructor(
    source: IMVPDataSource,
    logger: ILogger,
    balanceLogic: MPBalanceLogic,
    @ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager,
    private val executor: IExecutor,
    private val connector: IMPObserverConnector,
    private val importManager: MPImportManager,
    private val importLogLogic: MPImportLogLogic,
    private val categoryInteractor: CategoryInteractor,
    private val payeeLogic: MPPayeeLogic,
    private val amountWidthManager: MPAmountWidthManager,
    private val transactionLogic: MPTransactionLogic
): MVPBasePresenter<ImportedTransactionListContract.View>(source, logger), ImportedTransactionListContract.Presenter,
    Observer {

    /**
     * Holds the header at index 0 followed by one row per entry of transactions, in the same
     * order, so the row at list position p maps to transactions[p - 1]. This list is passed to the
     * view and changed in place.
     */
    private val viewModels: ArrayList<MVPBaseCellViewModel> = ArrayList()
    /**
     * Resolved once at construction; it is null when the source has no key or the lookup finds
     * nothing, a case viewIsReady handles by leaving for the balance page.
     */
    private val balance: MPBalance?

    private var transactions: MutableList<MPTransaction>
    /**
     * List position of the row whose editor or category picker was last opened, or -1 when none is
     * pending; both result callbacks read it and reset it to -1 once handled.
     */
    private var lastClickedTransaction: Int

    init {
        val balancePK = source.getString(PARAM_BALANCE_PRIMARY_KEY)
        balance = balancePK?.let { balanceLogic.getObject(it) }
        transactions = ArrayList()
        lastClickedTransaction = -1
    }

    override fun viewIsReady() {
        super.viewIsReady()

        // Later steps dereference balance with !!, so the screen returns to the balance page
        // before any action bar or loading setup happens.
        if (balance == null) {
            logger.d(this.tag(), "balance is null")
            view?.startBalancePageFragment()
            return
        }

        // The three buttons pair with the click handlers below: back returns to the balance page,
        // search opens search for this balance, and plus opens a new transaction.
        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE)
        actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())

        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE)
        actionBarViewModel.setRightBarButtonIcon(themeManager.searchIcon())

        actionBarViewModel.setRightBarButton1Visibility(View.VISIBLE)
        actionBarViewModel.setRightBarButton1Icon(themeManager.plusIcon())

        view?.setActionBarViewModel(actionBarViewModel)
        view?.setTitle(balance!!.name)

        // Loading stays visible until the connector calls update with the Connect event, which
        // starts loadTransactions and finally shows the rows.
        view?.showLoading()
        connector.connect(MPDataManagerEvent("Connect"), this, true)
    }

    override fun onRightBarButtonClick() {
        view?.startSearchActivity(balance!!.primaryKey)
    }

    override fun onRightBarButton1Click() {
        view?.startTransactionActivity()
    }

    override fun onLeftBarButtonClick() {
        view?.startBalancePageFragment()
    }

    override fun onTransactionActivityResult(transaction: MPTransaction?) {
        logger.d(this.tag(), "onTransactionActivityResult with position = $lastClickedTransaction")
        // -1 means no row was opened from this list, so a result arriving without a prior tap is
        // ignored.
        if (lastClickedTransaction == -1) {
            return
        }

        var updatedTransaction: MPTransaction? = null
        // A null result, or one whose dependencies cannot be restored, is treated as the
        // transaction having been removed.
        if (transaction != null) {
            updatedTransaction = transactionLogic.restoreTransactionDependencies(transaction)
        }

        if (updatedTransaction == null) {
            // view model positions are shifted by one because of the header row
            transactions.removeAt(lastClickedTransaction - 1)
            // A full rebuild moves the remaining rows up one position and recomputes the header
            // and the last-row divider.
            updateViewModels()
        } else {
            val vm: MVPTransactionListItemViewModel = viewModels[lastClickedTransaction] as MVPTransactionListItemViewModel
            val oldTransaction = vm.transaction
            transactions[lastClickedTransaction - 1] = updatedTransaction
            // Detection runs only when the row had a transaction, the edited one has a first
            // category, and that category is a different object from the old one; the comparison
            // is by reference, not by equality.
            if (oldTransaction != null && updatedTransaction.getFirstCategoryFromSplit(categoryInteractor) != null && oldTransaction.getFirstCategoryFromSplit(categoryInteractor) !== updatedTransaction.getFirstCategoryFromSplit(categoryInteractor)) {
                // The whole list is passed so the edited transaction's category can be applied to
                // other transactions; when it reports a change, every row is rebuilt to show the
                // new categories.
                val isApplied = importManager.categorizationManager.detectCategoriesForTransactionsInArray(updatedTransaction, transactions, payeeLogic,
                    categoryInteractor)
                if(isApplied)
                    updateViewModels()
            }

            (viewModels[lastClickedTransaction] as MVPTransactionListItemViewModel).transaction = updatedTransaction
        }

        view?.updateTransactions()

        // Cleared so a later result that no tap preceded is ignored.
        lastClickedTransaction = -1
    }

    override fun onCategoryListActivityResult(categoryPK: String) {
        if (lastClickedTransaction == -1) {
            return
        }

        logger.d(this.tag(), "onCategoryListActivityResult with position = $lastClickedTransaction")

        val category: MPCategory? = categoryInteractor.getObject(categoryPK)
        // An unknown key leaves the transaction unchanged and skips the update.
        if (category == null) {
            return
        }

        val transactionViewModel = viewModels[lastClickedTransaction] as MVPTransactionListItemViewModel

        val transaction = transactionViewModel.transaction

        // Any existing split is replaced by a single split for the chosen category, and the result
        // is stored with updateObject before the detection pass runs over the list.
        transaction.clearSplitTransactions()
        transaction.splitByCategory(category)
        transactionLogic.updateObject(transaction)

        val isApplied = importManager.categorizationManager.detectCategoriesForTransactionsInArray(transaction, transactions, payeeLogic,
            categoryInteractor)
        if(isApplied)
            updateViewModels()

        (viewModels[lastClickedTransaction] as MVPTransactionListItemViewModel).transaction = transaction
        view?.updateTransactions()

        lastClickedTransaction = -1
    }

    /**
     * Observer callback from the connector; only the Connect event leads to a load.
     */
    override fun update(observable: Observable, o: Any) {
        logger.d(this.tag(), "update")
        val event = o as MPDataManagerEvent
        if (event.isEvent("Connect")) {
            logger.d(this.tag(), "event: ${event.name}")
            this.loadTransactions()
        }
    }

    private fun loadTransactions() {
        // The first runnable replaces transactions with the last import's results and rebuilds the
        // view models; the second, passed after it, hands the view models to the view. On any
        // exception the first one logs it and returns the view to the balance page.
        this.executor.execute(object : MPDatabaseRunnable() {
            override fun run() {
                try {
                    transactions =
                        importLogLogic.getLastImportedTransactionsForBalance(
                            balance!!.primaryKey,
                            balance.getLastImportDate(this.database)
                        )
                    updateViewModels()

                } catch (ex: Exception) {
                    logger.exception(this.tag(), ex)

                    if (view != null) {
                        view?.startBalancePageFragment()
                    }
                }
            }
        }, true, object : MPRunnable<Boolean?>() {
            override fun run() {
                if (view != null) {
                    view?.showTransactions(viewModels)
                }
            }
        })
    }

    private fun updateViewModels() {
        // Rebuilds from scratch, so any direct edits made to viewModels are replaced by the
        // current contents of transactions.
        viewModels.clear()

        val headerModel = MVPSimpleListItemViewModel(themeManager)

        val title = applicationContext.getString(R.string.LastImportedHeaderTitle)
        headerModel.title = title
        // The header's disclosure icon opens this balance's full transaction list, not just the
        // imported part.
        headerModel.disclosureIndicator = themeManager.clearIcon()

        headerModel.type = TYPE_HEADER
        headerModel.disclosureIndicatorHandler =
            object : MVPSimpleListItemViewModel.DisclosureIndicatorHandler {
                override fun onClick() {
                    if (view == null) {
                        return
                    }

                    view!!.startBalanceTransactionListActivity(balance!!.primaryKey)
                }
            }
        viewModels.add(headerModel)
        // One width is measured across all transactions and shared by every row so their amounts
        // line up.
        val measuredWidth = amountWidthManager.measureTransactionsAmountWidth(transactions, null)
        for (transaction in transactions) {
            val vm = createTransactionVM(transaction, measuredWidth, transactions)
            vm.let { viewModels.add(it) }
        }

        // The last entry drops its divider; with no transactions the header is the last entry and
        // loses it instead.
        viewModels[viewModels.size - 1].setDrawDivider(false)
    }

    private fun createTransactionVM(
        transaction: MPTransaction,
        amountWidth: Float,
        transactions: MutableList<MPTransaction>
    ): MVPTransactionListItemViewModel {
        val vm = MVPTransactionListItemViewModel(transaction, amountWidth, true)
        vm.type = TYPE_ROW
        // The trash icon is the only menu button, so it is btnIndex 0 in onButtonClick.
        vm.menuButtonDrawables = object : ArrayList<Drawable?>() {
            init {
                add(themeManager.trashIcon())
            }
        }

        vm.handler = object : MVPTransactionListItemViewModel.Handler {
            override fun onClick(position: Int) {
                // The position is recorded before the view check and before the editor opens, so
                // onTransactionActivityResult knows which row to update.
                lastClickedTransaction = position

                if (view == null) {
                    return
                }

                view!!.startTransactionActivity(transaction)
            }

            override fun onCategoryIconClick(position: Int) {
                lastClickedTransaction = position

                if (view == null) {
                    return
                }

                // The category list is opened with 1 for an income transaction and 2 for any
                // other.
                view!!.startCategoryListActivity(if (transaction.isIncomeType()) 1 else 2)
            }

            override fun onButtonClick(btnIndex: Int, position: Int) {
                if (view == null) {
                    return
                }

                // The dialog offers only the delete item, so the callback deletes without checking
                // which item was picked.
                val dialogItems = arrayOf(
                    ActionSheetDialogItem(
                        2,
                        applicationContext.getString(R.string.DeleteShortButtonTitle),
                        1
                    )
                )
                view!!.showDialog(
                    dialogItems
                ) { dialog: ActionSheetDialog?, item: ActionSheetDialogItem ->
                    val vm = viewModels[position] as MVPTransactionListItemViewModel
                    val tran = vm.transaction

                    // The stored transaction is deleted, then both lists are trimmed directly,
                    // without a rebuild. The list position maps back to the view model, and the
                    // transaction is then removed by object, not by index.
                    transactionLogic.deleteObject(tran, true)
                    transactions.remove(tran)
                    // Example: deleting the row at position 3 removes viewModels[3], while the
                    // same object sat at transactions[2], so both lists stay aligned with the
                    // header offset.
                    viewModels.removeAt(position)

                    if (view != null) {
                        view!!.updateTransactions()
                    }
                }
            }
        }

        return vm
    }

    companion object {
        /**
         * Key under which the caller supplies the balance's primary key to the data source read in
         * init.
         */
        const val PARAM_BALANCE_PRIMARY_KEY = "ImportTransactionListCsvPresenter.BalancePrimaryKey"
        /**
         * Row and header view models are tagged with these values through their type field.
         */
        const val TYPE_ROW = 1
        const val TYPE_HEADER = 2
    }
}
