package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryListViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewListItemViewModel
import kotlin.math.roundToInt

/**
 * Keeps the form's cell view models in one list and finds rows by model type. Each lookup takes
 * the first model of that type, so positions are looked up again after every insert or remove.
 */
abstract class TransactionActivityBasePresenter<V: TransactionActivityContract.View>: MVPBasePresenter<V>(), TransactionActivityContractBase.Presenter<V> {
    private lateinit var applicationContext: Context
    private lateinit var themeManager: MPThemeManager
    private lateinit var balanceLogic: MPBalanceLogic
    private val viewModels = ArrayList<MVPBaseCellViewModel>()
    private lateinit var categoryListViewModel: MVPCategoryListViewModel
    private var isCategorySelectedFirstTime = false
    private var density = 0f

    abstract fun transaction(): MPTransaction

    override fun configureOnlineBankingWarningViewModel(): MVPTextViewListItemViewModel {
        val authModel = MVPTextViewListItemViewModel(themeManager)

        val onlineBalanceName = transaction().getOnlineBalance(balanceLogic).name
        val warningTitleText = applicationContext.getString(R.string.OnlineBankingPlannedOnlyTitle, onlineBalanceName)

        // The balance name at the start of the title is drawn in the tint color
        val spannableText = SpannableString(warningTitleText)
        // The span covers characters 0 until the name's length, so the formatted title must begin
        // with the balance name.
        spannableText.setSpan(ForegroundColorSpan(themeManager.colorTint()), 0, onlineBalanceName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        authModel.setType(25);

        authModel.setDrawDivider(false)
        // Values in dp are scaled by the screen density into pixels. At density 2.0 this gives 2
        // px left and right and 16 px top and bottom.
        authModel.setPadding(density.roundToInt(), (8 * density).roundToInt(), density.roundToInt(), (8 * density).roundToInt())

        authModel.title = spannableText

        authModel.titleTextSize = 13
        // Alpha 128 of 255 draws the text at about half opacity. The background below uses 32,
        // about one eighth.
        authModel.titleTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
        authModel.setBackgroundColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 32))
        authModel.setIcon(themeManager.errorIcon(themeManager.colorTint()))
        authModel.iconPadding = (6 * density).roundToInt()

