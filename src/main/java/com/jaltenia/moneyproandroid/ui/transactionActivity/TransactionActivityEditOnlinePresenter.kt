/*
 * Drives the edit screen for a transaction linked to online banking. It loads a stored transaction
 * by the key passed in through the data source and edits a working object. On the right bar button
 * it writes that object back and refreshes the affected balance's sum. It extends
 * TransactionActivityBasePresenter by overriding its configure* hooks, which build each row's view
 * model, and locks fields while the transaction is pending or while a row points at the online
 * balance. Split amounts keep summing to the transaction total because every change is pushed into
 * the split at mainSplitIndex. The shared viewModels list, with the firstSplitIndex() and
 * indexOf() offsets, maps split positions to row positions, so every split change also updates
 * viewModels and notifies the view.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.content.Context
import androidx.core.content.FileProvider
import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDatePeriodicityListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFormatAmountListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectFormatAmountViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSplitTotalListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSwitchListViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import onlineBanking.categorization.MPCategorizationManager
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic

/**
 * Most constructor parameters go straight to the base presenter. The private vals serve only the
 * online-specific work here: log export, support data, online category and transaction logic,
 * billing usage days, and creating blank transactions.
 */
class TransactionActivityEditOnlinePresenter(
    private val logExporter: MPLogExporter,
    private val supportManager: MPFeedbackSupportManager,
    private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    private val onlineCategoryLogic: MPOnlineCategoryLogic,
    private val billingSettingUtils: BillingSettingUtils,
    private val factoryTransaction: MPTransaction.Factory,
    source: IMVPDataSource,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
    iconManager: MPIconManager,
    transactionLogic: MPTransactionLogic,
    categoryLogic: MPCategoryLogic,
    balanceLogic: MPBalanceLogic,
    executor: IExecutor,
    categorizationManager: MPCategorizationManager,
    payeeLogic: MPPayeeLogic,
    classTypeLogic: MPClassTypeLogic,
    defaultCurrencyProvider: IDefaultCurrencyProvider,
    formatter: MPNumberFormatter,
    accountPathManager: MPAccountPathManager,
    factoryAttachment: MPImageAttachment.Factory
) :
    TransactionActivityBasePresenter<TransactionActivityContract.View>(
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
    ),
    TransactionActivityContract.Presenter {
    // Read once in init from the data source; when it is null, fetchTransaction falls back to a
    // blank transaction.
    private val transactionKey: MPTransaction.Key?

    private var lastLostFocusSplitIndex: Int? = null

    // The working object that every handler edits and that onRightBarButtonClick writes back; it
    // is assigned once in init.
    private val transaction: MPTransaction

    // Position in transaction.splitTransactions of the split that absorbs the remainder, so the
    // splits keep summing to transaction.sum. It is set to 0 only when the loaded transaction has
    // splits; while it is null, the split handlers skip all rebalancing.
    private var mainSplitIndex: Int? = null

    // Created in init and filled by initBankingViewModel once the view is ready.
    private val onlineBankingTextViewModel: MVPTextViewModel

    // Posted 200 ms after a split row loses focus. It drops an empty main split and then rebuilds
    // the first split row; handleOnFocusViewChanged removes it when focus returns to the same
    // split in time.
    private val hideSplitRunnable = Runnable {
        hideNoCategorySplitIfNeeded()
        viewModels.set(
            firstSplitIndex(),
            configureSplitViewModel(transaction.splitTransactions.first())
        )
        view?.notifyItemChanged(viewModels, firstSplitIndex())
    }

    init {
        // Must be assigned before fetchTransaction runs, because fetchTransaction reads
        // transactionKey.
        transactionKey =
            source.getSerializable(PARAM_TRANSACTION_KEY) as MPTransaction.Key?
        transaction = fetchTransaction()
        onlineBankingTextViewModel = MVPTextViewModel()
    }

    override fun transaction(): MPTransaction {
        return transaction
    }

    // Online-banking accounts go into the ob* key fields and other accounts into the plain ones,
    // so one picker result can land in either slot.
    override fun setCashFlow(balance: MPBalance) {
        if (balance.isOBAccount()) {
            transaction().obCashFlowPrimaryKey = balance.primaryKey
        } else {
            transaction().cashFlowPrimaryKey = balance.primaryKey
        }
    }

    // Same routing as setCashFlow, applied to the second cash flow.
    override fun setSecondCashFlow(balance: MPBalance) {
        if (balance.isOBAccount()) {
            transaction().obSecondCashFlowPrimaryKey = balance.primaryKey
        } else {
            transaction().secondCashFlowPrimaryKey = balance.primaryKey
        }
    }

    // Both failure paths log, ask the view to finish and return a new empty transaction, so the
    // non-null transaction field is still assigned.
    private fun fetchTransaction(): MPTransaction {
        if (transactionKey == null) {
            logger.d(tag(), "Error: primary key null or empty")
            view?.finish()
            return factoryTransaction.create()
        }
        val transaction = transactionLogic.getObject(transactionKey!!)

        if (transaction == null) {
            logger.d(tag(), "Error: null transaction")
            view?.finish()
            return factoryTransaction.create()
        }
        // An existing split 0 becomes the balancing split; with no splits, mainSplitIndex stays
        // null.
        if (!transaction.splitTransactions.isEmpty()) {
            mainSplitIndex = 0
        }
        // The presenter edits the result of copy onto a fresh object from createObject, not the
        // instance returned by getObject. Edits reach storage only through updateObject in
        // onRightBarButtonClick.
        return transaction.copy(transactionLogic.createObject()) as MPTransaction
    }

    override fun viewIsReady() {
        super.viewIsReady()

        changeCategoryListVisibility(false, false) // by default category list is invisible

        updateTitle()

        // Runs after super.viewIsReady, so the view exists when updateBankingView is called at the
        // end.
        initBankingViewModel()
    }

    // Saves the working transaction. When the single category of a one-split transaction changes,
    // the closing steps (base save handling and dismiss) wait for the user's answer in the online
    // category dialog instead of running here.
    override fun onRightBarButtonClick() {
        if (isTransactionTypeMenuVisible || isCategoryListVisible) {
            return
        }

        var handleCategoryChange = false
        // Reloads the stored version to compare with the edited one; if nothing is stored under
        // the key, no category check happens.
        transactionLogic.getObject(transaction().primaryKey)?.let { oldTransaction ->
            val newCategory = transaction().getFirstCategoryFromSplit(categoryLogic)
            val oldCategory = oldTransaction.getFirstCategoryFromSplit(categoryLogic)
            // Categories are compared by reference with !==. The check counts only when both the
            // stored and the edited transaction have exactly one split and the new category is
            // non-null.
            if (oldCategory !== newCategory && newCategory != null
                && transaction().splitTransactions.size == 1 && oldTransaction.splitTransactions.size == 1
            ) {
                logger.d(tag(), "category was changed")
                handleCategoryChange = true
                handleSelectOnlineCategory(oldCategory, newCategory) {
                    super.onRightBarButtonClick()
                    view?.dismiss(transaction().date, true)
                }
            } else {
                logger.d(tag(), "category not handled: null first category for transaction " + transaction().primaryKey)
            }
        }
        // The write and the balance refresh happen before the dialog is answered. They therefore
        // take place even if the dialog returns no item and afterSelectAction never runs.
        transactionLogic.updateObject(transaction)
        // Recalculates the stored sum of the balance named by getBalancePK after the write.
        balanceLogic.getObject(transaction.getBalancePK())?.also { balance ->
            balanceLogic.updateSumForObject(balance)
        }

        billingSettingUtils.addUsingDayIfNeeded()
        // Skipped when the category dialog owns these steps, so the base handler and dismiss run
        // only once.
        if (!handleCategoryChange) {
            super.onRightBarButtonClick()
            view?.dismiss(transaction().date, true)
        }
    }

    override fun handleOnFocusViewChanged(hasFocus: Boolean, viewModelIndex: Int) {
        // Rows of type 7 are treated as split rows here: their split position is the row index
        // minus firstSplitIndex().
        if (viewModels.get(viewModelIndex).type == 7) {
            val splitPosition = viewModelIndex - firstSplitIndex()
            // Losing focus records the split and posts hideSplitRunnable with a 200 ms delay.
            if (!hasFocus) {
                lastLostFocusSplitIndex = splitPosition
                handler.postDelayed(hideSplitRunnable, 200)
                return
            }

            // Gaining focus with no recorded loss needs no action.
            if (lastLostFocusSplitIndex == null) {
                return
            }

            // Only refocusing the same split on an online transaction cancels the pending hide.
            // Example: leave split 2 and tap split 2 again within 200 ms, and the runnable is
            // removed; tap split 3 instead, and it still fires.
            if (lastLostFocusSplitIndex!! == splitPosition
                && transaction().isOnlineTransaction(balanceLogic)
            ) {
                lastLostFocusSplitIndex = null
                handler.removeCallbacks(hideSplitRunnable)
            }
        }
    }

    override fun configureActionBar() {
        super.configureActionBar()

        // For type 2, the save button is forced on whatever the base presenter decided.
        if (transaction.transactionType == 2) {
            actionBarViewModel.setRightBarButtonEnabled(true)
        }
    }

    override fun configureTransactionTypeListView() {
        super.configureTransactionTypeListView()

        transactionTypeListViewModel.setOnlineBankingMode(true)

        // The flag starts false and is switched on only in the cases below.
        transactionTypeListViewModel.setIncomeForOnlineBalance(false)
        val onlineTransactionBalance: MPBalance? = transaction().getOnlineBalance(balanceLogic)
        // Types 1 and 4 always set the flag. Types 2, 5 and 6 set it only when the online balance
        // is, respectively, the second cash flow, the cash flow or the liabilities.
        if (transaction().transactionType == 1
            || transaction().transactionType == 4
        ) {
            transactionTypeListViewModel.setIncomeForOnlineBalance(true)
        } else if (transaction().transactionType == 2
            && onlineTransactionBalance == transaction().getSecondCashFlow(balanceLogic)
        ) {
            transactionTypeListViewModel.setIncomeForOnlineBalance(true)
        } else if (transaction().transactionType == 5
            && onlineTransactionBalance == transaction().getCashFlow(balanceLogic)
        ) {
            transactionTypeListViewModel.setIncomeForOnlineBalance(true)
        } else if (transaction().transactionType == 6
            && onlineTransactionBalance == transaction().getLiabilities(balanceLogic)
        ) {
            // For type 6, an online-banking cash flow keeps the flag off even when the liabilities
            // are the online balance.
            if (transaction().getCashFlow(balanceLogic) == null || !transaction().getCashFlow(
                    balanceLogic
                )!!.isOBAccount()
            ) {
                transactionTypeListViewModel.setIncomeForOnlineBalance(true)
            }
        }
    }

    // Moves the account and amount of the old type into the slots of the new type. The first when
    // picks the source account and amount from the current type, then every slot is cleared, and
    // the second when places them according to the requested type.
    override fun changeTransactionType(type: Int) {
        super.changeTransactionType(type)

        // The block runs only while transactionType still differs from type after the super call.
        if (transaction().transactionType != type) {
            val cashFlow: MPBalance?
            var isTypeBasedTransfer = false
            var cashSum: Double
            when (transaction().transactionType) {
                // isTypeBasedTransfer is read only when the target is 2, 5 or 6. Here it is true
                // for types 1 and 4 and false for 0 and 3.
                0, 1, 3, 4 -> {
                    cashFlow = transaction().getCashFlow(balanceLogic)
                    isTypeBasedTransfer =
                        transaction().transactionType == 1 ||
                                transaction().transactionType == 4

                    cashSum = transaction().sum
                }

                // Example: a type 2 transaction whose cash flow is not an online account takes its
                // second cash flow and secondSum. Switching it to type 0 sets that account as the
                // cash flow and adds one split holding secondSum.
                2 -> {
                    val online = transaction().getCashFlow(balanceLogic)
                    if (online != null && online.isOBAccount()) {
                        cashFlow = transaction().getCashFlow(balanceLogic)
                        cashSum = transaction().sum

                        isTypeBasedTransfer = false
                    } else {
                        cashFlow = transaction().getSecondCashFlow(balanceLogic)
                        cashSum = transaction().secondSum

                        isTypeBasedTransfer = true
                    }
                }

                5 -> {
                    cashSum = transaction().sum

                    val online = transaction().getCashFlow(balanceLogic)
                    if (online!!.isOBAccount()) {
                        cashFlow = transaction().getCashFlow(balanceLogic)
                        isTypeBasedTransfer = true
                    } else {
                        cashFlow = transaction().getLiabilities(balanceLogic)
                        isTypeBasedTransfer = false
                    }
                }

                // The carried amount is the full payment: principal 80 + interest 15 + extra 5
                // gives 100.
                6 -> {
                    cashSum = transaction().principal + transaction().interest + transaction().extraPayment

                    val online = transaction().getCashFlow(balanceLogic)
                    if (online != null && online.isOBAccount()) {
                        cashFlow = transaction().getCashFlow(balanceLogic)
                    } else {
                        cashFlow = transaction().getLiabilities(balanceLogic)
                        isTypeBasedTransfer = true
                    }
                }

                else -> {
                    // Unknown types carry no account and no amount over.
                    cashFlow = null
                    cashSum = 0.0
                }
            }

            // Every account slot and amount is reset so that no value of the old type survives;
            // the second when then refills only what the new type uses.
            transaction().setCashFlow(null)
            transaction().setSecondCashFlow(null)
            transaction().setLiabilities(null)
            transaction().setAssets(null)
            transaction().setOBCashFlow(null)
            transaction().setOBSecondCashFlow(null)
            transaction().sum = 0.0
            transaction().secondSum = 0.0
            transaction().obSum = 0.0
            transaction().obSecondSum = 0.0
            transaction().principal = 0.0
            transaction().extraPayment = 0.0
            transaction().interest = 0.0

            // Types 0, 1, 3 and 4 get the account as cash flow plus one split holding the carried
            // amount.
            when (type) {
                0, 1, 3, 4 -> {
                    transaction().setCashFlow(cashFlow)

                    val split = MPSplitTransaction()
                    split.sum = cashSum
                    transaction().addSplit(split)
                }

                // Type 2 adds no split; the amount goes to secondSum or sum, depending on which
                // side the account came from.
                2 -> {
                    if (isTypeBasedTransfer) {
                        transaction().setSecondCashFlow(cashFlow)
                        transaction().secondSum = cashSum
                    } else {
                        transaction().setCashFlow(cashFlow)
                        transaction().sum = cashSum
                    }
                }

                5 -> {
                    val split = MPSplitTransaction()
                    split.sum = cashSum
                    transaction().addSplit(split)

                    if (isTypeBasedTransfer) {
                        transaction().setCashFlow(cashFlow)
                    } else {
                        transaction().setLiabilities(cashFlow)
                    }
                }

                6 -> {
                    val split = MPSplitTransaction()
                    split.sum = cashSum
                    transaction().addSplit(split)

                    // All of the carried amount becomes principal, because interest and extra
                    // payment were just zeroed.
                    transaction().principal = cashSum

                    if (isTypeBasedTransfer) {
                        transaction().setLiabilities(cashFlow)
                    } else {
                        transaction().setCashFlow(cashFlow)
                    }
                }
            }
        }

        // Runs whether or not the type changed.
        afterChangeTransactionType(type)
    }

    override fun configureCashFlowModel(cashFlow: MPBalance?, type: Int): MVPGuideObjectViewModel {
        val viewModel = super.configureCashFlowModel(cashFlow, type)

        // For type 5, the row is locked while pending. When the liabilities are the online
        // balance, it stays editable only for an income type 2 transaction. Tapping it passes 2,
        // true, the current liabilities key and 1003 to startBalanceListActivity.
        if (type == 5) {
            if (transaction.isPending) {
                viewModel.setEnabled(false)
            } else if (transaction.getLiabilities(balanceLogic) == transaction.getOnlineBalance(
                    balanceLogic
                )
            ) {
                if (transaction.transactionType == 2) {
                    viewModel.setEnabled(transaction.isIncome)
                } else {
                    viewModel.setEnabled(false)
                }
            }

            viewModel.handler = object : MVPGuideObjectViewModel.Handler {
                override fun onClick() {
                    view?.startBalanceListActivity(
                        2,
                        true,
                        transaction().liabilitiesPrimaryKey,
                        1003
                    )
                }
            }
        } else if (type == 1) {
            // For type 1, the picker is enabled only when the cash flow is not the online balance.
            if (transaction.isPending) {
                viewModel.setEnabled(false)
            } else {
                viewModel.setEnabled(transaction.getCashFlow(balanceLogic) != transaction.getOnlineBalance(balanceLogic))
            }
        }

        return viewModel
    }

    override fun configureCashFlowAmountViewModel(
        cashFlow: MPBalance?,
        isSecondCashFlow: Boolean
    ): MVPGuideObjectFormatAmountViewModel {
        val viewModel = super.configureCashFlowAmountViewModel(cashFlow, isSecondCashFlow)

        // Later branches set the enabled state again, so when they apply they decide the final
        // state.
        if (transaction.isPending) {
            viewModel.setEnabled(false)
            viewModel.handler = null
        }

        // The side that holds the online balance loses its amount editing and handler. On the
        // first side, any type other than 2 stays editable only when isIncome is true.
        if (isSecondCashFlow) {
            if (transaction.getSecondCashFlow(balanceLogic) == transaction.getOnlineBalance(
                    balanceLogic
                )
            ) {
                viewModel.amountEnabled = false
                viewModel.setEnabled(false)
                viewModel.handler = null
            }
        } else {
            if (transaction.getCashFlow(balanceLogic) == transaction.getOnlineBalance(balanceLogic)) {
                if (transaction.transactionType == 2) {
                    viewModel.amountEnabled = false
                    viewModel.setEnabled(false)
                    viewModel.handler = null
                } else {
                    viewModel.amountEnabled = transaction.isIncome
                    viewModel.setEnabled(transaction.isIncome)
                    if (!transaction.isIncome) {
                        viewModel.handler = null
                    }
                }
            }
        }

        return viewModel
    }

    override fun configureSplitViewModel(split: MPSplitTransaction): MVPGuideObjectFormatAmountViewModel {
        val viewModel = super.configureSplitViewModel(split)
        // Splits are disabled while pending. The main split's amount cannot be typed, because it
        // is derived; tapping it opens the category list instead.
        viewModel.setEnabled(!transaction().isPending)

        if (mainSplitIndex != null) {
            if (transaction().splitTransactions.indexOf(split) == mainSplitIndex) {
                viewModel.amountEnabled = false
                viewModel.amountClickHandler = object : MVPGuideObjectFormatAmountViewModel.AmountClickHandler {
                    override fun onAmountClick() {
                        view?.hideCalculator()
                        view?.clearFocus()
                        // Records which row should receive the category chosen in the list.
                        splitModelIndexForCategorySelect = firstSplitIndex() + mainSplitIndex!!
                        view?.startCategoryListActivity(
                            1004,
                            if (transaction().isIncomeType()) 1 else 2,
                            split.categoryPrimaryKey
                        )
                    }
                }
            } else {
                viewModel.amountEnabled = true
                viewModel.amountClickHandler = null
            }
        } else {
            viewModel.amountEnabled = true
            viewModel.amountClickHandler = null
        }
        // A split with a null or empty category key shows the no-category title.
        if (split.categoryPrimaryKey == null || split.categoryPrimaryKey.isEmpty()) {
            viewModel.title = applicationContext.getString(R.string.NoCategoryBudget)
        }
        viewModel.handler = object : MVPGuideObjectFormatAmountViewModel.Handler {
            override fun onClick() {
                view?.hideCalculator()
                splitModelIndexForCategorySelect = firstSplitIndex() + transaction().splitTransactions
                    .indexOf(split)
                view?.startCategoryListActivity(
                    1004,
                    if (transaction().isIncomeType()) 1 else 2,
                    split.categoryPrimaryKey
                )
            }

            // Swiping the main split only clears its category and rebuilds its row. Any other
            // split is removed, and its amount flows back into the main split.
            override fun onSwipeMenuButtonClick(buttonIndex: Int) {
                if (firstSplitIndex() == -1) {
                    return
                }

                val splitModelIndex =
                    firstSplitIndex() + transaction().splitTransactions.indexOf(split)
                if (mainSplitIndex != null && splitModelIndex - firstSplitIndex() == mainSplitIndex) {
                    transaction().splitTransactions.get(mainSplitIndex!!)
                        .categoryPrimaryKey = null
                    viewModels.set(
                        firstSplitIndex() + mainSplitIndex!!,
                        configureSplitViewModel(transaction().splitTransactions.get(mainSplitIndex!!))
                    )
                    view?.notifyItemChanged(
                        viewModels,
                        firstSplitIndex() + mainSplitIndex!!
                    )
                    return
                }

                // Removing a split that sits before the main split shifts the main split down one
                // place. Example: main at 2, remove split 0, and main becomes 1.
                if (mainSplitIndex != null && mainSplitIndex!! > splitModelIndex - firstSplitIndex()) {
                    mainSplitIndex = mainSplitIndex!! - 1
                }

                transaction().removeSplitAtIndex(splitModelIndex - firstSplitIndex())

                // Renumbers the index fields after removal so they match list positions.
                for (i in 0..<transaction().splitTransactions.size) {
                    transaction().splitTransactions.get(i).index = i
                }
                view?.clearFocus()
                view?.hideCalculator()

                // Row removal uses the row index, which is the split position plus
                // firstSplitIndex().
                viewModels.removeAt(splitModelIndex)
                view?.notifyItemRemoved(viewModels, splitModelIndex)

                // The main split becomes transaction.sum minus all other splits: the loop
                // subtracts every split, then the main split is added back. Example: sum 100 with
                // splits main 40, a 35, b 25; removing b leaves main at 100 - 40 - 35 + 40 = 65.
                var remainSum = transaction().sum
                for (split in transaction().splitTransactions) {
                    remainSum -= split.sum
                }

                remainSum += if (mainSplitIndex == null) 0.0 else transaction().splitTransactions
                    .get(
                        mainSplitIndex!!
                    ).sum

                if (mainSplitIndex != null) {
                    transaction().splitTransactions.get(mainSplitIndex!!).sum = remainSum

                    (viewModels.get(firstSplitIndex() + mainSplitIndex!!) as MVPGuideObjectFormatAmountViewModel).amount = 
                        remainSum
                    
                    view?.postItemChanged(
                        viewModels,
                        firstSplitIndex() + mainSplitIndex!!
                    )
                }

                // The row at indexOf(8) is rebuilt with configureSplitTotalViewModel, so the
                // totals reflect the new splits.
                viewModels.set(indexOf(8), configureSplitTotalViewModel())
                view?.postItemChanged(
                    viewModels,
                    indexOf(8)
                )
            }
        }
        viewModel.amountHandler = object : MVPGuideObjectFormatAmountViewModel.AmountHandler {
            override fun onAmountChanged(
                amount: Double,
                position: Int
            ) {
                var amount = amount
                focusedModelIndex = position
                // Only types 0 and 1 rebalance; for other types, amount edits are not handled
                // here.
                if (transaction.transactionType == 0
                    || transaction.transactionType == 1
                ) {
                    // An unchanged amount returns early, so rebuilding rows does not loop back
                    // into rebalancing.
                    if (amount == split.sum) {
                        return
                    }

                    if (view?.calculatorKeyboardNoOperation()!!) {
                        // The amount is capped first at the transaction total, then at what the
                        // main split can give up. Example: sum 100 with splits main 10, a 50, b
                        // 40; typing 60 into b gives delta 20 and remainSum -10. b is cut to -10 +
                        // 60 = 50, and main becomes 100 - 50 - 50 = 0.
                        if (amount >= transaction.sum) {
                            amount = transaction.sum
                        }

                        val deltaSum = amount - split.sum
                        var remainSum =
                            (if (mainSplitIndex == null) 0.0 else transaction.splitTransactions
                                .get(
                                    mainSplitIndex!!
                                ).sum) - deltaSum
                        if (remainSum < 0) {
                            remainSum += amount
                            amount = remainSum
                        }
                        split.sum = amount
                        // remainSum is recomputed from every split rather than from the delta, so
                        // the main split always equals transaction.sum minus the others.
                        remainSum = transaction.sum
                        for (split in transaction.splitTransactions) {
                            remainSum -= split.sum
                        }

                        remainSum += if (mainSplitIndex == null) 0.0 else transaction.splitTransactions
                            .get(
                                mainSplitIndex!!
                            ).sum

                        // Without a main split, the edited split keeps its amount and nothing else
                        // is adjusted.
                        if (mainSplitIndex != null) {
                            transaction.splitTransactions.get(mainSplitIndex!!)
                                .sum = remainSum

                            val model: MVPGuideObjectFormatAmountViewModel =
                                viewModels.get(
                                    firstSplitIndex() + mainSplitIndex!!
                                ) as MVPGuideObjectFormatAmountViewModel
                            model.amount = remainSum
                            view?.postItemChanged(
                                viewModels,
                                firstSplitIndex() + mainSplitIndex!!
                            )
                        }
                    }
                }
            }
        }

        return viewModel
    }


    override fun configureExtraAmountViewModel(): MVPFormatAmountListItemViewModel {
        val amountViewModel = super.configureExtraAmountViewModel()

        amountViewModel.handler = object : MVPFormatAmountListItemViewModel.Handler {
            override fun onAmountChanged(amount: Double) {
                if (transaction.extraPayment == amount) {
                    return
                }

                // Principal absorbs the change so the total stays fixed. Example: principal 80,
                // interest 15, extra 5 and new extra 10 give principal 75 and split 0 = 15 + 75 +
                // 10 = 100.
                transaction.principal = transaction.principal + transaction.extraPayment
                transaction.principal = transaction.principal - amount
                transaction.extraPayment = amount

                // Split 0 carries the whole payment and is updated only when a split exists.
                if (transaction.splitTransactions.size > 0) {
                    val split = transaction.splitTransactions.get(0)
                    split.sum = transaction.interest + transaction.principal +
                            transaction.extraPayment
                    viewModels.set(
                        firstSplitIndex(),
                        configureSplitViewModel(split)
                    )
                    view?.postItemChanged(
                        viewModels,
                        firstSplitIndex()
                    )
                }
                // The amount row at indexOf(10) is given the new principal; both it and the total
                // row at indexOf(8) are then posted to the view.
                val model: MVPFormatAmountListItemViewModel =
                    viewModels.get(indexOf(10)) as MVPFormatAmountListItemViewModel
                model.amount = transaction.principal
                viewModels.set(indexOf(8), configureSplitTotalViewModel())
                view?.postItemChanged(
                    viewModels,
                    indexOf(10)
                )
                view?.postItemChanged(
                    viewModels,
                    indexOf(8)
                )
            }
        }

        return amountViewModel
    }

    override fun configurePrincipalAmountViewModel(): MVPFormatAmountListItemViewModel {
        val viewModel = super.configurePrincipalAmountViewModel()

        // Principal is locked while pending, or when either the liabilities or the cash flow is
        // the online balance.
        if (transaction.isPending) {
            viewModel.amountEnabled = false
        } else if (transaction.getLiabilities(balanceLogic) != null && transaction.getLiabilities(
                balanceLogic
            ) == transaction.getOnlineBalance(balanceLogic)
        ) {
            viewModel.amountEnabled = false
        } else if (transaction.getCashFlow(balanceLogic) != null && transaction.getCashFlow(
                balanceLogic
            ) == transaction.getOnlineBalance(balanceLogic)
        ) {
            viewModel.amountEnabled = false
        }

        return viewModel
    }

    override fun configureInterestAmountViewModel(): MVPFormatAmountListItemViewModel {
        val amountViewModel = super.configureInterestAmountViewModel()

        amountViewModel.handler = object : MVPFormatAmountListItemViewModel.Handler {
            override fun onAmountChanged(amount: Double) {
                if (transaction.interest == amount) {
                    return
                }

                // Same rebalancing as for the extra amount: principal gives up whatever interest
                // gains. Example: principal 75, interest 15 and new interest 20 give principal 70,
                // and split 0 keeps the same total.
                transaction.principal = transaction.principal + transaction.interest
                transaction.principal = transaction.principal - amount
                transaction.interest = amount

                if (transaction.splitTransactions.size > 0) {
                    val split = transaction.splitTransactions.get(0)
                    split.sum = transaction.interest + transaction.principal +
                            transaction.extraPayment
                    viewModels.set(
                        firstSplitIndex(),
                        configureSplitViewModel(split)
                    )
                    view?.postItemChanged(
                        viewModels,
                        firstSplitIndex()
                    )
                }
                val model: MVPFormatAmountListItemViewModel =
                    viewModels.get(indexOf(10)) as MVPFormatAmountListItemViewModel
                model.amount = transaction.principal
                viewModels.set(indexOf(8), configureSplitTotalViewModel())
                view?.postItemChanged(
                    viewModels,
                    indexOf(10)
                )
                view?.postItemChanged(
                    viewModels,
                    indexOf(8)
                )
            }
        }
        return amountViewModel
    }

    override fun configureSplitTotalViewModel(): MVPSplitTotalListItemViewModel {
        val viewModel = super.configureSplitTotalViewModel()
        // Split totals cannot be edited on a pending transaction.
        viewModel.enabled = !transaction().isPending
        return viewModel
    }

    override fun configureDateTimeViewModel(): MVPDatePeriodicityListItemViewModel {
        val viewModel = super.configureDateTimeViewModel()

        // Pending transactions show the pending title with the planned-state icon and colour on
        // date, time and periodicity.
        if (transaction().isPending) {
            viewModel.periodicityText = applicationContext.getString(R.string.OBPendingTransactionTitle)
            viewModel.setPeriodicityCompoundDrawablesWithIntrinsicBounds(
                null, null, themeManager.getDrawableTinted(
                    R.drawable.ic_transaction_state_registered,
                    themeManager.colorTransactionStatePlanned()
                ), null
            )
            viewModel.dateTextColor = themeManager.colorTransactionStatePlanned()
            viewModel.timeTextColor = themeManager.colorTransactionStatePlanned()
            viewModel.periodicityTextColor = themeManager.colorTransactionStatePlanned()
        }
        // Date, time and periodicity are never editable on this screen, pending or not, and the
        // row is dimmed to half opacity with no handler.
        viewModel.dateButtonEnabled = false
        viewModel.timeButtonEnabled = false
        viewModel.periodicityEnabled = false

        viewModel.itemAlpha = 0.5f

        viewModel.handler = null

        return viewModel
    }

    override fun configureChangeBalanceViewModel(): MVPSwitchListViewModel {
        val viewModel = super.configureChangeBalanceViewModel()

        // For type 6, the switch is available only when the liabilities exist and are not an
        // online account.
        if (transaction.isPending) {
            viewModel.setEnabled(false)
        } else if (transaction.transactionType == 6) {
            val isAccountBalance = transaction.getLiabilities(balanceLogic) != null
                    && !transaction.getLiabilities(balanceLogic)!!.isOBAccount()

            viewModel.setEnabled(isAccountBalance)
        }

        return viewModel
    }

    override fun configureDescriptionViewModel(): MVPTextListItemViewModel {
        val viewModel = super.configureDescriptionViewModel()
        // Description, payee, class type, periodicity and period-end rows are all locked the same
        // way while pending.
        viewModel.textEditable = !transaction().isPending
        viewModel.enabled = !transaction().isPending
        return viewModel
    }

    override fun configurePayeeViewModel(): MVPTextListItemViewModel {
        val viewModel = super.configurePayeeViewModel()
        viewModel.enabled = !transaction().isPending
        return viewModel
    }

    override fun configureClassTypeViewModel(): MVPTextListItemViewModel {
        val viewModel = super.configureClassTypeViewModel()
        viewModel.enabled = !transaction().isPending
        return viewModel
    }

    override fun configurePeriodicityViewModel(): MVPSimpleListItemViewModel {
        val viewModel = super.configurePeriodicityViewModel()
        viewModel.enabled = !transaction().isPending
        return viewModel
    }

    override fun configureEndPeriodicityModel(): MVPSimpleListItemViewModel {
        val viewModel = super.configureEndPeriodicityModel()
        viewModel.enabled = !transaction().isPending
        return viewModel
    }

    // Removes the main split and its row when the split has dropped to zero and other splits
    // remain; a single split is kept even at zero.
    private fun hideNoCategorySplitIfNeeded() {
        if (transaction.splitTransactions.size > 1 && transaction.splitTransactions
                .get(mainSplitIndex!!).sum == 0.0
        ) {
            transaction.removeSplitAtIndex(mainSplitIndex!!)

            viewModels.removeAt(firstSplitIndex() + mainSplitIndex!!)
            view?.notifyItemRemoved(
                viewModels,
                firstSplitIndex() + mainSplitIndex!!
            )
        }
    }

    private fun initBankingViewModel() {
        onlineBankingTextViewModel.text = applicationContext.getString(R.string.OnlineBankingTitle)
        onlineBankingTextViewModel.textColor = themeManager.colorTint()
        // The banking entry is shown only when the transaction has an online balance.
        onlineBankingTextViewModel.visible = transaction.getOnlineBalance(balanceLogic) != null
        onlineBankingTextViewModel.handler = object : MVPTextViewModel.Handler {
            override fun onClick() {
                val obAccount = transaction.getOnlineBalance(balanceLogic)
                if (obAccount == null) return

                obAccount.obSource

                val presenter = this@TransactionActivityEditOnlinePresenter

                // Dialog tag 1 shows the online category stored for this online transaction id, or
                // the no-category text when there is none; tag 2 starts the log export. A null
                // item does nothing.
                presenter.view?.showOnlineBankingDialog(null) { dialog: ActionSheetDialog?, item: ActionSheetDialogItem? ->
                    if (item != null) {
                        when (item.getTag()) {
                            1 -> {
                                val onlineCategory =
                                    onlineCategoryLogic.getObjectByOnlineTransactionId(transaction.obTransactionId)
                                view?.also {
                                    val cat = onlineCategory?.category ?: applicationContext
                                        .getString(R.string.NoCategoryBudget)
                                    it.showOnlineCategoryDialog(cat)
                                }
                            }

                            2 -> exportLogFile()
                        }
                    }
                }
            }
        }
        view?.updateBankingView(onlineBankingTextViewModel)
    }

    // Shows loading, has the exporter write the banking info for this transaction to a file, then
    // shares that file by email through a FileProvider URI. Every outcome ends in stopLoading,
    // either after the email starts or alongside an error dialog.
    private fun exportLogFile() {
        logger.d(tag(), "exportLogFile")
        view?.startLoading()
        logExporter.bankingInfoForTransaction(
            transaction as MPTransactionBase,
            object : MPLogExporter.ExportHandler {
                override fun exportCompleted(output: File) {
                    logger.d(tag(), "exportCompleted: $output")
                    try {
                        if (output.exists()) {
                            // The authority is the package name plus .fileprovider, which has to
                            // match the provider the app declares.
                            val uri = FileProvider.getUriForFile(
                                applicationContext,
                                applicationContext.getPackageName() + ".fileprovider",
                                output
                            )
                            // The email starts only once support data collection calls back with a
                            // subject.
                            supportManager.collectUserData { subject: String? ->
                                logger.d(
                                    tag(),
                                    "user data attached / start email intent"
                                )
                                view?.startSendEmailActivity(
                                    subject!!,
                                    arrayListOf(uri!!)
                                )
                                view?.stopLoading()
                            }
                        } else {
                            logger.d(tag(), "output file don`t exists")
                            view?.stopLoading()
                            view?.showErrorDialogWithSendLogs(1)
                        }
                    } catch (e: Exception) {
                        logger.exception(tag(), e)
                        view?.stopLoading()
                        view?.showErrorDialogWithSendLogs(2)
                    }
                }

                override fun exportFailed() {
                    logger.d(tag(), "exportFailed")
                    view?.stopLoading()
                    view?.showErrorDialogWithSendLogs(1)
                }
            })
    }

    // Asks how far the new category should apply. Tag 0 only continues; tag 1 calls
    // manualSelectCategoryFurther for the online transaction id; tag 2 calls
    // manualSelectCategoryForAll and passes an empty key when there was no old category. Each tag
    // then runs afterSelectAction, while a null item runs nothing.
    private fun handleSelectOnlineCategory(
        oldCategory: MPCategory?,
        newCategory: MPCategory,
        afterSelectAction: () -> Unit
    ) {
        view?.showHandleOnlineCategoryDialog { dialog: ActionSheetDialog?, item: ActionSheetDialogItem? ->
            if (item != null) {
                when (item.getTag()) {
                    0 -> afterSelectAction()

                    1 -> {
                        categorizationManager.manualSelectCategoryFurther(
                            transaction.obTransactionId,
                            newCategory.primaryKey, onlineCategoryLogic
                        )
                        afterSelectAction()
                    }

                    2 -> {
                        categorizationManager.manualSelectCategoryForAll(
                            transaction.obTransactionId, oldCategory?.primaryKey ?: "",
                            newCategory.primaryKey, transactionLogic,
                            onlineCategoryLogic, onlineTransactionLogic
                        )
                        afterSelectAction()
                    }
                }
            }
        }
    }

    // Overridden as empty, so whatever the base presenter does here does not run on this screen.
    override fun changeClassTypeIfNeeded() {}

    companion object {
        /**
         * Key under which callers store the MPTransaction.Key that init reads back.
         */
        const val PARAM_TRANSACTION_KEY: String = "TransactionActivityEditOnlinePresenter.TransactionPrimaryKey"
    }
}
