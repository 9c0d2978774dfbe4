package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryListViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionTypeListViewModel
import onlineBanking.categorization.MPCategorizationManager

/**
 * Holds the transaction editor's overlay state (type menu, category list) and rebuilds the action
 * bar and cell list from the current transaction().
 */
abstract class TransactionActivityBasePresenter<V: TransactionActivityContract.View> : MVPBasePresenter<V>(), TransactionActivityContractBase.Presenter<V> {

    private lateinit var applicationContext: Context
    private lateinit var themeManager: MPThemeManager
    private lateinit var transactionLogic: MPTransactionLogic
    private lateinit var categorizationManager: MPCategorizationManager
    private lateinit var categoryLogic: MPCategoryLogic
    private lateinit var balanceLogic: MPBalanceLogic
    private lateinit var classTypeLogic: MPClassTypeLogic
    private lateinit var executor: IExecutor
    private lateinit var categoryListViewModel: MVPCategoryListViewModel
    protected lateinit var transactionTypeListViewModel: MVPTransactionTypeListViewModel

    private var isCategoryListVisible = false
    private var isTransactionTypeMenuVisible = false
    private var isCategorySelectedFirstTime = false
    /**
     * Both indices use -1 for "none". modelIndexForRequestFocus is the pending focus target and
     * focusedModelIndex is the cell focused now.
     */
    private var modelIndexForRequestFocus = -1
    private var focusedModelIndex = -1

    /**
     * Moves the current focus into the pending slot so it can be restored after the calculator's
     * currency change, then clears the live index.
     */
    override fun handleOnCalculatorCurrencyButtonClick() {
        modelIndexForRequestFocus = focusedModelIndex
        focusedModelIndex = -1
    }

    /**
     * Back closes layers in order: the type menu first, then the category list, and only then
     * finishes or hides the keyboard.
     */
    override fun handleOnBackPressed() {
        if (isTransactionTypeMenuVisible) {
            changeTransactionTypeListVisibility(false, true)
            updateTitle()
            return
        }

        if (isCategoryListVisible) {
            view?.let {
                // The category list view gets the first chance to consume back, for example to
                // leave its own edit or search state.
                if (it.categoryListViewOnBackPressed()) {
                    return
                }

                // The list is hidden by back only once a category has been picked. Otherwise
                // control falls through to finishOrHideKeyboard.
                if (isCategorySelectedFirstTime) {
                    changeCategoryListVisibility(false, true)
                    return
                }
            }
        }

        view?.finishOrHideKeyboard()

    }

    override fun replaceCategory(categoryForReplace: MPCategory, replacementCategory: MPCategory) {
        val primaryKey = categoryForReplace.primaryKey
        val replacementPrimaryKey = replacementCategory.primaryKey
        // Replacing a category with itself must do nothing. Otherwise the delete below would
        // remove the category the transactions were just moved onto. Two null keys also stop here.
        if (primaryKey == replacementPrimaryKey) {
            return
        }

        // If exactly one key is null, this throws. Categorization and transactions are repointed
        // before the delete so nothing is left referring to the removed key.
        categorizationManager.replaceCategory(primaryKey!!, replacementPrimaryKey!!)
        transactionLogic.replaceTransactionsCategory(primaryKey, replacementPrimaryKey)
        categoryLogic.deleteObject(primaryKey)
    }

    protected fun updateTitle() {
        configureActionBar()
        view?.setActionBarViewModel(actionBarViewModel)
    }

