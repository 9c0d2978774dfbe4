/*
 * Presenter behind a screen that lists one balance's transactions, with a balance header, a date
 * range filter and an optional cleared or uncleared filter. The balance key is read from the data
 * source at construction, and viewIsReady loads the balance, builds the header, date picker,
 * reconcile control and action bar, then registers as an observer. Each observer update runs a
 * query on the executor and hands the result to updateViewModels, which filters it and rebuilds
 * the shared viewModels list on the main loop. viewIsReady must find the balance before any click
 * handler runs, because those handlers unwrap balance with !!.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity

import android.content.Context
import android.content.Intent
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTransactionBalanceListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPBalanceInfoHeaderViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDateRangePickerViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSegmentedListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionBalanceViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel2
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import java.util.HashMap
import java.util.Observable
import java.util.Observer

abstract class BalanceTransactionListPresenterBase(
    source: IMVPDataSource,
    logger: ILogger,
    protected val transactionLogic: MPTransactionLogic,
    protected val themeManager: MPThemeManager,
    @ApplicationContext private val applicationContext: Context, private val executor: IExecutor,
    private val connector: IMPObserverConnector,
    private val categoryLogic: MPCategoryLogic,
    val balanceLogic: MPBalanceLogic,
    private val amountWidthManager: MPAmountWidthManager,
    private val factoryTransactionBalanceViewModel: MVPTransactionBalanceViewModel.Factory
) : MVPBasePresenter<BalanceTransactionListContract.View>(source,logger), BalanceTransactionListContract.Presenter, Observer {
    /**
     * Stays null until viewIsReady finds the balance; the action bar handlers, the filter in
     * updateViewModels and the reconcile setup all unwrap it with !!.
     */
    private var balance: MPBalance? = null
    /**
     * Read once in init and never changed, so a presenter always shows a single balance.
     */
    private val balancePrimaryKey:String?
    private val viewModels = ArrayList<MVPBaseCellViewModel>()
    /**
     * Its start and end dates bound every query in loadTransactions; they default to the current
     * month.
     */
    private val dateRangePickerViewModel = MVPDateRangePickerViewModel()
    /**
     * Set when a row's category icon is tapped; protected so subclasses can reach the chosen
     * transaction later.
     */
    protected var clickedTransaction: MPTransaction? = null
    /**
     * Null when the balance does not use reconcile; otherwise index 0 means all transactions and
     * index 1 means uncleared only.
     */
    private var reconcileModel: MVPSegmentedListItemViewModel? = null

    init {
        balancePrimaryKey = source.getString(PARAM_PRIMARY_KEY);
    }

    /**
     * If the key is empty or no balance matches it, the method returns before showing progress or
     * connecting, so no list is ever loaded.
     */
    override fun viewIsReady() {
        super.viewIsReady()
        if(balancePrimaryKey.isNullOrEmpty()){
            return
        }

        balance = balanceLogic.getObject(balancePrimaryKey)
        if(balance == null) {
            return
        }
        // Sums are refreshed before the header is built so the header shows current totals.
        balanceLogic!!.updateSumForObject(balance)
        configureBalanceInfoModel()
        configureDateRangePicker()
        configureReconcileModel()
        configureActionBarViewModel()
        view?.showProgress()
        // Connecting comes last because update() reads balance and the date range, which are set
        // by the steps above.
        connector!!.connect(MPDataManagerEvent("ConnectEvent"), this, true)
    }

    override fun detachView() {
        super.detachView()
        connector!!.disconnect(this)
    }

    /**
     * Only one row type is registered, matching the type set on every row in
     * configureTransactionViewModel.
     */
    override fun configureHolders(): Map<Int, MVPListViewAdapter.MVPHolderInstance> {
        val result = HashMap<Int, MVPListViewAdapter.MVPHolderInstance>()
        result[TYPE_TRANSACTION] = MVPListViewAdapter.MVPHolderInstance(
            MVPTransactionBalanceListItemViewHolder::class,
            R.layout.list_item_transaction_balance
        )
        return result
    }

    override fun configureViewModels(): ArrayList<MVPBaseCellViewModel> {
        return viewModels
    }

    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick()
        view?.finish()
    }

    override fun onRightBarButtonClick() {
        super.onRightBarButtonClick()
        view?.startSearchActivity(balance!!.primaryKey)
    }

    override fun onRightBarButton1Click() {
        super.onRightBarButton1Click()
        view?.startCreateTransactionActivity(balance!!.primaryKey)
    }

    /**
     * The notification argument is ignored; every event triggers a full reload and a header
     * rebuild.
     */
    override fun update(o: Observable?, arg: Any?) {
        loadTransactions()
        balanceLogic!!.updateSumForObject(balance)
        configureBalanceInfoModel()
    }

    override fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?){}

    /**
     * The query runs inside an MPDatabaseRunnable on the executor, and its result reaches
     * updateViewModels through the MPRunnable callback; updateViewModels posts its own list
     * changes to the main loop.
     */
    private fun loadTransactions() {
        logger?.d(tag(this), "loadTransactions")
        executor!!.execute(object : MPDatabaseRunnable() {
            override fun run() {
                if (balance != null) {
                    transactionLogic!!.getObjectsByBalance(
                        balance,
                        dateRangePickerViewModel.startDate,
                        dateRangePickerViewModel.endDate,
                        object : MPRunnable<List<MPTransaction>>() {
                            override fun run() {
                                updateViewModels(result)
                            }
                        })
                }
            }
        })
    }

    internal fun updateViewModels(transactions: List<MPTransaction>?) {
        logger?.d(tag(this),"updateViewModels")
        // Cleared on the main loop before the null check, so a null list also leaves the models
        // empty.
        executor!!.executeOnMainLoop(Runnable { viewModels.clear() })
        transactions?.let {
            val transactionsWithReconcile = ArrayList(it)
            // With reconcile on and index 1 selected, cleared transactions are dropped; for
            // example, 5 loaded with 2 cleared leaves 3 rows.
            if (balance!!.useReconcile && reconcileModel != null && reconcileModel!!.selectedIndex == 1) {
                transactionsWithReconcile.removeIf { transaction -> transaction.isCleared }
            }
            // This branch calls showEmptyTitle directly on the current thread and sends no
            // updateModels call.
            if (transactionsWithReconcile.isEmpty()) {
                view?.showEmptyTitle()
            } else {
                executor!!.executeOnMainLoop(Runnable {
                    // Clearing again right before filling keeps the list to this batch alone,
                    // because the earlier clear was a separate posted runnable.
                    viewModels.clear()
                    configureTransactionViewModels(transactionsWithReconcile)
                    // The list cannot be empty here, since one model is added per transaction, so
                    // the last row loses its divider.
                    viewModels[viewModels.size - 1].drawDivider = false
                    view?.updateModels(viewModels)
                })
            }
        } ?: logger?.d(tag(this), "null transactions list")
    }

    private fun configureTransactionViewModels(transactions: List<MPTransaction>) {
        logger?.d(tag(this), "updateTransactionViewModels: ${transactions.size}")
        // Width is measured once for the whole batch, so every row uses the same amount width.
        val amountWidth = amountWidthManager!!.measureTransactionsAmountWidth(transactions, balance)

        for (transaction in transactions) {
            viewModels.add(configureTransactionViewModel(transaction, amountWidth))
        }
    }

    /**
     * Open so subclasses can change how rows are built; each handler closure captures its own
     * transaction.
     */
    protected open fun configureTransactionViewModel(
        transaction: MPTransaction,
        amountWidth: Float
    ): MVPTransactionBalanceViewModel {
        val viewModel = factoryTransactionBalanceViewModel!!.create()
        viewModel!!.type = TYPE_TRANSACTION
        if (balance != null) {
            viewModel.configureByTransaction(transaction as MPTransactionBase, balance)
        }
        viewModel.amountWidth = amountWidth
        viewModel.handler = object : MVPTransactionListItemViewModel2.Handler {
            override
            fun onClick() {
                view?.startEditTransactionActivity(
                    transaction.key(),
                    transaction.isOnlineTransaction(balanceLogic)
                )
            }
        }
        // The category icon handler is attached only to online transactions that still need a
        // category; the chooser gets 1 for income and 2 otherwise.
        if (transaction!!.isOnlineTransaction(balanceLogic) && transaction.needChooseCategory(
                categoryLogic
            )
        ) {
            viewModel.iconHandler = object : MVPTransactionListItemViewModel2.IconHandler {
                override fun onClick() {
                    clickedTransaction = transaction
                    view?.startChooseCategoryActivity(if (transaction.isIncome) 1 else 2)
                }
            }
        }
        // The lambdas passed here, in order, reschedule, copy, delete and edit the transaction,
        // and the trailing one toggles its cleared flag; the second argument is null.
        viewModel.configureSwipeMenuItems(
            transaction as MPTransactionBase,
            null,
            {
                view?.showRescheduleTransactionDialog { _, item ->
                    if (item != null) {
                        // Map the chosen menu item to the reschedule interval
                        var period = 0
                        // Tag 1 gives 1, tag 2 gives 3 and tag 3 gives 7; any other tag leaves 0,
                        // and reschedule is still called with it.
                        when (item.getTag()) {
                            1 -> period = 1
                            2 -> period = 3
                            3 -> period = 7
                        }
                        transactionLogic!!.rescheduleTransaction(transaction, period)
                    }
                }
            }, {
                view?.startCopyTransactionActivity(
                    transaction!!.key()
                )
            },
            {
                // A missing periodicity is only logged; the dialog below treats it like
                // periodicity type 0.
                if (transaction!!.getPeriodicity() == null) {
                    logger?.d(
                        tag(this),
                        "WARNING: null periodicity\nprimary key: " + transaction.primaryKey
                    )
                }
                // The second argument is true when the transaction has no periodicity or its type
                // is 0.
                view?.showDeleteTransactionDialog(
                    transaction!!.isRegistered,
                    transaction.getPeriodicity() == null || transaction.getPeriodicity().periodicityType == 0
                ) { _, item ->
                    if (item != null) {
                        // Tags 1 and 3 both call the one-argument delete, tag 2 passes false, and
                        // any other tag deletes nothing.
                        when (item.getTag()) {
                            1 -> transactionLogic!!.deleteObject(transaction)
                            2 -> transactionLogic!!.deleteObject(transaction, false)
                            3 -> transactionLogic!!.deleteObject(transaction)
                        }
                    }
                }
            }, { view?.startEditTransactionActivity(
                transaction!!.key(),
                transaction.isOnlineTransaction(balanceLogic)
            ) }) { transaction.isCleared = !transaction.isCleared
            // The flag is flipped on the in-memory object first, then saved through updateObject.
            transactionLogic!!.updateObject(transaction)
        }
        return viewModel
    }

    private fun configureReconcileModel() {
        // When reconcile is off the model is set to null, and the view receives that null.
        if (balance!!.useReconcile) {
            reconcileModel = MVPSegmentedListItemViewModel()
            reconcileModel!!.items = arrayListOf(
                    applicationContext!!.getString(R.string.FiltrTypeAllTitle),
                    applicationContext!!.getString(R.string.UnClearedCellTitle))
            reconcileModel?.selectedIndex = 0
            reconcileModel?.handler = object : MVPSegmentedListItemViewModel.Handler {
                override
                fun onSelectedIndexChange(oldIndex: Int, newIndex: Int) {
                    // The new index is stored before reloading because updateViewModels reads
                    // selectedIndex when filtering.
                    reconcileModel?.selectedIndex = newIndex
                    view?.showProgress()
                    loadTransactions()
                }
            }
        } else {
            reconcileModel = null
        }
        view?.updateReconcileView(reconcileModel)
    }

    private fun configureDateRangePicker() {
        // Start and end come from two separate clock reads and cover the month that contains the
        // current time.
        dateRangePickerViewModel.startDate = MPDateUtils.startOfMonth(Date(System.currentTimeMillis()))
        dateRangePickerViewModel.endDate = MPDateUtils.endOfMonth(Date(System.currentTimeMillis()))

        // The callback copies both dates from the picker, then shows progress and reloads; run
        // only executes its block.
        dateRangePickerViewModel.callback = MPDateRangePicker.MPDateRangePickerCallback { datePicker: MPDateRangePicker? ->
            dateRangePickerViewModel.startDate = datePicker?.getStartDate()
            dateRangePickerViewModel.endDate = datePicker?.getEndDate()
            run {
                view?.showProgress()
                loadTransactions()
            }
        }
        view?.updateDateRangePicker(dateRangePickerViewModel)
    }

    /**
     * A new header model is built on each call, so update() replaces the header after sums change.
     */
    private fun configureBalanceInfoModel() {
        val viewModel = MVPBalanceInfoHeaderViewModel(applicationContext!!, themeManager)
        viewModel.configureByBalance(balance!!)
        view?.updateBalanceInfoHeader(viewModel)
    }

    private fun configureActionBarViewModel() {
        // The back, search and plus icons go to the buttons whose handlers finish the screen, open
        // search and open transaction creation.
        actionBarViewModel = MVPActionBarViewModel()
        actionBarViewModel.leftBarButtonIcon = themeManager!!.backIcon()
        actionBarViewModel.rightBarButtonIcon = themeManager!!.searchIcon()
        actionBarViewModel.rightBarButton1Icon = themeManager!!.plusIcon()
        actionBarViewModel.leftBarButtonVisibility = View.VISIBLE
        actionBarViewModel.rightBarButtonVisibility = View.VISIBLE
        actionBarViewModel.rightBarButton1Visibility = View.VISIBLE
        actionBarViewModel.title = balance!!.name
        view?.setActionBarViewModel(actionBarViewModel)
    }

    companion object {
        /**
         * Key under which the balance primary key must be stored in the data source read in init.
         */
        const val PARAM_PRIMARY_KEY: String = "BalanceTransactionListPresenter.PrimaryKey"

        const val TYPE_TRANSACTION: Int = 0
        const val REQUEST_CODE_CATEGORY: Int = 1000
        private const val ERROR_EMPTY_PRIMARY_KEY = 100
        private const val ERROR_DELETED_BALANCE = 101
    }
}
