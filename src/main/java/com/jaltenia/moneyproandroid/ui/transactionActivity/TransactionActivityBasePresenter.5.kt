package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryListViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectFormatAmountViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectViewModel

abstract class TransactionActivityBasePresenter<V : TransactionActivityContract.View>(
        private val applicationContext: Context,
        private val themeManager: MPThemeManager,
        private val categoryLogic: MPCategoryLogic,
        protected val balanceLogic: MPBalanceLogic,
        private val iconManager: MPIconManager,
        internal val executor: IExecutor
) : MVPBasePresenter<V>(), TransactionActivityContractBase.Presenter<V> {

    /**
     * true once the user has entered a non-zero second sum; the second sum is then
     * no longer derived from the first one
     */
    private var denyAutomaticChangeSecondSum: Boolean = false

    private val categoryListViewModel: MVPCategoryListViewModel = MVPCategoryListViewModel()

    /**
     * Bound to the main looper so posted updates touch the views on the UI thread.
     */
    protected val handler: Handler = Handler(Looper.getMainLooper())

    private fun updateCategoryListView() {
        logger.d(tag(), "updateCategoryListView")
        // Income transactions use flow type 1; all others use 2.
        categoryListViewModel.flowType = if (transaction().isIncomeType()) 1 else 2
        categoryListViewModel.isEditing = false
        categoryListViewModel.handler = object : MVPCategoryListViewModel.Handler {
            override fun onCategorySelect(category: MPCategory?) {
                logger.d(tag(), "onCategorySelect")
                isCategorySelectedFirstTime = true

                val splitTransaction: MPSplitTransaction
                // The selected category goes to the first split, and a split is created only when
                // there is none, so its index here is always 0.
                if (transaction().splitTransactions.isNotEmpty()) {
                    splitTransaction = transaction().splitTransactions[0]
                } else {
                    splitTransaction = MPSplitTransaction()
                    splitTransaction.transactionsPrimaryKey = transaction().primaryKey
                    splitTransaction.index = transaction().splitTransactions.size
                    transaction().addSplit(splitTransaction)
                }

                splitTransaction.categoryPrimaryKey = category?.primaryKey

                // Without a cash flow the view models are rebuilt at once, and again on the main
                // thread once the executor has run; a null category skips that second rebuild.
                if (transaction().getCashFlow(balanceLogic) == null) {
                    executor.execute(object : MPDatabaseRunnable {
                        override fun run() {
                            category ?: return
                            handler.post { updateViewModels(false) }
                        }
                    })
                    updateViewModels(false)
                } else {
                    // With a cash flow already set, focus is requested for the row at index 1.
                    modelIndexForRequestFocus = 1
                    updateViewModels(true)
                }

                changeCategoryListVisibility(false, true)
            }

            override fun onCategoryShowed(category: MPCategory?) {
                // Nothing here
            }
        }

        view?.updateCategoryListView(categoryListViewModel)
    }

    open fun configureCashFlowModel(cashFlow: MPBalance?, type: Int): MVPGuideObjectViewModel {
        val result = MVPGuideObjectViewModel()

        result.type = type

        // Types other than 1, 4 and 5 get an empty title.
        val title = when (type) {
            1 -> applicationContext.getString(R.string.CashFlowCellName)
            4 -> applicationContext.getString(R.string.AssetsCellName)
            5 -> applicationContext.getString(R.string.LiabilitiesCellName)
            else -> ""
        }

        result.title = title
        result.disclosureIndicatorIcon = themeManager.disclosureIndicator()

        if (cashFlow == null) {
            result.iconVisibility = false
            result.icon = null
            result.titleColor = themeManager.colorPlaceholder()
            result.clearButtonVisibility = false
        } else {
            result.iconVisibility = true
            // A missing image name uses the default image, a custom image is loaded through the
            // icon manager, and otherwise the named theme image is used.
            if (cashFlow.imageName.isNullOrEmpty()) {
                result.icon = themeManager.guideImage(cashFlow.defaultImageName())
            } else if (cashFlow.isCustomImage()) {
                result.icon = cashFlow.image(themeManager, iconManager)
            } else {
                result.icon = themeManager.guideImage(cashFlow.imageName)
            }
            result.title = cashFlow.name
            result.titleColor = themeManager.colorTint();
            result.clearButtonVisibility = false
        }

        result.handler = object : MVPGuideObjectViewModel.Handler {
            override fun onClick() {
                focusedModelIndex = indexOf(type)
            }
        }

        return result
    }

    open fun configureCashFlowAmountViewModel(cashFlow: MPBalance?, isSecondCashFlow: Boolean): MVPGuideObjectFormatAmountViewModel {
        val result = MVPGuideObjectFormatAmountViewModel()

        // The row type tells the two amount rows apart, since indexOf(2) and indexOf(3) locate
        // them by type.
        result.type = if (isSecondCashFlow) 3 else 2

        result.title = applicationContext.getString(R.string.CashFlowCellName)
        // Falls back to the transaction currency when no cash flow is chosen; a currency without a
        // primary key throws here.
        result.currencyPK = (if (cashFlow == null) transaction().getCurrency(balanceLogic) else cashFlow.currency).primaryKey!!

        if (cashFlow == null) {
            result.iconVisibility = false
            result.icon = null
            result.titleColor = themeManager.colorPlaceholder()
        } else {
            result.iconVisibility = true
            if (cashFlow.imageName.isNullOrEmpty()) {
                result.icon = themeManager.guideImage(cashFlow.defaultImageName())
            } else if (cashFlow.isCustomImage()) {
                result.icon = cashFlow.image(themeManager, iconManager)
            } else {
                result.icon = themeManager.guideImage(cashFlow.imageName)
            }
            result.title = cashFlow.name
            result.titleColor = themeManager.colorTint();
        }
        result.amount = if (isSecondCashFlow) transaction().secondSum else transaction().sum

        result.handler = object : MVPGuideObjectFormatAmountViewModel.Handler {
            override fun onClick() {
                // Request codes 1000 and 1001 tell the result handler which cash flow was picked.
                view?.startBalanceListActivity(3, false, cashFlow?.primaryKey, if (isSecondCashFlow) 1001 else 1000)
            }

            override fun onSwipeMenuButtonClick(buttonIndex: Int) {
            }

        }

        result.amountHandler = object : MVPGuideObjectFormatAmountViewModel.AmountHandler {
            override fun onAmountChanged(amount: Double, position: Int) {
                focusedModelIndex = position

                if (indexOf(3) == position) {
                    // Returning when the value is unchanged avoids rewriting the row and the
                    // transaction for the same amount.
                    if (amount == transaction().secondSum) return
                    transaction().secondSum = amount
                    (viewModels[indexOf(3)] as MVPGuideObjectFormatAmountViewModel).amount = transaction().secondSum
                    // Only a non-zero second sum stops it from following the first sum; entering 0
                    // lets it follow again.
                    denyAutomaticChangeSecondSum = amount != 0.0


                } else {
                    // Same early return for the first sum, so an unchanged amount never recomputes
                    // the second sum.
                    if (amount == transaction().sum) return
                    (viewModels[indexOf(2)] as MVPGuideObjectFormatAmountViewModel).amount = amount
                    transaction().sum = amount

                    // For transfers the second sum follows the first one, converted between the two currencies
                    if (!denyAutomaticChangeSecondSum &&
                            transaction().transactionType == 2 &&
                            transaction().importType == 0) {

                        // Without both cash flows there are no two rates to convert between, so
                        // the second sum copies the amount unchanged.
                        if (transaction().getCashFlow(balanceLogic) == null || transaction().getSecondCashFlow(balanceLogic) == null) {
                            transaction().secondSum = amount
                        } else {
                            // Converts through the two currency rates: with a first-currency rate
                            // of 1.0 and a second-currency rate of 0.9, an amount of 100 becomes
                            // 100 * 0.9 / 1.0 = 90.
                            transaction().secondSum = amount * transaction().getSecondCashFlow(balanceLogic)!!.currency.rate / transaction().getCashFlow(balanceLogic)!!.currency.rate
                        }

                        (viewModels[indexOf(3)] as MVPGuideObjectFormatAmountViewModel).amount = transaction().secondSum
                        view?.postItemChanged(viewModels, indexOf(3))
                    }
                }
            }
        }

        return result
    }

    open fun configureSplitViewModel(split: MPSplitTransaction): MVPGuideObjectFormatAmountViewModel {
        val result = MVPGuideObjectFormatAmountViewModel()

        result.type = 7

        result.title = applicationContext.getString(R.string.CategoryTypeName)
        result.titleColor = themeManager.colorPlaceholder()
        result.currencyPK = transaction().getCurrency(balanceLogic).primaryKey
        result.amount = split.sum
        // The amount is hidden for transaction type 6.
        result.amountVisibility = transaction().transactionType != 6

        val category = categoryLogic.getObject(split.categoryPrimaryKey)

        if (category == null) {
            logger.d("#172", "no category for " + split.categoryPrimaryKey)
        } else {
            result.title = category.name
            result.titleColor = themeManager.colorTint()
            result.icon = category.image(themeManager, iconManager)
            result.iconVisibility = true
        }

        // Deleting is offered only while another split would remain.
        if (transaction().splitTransactions.size > 1) {
            result.menuButtonDrawables = arrayOf<Drawable>(themeManager.trashIcon())
        }

        result.handler = object : MVPGuideObjectFormatAmountViewModel.Handler {
            override fun onClick() {

                view?.hideCalculator()
                // Split rows are laid out in split order starting at firstSplitIndex(), so this is
                // the row of this split.
                splitModelIndexForCategorySelect = firstSplitIndex() + transaction().splitTransactions.indexOf(split)
                view?.startCategoryListActivity(
                        1004,
                        if (transaction().isIncomeType()) 1 else 2,
                        split.categoryPrimaryKey)
            }

            override fun onSwipeMenuButtonClick(buttonIndex: Int) {
                // The row index must be taken before removeSplit, because indexOf would no longer
                // find the split afterwards.
                val index = firstSplitIndex() + transaction().splitTransactions.indexOf(split)
                transaction().removeSplit(split)
                viewModels.removeAt(index)
                view?.notifyItemRemoved(viewModels, index)

                // Runs 500 ms later on the main looper, after the removal has been reported, and
                // closes the swipe menus on the remaining split rows.
                handler.postDelayed({
                    (firstSplitIndex()..(firstSplitIndex() + transaction().splitTransactions.size - 1)).forEach {
                        (viewModels[it] as MVPGuideObjectFormatAmountViewModel).menuVisibility = false
                        view?.notifyItemChanged(viewModels, it)
                    }

                    // A single remaining split gets no trash button, matching the rule that the
                    // button is only offered while there is more than one split.
                    if (transaction().splitTransactions.size == 1) {
                        (viewModels[firstSplitIndex()] as MVPGuideObjectFormatAmountViewModel).menuButtonDrawables = arrayOf<Drawable>()
                        view?.notifyItemChanged(viewModels, firstSplitIndex())
                    }

                    viewModels[indexOf(8)] = configureSplitTotalViewModel()
                    view?.postItemChanged(viewModels, indexOf(8))

                }, 500)
            }
        }

        result.amountHandler = object : MVPGuideObjectFormatAmountViewModel.AmountHandler {
            override fun onAmountChanged(amount: Double, position: Int) {
                focusedModelIndex = position

                if (split.sum == amount) {
                    return
                }

                (viewModels[position] as MVPGuideObjectFormatAmountViewModel).amount = amount
                split.sum = amount

                // The split total row may be absent; indexOf then returns -1 and there is nothing
                // to refresh.
                if (indexOf(8) != -1) {
                    viewModels[indexOf(8)] = configureSplitTotalViewModel()
                    view?.postItemChanged(viewModels, indexOf(8))
                }
            }

        }

        return result
    }
}