    /**
     * State priority: an open type menu wins over an open category list, and either wins over the
     * normal editor bar.
     */
    open fun configureActionBar() {
        if (isTransactionTypeMenuVisible) {
            //isTransactionTypeMenuVisible
            actionBarViewModel.titleRightDrawable = themeManager.expandLessIcon()
            actionBarViewModel.leftBarButtonVisibility = View.INVISIBLE
            actionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.DoneButtonTitle)
            actionBarViewModel.isRightBarButtonEnabled = true

        } else if (isCategoryListVisible) {
            //isCategoryListVisible
            actionBarViewModel.leftBarButtonText = applicationContext.getString(R.string.CancelButtonTitle)
            actionBarViewModel.titleRightDrawable = themeManager.expandMoreIcon()
            // Editing the category list swaps Edit for a bold Done, hides Cancel and disables the
            // title so the type menu can't open mid-edit.
            if (categoryListViewModel.isEditing) {
                actionBarViewModel.leftBarButtonVisibility = View.INVISIBLE
                actionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.DoneButtonTitle)
                actionBarViewModel.rightBarButtonTypeface = Typeface.create("sans-serif", Typeface.BOLD)
                actionBarViewModel.isTitleEnabled = false
            } else {
                actionBarViewModel.leftBarButtonVisibility = View.VISIBLE
                actionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.EditButtonTitle)
                actionBarViewModel.rightBarButtonTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
                actionBarViewModel.isTitleEnabled = true
            }
            actionBarViewModel.isRightBarButtonEnabled = true

        } else {
            //normal
            actionBarViewModel.titleRightDrawable = themeManager.expandMoreIcon()
            actionBarViewModel.leftBarButtonVisibility = View.VISIBLE
            actionBarViewModel.rightBarButtonVisibility = View.VISIBLE

            actionBarViewModel.leftBarButtonText = applicationContext.getString(R.string.CancelButtonTitle)
            actionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.SaveButtonTitle)
            actionBarViewModel.rightBarButtonTypeface = Typeface.create("sans-serif", Typeface.BOLD)

            // Save is enabled only when the accounts the transaction type needs are set
            when (transaction().transactionType) {
                // Types 0 and 1 need only the first cash flow.
                0, 1 -> {
                    actionBarViewModel.isRightBarButtonEnabled = transaction().getCashFlow(balanceLogic) != null
                }

                // Type 2 needs both sides, and each side may be either the regular or the OB cash
                // flow.
                2 -> {
                    actionBarViewModel.isRightBarButtonEnabled = (transaction().getCashFlow(balanceLogic) != null ||
                            transaction().getOBCashFlow(balanceLogic) != null) &&
                            (transaction().getSecondCashFlow(balanceLogic) != null ||
                            transaction().getOBSecondCashFlow(balanceLogic) != null)
                }

                3, 4 -> {
                    actionBarViewModel.isRightBarButtonEnabled =
                        transaction().getAssets(balanceLogic) != null &&
                                transaction().getCashFlow(balanceLogic) != null
                }

                // Types 5 and 6 need a liability plus a regular or OB cash flow. Types 3 and 4
                // accept only a regular cash flow.
                5, 6 -> {
                    actionBarViewModel.isRightBarButtonEnabled =
                        transaction().getLiabilities(balanceLogic) != null &&
                                (transaction().getCashFlow(balanceLogic) != null || transaction().getOBCashFlow(balanceLogic) != null)
                }
                else -> {
                    actionBarViewModel.isRightBarButtonEnabled = true
                }
            }

            actionBarViewModel.title = MPTransactionType.nameForIdentifier(transaction().transactionType, applicationContext)

            // Only the normal bar gets a title click handler. Calculator and keyboard are hidden
            // first so they don't cover the type menu, then the menu toggles.
            actionBarViewModel.setTitleClickListener { _ ->
                view?.hideCalculator()
                view?.hideSoftKeyboard()
                changeTransactionTypeListVisibility(!isTransactionTypeMenuVisible, true)
                updateTitle()
            }
        }
    }

    /**
     * Rebuilds every cell on the executor and posts the new list to the view.
     */
    protected fun updateViewModels(needRequestFocus: Boolean) {
        logger.d(tag(), "updateViewModels")
        executor.execute(object : MPDatabaseRunnable() {
            override fun run() {
                // The list is cleared and refilled in place, so the view may receive the same list
                // instance each time.
                viewModels.clear()
                viewModels.addAll(createModels(needRequestFocus))
                view?.postItemsChanged(viewModels)
                // Runs after postItemsChanged so the focus target refers to the new list.
                requestFocusIfNeeded()
            }
        })
    }

    /**
     * Row order here is display order. A type outside 0..6 yields an empty list.
     */
    open fun createModels(needRequestFocus: Boolean): ArrayList<MVPBaseCellViewModel> {
        logger.d(tag(), "createModels")
        var models = ArrayList<MVPBaseCellViewModel>()

        when (transaction().transactionType) {
            0, 1 -> {
                models.add(configureCashFlowModel(transaction().availableCashFlow(balanceLogic), 1))
                // Types 0 and 1 show one row per split. Other types use splitTransactions[0] or no
                // split at all.
                logger.d("#172", "splitTransactions size: ${transaction().splitTransactions.size}")
                for (split in transaction().splitTransactions) {
                    models.add(configureSplitViewModel(split))
                }

                models.add(configureSplitTotalViewModel())
                models.add(configureDateTimeViewModel())
                if (transaction().isPlanedOrAutomatic) {
                    models.add(configureAutoViewModel())
                    models.add(configurePeriodicityViewModel())

                    // The end-of-repeat row appears only for periodicity types other than 0 and
                    // -1.
                    if (transaction().periodicity.periodicityType != 0 &&
                            transaction().periodicity.periodicityType != -1) {
                        models.add(configureEndPeriodicityModel())
                    }
                } else if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                    models.add(configureReconcileModel())
                }
                models.add(configureTransactionMenuViewModel())

                // Optional rows (class, payee, check number, description, attachments) are added
                // only when they have a value, so they stay hidden until set.
                if (transaction().getClassType(classTypeLogic) != null) {
                    models.add(configureClassTypeViewModel())
                }

                if (transaction().payeePrimaryKey.isNotEmpty()) {
                    models.add(configurePayeeViewModel())
                }

                if (transaction().checkNumber.isNotEmpty()) {
                    models.add(configureCheckNumberViewModel())
                }

                if (transaction().description.isNotEmpty()) {
                    models.add(configureDescriptionViewModel())
                }

                if (transaction().allAttachments().isNotEmpty()) {
                    models.add(configureAttachmentsViewModel())
                }


                // A pending target, such as one saved by the currency button, is kept. Otherwise
                // focus goes to the first split. Only types 0 and 1 set a target here.
                if (needRequestFocus && modelIndexForRequestFocus == -1) {
                    modelIndexForRequestFocus = firstSplitIndex(models)
                    logger.d(tag(), "set modelIndexForRequestFocus $modelIndexForRequestFocus")
                }
            }

            2 -> {
                // Type 2 has two amount rows, the second flagged true, and no split or total row.
                models.add(configureCashFlowAmountViewModel(transaction().availableCashFlow(balanceLogic), false))
                models.add(configureCashFlowAmountViewModel(transaction().availableSecondCashFlow(balanceLogic), true))

                models.add(configureDateTimeViewModel())
                if (transaction().isPlanedOrAutomatic) {
                    models.add(configureAutoViewModel())
                    models.add(configurePeriodicityViewModel())

                    if (transaction().periodicity.periodicityType != 0 &&
                            transaction().periodicity.periodicityType != -1) {
                        models.add(configureEndPeriodicityModel())
                    }
                } else if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                    models.add(configureReconcileModel())
                }

                models.add(configureTransactionMenuViewModel())

                if (transaction().getClassType(classTypeLogic) != null) {
                    models.add(configureClassTypeViewModel())
                }

                if (transaction().payeePrimaryKey.isNotEmpty()) {
                    models.add(configurePayeeViewModel())
                }

                if (transaction().checkNumber.isNotEmpty()) {
                    models.add(configureCheckNumberViewModel())
                }

                if (transaction().description.isNotEmpty()) {
                    models.add(configureDescriptionViewModel())
                }

                if (transaction().allAttachments().isNotEmpty()) {
                    models.add(configureAttachmentsViewModel())
                }
            }

            3, 4 -> {
                models.add(configureCashFlowModel(transaction().availableCashFlow(balanceLogic), 1))
                // Types 3 to 6 read splitTransactions[0], so they require at least one split or
                // this throws.
                models.add(configureSplitViewModel(transaction().splitTransactions[0]))
                models.add(configureCashFlowModel(transaction().getAssets(balanceLogic), 4))

                // Type 5 shares this change-balance row. Type 6 instead shows interest, principal
                // and extra rows with a total.
                models.add(configureChangeBalanceViewModel())

                models.add(configureDateTimeViewModel())
                if (transaction().isPlanedOrAutomatic) {
                    models.add(configureAutoViewModel())
                    models.add(configurePeriodicityViewModel())

                    if (transaction().periodicity.periodicityType != 0 &&
                            transaction().periodicity.periodicityType != -1) {
                        models.add(configureEndPeriodicityModel())
                    }
                } else if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                    models.add(configureReconcileModel())
                }

                models.add(configureTransactionMenuViewModel())

                if (transaction().getClassType(classTypeLogic) != null) {
                    models.add(configureClassTypeViewModel())
                }

                if (transaction().payeePrimaryKey != null && transaction().payeePrimaryKey.isNotEmpty()) {
                    models.add(configurePayeeViewModel())
                }

                if (transaction().checkNumber != null && transaction().checkNumber.isNotEmpty()) {
                    models.add(configureCheckNumberViewModel())
                }

                if (transaction().description != null && transaction().description.isNotEmpty()) {
                    models.add(configureDescriptionViewModel())
                }

                if (transaction().allAttachments().isNotEmpty()) {
                    models.add(configureAttachmentsViewModel())
                }
            }

            5 -> {
                models.add(configureCashFlowModel(transaction().availableCashFlow(balanceLogic), 1))
                models.add(configureSplitViewModel(transaction().splitTransactions[0]))
                models.add(configureCashFlowModel(transaction().getLiabilities(balanceLogic), 5))

                models.add(configureChangeBalanceViewModel())

                models.add(configureDateTimeViewModel())
                if (transaction().isPlanedOrAutomatic) {
                    models.add(configureAutoViewModel())
                    models.add(configurePeriodicityViewModel())

                    if (transaction().periodicity.periodicityType != 0  &&
                            transaction().periodicity.periodicityType != -1) {
                        models.add(configureEndPeriodicityModel())
                    }
                } else if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                    models.add(configureReconcileModel())
                }

                models.add(configureTransactionMenuViewModel())

                if (transaction().getClassType(classTypeLogic) != null) {
                    models.add(configureClassTypeViewModel())
                }

                if (transaction().getPayeePrimaryKey() != null && transaction().getPayeePrimaryKey().isNotEmpty()) {
                    models.add(configurePayeeViewModel())
                }

                if (transaction().getCheckNumber() != null && transaction().getCheckNumber().isNotEmpty()) {
                    models.add(configureCheckNumberViewModel())
                }

                if (transaction().getDescription() != null && transaction().getDescription().isNotEmpty()) {
                    models.add(configureDescriptionViewModel())
                }

                if (transaction().allAttachments().isNotEmpty()) {
                    models.add(configureAttachmentsViewModel())
                }
            }

            6 -> {
                models.add(configureCashFlowModel(transaction().availableCashFlow(balanceLogic), 1))
                models.add(configureSplitViewModel(transaction().splitTransactions[0]))
                models.add(configureCashFlowModel(transaction().getLiabilities(balanceLogic), 5))

                models.add(configureInterestAmountViewModel())
                models.add(configurePrincipalAmountViewModel())
                models.add(configureExtraAmountViewModel())
                models.add(configureSplitTotalViewModel())

                models.add(configureDateTimeViewModel())
                if (transaction().isPlanedOrAutomatic) {
                    models.add(configureAutoViewModel())
                    models.add(configurePeriodicityViewModel())

                    if (transaction().periodicity.periodicityType != 0  &&
                            transaction().periodicity.periodicityType != -1) {
                        models.add(configureEndPeriodicityModel())
                    }
                } else if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                    models.add(configureReconcileModel())
                }

                models.add(configureTransactionMenuViewModel())

                if (transaction().getClassType(classTypeLogic) != null) {
                    models.add(configureClassTypeViewModel())
                }

                if (transaction().getPayeePrimaryKey() != null && transaction().getPayeePrimaryKey().isNotEmpty()) {
                    models.add(configurePayeeViewModel())
                }

                if (transaction().getCheckNumber() != null && transaction().getCheckNumber().isNotEmpty()) {
                    models.add(configureCheckNumberViewModel())
                }

                if (transaction().getDescription() != null && transaction().getDescription().isNotEmpty()) {
                    models.add(configureDescriptionViewModel())
                }

                if (transaction().allAttachments().isNotEmpty()) {
                    models.add(configureAttachmentsViewModel())
                }
            }
        }

        return models
    }

    /**
     * Reconfigures the handler and selected type, then pushes the model to the view.
     */
    private fun updateTransactionTypeListView() {
        configureTransactionTypeListView()
        view?.updateTransactionTypeListView(transactionTypeListViewModel)
    }

    open fun configureTransactionTypeListView() {
        transactionTypeListViewModel.setHandler(object : MVPTransactionTypeListViewModel.Handler {
            override fun onTypeSelect(type: Int) {
                view?.hideCalculator()
                // -1 expands the type list instead of selecting a type
                if (type == -1) {
                    transactionTypeListViewModel.isExpand = true
                    view?.updateTransactionTypeListView(transactionTypeListViewModel)
                    return
                }

                // The list model is updated and redrawn before changeTransactionType, so the menu
                // shows the new choice before it closes and the title refreshes.
                transactionTypeListViewModel.transactionType = type
                view?.updateTransactionTypeListView(transactionTypeListViewModel)

                changeTransactionType(type)
                changeTransactionTypeListVisibility(false, true)
                updateTitle()
            }
        })
        // Keeps the list's selection in step with the transaction each time it is configured.
        transactionTypeListViewModel.setTransactionType(transaction().getTransactionType())
    }
}
