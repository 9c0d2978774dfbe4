/*
 * A transaction screen built on a generated base activity, adding online-banking handling. On init
 * it reads the online banking transaction for new entries, quits if no transaction is loaded, and
 * selects the first split for online transactions. On save it may first ask how a changed category
 * of a one-split online transaction should apply, and it then corrects the online balance's
 * adjustment by the change in sum. It also handles the paid action, refreshes the calculator
 * keyboard after subscription changes and offers the gold subscription when a feature is locked.
 */
package com.jaltenia.moneyproandroid.ui

import android.os.Bundle
import android.view.View

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivityInSuggestedMode
import com.jaltenia.moneyproandroid.ui.dialogs.MPErrorDialogManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic
import onlineBanking.objects.MPOBTransaction

@AndroidEntryPoint
class TransactionActivity : Hilt_TransactionActivity(), SubscriptionsDialogFragment.Listener {

    @Inject
    lateinit var transactionLogic: MPTransactionLogic
    @Inject
    lateinit var onlineTransactionLogic: MPOnlineBankingTransactionLogic
    @Inject
    lateinit var onlineBankingLogic: MPOnlineBankingLogic
    @Inject
    lateinit var onlineCategoryLogic: MPOnlineCategoryLogic
    @Inject
    lateinit var errorDialogManager: MPErrorDialogManager

    /**
     * Read only for new transactions: from the intent on first creation, and under the same key
     * from the saved state after recreation.
     */
    private var obTransaction: MPOBTransaction? = null

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        if (isNew) {
            obTransaction = if (savedInstanceState == null) {
                intent.getSerializableExtra(
                    "TransactionActivity.OBTransaction"
                ) as MPOBTransaction?
            } else {
                savedInstanceState.getSerializable(
                    "TransactionActivity.OBTransaction"
                ) as MPOBTransaction?
            }
        }

        // The base init is expected to have loaded the transaction; if it did not, the activity
        // finishes and returns so nothing below touches a null transaction.
        if (transaction == null) {
            log("ERROR! null transaction")
            finish()
            return
        }

