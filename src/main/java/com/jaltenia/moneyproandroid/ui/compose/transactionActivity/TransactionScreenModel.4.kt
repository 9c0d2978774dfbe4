package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransactionScreenModel(
    private val transactionConverter: TransactionConverter,
    private val balanceLogic: Lazy<MPBalanceLogic>,
    private val categoriesProvider: ICategoriesProvider,
    private val transactionLogic: Lazy<MPTransactionLogic>
) : BaseScreenModel() {
    /**
     * Must be initialised before the coroutine in onSuggestedTransactionSelected reaches its last
     * step, or assigning the mode throws UninitializedPropertyAccessException.
     */
    private lateinit var _mode: MutableStateFlow<Mode>
    private var _transaction = MutableStateFlow<TransactionUI.DraftItem?>(null)
    val transaction: StateFlow<TransactionUI.DraftItem?> = _transaction

    fun onSuggestedTransactionSelected(transactionKey: MPTransaction.Key) {
        // With no draft loaded, selecting a suggestion does nothing.
        val selectedTransaction = transaction.value ?: return
        // The planned object is built before the merge so it can also be stored in Mode.Suggested.
        val mpPlannedTransaction = transactionConverter.fromUIToObject(selectedTransaction)
        val mpSuggestedTransaction = transactionLogic.get().getObject(transactionKey)
        if (mpSuggestedTransaction == null) {
            log("ERROR! Selected suggested transaction (${transactionKey.primaryKey} does not exist")
            return
        }

        viewModelScope.launch {
            val newTransaction = mergePlannedToSuggested(mpPlannedTransaction, mpSuggestedTransaction)
            // On failure the draft and mode are left unchanged.
            if (newTransaction == null) {
                log("ERROR! Fail merge Planned transaction into Suggested")
                return@launch
            }
            _transaction.value = transactionConverter.fromObjectToUI(newTransaction)
            _mode.value = Mode.Suggested(mpPlannedTransaction)
        }
    }

    /**
     * Merge Planned transaction into Suggested transaction. Returns the merged Suggested transaction, or null if the online balance is missing.
     */
    private suspend fun mergePlannedToSuggested(mpPlannedTransaction: MPTransaction, mpSuggestedTransaction: MPTransaction): MPTransaction? {
        // Mutates mpSuggestedTransaction in place and returns that same instance.
        return withContext(Dispatchers.IO) {
            val balanceLogic = balanceLogic.get()
            // Sums are read before the account setters and split clearing below so the suggested
            // transaction's own amounts can be written back afterwards.
            val suggestedSum = mpSuggestedTransaction.sum
            val suggestedOBSum = mpSuggestedTransaction.obSum
            val suggestedSecondSum = mpSuggestedTransaction.secondSum
            val suggestedOBSecondSum = mpSuggestedTransaction.obSecondSum

            // These are set before the online balance check, so a null return still leaves the
            // plan link on the suggested object.
            mpSuggestedTransaction.planDate = mpPlannedTransaction.planDate
            mpSuggestedTransaction.planPrimaryKey = mpPlannedTransaction.planPrimaryKey

            val onlineBalance = mpSuggestedTransaction.getOnlineBalance(balanceLogic) ?: return@withContext null.also { log("fail: online balance is null") }

            // Whether the online balance is the receiving side of the suggested transaction
            var isOnlineIncoming = false
            var availableCashFlowSplit: MPBalance? = null

            // Works out from the suggested transaction's type which side the online balance is on,
            // and keeps its counterpart account for reuse. Types 2, 3 and 6 treat a cash-flow
            // match as outgoing, types 4 and 5 as incoming, type 1 is always incoming, and any
            // other type leaves outgoing with no counterpart.
            when (mpSuggestedTransaction.transactionType) {
                1 -> {
                    isOnlineIncoming = true
                }
                2 -> {
                    val isOnlineCashFlow = onlineBalance.primaryKey == mpSuggestedTransaction.cashFlowPrimaryKey
                    isOnlineIncoming = !isOnlineCashFlow
                    availableCashFlowSplit = if (isOnlineCashFlow) mpSuggestedTransaction.availableSecondCashFlow(balanceLogic) else mpSuggestedTransaction.availableCashFlow(balanceLogic)
                }
                3 -> {
                    val isOnlineCashFlow = onlineBalance.primaryKey == mpSuggestedTransaction.cashFlowPrimaryKey
                    isOnlineIncoming = !isOnlineCashFlow
                    availableCashFlowSplit = if (isOnlineCashFlow) mpSuggestedTransaction.getAssets(balanceLogic) else mpSuggestedTransaction.availableCashFlow(balanceLogic)
                }
                4 -> {
                    isOnlineIncoming = onlineBalance.primaryKey == mpSuggestedTransaction.cashFlowPrimaryKey
                    availableCashFlowSplit = if (isOnlineIncoming) mpSuggestedTransaction.getAssets(balanceLogic) else mpSuggestedTransaction.availableCashFlow(balanceLogic)
                }
                5 -> {
                    isOnlineIncoming = onlineBalance.primaryKey == mpSuggestedTransaction.cashFlowPrimaryKey
                    availableCashFlowSplit = if (isOnlineIncoming) mpSuggestedTransaction.getLiabilities(balanceLogic) else mpSuggestedTransaction.availableCashFlow(balanceLogic)
                }
                6 -> {
                    val isOnlineCashFlow = onlineBalance.primaryKey == mpSuggestedTransaction.cashFlowPrimaryKey
                    isOnlineIncoming = !isOnlineCashFlow
                    availableCashFlowSplit = if (isOnlineCashFlow) mpSuggestedTransaction.getLiabilities(balanceLogic) else mpSuggestedTransaction.availableCashFlow(balanceLogic)
                }
            }

            // Only the first planned split's category is used; with no planned splits the category
            // is null.
            val splitCategory = mpPlannedTransaction.splitTransactions.firstOrNull()?.let { categoriesProvider.fetchCategory(it.categoryPrimaryKey) }
            // A single split carrying the whole suggested sum, reusing the suggested transaction's
            // key. It is added only for planned types 3 to 6.
            val newSplit = MPSplitTransaction().also {
                it.index = 0
                it.primaryKey = mpSuggestedTransaction.primaryKey
                it.sum = suggestedSum
                it.setCategory(splitCategory)
            }

            // Every account and split is reset so only those chosen for the planned type below
            // remain.
            mpSuggestedTransaction.setCashFlow(null)
            mpSuggestedTransaction.setOBCashFlow(null)
            mpSuggestedTransaction.setSecondCashFlow(null)
            mpSuggestedTransaction.setOBSecondCashFlow(null)
            mpSuggestedTransaction.setLiabilities(null)
            mpSuggestedTransaction.setAssets(null)
            mpSuggestedTransaction.clearSplitTransactions()

            mpSuggestedTransaction.sum = suggestedSum
            mpSuggestedTransaction.obSum = suggestedOBSum
            mpSuggestedTransaction.secondSum = suggestedSecondSum
            mpSuggestedTransaction.obSecondSum = suggestedOBSecondSum
            mpSuggestedTransaction.principal = 0.0
            mpSuggestedTransaction.extraPayment = 0.0
            mpSuggestedTransaction.interest = 0.0

            // From here the planned type drives the branching, while isOnlineIncoming still
            // reflects the suggested type.
            mpSuggestedTransaction.transactionType = mpPlannedTransaction.transactionType

            // Planned text fields win only when non-empty; otherwise the suggested values stay.
            mpSuggestedTransaction.description = mpPlannedTransaction.description.takeIf { it.isNotEmpty() } ?: mpSuggestedTransaction.description
            mpSuggestedTransaction.checkNumber = mpPlannedTransaction.checkNumber.takeIf { it.isNotEmpty() } ?: mpSuggestedTransaction.checkNumber
            mpSuggestedTransaction.payeePrimaryKey = mpPlannedTransaction.payeePrimaryKey.takeIf { it.isNotEmpty() } ?: mpSuggestedTransaction.payeePrimaryKey
            // Attachments are replaced only when the planned transaction has some.
            if (mpPlannedTransaction.allAttachments().isNotEmpty()) {
                mpSuggestedTransaction.tempAttachments = mpPlannedTransaction.allAttachments()
            }

            when (mpPlannedTransaction.transactionType) {
                0, 1 -> {
                    mpSuggestedTransaction.setCashFlow(onlineBalance)
                    changeSumsForSuggested(suggestedSum, mpPlannedTransaction, mpSuggestedTransaction)
                }
                2 -> {
                    if (!isOnlineIncoming) {
                        mpSuggestedTransaction.setCashFlow(onlineBalance)
                        // The counterpart found from the suggested transaction is preferred, then
                        // the planned one. OB accounts go into the OB slots.
                        val availableSecondCashFlow = availableCashFlowSplit ?: mpPlannedTransaction.availableSecondCashFlow(balanceLogic)
                        availableSecondCashFlow?.let {
                            if (availableSecondCashFlow.isOBAccount) {
                                mpSuggestedTransaction.setOBSecondCashFlow(it)
                            } else {
                                mpSuggestedTransaction.setSecondCashFlow(it)
                            }
                        }
                    } else {
                        mpSuggestedTransaction.setSecondCashFlow(onlineBalance)
                        val availableCashFlow = availableCashFlowSplit ?: mpPlannedTransaction.availableCashFlow(balanceLogic)
                        availableCashFlow?.let {
                            if (availableCashFlow.isOBAccount) {
                                mpSuggestedTransaction.setOBCashFlow(it)
                            } else {
                                mpSuggestedTransaction.setCashFlow(it)
                            }
                        }
                    }
                }
                3, 4 -> {
                    // A type 3 with incoming online money or a type 4 with outgoing online money
                    // is only logged, leaving no cash flow or asset set, though the split is still
                    // added.
                    if ((mpPlannedTransaction.transactionType == 3 && isOnlineIncoming) || (mpPlannedTransaction.transactionType == 4 && !isOnlineIncoming)) {
                        log("fail: online asset")
                    } else {
                        mpSuggestedTransaction.setCashFlow(onlineBalance)
                        mpSuggestedTransaction.setAssets(mpPlannedTransaction.getAssets(balanceLogic))
                    }
                    mpSuggestedTransaction.addSplit(newSplit)
                }
                5, 6 -> {
                    if ((mpPlannedTransaction.transactionType == 5 && isOnlineIncoming) || (mpPlannedTransaction.transactionType == 6 && !isOnlineIncoming)) {
                        mpSuggestedTransaction.setCashFlow(onlineBalance)
                        mpSuggestedTransaction.setLiabilities(mpPlannedTransaction.getLiabilities(balanceLogic))
                    } else {
                        mpSuggestedTransaction.setLiabilities(onlineBalance)
                        // Fallback order: the suggested counterpart, then the planned liability
                        // unless it is the online balance itself, then the planned cash flow.
                        val availableCashFlow = availableCashFlowSplit ?: mpPlannedTransaction.getLiabilities(balanceLogic)?.let { if (it.primaryKey == onlineBalance.primaryKey) null else it } ?: mpPlannedTransaction.availableCashFlow(balanceLogic)
                        availableCashFlow?.let {
                            if (availableCashFlow.isOBAccount) {
                                mpSuggestedTransaction.setOBCashFlow(it)
                            } else {
                                mpSuggestedTransaction.setCashFlow(it)
                            }
                        }
                    }
                    mpSuggestedTransaction.addSplit(newSplit)
                }
            }

            mpSuggestedTransaction
        }
    }

    private suspend fun changeSumsForSuggested(onlineSum: Double, mpPlannedTransaction: MPTransaction, mpSuggestedTransaction: MPTransaction) {
        withContext(Dispatchers.IO) {
            runChangeSumsForSuggested(mpPlannedTransaction, mpSuggestedTransaction, onlineSum, this@TransactionScreenModel)
        }
    }
}
