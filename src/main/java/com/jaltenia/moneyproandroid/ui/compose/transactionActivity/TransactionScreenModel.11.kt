package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.Date
import kotlinx.coroutines.flow.StateFlow

class TransactionScreenModel @AssistedInject constructor(
    @Assisted private val transactionKey: MPTransaction.Key?,
    @Assisted @MPTransactionType.MPTransactionTypeIdentifier val type: Int?,
    @Assisted val date: Date,
    @Assisted("balance") val balanceId: String?,
    @Assisted("category") private val categoryId: String?,
    @Assisted("copy") private val icCopy: Boolean,
    @Assisted val externalTransaction: MPTransaction? = null,
    @Assisted("suggested") val isForChooseSuggested: Boolean = false
) : BaseScreenModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var transaction: StateFlow<TransactionUI.DraftItem>

    // A category must be picked when the first split has none and the transaction is income or expense.
    private fun needToSelectCategory(transaction: TransactionUI.DraftItem): Boolean {
        // first() throws on an empty list, so every draft must hold at least one split before this
        // check runs.
        return transaction.splits.first().category == null
                &&
                (transaction.type == TransactionUI.TransactionType.Income || transaction.type == TransactionUI.TransactionType.Expense)
    }

    @AssistedFactory
    interface Factory {
        /**
         * Arguments bind by type and label, not by name or order, so transaction fills
         * externalTransaction; the constructor defaults never apply here because every argument is
         * required.
         */
        fun create(
            transactionKey: MPTransaction.Key?,
            @MPTransactionType.MPTransactionTypeIdentifier transactionType: Int?,
            date: Date,
            @Assisted("balance") balanceId: String?,
            @Assisted("category") categoryId: String?,
            @Assisted("copy") icCopy: Boolean,
            transaction: MPTransaction?,
            @Assisted("suggested") isForChooseSuggested: Boolean,
        ): TransactionScreenModel
    }
    sealed class Mode {
        data object Edit : Mode()
        data object ImportEdit : Mode()
        data object Copy : Mode()
        data object Create : Mode()
        data class Suggested(val plannedTransaction: MPTransaction) : Mode()
    }

    enum class CategoryApplyType {
        THIS, FUTURE, ALL
    }

    data class CurrencyInfo(
        val key: String,
        val symbol: String
    )
}
