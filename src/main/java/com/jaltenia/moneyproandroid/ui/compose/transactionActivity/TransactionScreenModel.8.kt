package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.presentation.TransactionUI.DraftItem
import com.jaltenia.moneyproandroid.presentation.TransactionUI.TransactionType
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TransactionScreenModel : BaseScreenModel() {

    companion object {
        private const val TRANSACTION_RESULT_OBJECT = "TransactionActivity.Result"
    }

    private lateinit var _transaction: MutableStateFlow<DraftItem?>


    private lateinit var transaction: StateFlow<DraftItem?>

    private var initialTransaction: DraftItem? = null


    internal lateinit var transactionLogic: Lazy<MPTransactionLogic>

    internal lateinit var balanceLogic: Lazy<MPBalanceLogic>

    enum class CategoryApplyType {
        THIS,
        FUTURE,
        ALL
    }

    /**
     * Ensures that all totals of transaction correspond to splitted transactions
     */
    private fun applyRecalculateSumsIfOnline(draftItem: DraftItem): DraftItem {
        // Offline drafts keep their splits and liability fields exactly as entered.
        if (!draftItem.isOnline) {
            return draftItem
        }

        return when(draftItem.type) {
            TransactionType.Expense, TransactionType.Income -> {
                if (draftItem.splits.isNotEmpty()) {
                    val amount = draftItem.amount
                    // The first split absorbs whatever the other splits leave of the total. For
                    // example, an amount of 100 with splits [x, 30, 20] makes the first split 50.
                    // It can go negative if the others exceed the amount.
                    val baseSum = draftItem.splits.drop(1).sumOf { it.amount }

                    val newItem = draftItem.splits[0].copy(
                        amount = amount - baseSum
                    )
                    val items = draftItem.splits.toMutableList()
                    items[0] = newItem

                    draftItem.copy(splits = items)
                } else {
                    draftItem
                }
            }


            // The paid part is what remains after interest and extra payment. For example, 100 −
            // 10 − 5 = 85.
            TransactionType.SaleLiability ->
                draftItem.copy(
                    saleLiabilityPaid = draftItem.amount - draftItem.interest - draftItem.extraPayment
                )

            else -> draftItem
        }
    }

    /**
     * Marked cleared only when the balance both uses reconciliation and clears by default.
     * Otherwise the flag is set to false.
     */
    fun applyClearedCheck(draftItem: DraftItem, balance: Balance): DraftItem {
        return draftItem.copy(
            isCleared = balance.useReconcile && balance.clearedByDefault
        )
    }

    internal suspend fun createTransactionAndClose() {
        withContext(Dispatchers.IO) {
            // If no record can be generated, nothing is added and the screen is not closed.
            val trObject = generateTransactionForRecord() ?: return@withContext

            val finishTask = {
                finishWithTransaction(trObject)
            }

            val task: suspend () -> Unit = {
                transactionLogic.get().addObject(trObject)
            }

            executeTransactionTask(finishTask, task)
        }
    }

    internal suspend fun editTransactionAndClose() {
        withContext(Dispatchers.IO) {
            val transaction = _transaction.value ?: return@withContext
            // Editing needs both the current and the initial draft. Without either, nothing is
            // saved and the screen stays open.
            val initialTransaction = initialTransaction ?: return@withContext

            val trObject = generateTransactionForRecord() ?: return@withContext

            // The stored version is read before updateObject runs, so the logic receives both the
            // old and the new state.
            val oldTransactionObject = transactionLogic.get().getObject(trObject.primaryKey)

            val onlineTransaction = trObject.isOnlineTransaction(balanceLogic.get())

            val updateTransactionTask = { isRecurrent: Boolean, categoryApplyType: CategoryApplyType? ->
                val finishTask = {
                    finishWithTransaction(trObject)
                }

                val task: suspend () -> Unit = {
                    transactionLogic.get().updateObject(
                        trObject,
                        oldTransactionObject,
                        onlineTransaction,
                        categoryApplyType,
                        isRecurrent
                    )
                }

                executeTransactionTask(finishTask, task)
            }

            // Handling editing for categories
            val needAskAboutRules =
                if (onlineTransaction && oldTransactionObject != null) {
                    val oldTransactions =
                        oldTransactionObject.splitTransactions
                    val newTransactions =
                        trObject.splitTransactions

                    // Now we are asking only for single categories
                    if (oldTransactions.size == 1 && newTransactions.size == 1) {
                        val oldCategoryId = oldTransactions.first().categoryPrimaryKey
                        val newCategoryId = newTransactions.first().categoryPrimaryKey

                        // This check runs only when both versions have exactly one split. The new
                        // split must carry a category key, because a null key throws here. An
                        // empty key never triggers the prompt.
                        newCategoryId!!.isNotEmpty() && oldCategoryId != newCategoryId
                    } else {
                        false
                    }
                } else {
                    false
                }

            if (onlineTransaction) {
                if (!needAskAboutRules) {
                    updateTransactionTask.invoke(false, null)
                } else {
                    // The prompt is built on the main thread. The update runs only from a chosen
                    // option.
                    withContext(Dispatchers.Main) {
                        // Repeating transactions offer THIS or FUTURE, and FUTURE also passes
                        // isRecurrent = true. Non-repeating ones get a single confirmation that
                        // applies ALL.
                        if (this@TransactionScreenModel.initialTransaction?.repeatType != TransactionUI.RepeatType.NOREPEAT) {
                            handleActionTask(
                                "Confirm Edit", "Applying new category to the following transactions:",
                                listOf(
                                    "Change category only for current transaction" to {
                                        updateTransactionTask.invoke(false, CategoryApplyType.THIS)
                                    },
                                    "Change category for all future transactions (alternative)" to {
                                        updateTransactionTask.invoke(true, CategoryApplyType.FUTURE)
                                    }
                                )
                            )
                        } else {
                            handleActionTask(
                                "Confirm Edit", "Applying new category",
                                listOf(
                                    "Yes" to {
                                        updateTransactionTask.invoke(false, CategoryApplyType.ALL)
                                    }
                                )
                            )
                        }
                    }
                }
            } else {
                // Offline changes go through directly unless the logic reports that user
                // confirmation is required.
                if (transactionLogic.get().canChangeObjectOrNeedUserAction(trObject)) {
                    updateTransactionTask.invoke(false, null)
                } else {
                    withContext(Dispatchers.Main) {
                        editOfflineConfirmTask(this@TransactionScreenModel) {
                            updateTransactionTask.invoke(false, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only hands the record back to the caller without storing it.
     */
    internal suspend fun returnTransactionAndClose() {
        withContext(Dispatchers.IO) {
            val trObject = generateTransactionForRecord() ?: return@withContext

            finishWithTransaction(trObject)
        }
    }

    internal suspend fun paidOnlinePlannedAndClose(plannedTransactionObject: MPTransaction) {
        withContext(Dispatchers.IO) {
            val draftTrObject = generateTransactionForRecord() ?: return@withContext

            // Closes without a result, unlike create and edit, which return the record.
            val finishTask = {
                finishActivity()
            }

            val task: suspend () -> Unit = {
                transactionLogic.get().paidOnlinePlanned(draftTrObject, plannedTransactionObject)
            }

            executeTransactionTask(finishTask, task)
        }
    }

    /**
     * Callers must read the record under TRANSACTION_RESULT_OBJECT from a RESULT_OK result.
     */
    private fun finishWithTransaction(transactionObject: MPTransaction) {
        val intent = Intent().apply {
            putExtra(TRANSACTION_RESULT_OBJECT, transactionObject)
        }
        finishActivity(ActivityResult(Activity.RESULT_OK, intent))
    }

}
