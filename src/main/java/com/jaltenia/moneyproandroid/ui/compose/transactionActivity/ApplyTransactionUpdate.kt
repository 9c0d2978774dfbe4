/*
 * Saves an edited transaction and, for online transactions, carries the effects over to
 * categorization and the online balance. First, if an apply type was chosen, it spreads the new
 * category to future or all matching online transactions. Next, it always saves the transaction
 * through updateObject. Last, only for an online, registered transaction with a prior version and
 * an online balance, it posts the change in sum as an online adjustment.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel.CategoryApplyType

internal fun TransactionScreenModel.applyTransactionUpdate(
    existTransaction: MPTransaction?,
    transactionObject: MPTransaction,
    isOnline: Boolean,
    applyType: CategoryApplyType?,
    once: Boolean
) {
    // Category keys come from the first split only; a missing earlier version or an empty split
    // list gives an empty key.
    if (isOnline && applyType != null) {
        val previousCategoryPrimaryKey = existTransaction
            ?.splitTransactions
            ?.firstOrNull()
            ?.categoryPrimaryKey
            ?: ""

        val newCategoryPrimaryKey = transactionObject
            .splitTransactions
            .firstOrNull()
            ?.categoryPrimaryKey
            ?: ""

        when (applyType) {
            CategoryApplyType.THIS -> Unit
            CategoryApplyType.FUTURE -> categorizationManager.get().manualSelectCategoryFurther(
                onlineTransactionId = transactionObject.obTransactionId,
                categoryPK = newCategoryPrimaryKey,
                onlineCategoryLogic = onlineCategoryLogic.get()
            )

            CategoryApplyType.ALL -> categorizationManager.get().manualSelectCategoryForAll(
                onlineTransactionId = transactionObject.obTransactionId,
                oldCategoryPK = previousCategoryPrimaryKey,
                newCategoryPK = newCategoryPrimaryKey,
                transactionLogic = transactionLogic.get(),
                onlineCategoryLogic = onlineCategoryLogic.get(),
                onlineTransactionLogic = onlineTransactionLogic.get()
            )
        }
    }

    // This save runs whether or not the transaction is online, and after any category propagation.
    transactionLogic.get().updateObject(transactionObject, once)

    if (!isOnline) return

    // Handle potential online adjustment
    if (existTransaction == null) return

    if (!transactionObject.isRegistered) return

    val onlineBalance = transactionObject.getOnlineBalance(balanceLogic.get())

    if (onlineBalance == null) return

    log("edit online adjustment")

    // Example: the old sum is 100 and the new one is 80, so the difference is 20; for an income
    // type it is flipped to -20.
    var difference: Double = existTransaction.sum - transactionObject.sum

    // Transaction type 2 is a transfer
    if (transactionObject.transactionType == 2) {
        // When the online balance is the transfer's second side, the difference is new minus old
        // secondSum. Example: 50 to 70 gives 20, the opposite order from the sum case.
        if (onlineBalance.primaryKey == transactionObject.secondCashFlowPrimaryKey) {
            difference = transactionObject.secondSum - existTransaction.secondSum
        }
    } else {
        if (transactionObject.isIncomeType) {
            difference *= -1
        }
    }
    // An unchanged amount posts no adjustment.
    if (difference != 0.0) {
        onlineTransactionLogic.get().editOnlineAdjustment(
            balance = onlineBalance,
            changeSum = difference
        )
    }
}
