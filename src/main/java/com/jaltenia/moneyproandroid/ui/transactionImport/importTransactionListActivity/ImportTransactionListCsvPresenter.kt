/*
 * Presents CSV-parsed transactions for review before they are imported. When the view is ready it
 * sets up the action bar and loads through the import manager. It then builds one flat list of
 * section headers and rows, with new transactions first and already-imported ones second. Row
 * handlers store the clicked position in lastClickedTransaction. The activity-result callbacks
 * read that position to write the edited transaction back into both the row and the manager's
 * list, sometimes re-running category detection, and then reset it to -1. The right button drops
 * imported entries and starts the import.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvParser
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

class ImportTransactionListCsvPresenter(
    source: IMVPDataSource,
    logger: ILogger,
    @ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager,
    private val importManager: MPImportManager,
    private val payeeLogic: MPPayeeLogic,
    private val categoryInteractor: CategoryInteractor,
    private val amountWidthManager: MPAmountWidthManager,
    private val transactionLogic: MPTransactionLogic
    ) : MVPBasePresenter<ImportTransactionListContract.View>(source, logger), ImportTransactionListContract.Presenter {

    /**
     * Positions in importManager.getTransactions() of entries already imported; rebuilt with
     * newTransactionIndexes on every updateViewModels call.
     */
    private val importedTransactionIndexes: ArrayList<Int> = ArrayList()
    private val newTransactionIndexes: ArrayList<Int> = ArrayList()
    /**
     * The flat list handed to the view, headers included, so a row's position here is not its
     * index in the manager's list.
     */
    private val viewModels = ArrayList<MVPBaseCellViewModel>()

    /**
     * Position in viewModels of the row awaiting a result, or -1 when none; both result callbacks
     * return early on -1.
     */
    private var lastClickedTransaction = -1

    override fun viewIsReady() {
        logger.d(TAG, "viewIsReady")
        super.viewIsReady()

        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE)
        actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())

        actionBarViewModel.setRightBarButtonText(applicationContext.getString(R.string.OfxImportButtonTitle))
        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE)

        view?.setActionBarViewModel(actionBarViewModel)

        // result is asserted non-null; on success loadTransactions runs, which checks the manager
        // is free and loads again before building rows.
        importManager.startLoad(object : MPRunnable<Boolean>() {
            override fun run() {
                if (result!!) {
                    loadTransactions()
                } else {
                    view?.finishWithError()
                }
            }
        })
    }

    override fun onRightBarButtonClick() {
        logger.d(TAG, "onRightBarButtonClick")
        // Ignores the tap while the manager is busy with another load or import.
        if (!importManager.isCanExecuteOperation()) {
            return
        }

        view?.showLoading()

        // Removes entries flagged as imported from the manager's list before importing, so only
        // new ones are sent; the explicit iterator lets elements be removed mid-loop without
        // ConcurrentModificationException.
        val transactions = importManager.getTransactions()
        val iterator = transactions.iterator()
        while (iterator.hasNext()) {
            val transaction = iterator.next()
            if (transaction.isImported) {
                iterator.remove()
            }
        }

        importManager.startImport(object : MPRunnable<Boolean>() {
            override fun run() {
                logger.d(TAG, "import completed")

                // The cast throws ClassCastException if the manager holds a parser other than
                // MPCsvParser.
                val parser = importManager.getParser() as MPCsvParser
                // A default-balance import opens that balance's transaction list by its primary
                // key; otherwise the balance page opens.
                if (parser.importedInDefaultBalance()) {
                    val view = view ?: return

                    val pk = importManager.getDefaultBalancePk()
                    view.startImportedTransactionListActivity(pk)
                } else {
                    val view = view ?: return
                    view.startBalancePageFragment()
                }
            }
        })
    }

    override fun onLeftBarButtonClick() {
        // Back is ignored while an import runs, so the screen cannot close mid-import.
        if (!importManager.isImportNow) {
            val view: ImportTransactionListContract.View? = view
            if (view != null) {
                view.finish()
            }
        }
    }

    override fun onTransactionActivityResult(transaction: MPTransaction) {
        if (lastClickedTransaction == -1) {
            return
        }

        val updatedTransaction = transactionLogic.restoreTransactionDependencies(transaction)

        // Reads the row's transaction before the manager list is updated, so the category
        // comparison below sees the old value.
        val viewModel = viewModels.get(lastClickedTransaction) as MVPTransactionListItemViewModel
        val existingTransaction = viewModel.transaction

        findAndUpdateCsvTransaction(updatedTransaction)

        // Detection runs only when the new first category is non-null and differs from the old
        // one. For example, no category changed to a chosen one triggers it, while a removed
        // category does not.
        if (existingTransaction != null && updatedTransaction.getFirstCategoryFromSplit(categoryInteractor) != null &&
            existingTransaction.getFirstCategoryFromSplit(categoryInteractor) !=
            updatedTransaction.getFirstCategoryFromSplit(categoryInteractor)) {
            val categorizationManager = importManager.getCategorizationManager()
            val transactions = importManager.getTransactions()

            // When detection changes other entries, all rows are rebuilt from the manager list;
            // the lookup after this block then reads the rebuilt list at the same position.
            if (categorizationManager.detectCategoriesForTransactionsInArray(updatedTransaction,
                    transactions, payeeLogic, categoryInteractor)) {
                updateViewModels()
            }
        }

        (viewModels.get(lastClickedTransaction) as MVPTransactionListItemViewModel).setTransaction(updatedTransaction)

        view?.updateTransactions()

        lastClickedTransaction = -1
    }

    override fun onCategoryListActivityResult(categoryPK: String) {
        if (lastClickedTransaction == -1) {
            return
        }
        // An unknown key leaves everything unchanged, and lastClickedTransaction stays set.
        val category : MPCategory? = categoryInteractor.getObject(categoryPK)
        category?.let {
            val transaction = (viewModels.get(lastClickedTransaction) as MVPTransactionListItemViewModel).transaction
            // Any existing splits are dropped, so the transaction ends up with the chosen category
            // alone.
            transaction.clearSplitTransactions()
            transaction.splitByCategory(it)

            findAndUpdateCsvTransaction(transaction)
            val categorizationManager = importManager.getCategorizationManager()
            val transactions = importManager.getTransactions()
            // Unlike the transaction-result path, detection here runs on every category pick.
            if (categorizationManager.detectCategoriesForTransactionsInArray(transaction,
                    transactions, payeeLogic, categoryInteractor)) {
                updateViewModels()
            }

            (viewModels.get(lastClickedTransaction) as MVPTransactionListItemViewModel).setTransaction(transaction)

            view?.updateTransactions()

            lastClickedTransaction = -1
        }
    }

    private fun createTransactionVM(transaction: MPTransaction,
                                    amountWidth: Float, transactions: MutableList<MPTransaction>): MVPTransactionListItemViewModel {
        val vm = MVPTransactionListItemViewModel(transaction, amountWidth, true)
        vm.setType(TYPE_ROW)
        // Exactly one swipe button, the trash icon; onButtonClick does not check btnIndex.
        vm.setMenuButtonDrawables(object : ArrayList<Drawable>() {
            init {
                add(themeManager.trashIcon())
            }
        })
        vm.setHandler(object : MVPTransactionListItemViewModel.Handler {
            override fun onClick(position: Int) {
                // position is the row's index in viewModels, which the result callbacks use later.
                lastClickedTransaction = position
                val transaction = (viewModels.get(position) as MVPTransactionListItemViewModel).transaction

                // Throws if the view is detached when a row is tapped.
                val view = view!!
                view.startTransactionActivity(transaction)
            }

            override fun onCategoryIconClick(position: Int) {
                lastClickedTransaction = position
                val transaction = (viewModels.get(position) as MVPTransactionListItemViewModel).transaction
                // The picker opens only for rows with no category and transactionType other than
                // 8; 1 is passed for income, 2 otherwise.
                if (transaction.getFirstCategoryFromSplit(categoryInteractor) == null && transaction.transactionType != 8) {
                    view?.startCategoryListActivity(if (transaction.isIncomeType()) 1 else 2)
                }
            }

            override fun onButtonClick(btnIndex: Int, position: Int) {
                val view = view!!

                val actionItem = ActionSheetDialogItem(2, applicationContext.getString(R.string.DeleteShortButtonTitle), 1)

                // The lambda's arguments are ignored, since the dialog offers only one action.
                view.showDialog(arrayOf(actionItem)) { _, _ ->
                    val transaction = (viewModels.get(position) as MVPTransactionListItemViewModel).transaction
                    // Removes the transaction from three places: the list captured when rows were
                    // built, the manager's list by primary key, and the row at the captured
                    // position.
                    transactions.remove(transaction)
                    findAndDeleteCsvTransaction(transaction!!)
                    viewModels.removeAt(position)

                    val currentView = this@ImportTransactionListCsvPresenter.view!!
                    currentView.updateTransactions()
                }
            }
        })

        return vm
    }

    private fun loadTransactions() {
        // Skips loading while the manager is busy, logging why.
        if (!importManager.isCanExecuteOperation()) {
            logger.d(TAG, "manager is busy")
            return
        }

        logger.d(TAG, "loadTransactions")
        view?.showLoading()

        importManager.startLoad(object : MPRunnable<Boolean>() {
            override fun run() {
                if (result!!) {
                    updateViewModels()
                    val view = view ?: return
                    // Rows are built before the view is checked, so viewModels stays current even
                    // if the view detached during the load.
                    view.showTransactions(viewModels)
                } else {
                    val view = view ?: return
                    view.finishWithError()
                }
            }
        })
    }

    /**
     * Replaces the wrapped transaction in every entry whose primary key matches; there is no
     * break, so duplicates are all updated.
     */
    private fun findAndUpdateCsvTransaction(transaction: MPTransaction) {
        logger.d(TAG, "findAndUpdateCsvTransaction")
        val transactions = importManager.getTransactions()
        for (csvTransaction in transactions) {
            if (transaction.getPrimaryKey() == csvTransaction.getTransaction().getPrimaryKey()) {
                csvTransaction.setTransaction(transaction)
            }
        }
    }

    /**
     * Removes only the first match; the break also stops the loop before it would touch the list
     * it just changed.
     */
    private fun findAndDeleteCsvTransaction(transaction: MPTransaction) {
        logger.d(TAG, "findAndDeleteCsvTransaction")
        val transactions = importManager.getTransactions()
        for (csvTransaction in transactions) {
            if (transaction.getPrimaryKey() == csvTransaction.getTransaction().getPrimaryKey()) {
                transactions.remove(csvTransaction)
                break
            }
        }
    }

    /**
     * Rebuilds viewModels, both index lists and one shared amount width from the manager's current
     * list.
     */
    private fun updateViewModels() {
        val tempTransactions = ArrayList<MPTransaction>()
        viewModels.clear()
        importedTransactionIndexes.clear()
        newTransactionIndexes.clear()

        val transactions = importManager.getTransactions()
        for(transaction in transactions) {
            tempTransactions.add(transaction.getTransaction())

            if (transaction.isImported) {
                // indexOf returns the first equal entry, so for each element it yields its
                // position in the list being iterated.
                importedTransactionIndexes.add(importManager.getTransactions().indexOf(transaction))
            } else {
                newTransactionIndexes.add(importManager.getTransactions().indexOf(transaction))
            }
        }

        // One width is measured over all transactions so amounts line up across both sections.
        val amountWidth = amountWidthManager.measureTransactionsAmountWidth(tempTransactions, null)

        // Each section gets a header only when it has rows. Three new and two imported entries
        // give header, three rows, header, two rows: seven view models.
        if (newTransactionIndexes.isNotEmpty()) {
            val vm = MVPSectionCellViewModel()
            vm.setType(TYPE_SECTION)
            vm.title = applicationContext.getString(R.string.NewOfxTitle)
            viewModels.add(vm)

            for(newTransactionIndex in newTransactionIndexes) {
                viewModels.add(createTransactionVM(tempTransactions[newTransactionIndex],
                    amountWidth,
                    tempTransactions))
            }

            // The last row of a section draws no divider; in the example above that is index 3.
            viewModels.get(viewModels.size - 1).setDrawDivider(false)
        }

        if (importedTransactionIndexes.size > 0) {
            val vm = MVPSectionCellViewModel()
            vm.setType(TYPE_SECTION)
            vm.title = applicationContext.getString(R.string.OfxImported)
            viewModels.add(vm)

            for(importedTransactionIndex in importedTransactionIndexes) {
                viewModels.add(createTransactionVM(tempTransactions[importedTransactionIndex],
                    amountWidth,
                    tempTransactions))
            }

            viewModels.get(viewModels.size - 1).setDrawDivider(false)
        }
    }

    companion object {
        private const val TAG: String = "TransactionImport|ImportTransactionListCsvPresenter"

        /**
         * Row type values set on the view models so the view can tell transaction rows from
         * section headers.
         */
        const val TYPE_ROW: Int = 1
        const val TYPE_SECTION: Int = 2
    }
}