        if (transaction.isOnlineTransaction(balanceLogic)) {
            transaction.getOnlineBalance(balanceLogic)
            if (transaction.splitTransactions.isNotEmpty()) {
                // Online transactions with splits start with the first split selected.
                mainSplitIndex = 0
            }
        }
    }

    /**
     * Saving runs the base save either right away or later from the category dialog's callback,
     * never both.
     */
    override fun onRightBarButtonClick(v: View?) {
        // Set when saving is deferred until the user chooses how to apply the new category
        var saveAborted = false
        if (isEditing && !isGoalViewVisible) {
            if (transactionLogic.canChangeObjectOrNeedUserAction(transaction)) {
                if (transaction.isOnlineTransaction(balanceLogic)) {
                    // The stored copy, fetched by primary key before the update below, gives the
                    // category as it was before editing.
                    val transactionBeforeChanges = transactionLogic.getObject(transaction.primaryKey)
                    if (transactionBeforeChanges != null) {
                        val oldCategory =
                            transactionBeforeChanges.getFirstCategoryFromSplit(categoryInteractor)
                        val newCategory =
                            transaction.getFirstCategoryFromSplit(categoryInteractor)
                        // The dialog appears only if there is a new category, its key differs from
                        // the old one (or there was none), and both versions have exactly one
                        // split. Example: old key A, new key B, one split each, so the user is
                        // asked.
                        if (newCategory != null && oldCategory?.primaryKey != newCategory.primaryKey && transactionBeforeChanges.splitTransactions.size == 1 && transaction.splitTransactions.size == 1
                        ) {
                            handleSelectOnlineCategory(oldCategory, newCategory) {
                                super.onRightBarButtonClick(v)
                            }
                            saveAborted = true
                        }
                    }
                }
                // The update runs even when the final save is deferred to the dialog.
                transactionLogic.updateObject(transaction)
            }
            if (transaction.getOnlineBalance(balanceLogic) != null
                && transaction.isRegistered
            ) {
                log("edit online adjustment")
                // Example: savedSum 100, new sum 80 gives 20; for an income type it becomes -20.
                // For transactionType 2, when the online balance is the second cash flow,
                // secondSum 120 gives 120 - 100 = 20.
                var sumDiff = savedSum - transaction.sum
                if (transaction.transactionType == 2) {
                    val balance1: MPBalance = transaction.getOnlineBalance(balanceLogic)
                    if (balance1.primaryKey == transaction.secondCashFlowPrimaryKey) {
                        sumDiff = transaction.secondSum - savedSum
                    }
                } else {
                    if (transaction.isIncomeType) {
                        sumDiff *= -1.0
                    }
                }
                val ob: MPBalance = transaction.getOnlineBalance(balanceLogic)
                onlineTransactionLogic.editOnlineAdjustment(ob, sumDiff)
            }
        }
        // When the dialog took over, the base save runs only after the user picks an answer.
        if (!saveAborted) {
            super.onRightBarButtonClick(v)
        }
    }

    override fun handlePaidClick(transaction: MPTransaction) {
        // In planned-only mode the transaction opens for editing in suggested mode instead of
        // being registered.
        if (isOnlyPlannedMode()) {
            startEditTransactionActivityInSuggestedMode(this, transaction.key())
        } else {
            transactionLogic.registerTransaction(transaction)
            dismiss()
        }
    }

    override fun onSubscriptionFragmentInteraction() {
        calculatorKeyboard.update()
    }

    override fun showFeatureUnavailable(feature: MPBillingManager.Companion.Feature, source: Bundle?) {
        super.showFeatureUnavailable(
            feature,
            source
        )
        showGoldSubscriptionDialog()
    }

    private fun handleSelectOnlineCategory(
        oldCategory: MPCategory?,
        newCategory: MPCategory,
        afterSelectAction: () -> Unit
    ) {
        // Tag 0 saves only; tag 1 applies the category to later matching transactions, then saves;
        // tag 2 applies it to all of them, with an empty string used when there was no old
        // category. A null item, or the header with tag -1, matches no branch, so nothing is
        // saved.
        showHandleOnlineCategoryDialog { _, item ->
            if (item != null) {
                when (item.tag) {
                    0 -> {
                        afterSelectAction()
                    }
                    1 -> {
                        categorizationManager.manualSelectCategoryFurther(
                            transaction.obTransactionId,
                            newCategory.primaryKey,
                            onlineCategoryLogic
                        )
                        afterSelectAction()
                    }
                    2 -> {
                        categorizationManager.manualSelectCategoryForAll(
                            transaction.obTransactionId,
                            oldCategory?.primaryKey ?: "",
                            newCategory.primaryKey,
                            transactionLogic,
                            onlineCategoryLogic,
                            onlineTransactionLogic
                        )
                        afterSelectAction()
                    }
                }
            }
        }
    }

    private fun showHandleOnlineCategoryDialog(itemSelectListener: ActionSheetDialog.OnItemSelectListener) {
        // The first entry carries the question with tag -1; the other three carry tags 0, 1 and 2,
        // which match the branches in handleSelectOnlineCategory.
        val actions: Array<ActionSheetDialogItem> = arrayOf(
            ActionSheetDialogItem(
                3,
                getString(R.string.OBCategorizationQuestion),
                -1
            ),
            ActionSheetDialogItem(
                0,
                getString(R.string.OBCategorizationAnswerToThis),
                0
            ),
            ActionSheetDialogItem(
                0,
                getString(R.string.OBCategorizationAnswerToFuture),
                1
            ),
            ActionSheetDialogItem(
                0,
                getString(R.string.OBCategorizationAnswerToAll),
                2
            )
        )
        ActionSheetDialog.create(this, actions, itemSelectListener).show()
    }

    private fun showGoldSubscriptionDialog() {
        // The dialog gets unlock type 4 and the GOLD subscription type as arguments, and it is
        // shown under its class name as the fragment tag.
        val subscriptionFragment = SubscriptionsDialogFragment()
        val args = Bundle()
        args.putInt("SubscriptionsDialogFragment.UnlockType", 4)
        args.putSerializable(
            "SubscriptionsDialogFragment.SubscriptionType",
            MPBillingManager.SubscriptionType.GOLD
        )
        subscriptionFragment.arguments = args
        subscriptionFragment.show(supportFragmentManager, "SubscriptionsDialogFragment")
    }
}