        return authModel
    }

    private var isCategoryListVisible = false
    private var isTransactionTypeMenuVisible = false
    open fun changeTransactionType(type: Int) {
        val oldType = transaction().getTransactionType()
        // Picking the same type again keeps the splits and focus state as they are.
        if (oldType != type) {
            // -1 makes requestFocusIfNeeded return without moving focus.
            modelIndexForRequestFocus = -1
            focusedModelIndex = -1

            // The sum is recalculated while the splits still exist, before they are cleared.
            transaction().updateSum()

            transaction().clearSplitTransactions()
        }
    }

    protected fun commonChangeTransactionType(type: Int) {
        val flow: MPBalance
        val sum: Double

        // getTransactionType() reads the stored type, which this class sets only in
        // afterChangeTransactionType. For a type-2 transaction with no first cash flow, the flow
        // and amount are taken from the second side instead.
        if ((transaction().getTransactionType() != 2)
                || (transaction().getCashFlow(balanceLogic) != null)) {
            flow = transaction().availableCashFlow(balanceLogic)
            sum = transaction().getSum()
        } else {
            flow = transaction().availableSecondCashFlow(balanceLogic)
            sum = transaction().getSecondSum()
        }

        // The second side is reset before the new type decides where the carried flow and sum go.
        transaction().setSecondCashFlow(null)
        transaction().setSecondSum(0.0)

        when (type) {
            0, 1 -> {
                // For types 0 and 1, the amount is carried into a new split only once a category
                // has been chosen the first time.
                if (isCategorySelectedFirstTime) {
                    val first = MPSplitTransaction()
                    first.sum = sum
                    transaction().addSplit(first)

                    transaction().setCashFlow(flow)
                }
            }
            2 -> {
                // For an income-type transfer, the flow and sum move to the second side and the
                // first side is emptied.
                if (transaction().isIncomeType) {
                    transaction().setSecondCashFlow(flow)
                    transaction().setCashFlow(null)
                    transaction().setSecondSum(sum)
                    transaction().setSum(0.0)
                }
            }
            3, 4, 5 -> {
                val first = MPSplitTransaction()
                first.sum = sum
                transaction().addSplit(first)

                transaction().setCashFlow(flow)
            }

            6 -> {
                val first = MPSplitTransaction()
                first.sum = sum
                transaction().addSplit(first)

                transaction().setCashFlow(flow)

                transaction().setPrincipal(sum)
            }
        }

        // This check still sees the previous type, because the new one is stored later in
        // afterChangeTransactionType.
        if ((transaction().getTransactionType() == 2)
                && (transaction().isImportIncomeTransfer(balanceLogic))) {
            transaction().setCashFlow(transaction().getSecondCashFlow(balanceLogic))
        }
    }

    protected fun afterChangeTransactionType(type: Int) {
        transaction().setTransactionType(type)

        if (isCategoryListVisible) {
            // The new type was stored just above, so this reads the value passed in.
            if (transaction().getTransactionType() == 0 || transaction().getTransactionType() == 1) {
                // The category list shows flow type 1 for types 1, 4 and 5, and flow type 2 for
                // all others.
                categoryListViewModel.flowType = if (type == 1 || type == 4
                        || type == 5) 1 else 2
                getView()?.updateCategoryListView(categoryListViewModel)
            } else {
                changeCategoryListVisibility(false, false)

                if (transaction().getCashFlow(balanceLogic) == null) {
                    val substitutedFlow = balanceLogic.substituteObjectForCategory(null)
                    transaction().setCashFlow(substitutedFlow)
                }
            }
        }

        updateViewModels(true)
    }

    override fun updateModelsForNewClassType() {
        logger.d(this.tag(), "changeTransactionClassType")

        viewModels.set(indexOf(12), configureDateTimeViewModel())
        viewModels.set(indexOf(13), configureTransactionMenuViewModel())

        getView()?.notifyItemChanged(viewModels, indexOf(12))
        getView()?.notifyItemChanged(viewModels, indexOf(13))

        if (transaction().isRegistered()) {
            // Taken before removing, because each removal shifts later rows. The range
            // notification starts here and covers 2 or 3 rows, depending on whether a type-20 row
            // existed.
            val periodicSectionIndex = indexOf(18)
            viewModels.removeAt(indexOf(18))
            viewModels.removeAt(indexOf(19))

            if (indexOf(20) != -1) {
                viewModels.removeAt(indexOf(20))
                
                getView()?.notifyItemRangeRemoved(viewModels, periodicSectionIndex, 3)
            } else {
                getView()?.notifyItemRangeRemoved(viewModels, periodicSectionIndex, 2)
            }

            if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                viewModels.add(indexOf(12) + 1, configureReconcileModel())

                // The inserted row is found again by type 21 when the view is notified.
                getView()?.notifyItemInserted(viewModels, indexOf(21))
            }
        } else {
            transaction().clearTempAttachments()

            val attachmentListIndex = indexOf(24)
            if (attachmentListIndex != -1) {
                viewModels.removeAt(attachmentListIndex)

                getView()?.notifyItemRemoved(viewModels, attachmentListIndex)
            }

            val reconcileIndex = indexOf(21)
            if (reconcileIndex != -1) {
                viewModels.removeAt(reconcileIndex)

                getView()?.notifyItemRemoved(viewModels, reconcileIndex)
            }

            // Each insert is placed after a row found by type, so the order of these calls
            // matters.
            viewModels.add(indexOf(12) + 1, configureAutoViewModel())
            viewModels.add(indexOf(18) + 1, configurePeriodicityViewModel())
            // The end-of-periodicity row is added only for a periodicity type other than 0 or -1.
            if (
                transaction().getPeriodicity().periodicityType != 0
                && transaction().getPeriodicity().periodicityType != -1) {
                viewModels.add(indexOf(19) + 1, configureEndPeriodicityModel())
            }

            // After several inserts and removals, the whole list is refreshed instead of single
            // positions.
            getView()?.notifyItemsChanged(viewModels)
        }
    }

    protected fun changeCategoryListVisibility(isVisible: Boolean, withAnimation: Boolean) {
        logger.d(this.tag(), "changeCategoryListVisibility $isVisible")

        isCategoryListVisible = isVisible

        if (isCategoryListVisible) {
            getView()?.showCategoryListView(withAnimation, isTransactionTypeMenuVisible)
        } else {
            getView()?.hideCategoryListView(withAnimation, isTransactionTypeMenuVisible)
        }

        updateTitle()
    }

    protected fun changeTransactionTypeListVisibility(isVisible: Boolean, withAnimation: Boolean) {
        isTransactionTypeMenuVisible = isVisible

        if (isVisible) {
            getView()?.showTransactionTypeMenu(withAnimation, isCategoryListVisible)
        } else {
            getView()?.hideTransactionTypeMenu(withAnimation, isCategoryListVisible)
        }

        updateTitle()
    }

    private var modelIndexForRequestFocus = 0
    private var focusedModelIndex = 0

    private fun requestFocusIfNeeded() {
        logger.d(this.tag(), "requestFocusIfNeeded: $modelIndexForRequestFocus")
        if (modelIndexForRequestFocus == -1) {
            return
        }

        focusedModelIndex = modelIndexForRequestFocus
        getView()?.requestFocusWithCalculatorKeyboard(modelIndexForRequestFocus)
    }

    private val indexesOfDeletedAttachments = ArrayList<Int>()

    /**
     * Attachments whose positions are in indexesOfDeletedAttachments are not counted.
     */
    private fun currentAttachmentsSize(): Int {
        val currentAttachments = ArrayList<MPImageAttachment>()
        for ((index, attachment) in transaction().allAttachments().withIndex()) {
            if (indexesOfDeletedAttachments.contains(index)) {
                continue
            }

            currentAttachments.add(attachment)
        }

        return currentAttachments.size
    }

    protected fun firstSplitIndex(): Int {
        // Returns -1 when no type-7 row exists.
        return viewModels.firstOrNull { it.type == 7 }
                ?.let { viewModels.indexOf(it) }
                ?: -1
    }

    private fun firstSplitIndex(models: ArrayList<MVPBaseCellViewModel>): Int {
        return models.firstOrNull { it.type == 7 }
                ?.let { models.indexOf(it) }
                ?: -1
    }

    protected fun indexOf(type: Int): Int {
        return viewModels.firstOrNull {
            it.type == type
        }?.let { viewModels.indexOf(it) } ?: -1
    }

    // Position right after the closest preceding model that is present, falling back to the transaction menu
    private fun findIndexToInsert(type: Int): Int {
        val indexOfTransactionMenu = indexOf(13)
        val indexOfBottomComponent = indexOf(17)
        val indexOfAttachment = indexOf(16)
        val indexOfCreditHeader = indexOf(15)
        val indexOfValidCredit = indexOf(14)

        // If the transaction menu is missing, indexOf gives -1, so the fallback position is 0.
        // Types not listed return -1.
        return when (type) {
            24 -> {
                when {
                    indexOfValidCredit != -1 -> indexOfValidCredit + 1
                    indexOfCreditHeader != -1 -> indexOfCreditHeader + 1
                    else -> indexOfTransactionMenu + 1
                }
            }

            14 -> {
                when {
                    indexOfCreditHeader != -1 -> indexOfCreditHeader + 1
                    else -> indexOfTransactionMenu + 1
                }
            }

            15, 16, 17 -> {
                indexOfTransactionMenu + 1
            }

            else -> -1
        }
    }

    abstract fun changeClassTypeIfNeeded()

    abstract override fun setCashFlow(balance: MPBalance)

    abstract override fun setSecondCashFlow(balance: MPBalance)

    companion object
}
