/*
 * Edits an existing transaction: at construction it looks up the stored transaction by the key
 * passed in the data source, and every later step reads and changes the object that lookup
 * returned. The shared base presenter builds the rows, and the overrides here add the owner,
 * mark-as-paid and delete rows and a warning row in online-plan mode. For system transactions
 * whose cash flow is an online banking account, they also lock the amount, date and title. Saving
 * happens only from onRightBarButtonClick, marking as paid from the paid button, and deleting from
 * the delete button's dialog.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils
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
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPButtonListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDatePeriodicityListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectFormatAmountViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSwitchListViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextListItemViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import onlineBanking.categorization.MPCategorizationManager

open class TransactionActivityEditBasePresenter(
    source: IMVPDataSource,
    logger: ILogger,
    private val billingsSettingUtils: BillingSettingUtils,
    private val factoryTransaction: MPTransaction.Factory,
    @ApplicationContext applicationContext: Context,
    themeManager: MPThemeManager,
    transactionLogic: MPTransactionLogic,
    categoryLogic: MPCategoryLogic,
    balanceLogic: MPBalanceLogic,
    categorizationManager: MPCategorizationManager,
    executor: IExecutor,
    payeeLogic: MPPayeeLogic,
    classTypeLogic: MPClassTypeLogic,
    defaultCurrencyProvider: IDefaultCurrencyProvider,
    formatter: MPNumberFormatter,
    accountPathManager: MPAccountPathManager,
    iconManager: MPIconManager,
    factoryAttachment: MPImageAttachment.Factory,
) :
    TransactionActivityBasePresenter<TransactionActivityContract.View>(
        source, logger, applicationContext, themeManager, transactionLogic, categorizationManager, categoryLogic,
        balanceLogic, iconManager, classTypeLogic, defaultCurrencyProvider, executor, payeeLogic,
        formatter, accountPathManager, factoryAttachment
    ), TransactionActivityContract.Presenter {
    protected val transaction: MPTransaction
    /**
     * Properties are initialised in declaration order, so this must stay above the init block;
     * moved below it, fetchTransaction would see a null key and build an empty transaction.
     */
    private val transactionKey =
        source.getSerializable(PARAM_TRANSACTION_KEY) as MPTransaction.Key?
    protected var savedSum = 0f

    init {
        transaction = fetchTransaction()
    }

    override fun transaction(): MPTransaction {
        return transaction
    }

    override fun setCashFlow(balance: MPBalance) {
        this.transaction.cashFlowPrimaryKey = balance.primaryKey
    }

    override fun setSecondCashFlow(balance: MPBalance) {
        this.transaction.secondCashFlowPrimaryKey = balance.primaryKey
    }

    /**
     * Class type 1 is one of the two values isPlan treats as a plan, so a registered transaction
     * touching an online balance is turned into a plan here.
     */
    override fun changeClassTypeIfNeeded() {
        if (transaction().isHasSomeOnlineBalance(balanceLogic)
            && transaction().isRegistered()
        ) transaction().transactionClassType = 1
    }

    override fun viewIsReady() {
        super.viewIsReady()
        changeCategoryListVisibility(false, false)
        updateTitle()
        // For a type-2 transaction whose online balance is the second cash flow, the second sum is
        // kept; for example sum 50 and secondSum 45 on that account give 45. Every other case
        // keeps sum.
        val ob = transaction.getOnlineBalance(balanceLogic)
        savedSum = (if ((transaction.transactionType == 2)
            && (ob != null) && ob.primaryKey == transaction.secondCashFlowPrimaryKey
        ) transaction.secondSum else transaction.sum).toFloat()
    }

    override fun onRightBarButtonClick() {
        super.onRightBarButtonClick()
        // While the type menu or category list is open, the click must not save, so only the base
        // handling runs.
        if ((isTransactionTypeMenuVisible || isCategoryListVisible)) return
        // When no user choice is needed the update is applied directly; otherwise the plan dialog
        // picks one of the two updateObject variants.
        if (transactionLogic.canChangeObjectOrNeedUserAction(transaction)) {
            transactionLogic.updateObject(transaction)
            billingsSettingUtils.addUsingDayIfNeeded()
            getView()?.dismiss(transaction.date, true)
        } else {
            getView()?.showPlanTransactionDialog { dialog, item ->
                if (item!!.tag == 1) {
                    transactionLogic.updateObject(transaction, false)
                    billingsSettingUtils.addUsingDayIfNeeded()
                } else if (item.tag == 2) {
                    transactionLogic.updateObject(transaction, true)
                    billingsSettingUtils.addUsingDayIfNeeded()
                }
                // The screen is dismissed for any dialog item, so a tag other than 1 or 2 closes
                // it without saving.
                getView()?.dismiss(transaction.date, true)
            }
        }
    }

    override fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.handleOnActivityResult(requestCode, resultCode, data)
        // Only request 1012 with RESULT_OK closes the screen; other results are left to the base
        // presenter.
        if ((requestCode == 1012) && (resultCode == Activity.RESULT_OK)) getView()?.finish()
    }

    override fun configureActionBar() {
        super.configureActionBar()
        // System transactions get a title that cannot be tapped, and when their cash flow is an
        // online banking account saving is disabled too.
        if (transaction.isSystem()) {
            getActionBarViewModel().setTitleRightDrawable(null)
            getActionBarViewModel().setTitleClickListener(null)
            getActionBarViewModel().setTitleEnabled(false)
            val balance = transaction.getCashFlow(balanceLogic)
            if ((balance != null) && (balance.isOBAccount)) getActionBarViewModel().setRightBarButtonEnabled(false)
        }
    }

    override fun createModels(needRequestFocus: Boolean): ArrayList<MVPBaseCellViewModel<*>> {
        val models = super.createModels(needRequestFocus)
        if ((transaction.fetchTransactionType().isSystemTransactionType())) {
            models.add(configureCashFlowAmountViewModel(transaction().getCashFlow(balanceLogic), false))
            models.add(configureDateTimeViewModel())
            models.add(configureDescriptionViewModel())
        }
        if (isOnlyPlannedMode()) {
            // The warning row goes first, shifting every other row down by one, so a pending focus
            // index is bumped to match; for example a focus index of 3 becomes 4. An index of -1
            // means no focus and is left alone.
            models.add(0, configureOnlineBankingWarningViewModel())
            if (needRequestFocus && (modelIndexForRequestFocus != -1))
                modelIndexForRequestFocus = modelIndexForRequestFocus + 1
        }
        if (transaction.getUser() != null) models.add(configureOwnerViewModel())
        // Pending transactions and type 7 get neither the paid nor the delete button.
        if (!transaction.isPending && (transaction.transactionType != 7)) {
            if (!transaction.isRegistered()) models.add(configurePaidButtonViewModel())
            // Registered plans cannot be deleted from here; for type 8 the delete button is also
            // withheld when the cash flow is an online banking account.
            if (!transaction.isRegistered() || !isPlan()) {
                if (transaction.transactionType == 8) {
                    val balance = transaction.getCashFlow(balanceLogic)
                    if ((balance == null) || !(balance.isOBAccount)) models.add(configureDeleteButtonViewModel())
                } else models.add(configureDeleteButtonViewModel())
            }
        }
        if (transaction.isSystem()) {
            val indexOfOB = indexOf(21)
            if (indexOfOB != -1) models.removeAt(indexOfOB)
        }
        // Only the final row loses its divider, whichever configure call added it.
        models.last().isDrawDivider = false
        return models
    }

    override fun updateModelsForNewClassType() {
        super.updateModelsForNewClassType()
        // Row type 22 is the paid button: a registered transaction no longer needs it, and the
        // view is told which position was removed.
        if (transaction.isRegistered()) {
            val position = indexOf(22)
            if (position != -1) {
                viewModels.removeAt(position)
                getView()?.notifyItemRemoved(viewModels, position)
            }
        } else {
            val position = indexOf(23)
            // The paid button is inserted at the delete button's (type 23) position, placing it
            // directly above delete, and only when it is not already shown.
            if ((position != -1) && (indexOf(22) == -1)) {
                viewModels.add(position, configurePaidButtonViewModel())
                getView()?.notifyItemInserted(viewModels, position)
            }
        }
    }

    override fun changeTransactionType(type: Int) {
        super.changeTransactionType(type)
        // The base call runs first; the shared type-change steps run only when the requested type
        // differs from the current one.
        if (transaction().transactionType == type) return
        commonChangeTransactionType(type)
        afterChangeTransactionType(type)
    }

    override fun configureCashFlowAmountViewModel(cashFlow: MPBalance?, isSecondCashFlow: Boolean): MVPGuideObjectFormatAmountViewModel {
        val model = super.configureCashFlowAmountViewModel(cashFlow, isSecondCashFlow)
        if (transaction.isSystem()) {
            val balanceCashFlow = transaction.getCashFlow(balanceLogic)
            // Only system transactions on an online banking account are locked; all others keep
            // the base model untouched.
            if ((balanceCashFlow == null) || !(balanceCashFlow.isOBAccount)) return model
            model.setEnabled(false)
            model.amountEnabled = false
            // Clearing the handlers as well as disabling the model leaves taps on the row and its
            // amount with nothing to call.
            model.handler = null
            model.amountHandler = null
            model.amountClickHandler = null
        }
        return model
    }

    override fun configureDateTimeViewModel(): MVPDatePeriodicityListItemViewModel {
        val model = super.configureDateTimeViewModel()
        if (transaction.fetchTransactionType().isSystemTransactionType()) {
            model.dateTextColor = themeManager.colorTint()
            model.timeTextColor = themeManager.colorTint()
            model.periodicityVisibility = false
            val balance = transaction.getCashFlow(balanceLogic)
            if ((balance != null) && (balance.isOBAccount)) {
                model.itemEnabled = false
                // An alpha of 128 out of 255 draws the tint at about half opacity, marking the
                // date and time as read-only.
                val color = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
                model.timeTextColor = color
                model.dateTextColor = color
            }
        }
        // Periodicity cannot be changed while the transaction is an online plan.
        if (isOnlyPlannedMode()) model.periodicityEnabled = false
        return model
    }

    override fun configureAutoViewModel(): MVPSwitchListViewModel {
        val model = super.configureAutoViewModel()
        // Pending or online-plan transactions show the switch greyed out at half opacity and
        // locked.
        if (transaction.isPending || isOnlyPlannedMode()) {
            model.setEnabled(false)
            model.alpha = 0.5f
        }
        return model
    }

    private fun configureOwnerViewModel(): MVPTextListItemViewModel {
        val model = MVPTextListItemViewModel()
        model.setType(26)
        model.setDrawDivider(false)
        val user = transaction.getUser()
        // createModels adds this row only when a user exists, so the null branch just leaves the
        // text unset.
        if (user != null) model.text = user.name
        model.textColor = themeManager.colorBudgetLightText()
        model.hintText = applicationContext.getString(R.string.FSOwnerTitle)
        model.imeOptions = EditorInfo.IME_ACTION_DONE
        return model
    }

    private fun configurePaidButtonViewModel(): MVPButtonListItemViewModel {
        val model = MVPButtonListItemViewModel()
        model.setType(22)
        model.setDrawDivider(false)
        // In online-plan mode the button takes the planned-state colour to match the warning row.
        if (isOnlyPlannedMode()) model.background = themeManager.drawableForButton(themeManager.colorTransactionStatePlanned())
        else model.background = themeManager.drawableForButton(themeManager.colorRestoreButton())
        model.textColor = themeManager.colorRestoreButtonText()
        model.text = applicationContext.getString(R.string.MarkAsPaidButton)
        model.textSize = 15f
        // Offsets are scaled by screen density; at density 2.0 the 24 becomes 48 pixels.
        model.padding = arrayOf(0, (24 * density).toInt(), 0, 0)
        model.handler = object : MVPButtonListItemViewModel.Handler {
            override fun onButtonClick() {
                // Online plan transactions are matched against suggested transactions instead of
                // being registered directly.
                if (transaction.isHasSomeOnlineBalance(balanceLogic)
                    && transaction.isOnlinePlanTransaction(balanceLogic)
                ) getView()?.startSuggestedTransactionListActivity(transaction)
                else {
                    // Registering saves immediately and closes the screen, bypassing the save
                    // button path.
                    transactionLogic.registerTransaction(transaction)
                    getView()?.dismiss(transaction.date, true)
                }
            }
        }
        return model
    }

    private fun configureDeleteButtonViewModel(): MVPButtonListItemViewModel {
        val model = MVPButtonListItemViewModel()
        model.setType(23)
        model.setDrawDivider(false)
        model.background = themeManager.drawableForButton(themeManager.colorDeleteButton())
        model.textColor = themeManager.colorDeleteButtonText()
        model.text = applicationContext.getString(R.string.DeleteShortButtonTitle)
        model.textSize = 15f
        model.padding = 
            arrayOf(
                0, (24 * density).toInt(),
                0,
                (8 * density).toInt()
            )
        
        model.handler = object : MVPButtonListItemViewModel.Handler {
            override fun onButtonClick() {
                getView()?.hideCalculator()
                getView()?.hideSoftKeyboard()
                // The first argument tells the dialog whether a user choice is needed before
                // deleting, the same check the save path uses.
                getView()?.showDeleteDialog(
                    transactionLogic.canChangeObjectOrNeedUserAction(transaction),
                    object : ActionSheetDialog.OnItemSelectListener {
                        override fun onItemSelect(
                            dialog: ActionSheetDialog?,
                            item: ActionSheetDialogItem?
                        ) {
                            // A null item is logged and ignored, leaving the screen open.
                            if (item == null) {
                                getLogger().d(tag(this), "Error: null dialog item")
                                return
                            }
                            when (item.tag) {
                                1 -> {
                                    // Tags 1 and 3 both call the default delete; tag 2 passes
                                    // false. Any other tag does nothing and the screen stays open.
                                    transactionLogic.deleteObject(transaction)
                                    getView()?.finish()
                                }

                                2 -> {
                                    transactionLogic.deleteObject(transaction, false)
                                    getView()?.finish()
                                }

                                3 -> {
                                    transactionLogic.deleteObject(transaction)
                                    getView()?.finish()
                                }
                            }
                        }
                    })
            }
        }
        return model
    }

    private fun fetchTransaction(): MPTransaction {
        // getView() may still be null during construction, so finish may not reach a view; a
        // freshly created transaction is returned so the non-null property is still set.
        if (transactionKey == null) {
            getLogger().d(tag(this), "Error: primary key null or empty")
            getView()?.finish()
            return factoryTransaction.create()
        }
        val t = transactionLogic.getObject(transactionKey)
        if (t == null) {
            getLogger().d(tag(this), "Error: null transaction")
            getView()?.finish()
            return factoryTransaction.create()
        }
        // A newly created object is passed to copy, and the presenter edits the object copy
        // returns.
        return t.copy(transactionLogic.createObject()) as MPTransaction
    }

    /**
     * Class types 1 and 2 count as plans; any other value does not.
     */
    private fun isPlan(): Boolean {
        return ((transaction.transactionClassType == 1)
                || (transaction.transactionClassType == 2))
    }

    /**
     * True only when the transaction touches an online balance and is an online plan; this drives
     * the warning row, the paid-button colour and the locked periodicity and auto switch.
     */
    private fun isOnlyPlannedMode(): Boolean {
        return (transaction.isHasSomeOnlineBalance(balanceLogic)
                && transaction.isOnlinePlanTransaction(balanceLogic))
    }

    companion object {
        /**
         * Key under which the caller stores the serialized MPTransaction.Key that this presenter
         * loads.
         */
        const val PARAM_TRANSACTION_KEY = "TransactionActivityEditPresenter.TransactionPrimaryKey"
    }
}
