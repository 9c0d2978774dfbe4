/*
 * Shows the transactions read from an OFX import in a two-section list and lets the user edit,
 * recategorize or delete them before importing. viewIsReady sets up the action bar and starts
 * parsing; a successful parse leads to loading, and a successful load to updateViewModels.
 * updateViewModels turns importManager.transactions into section headers and rows in viewModels.
 * Row handlers store the clicked position in lastClickedTransaction, and the result callbacks use
 * that position to write the edited transaction back into both the import manager's list and the
 * row. The right button drops entries already marked imported and starts the import.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity

import android.content.Context
import android.graphics.drawable.Drawable
import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ImportTransactionListOfxPresenter @Inject constructor(
    source: IMVPDataSource,
    logger: ILogger,
    @ApplicationContext applicationContext: Context,
    themeManager: MPThemeManager,
    importManager: MPImportManager,
    payeeLogic: MPPayeeLogic,
    categoryInteractor: CategoryInteractor,
    amountWidthManager: MPAmountWidthManager
) :
    MVPBasePresenter<ImportTransactionListContract.View>(source, logger),
    ImportTransactionListContract.Presenter {
    /**
     * Positions in importManager.transactions of entries flagged isImported; cleared and rebuilt
     * on every updateViewModels call.
     */
    private val importedTransactionIndexes: ArrayList<Int> = ArrayList()
    /**
     * Positions in importManager.transactions of entries not yet imported; rebuilt together with
     * importedTransactionIndexes.
     */
    private val newTransactionIndexes: ArrayList<Int> = ArrayList()
    /**
     * Flat list of header and row view models in display order; positions reported by the row
     * handlers index into this list, not into importManager.transactions.
     */
    private val viewModels: ArrayList<MVPBaseCellViewModel> = ArrayList()
    private val applicationContext: Context
    private val themeManager: MPThemeManager
    private val importManager: MPImportManager
    private val payeeLogic: MPPayeeLogic
    private val categoryInteractor: CategoryInteractor
    private val amountWidthManager: MPAmountWidthManager
    /**
     * Position in viewModels of the row whose screen is open, or -1 when nothing is pending; both
     * result callbacks ignore results while it is -1 and reset it after handling one.
     */
    private var lastClickedTransaction: Int = -1

    init {
        this.applicationContext = applicationContext
        this.themeManager = themeManager
        this.importManager = importManager
        this.payeeLogic = payeeLogic
        this.categoryInteractor = categoryInteractor
        this.amountWidthManager = amountWidthManager
    }

    override fun viewIsReady() {
        logger.d(TAG, "viewIsReady")

        super.viewIsReady()

        // The action bar is filled in completely before it is handed to the view.
        actionBarViewModel!!.leftBarButtonVisibility = android.view.View.VISIBLE
        actionBarViewModel!!.leftBarButtonIcon = themeManager.backIcon()
        actionBarViewModel!!.rightBarButtonText =
            applicationContext.getString(R.string.OfxImportButtonTitle)
        actionBarViewModel!!.rightBarButtonVisibility = android.view.View.VISIBLE

        val view = this.view
        view?.setActionBarViewModel(actionBarViewModel)
        // Loading only happens after the parse reports true; a false result closes the screen with
        // an error.
        importManager.startParse(object : MPRunnable<Boolean>() {
            override fun run() {
                if (result) {
                    loadTransactions()
                } else {
                    val view = this@ImportTransactionListOfxPresenter.view
                    view?.finishWithError()
                }
            }
        })
    }

    override fun onRightBarButtonClick() {
        logger.d(TAG, "onRightBarButtonClick")
        // While the manager is busy, the click is ignored without any feedback.
        if (!importManager.isCanExecuteOperation) {
            return
        }

        val view = this.view
        view?.showLoading()

        // Removes already-imported entries from the manager's own list in place, so only entries
        // not flagged isImported are left when startImport runs.
        val it = importManager.transactions!!.iterator()
        while (it.hasNext()) {
            if (it.next().isImported) it.remove()
        }
        importManager.startImport(object : MPRunnable<Any?>() {
            override fun run() {
                logger.d(TAG, "import completed")

                val view = this@ImportTransactionListOfxPresenter.view
                // The next screen receives the manager's default balance key once the import
                // callback fires.
                view?.startImportedTransactionListActivity(importManager.defaultBalancePk)
            }
        })
    }

    override fun onLeftBarButtonClick() {
        // Back is ignored while an import is in progress, so the screen cannot close mid-import.
        if (!importManager.isImportNow) {
            val view = this.view
            view?.finish()
        }
    }

    /**
     * Handles the edited transaction coming back from the transaction screen for the row at
     * lastClickedTransaction.
     */
    override fun onTransactionActivityResult(transaction: MPTransaction) {
        if (lastClickedTransaction == -1) {
            return
        }

        // check category
        val transactionVM = viewModels.get(lastClickedTransaction) as MVPTransactionListItemViewModel?
        val prevTransaction = transactionVM!!.transaction
        findAndUpdateCsvTransaction(transaction)
        // Detection runs only when the new first category is non-null and differs from the old
        // one, e.g. old first category null and new one set, or a change from one category to
        // another; clearing the category or leaving it unchanged skips it.
        if (prevTransaction != null && transaction.getFirstCategoryFromSplit(categoryInteractor) != null && prevTransaction.getFirstCategoryFromSplit(
                categoryInteractor
            ) != transaction.getFirstCategoryFromSplit(categoryInteractor)
        ) {
            // Uses the edited transaction to possibly recategorize others in the manager's list; a
            // true result means some changed, so the rows are rebuilt.
            val isSomeTransactionsChanged =
                importManager.categorizationManager.detectCategoriesForTransactionsInArray(
                    transaction,
                    importManager.transactions, payeeLogic, categoryInteractor
                )
            if (isSomeTransactionsChanged) {
                updateViewModels()
            }
        }

        // The row is looked up again because updateViewModels may have replaced every view model;
        // the position still fits because the rebuild keeps the manager's order.
        val transactionListItemVM =
            viewModels[lastClickedTransaction] as MVPTransactionListItemViewModel?
        transactionListItemVM!!.transaction = transaction

        val view = this.view
        view?.updateTransactions()

        lastClickedTransaction = -1
    }

    /**
     * Handles a category picked for the row at lastClickedTransaction; an unknown key returns
     * early and leaves lastClickedTransaction as it was.
     */
    override fun onCategoryListActivityResult(categoryPK: String) {
        if (lastClickedTransaction == -1) {
            return
        }

        val categoryToBeAssigned = categoryInteractor.getObject(categoryPK) ?: return

        val transactionVM = viewModels.get(lastClickedTransaction) as MVPTransactionListItemViewModel?
        val newTransaction = transactionVM!!.transaction
        // Existing splits are cleared before the chosen category is applied, so the transaction
        // ends up with only that category.
        newTransaction!!.clearSplitTransactions()
        newTransaction.splitByCategory(categoryToBeAssigned)
        findAndUpdateCsvTransaction(newTransaction)
        // Unlike onTransactionActivityResult, category detection here runs on every pick, with no
        // comparison against the old category.
        val isSomeTransactionsChanged =
            importManager.categorizationManager.detectCategoriesForTransactionsInArray(
                newTransaction, importManager.transactions, payeeLogic, categoryInteractor
            )
        if (isSomeTransactionsChanged) {
            updateViewModels()
        }

        val transactionVM2 =
            viewModels[lastClickedTransaction] as MVPTransactionListItemViewModel?
        transactionVM2!!.transaction = newTransaction

        val view = this.view
        view?.updateTransactions()

        lastClickedTransaction = -1
    }

    /**
     * Builds one row bound to a transaction; transactions is the list assembled in the
     * updateViewModels call that created the row, and deletion removes the item from it.
     */
    private fun createTransactionVM(
        transaction: MPTransaction,
        amountWidth: Float,
        transactions: MutableList<MPTransaction>
    ): MVPTransactionListItemViewModel {
        val viewModel = MVPTransactionListItemViewModel(transaction, amountWidth, true)
        viewModel.setType(TYPE_ROW)
        // One trash drawable is set; onButtonClick does not check btnIndex, so any menu button
        // leads to the delete prompt.
        viewModel.setMenuButtonDrawables(object : ArrayList<Drawable>() {
            init {
                add(themeManager.trashIcon())
            }
        })
        viewModel.setHandler(object : MVPTransactionListItemViewModel.Handler {
            override fun onClick(position: Int) {
                lastClickedTransaction = position
                val transactionVM = viewModels[position] as MVPTransactionListItemViewModel?
                val transaction = transactionVM!!.transaction

                val view = view
                view?.startTransactionActivity(transaction)
            }

            override fun onCategoryIconClick(position: Int) {
                lastClickedTransaction = position

                val transactionVM = viewModels[position] as MVPTransactionListItemViewModel?
                val transaction = transactionVM!!.transaction
                // The category picker opens only for transactions with no category and a
                // transactionType other than 8; the argument is 1 for income transactions and 2
                // otherwise.
                if ((transaction.getFirstCategoryFromSplit(categoryInteractor) == null) && (transaction.transactionType
                            != 8)
                ) {
                    val view = view
                    view?.startCategoryListActivity(if (transaction.isIncomeType) 1 else 2)
                }
            }

            // Asks for confirmation with a single delete item; the deletion happens in the dialog
            // callback, using the position captured at click time.
            override fun onButtonClick(btnIndex: Int, position: Int) {
                val view = view
                view?.showDialog(
                    arrayOf<ActionSheetDialogItem>(
                        ActionSheetDialogItem(
                            2,
                            applicationContext.getString(R.string.DeleteShortButtonTitle),
                            1
                        )
                    ),
                    { _: ActionSheetDialog, _: ActionSheetDialogItem ->
                        val transactionVM = viewModels[position] as MVPTransactionListItemViewModel?
                        val transaction = transactionVM!!.transaction
                        // The transaction is removed from the captured list and from the manager's
                        // list, and its row is removed, so the list and the view stay in step.
                        transactions.remove(transaction)
                        findAndDeleteCsvTransaction(transaction)
                        viewModels.removeAt(position)

                        val view = this@ImportTransactionListOfxPresenter.view
                        view?.updateTransactions()
                    }
                )
            }
        })

        return viewModel
    }

    private fun loadTransactions() {
        // Reached from the parse callback; if the manager is busy, the screen closes with an error
        // instead of loading.
        if (!importManager.isCanExecuteOperation) {
            logger.d(TAG, "manager is busy")
            view?.finishWithError()
            return
        }

        logger.d(TAG, "loadTransactions")

        val view = this.view
        view?.showLoading()
        importManager.startLoad(object : MPRunnable<Boolean>() {
            override fun run() {
                // On success the rows are rebuilt from the loaded transactions before the view
                // receives the list.
                if (result) {
                    updateViewModels()

                    val view = this@ImportTransactionListOfxPresenter.view
                    view?.showTransactions(viewModels)
                } else {
                    val view = this@ImportTransactionListOfxPresenter.view
                    view?.finishWithError()
                }
            }
        })
    }

    /**
     * Replaces the transaction in every manager entry with the same primaryKey; the loop keeps
     * going after a match.
     */
    private fun findAndUpdateCsvTransaction(transaction: MPTransaction) {
        logger.d(TAG, "findAndUpdateCsvTransaction")

        for (transactionValue in importManager.transactions) {
            if (transaction.primaryKey == transactionValue.transaction.primaryKey) {
                transactionValue.transaction = transaction
            }
        }
    }

    /**
     * Removes only the first manager entry whose primaryKey matches.
     */
    private fun findAndDeleteCsvTransaction(transaction: MPTransaction) {
        logger.d(TAG, "findAndDeleteCsvTransaction")

        for (transactionValue in importManager.transactions) {
            if (transaction.primaryKey == transactionValue.transaction.primaryKey) {
                importManager.transactions.remove(transactionValue)
                // Stopping right after the removal keeps the loop from advancing over a list it
                // has just changed.
                break
            }
        }
    }

    /**
     * Example: for manager entries [A new, B imported, C new], newTransactionIndexes is [0, 2],
     * importedTransactionIndexes is [1], and viewModels becomes [New header, A, C, Imported
     * header, B].
     */
    private fun updateViewModels() {
        val transactions: MutableList<MPTransaction> = ArrayList<MPTransaction>()

        viewModels.clear()

        importedTransactionIndexes.clear()
        newTransactionIndexes.clear()
        for (transactionValue in importManager.transactions) {
            transactions.add(transactionValue.transaction)
            if (transactionValue.isImported) {
                importedTransactionIndexes.add(importManager.transactions.indexOf(transactionValue))
            } else {
                newTransactionIndexes.add(importManager.transactions.indexOf(transactionValue))
            }
        }

        // One width is measured across all transactions and shared by every row, so amounts line
        // up in both sections.
        val amountWidth: Float = amountWidthManager.measureTransactionsAmountWidth(
            transactions, null
        )

        // A section with no transactions gets no header.
        if (newTransactionIndexes.size > 0) {
            val newSectionVM = MVPSectionCellViewModel()
            newSectionVM.setType(TYPE_SECTION)
            newSectionVM.setTitle(applicationContext.getString(R.string.NewOfxTitle))
            viewModels.add(newSectionVM)

            for (index in newTransactionIndexes) {
                val newTransaction = transactions.get(index)
                viewModels.add(createTransactionVM(newTransaction, amountWidth, transactions))
            }

            // The last row of the section gets no divider under it.
            viewModels.get(viewModels.size - 1)!!.setDrawDivider(false)
        }

        if (importedTransactionIndexes.size > 0) {
            val alreadyImportedSectionVM = MVPSectionCellViewModel()
            alreadyImportedSectionVM.setType(TYPE_SECTION)
            alreadyImportedSectionVM.setTitle(applicationContext.getString(R.string.OfxImported))
            viewModels.add(alreadyImportedSectionVM)

            for (index in importedTransactionIndexes) {
                val importedTransaction = transactions.get(index)
                viewModels.add(
                    createTransactionVM(
                        importedTransaction,
                        amountWidth,
                        transactions
                    )
                )
            }

            viewModels.get(viewModels.size - 1)!!.setDrawDivider(false)
        }
    }

    companion object {
        private const val TAG: String = "TransactionImport|ImportTransactionListOfxPresenter"

        /**
         * Cell type tags let the view tell transaction rows from section headers.
         */
        const val TYPE_ROW: Int = 1
        const val TYPE_SECTION: Int = 2
    }
}
