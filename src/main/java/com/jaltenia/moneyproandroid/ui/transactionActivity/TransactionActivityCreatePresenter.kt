/*
 * Drives the screen for creating a new transaction. At construction it reads a transaction type,
 * date, balance key and category key from the data source and builds one MPTransaction from them,
 * which every later call edits in place. For asset and liability balances it stores a pending type
 * change, which viewIsReady applies once the view is ready. Whenever the transaction touches an
 * online balance, the class type is forced to 1, a warning row is prepended and the periodicity
 * and auto controls are disabled. The right bar button saves temporary attachments, hands the
 * transaction to newObject and dismisses the view.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.widget.DatePicker
import android.widget.TimePicker
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDatePeriodicityListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSwitchListViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import java.util.Date
import onlineBanking.categorization.MPCategorizationManager

class TransactionActivityCreatePresenter(
    source: IMVPDataSource,
    private val factoryTransaction: MPTransaction.Factory,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
    iconManager: MPIconManager,
    executor: IExecutor,
    categorizationManager: MPCategorizationManager,
    transactionLogic: MPTransactionLogic,
    categoryLogic: MPCategoryLogic,
    balanceLogic: MPBalanceLogic,
    payeeLogic: MPPayeeLogic,
    classTypeLogic: MPClassTypeLogic,
    defaultCurrencyProvider: IDefaultCurrencyProvider,
    formatter: MPNumberFormatter,
    accountPathManager: MPAccountPathManager,
    factoryAttachment: MPImageAttachment.Factory
) : TransactionActivityBasePresenter<TransactionActivityContract.View>(
    source,
    logger,
    applicationContext,
    themeManager,
    transactionLogic,
    categorizationManager,
    categoryLogic,
    balanceLogic,
    iconManager,
    classTypeLogic,
    defaultCurrencyProvider,
    executor,
    payeeLogic,
    formatter,
    accountPathManager,
    factoryAttachment
), TransactionActivityContract.Presenter {

    /**
     * Argument keys read once from the data source while the presenter is being constructed.
     */
    companion object {
        const val PARAM_TRANSACTION_TYPE = "TransactionActivityCreatePresenter.TransactionType"
        const val PARAM_DATE = "TransactionActivityCreatePresenter.Date"
        const val PARAM_BALANCE_PK = "TransactionActivityCreatePresenter.BalancePrimaryKey"
        const val PARAM_CATEGORY_PK = "TransactionActivityCreatePresenter.CategoryPrimaryKey"
    }

    /**
     * Must stay above the transaction property: Kotlin runs property initializers in declaration
     * order, so an initializer placed after createTransaction would reset the 4 or 6 it writes
     * back to null.
     */
    private var autoChangedTransactionType: Int? = null
    /**
     * Missing key gives type 0.
     */
    private val transactionType: Int = source.getInt(PARAM_TRANSACTION_TYPE, 0)
    /**
     * Null when the key is absent, in which case createTransaction uses the current moment.
     */
    private val date: Date? = source.getSerializable(PARAM_DATE) as Date?
    private val balancePK: String? = source.getString(PARAM_BALANCE_PK)
    private val categoryPK: String? = source.getString(PARAM_CATEGORY_PK)

    /**
     * Built after the four argument fields above, which createTransaction reads; this one instance
     * is returned by transaction() for the presenter's whole life.
     */
    private val transaction: MPTransaction = createTransaction()

    override fun transaction(): MPTransaction {
        return transaction
    }

    /**
     * Only the primary key is stored on the transaction, not the balance object.
     */
    override fun setCashFlow(balance: MPBalance) {
        transaction.cashFlowPrimaryKey = balance.primaryKey
    }

    override fun setSecondCashFlow(balance: MPBalance) {
        transaction.secondCashFlowPrimaryKey = balance.primaryKey
    }

    override fun changeClassTypeIfNeeded() {
        // Same rule as isBlockedByOnlineCashFlow, further limited to registered transactions.
        if (transaction().isHasSomeOnlineBalance(balanceLogic) && transaction().isRegistered) {
            transaction().transactionClassType = 1
        }
    }

    override fun viewIsReady() {
        super.viewIsReady()
        isCategorySelectedFirstTime = false
        // && binds tighter than ||, so the category list is hidden unless it is already visible
        // when the type is neither 0 nor 1, or when the first split already has a category. For
        // example, type 0 with no splits goes to the else branch and shows the list.
        if (transaction().transactionType != 0 && transaction().transactionType != 1 || !transaction().splitTransactions.isEmpty() && !transaction().splitTransactions[0]!!.categoryPrimaryKey.isNullOrEmpty()) {
            if (!isCategoryListVisible) {
                changeCategoryListVisibility(false, false)
            } else {
                isCategorySelectedFirstTime = false
                changeCategoryListVisibility(true, false)
            }
        } else {
            isCategorySelectedFirstTime = false
            changeCategoryListVisibility(true, false)
        }
        updateTitle()
        // Applies the type 4 or 6 chosen from the balance in createTransaction, now that view
        // models exist.
        if (autoChangedTransactionType != null) {
            changeTransactionType(autoChangedTransactionType!!)
        }
    }

    override fun onRightBarButtonClick() {
        super.onRightBarButtonClick()
        // Nothing is saved while the type menu or category list is open.
        if (!isTransactionTypeMenuVisible && !isCategoryListVisible) {
            // Temporary attachments are saved before the transaction object is stored.
            transaction().saveTempAttachments()
            transactionLogic.newObject(transaction)
            view?.dismiss(transaction().date, false)
        }
    }

    override fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.handleOnActivityResult(requestCode, resultCode, data)
        if (requestCode == 1004 || requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK) {
                // Unless the user picked a balance by hand, the cash flow follows the first
                // split's category through substituteObjectForCategory.
                if (!isBalanceSelectedManually && !transaction().splitTransactions.isEmpty()) {
                    val category = categoryLogic.getObject(transaction().splitTransactions[0]!!.categoryPrimaryKey)
                    val cashFlow = balanceLogic.substituteObjectForCategory(category)
                    transaction().setCashFlow(cashFlow)
                    if (cashFlow != null) {
                        // Cleared unless the balance reconciles without clearing by default;
                        // useReconcile true and defaultCleared false gives not cleared.
                        transaction().setCleared(!cashFlow.useReconcile || cashFlow.defaultCleared)
                    }
                }
                if (transaction().isHasSomeOnlineBalance(balanceLogic) && transaction().isRegistered) {
                    transaction().transactionClassType = 1
                }
                // Rebuilt even when the balance was chosen manually, so any class type change
                // shows up.
                updateViewModels(true)
            }
        }
    }

    /**
     * Runs from a property initializer, so it only sees fields declared above the transaction
     * property.
     */
    private fun createTransaction(): MPTransaction {
        val transaction = factoryTransaction.create()
        transaction.transactionType = transactionType
        // A passed date goes through MPDateUtils.currentTimeWithDate; otherwise the current moment
        // is used.
        transaction.date = date?.let { MPDateUtils.currentTimeWithDate(it) } ?: Date()
        // Any date later than now marks the transaction with class type 1.
        if (transaction.date.time > Date().time) {
            transaction.transactionClassType = 1
        }
        if (balancePK != null) {
            val balance = balanceLogic.getObject(balancePK)
            if (balance != null) {
                // Cash balances become the cash flow; asset balances set assets and queue type 4;
                // every other balance sets liabilities and queues type 6.
                if (balance.isCash) {
                    transaction.setCashFlow(balance)
                    transaction.setCleared(!balance.useReconcile || balance.defaultCleared)
                } else if (balance.isAsset) {
                    transaction.setAssets(balance)
                    autoChangedTransactionType = 4
                } else {
                    transaction.setLiabilities(balance)
                    autoChangedTransactionType = 6
                }
            }
        }
        if (categoryPK != null) {
            // Reuses the first split if one exists, otherwise adds a new split linked by primary
            // key whose index is the current split count, 0 for an empty list.
            val splitTransaction: MPSplitTransaction? = if (!transaction.splitTransactions.isEmpty()) {
                transaction.splitTransactions[0]
            } else {
                val st = MPSplitTransaction()
                st.transactionsPrimaryKey = transaction.primaryKey
                st.index = transaction.splitTransactions.size
                transaction.addSplit(st)
                st
            }
            val category = categoryLogic.getObject(categoryPK)
            // An unknown category leaves an empty key on the split.
            splitTransaction!!.categoryPrimaryKey = category?.primaryKey ?: ""
            // The category's substitute cash flow fills in only when no cash flow is set yet, so a
            // cash balance from PARAM_BALANCE_PK takes precedence.
            if (transaction.getCashFlow(balanceLogic) == null) {
                val cashFlow = balanceLogic.substituteObjectForCategory(category)
                transaction.setCashFlow(cashFlow)
                if (cashFlow != null) {
                    transaction.setCleared(!cashFlow.useReconcile || cashFlow.defaultCleared)
                }
            }
            // Safe call, so nothing happens if no view is attached yet.
            view?.hideCategoryListView(true, isTransactionTypeMenuVisible)
        }
        return transaction
    }

    override fun createModels(needRequestFocus: Boolean): java.util.ArrayList<MVPBaseCellViewModel> {
        val viewModels = super.createModels(needRequestFocus)
        // Re-checked on every rebuild, so attaching an online balance later also forces class type
        // 1 here.
        if (isBlockedByOnlineCashFlow()) {
            transaction().transactionClassType = 1
            viewModels.add(0, configureOnlineBankingWarningViewModel())
            // The warning row pushes every row down one place, so the focus index moves with it;
            // -1 means no focus target and is kept.
            if (needRequestFocus && modelIndexForRequestFocus != -1) {
                modelIndexForRequestFocus = modelIndexForRequestFocus + 1
            }
        }
        return viewModels
    }

    // Model type 12 is the date/time row configured here.
    override fun configureDateTimeViewModel(): MVPDatePeriodicityListItemViewModel {
        val viewModel = super.configureDateTimeViewModel()
        // Registered transactions keep the base setting; others are clickable only without an
        // online balance.
        if (!transaction().isRegistered) {
            viewModel.periodicityClickable = !isBlockedByOnlineCashFlow()
        }
        viewModel.handler = object : MVPDatePeriodicityListItemViewModel.Handler {
            override fun onDateClick() {
                // Only type 7 caps the picker with maxDateByTransaction; other types have no
                // maximum.
                val maxDate: Date? = if (transaction().transactionType == 7) {
                    transactionLogic.maxDateByTransaction(transaction())
                } else {
                    null
                }
                view?.hideCalculator()
                view?.showDatePickerDialogFragment(
                    transaction().date,
                    maxDate,
                    DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                        val UICalendar = Calendar.getInstance()
                        // The calendar starts at the current moment, so the picked day takes the
                        // current time of day rather than the transaction's previous time.
                        UICalendar[Calendar.YEAR] = year
                        UICalendar[Calendar.MONTH] = monthOfYear
                        UICalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                        transaction().date = UICalendar.getTime()
                        // Rebuilding the row also builds a new handler for it.
                        viewModels.set(indexOf(12), configureDateTimeViewModel())
                        view?.notifyItemChanged(viewModels, indexOf(12))
                        // Registered dates past the end of today become class 1, and class 1 dates
                        // before the end of today drop back to 0; for example, class 1 with today
                        // at 10:00 reverts to 0, and a date exactly at end of day keeps its class.
                        val today = MPDateUtils.endOfDay(MPDateUtils.today())
                        if (transaction().isRegistered() && transaction().date.time > today.time) {
                            transaction().transactionClassType = 1
                            updateModelsForNewClassType()
                        } else if (transaction().transactionClassType == 1
                            && transaction().date.time < today.time
                        ) {
                            transaction().transactionClassType = 0
                            updateModelsForNewClassType()
                        }
                    }
                )
            }

            override fun onTimeClick() {
                val maxDate: Date? = if (transaction().transactionType == 7) {
                    transactionLogic.maxDateByTransaction(transaction())
                } else {
                    null
                }
                view?.hideCalculator()
                view?.showTimePickerDialogFragment(
                    transaction().date,
                    maxDate,
                    TimePickerDialog.OnTimeSetListener { _: TimePicker?, hourOfDay: Int, minute: Int ->
                        val currCalendar = Calendar.getInstance()
                        // Starts from the transaction's date, so only hour and minute change while
                        // day and seconds stay.
                        currCalendar.time = transaction().date
                        currCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
                        currCalendar[Calendar.MINUTE] = minute
                        transaction().date = currCalendar.getTime()
                        viewModels.set(indexOf(12), configureDateTimeViewModel())
                        view?.notifyItemChanged(viewModels, indexOf(12))
                    }
                )
            }

            override fun onPeriodicityClick() {
                // Does nothing at all while an online balance is attached.
                if (isBlockedByOnlineCashFlow()) {
                    return
                }
                view?.hideCalculator()
                view?.hideSoftKeyboard()
                (viewModels[indexOf(12)] as MVPDatePeriodicityListItemViewModel).periodicityClickable = false
                view?.notifyItemChanged(viewModels, indexOf(12))
                // Registered transactions get class 1 and all others class 0.
                if (transaction().isRegistered) {
                    transaction().transactionClassType = 1
                } else {
                    transaction().transactionClassType = 0
                }
                updateModelsForNewClassType()
                handler.postDelayed({
                    (viewModels[indexOf(12)] as MVPDatePeriodicityListItemViewModel).periodicityClickable = true
                    view?.notifyItemChanged(viewModels, indexOf(12))
                }, 500)
            }
        }
        return viewModel
    }

    override fun configureAutoViewModel(): MVPSwitchListViewModel {
        val viewModel = super.configureAutoViewModel()
        // The auto switch is disabled while an online balance is attached.
        viewModel.setEnabled(!isBlockedByOnlineCashFlow())
        return viewModel
    }

    override fun changeTransactionType(type: Int) {
        // The type is compared after the base call, so the common and after steps run only if the
        // transaction still has a different type.
        super.changeTransactionType(type)
        if (transaction().transactionType != type) {
            commonChangeTransactionType(type)
            afterChangeTransactionType(type)
        }
    }

    private fun isBlockedByOnlineCashFlow(): Boolean {
        // Computed fresh on each call from the current cash flows, with no cached result.
        return transaction.isHasSomeOnlineBalance(balanceLogic)
    }
}
