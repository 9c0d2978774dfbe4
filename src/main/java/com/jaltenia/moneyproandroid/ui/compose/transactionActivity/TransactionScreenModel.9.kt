package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.Lazy
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TransactionScreenModel(
    // region Dependencies

    private val snackbarEmitter: ISnackbarEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val transactionConverter: TransactionConverter,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val currencyProvider: ICurrencyProvider,
    private val balanceLogic: Lazy<MPBalanceLogic>,
    private val categoriesProvider: ICategoriesProvider,
    private val transactionLogic: Lazy<MPTransactionLogic>,
    private val factoryImageAttachment: Lazy<MPImageAttachment.Factory>,

    // endregion

    private val transactionType: Int?,
    private val date: Date?,
    private val balanceId: String?,
    private val categoryId: String?,
) : BaseScreenModel() {

    // region Main model variables

    private val mode: StateFlow<Mode> = TODO()

    val transaction: StateFlow<TransactionUI.DraftItem?> = TODO()

    private val attachmentsLimit: StateFlow<Int?> = TODO()
    private val attachmentSizeLimit: StateFlow<Long?> = TODO()

    private val _currencyInfo: MutableStateFlow<CurrencyInfo?> = TODO()
    private val _saveIsAvailable: MutableStateFlow<Boolean> = TODO()

    // endregion

    // region Private methods

    private suspend fun defaultTransaction(): TransactionUI.DraftItem =
        withContext(Dispatchers.IO) {
            log("Create Mode. Create DEFAULT transaction via logic and converter.")
            val tr: MPTransaction = transactionLogic.get().createObject()
            tr.setTransactionType(transactionType ?: 0)
            tr.date = date ?: Date()
            // A date later than now switches the transaction to class type 1; a missing date
            // defaults to now, so it never triggers then.
            if (tr.date.after(Date())) tr.setTransactionClassType(1)
            if (balanceId != null) {
                val balance: MPBalance? = balanceLogic.get().getObject(balanceId)
                if (balance != null) {
                    if (balance.isCash) {
                        if (balance.isOBAccount) {
                            tr.setOBCashFlow(balance)
                        } else {
                            tr.setCashFlow(balance)
                        }
                    } else {
                        if (balance.isAsset) {
                            tr.setAssets(balance)
                            // The asset and liability branches override the requested
                            // transactionType, so a non-cash balance decides the type.
                            tr.setTransactionType(4)
                        } else {
                            tr.setLiabilities(balance)
                            tr.setTransactionType(6)
                        }
                    }
                    // Starts cleared unless the balance reconciles and doesn't default to cleared.
                    tr.setCleared(!balance.useReconcile || balance.defaultCleared)
                }
            }
            // The draft always gets exactly one split at index 0, keyed to the new transaction,
            // even when no category is given.
            val split = MPSplitTransaction()
            split.setPrimaryKey(MPObject.UUID())
            split.transactionsPrimaryKey = tr.primaryKey
            split.index = 0
            // An unknown categoryId leaves the split without a category, which can later disable
            // saving in Create mode.
            val category: MPCategory? = categoryId?.let { categoriesProvider.fetchCategory(it) }
            if (category != null) {
                split.categoryPrimaryKey = categoryId
                // The category's connected balance is used only when no cash flow is set yet, so
                // an explicit cash balanceId wins.
                if (tr.getCashFlow(balanceLogic.get()) == null) {
                    val connectedBalance: MPBalance? =
                        balanceLogic.get().substituteObjectForCategory(category)
                    if (connectedBalance != null) {
                        tr.setCashFlow(connectedBalance)
                        tr.setCleared(
                            !connectedBalance.useReconcile || connectedBalance.defaultCleared
                        )
                    }
                }
            }
            tr.addSplit(split)
            return@withContext applyOnlineCheck(transactionConverter.fromObjectToUI(tr as MPTransactionBase))
        }

    /**
     * Rules are checked in order and the first match disables saving; a null draft is never
     * saveable.
     */
    private fun updateSaveButtonAvailable() {
        val transactionDraftItem: TransactionUI.DraftItem? =
            transaction.value
        if (transactionDraftItem == null) {
            _saveIsAvailable.value = false
        } else if (transactionDraftItem.splits.none { split -> split.category != null } &&
            (transactionDraftItem.type == TransactionUI.TransactionType.Income ||
                    transactionDraftItem.type == TransactionUI.TransactionType.Expense) &&
            mode.value == Mode.Create
        ) {
            _saveIsAvailable.value = false
        } else if (transactionDraftItem.type == TransactionUI.TransactionType.Transfer &&
            (transactionDraftItem.cash == null ||
                    transactionDraftItem.secondCash == null && !transactionDraftItem.isOnline)
        ) {
            _saveIsAvailable.value = false
        } else if ((transactionDraftItem.type == TransactionUI.TransactionType.SaleAsset ||
                    transactionDraftItem.type == TransactionUI.TransactionType.PaidAsset) &&
            transactionDraftItem.asset == null
        ) {
            _saveIsAvailable.value = false
        } else if ((transactionDraftItem.type == TransactionUI.TransactionType.SaleLiability ||
                    transactionDraftItem.type == TransactionUI.TransactionType.PaidLiability) &&
            transactionDraftItem.liability == null
        ) {
            _saveIsAvailable.value = false
        } else if (attachmentsLimit.value != null &&
            transactionDraftItem.registered &&
            transactionDraftItem.attachments.size > attachmentsLimit.value!!
        ) {
            _saveIsAvailable.value = false
        } else {
            if (attachmentSizeLimit.value != null &&
                transactionDraftItem.registered &&
                transactionDraftItem.attachments.any { attachment: Attachment ->
                    attachment.size > attachmentSizeLimit.value!!
                }
            ) {
                _saveIsAvailable.value = false
                return
            }
            _saveIsAvailable.value = true
        }
    }

    /**
     * UI is disabled and an indefinite snackbar shown before the task starts, and the completion
     * handler undoes both. It runs whether the task finishes, throws or is cancelled, so
     * finishTask is called in every case.
     */
    private fun executeTransactionTask(finishTask: () -> Unit, task: suspend () -> Unit) {
        disableUIEmitter.disable()
        snackbarEmitter.showSnackbar(
            getApplicationContext().getString(R.string.WaitViewTypeSaveToBaseString),
            SnackbarDuration.Indefinite
        )
        viewModelScope.launch(Dispatchers.IO) {
            task.invoke()
        }.invokeOnCompletion {
            disableUIEmitter.enable()
            snackbarEmitter.hideSnackbars()
            finishTask.invoke()
        }
    }

    /**
     * Returns null when there is no draft; attachments are checked before the draft is converted.
     */
    private suspend fun generateTransactionForRecord(): MPTransaction? =
        withContext(Dispatchers.IO) {
            val transactionUI: TransactionUI.DraftItem? =
                transaction.value?.let { applyAttachmentsCheck(it) }

            transactionUI?.let {
                val transactionObject: MPTransaction = transactionConverter.fromUIToObject(it)
                saveAttachments(transactionObject, it)
                // Save new attachments
                transactionObject.saveTempAttachments()
                return@withContext transactionObject
            } ?: run {
                return@withContext null
            }
        }

    private fun saveAttachments(
        transactionObject: MPTransaction,
        transaction: TransactionUI.DraftItem,
    ) {
        // Delete deleted attachments
        transactionObject.allAttachments().forEach {
            if (!transaction.attachments.map { att: Attachment ->
                    (att.id)
                }.contains(it.primaryKey)
            ) {
                transactionObject.removeAttachment(it)
            }
        }

        // Add attachment records for temp attachments

        transaction.attachments
            .filter { it.isTemp() }
            .forEach {
                val attachment = factoryImageAttachment.get().create(it.id).apply {
                    file = File(it.path)
                }
                transactionObject.tempAttachments.add(attachment)
            }
        // Save new attachments
        transactionObject.saveTempAttachments()
    }

    /**
     * Uses the first balance's currency. It falls back to the default currency when there is no
     * draft, no balance or currency key, or no currency matches the key.
     */
    private suspend fun updateCurrencyKey() =
        withContext(Dispatchers.IO) {
            // Get balance currency
            val balanceCurrency = transaction.value?.balances?.firstOrNull()?.currencyKey?.let {
                currencyProvider.getObject(it)
            } ?: defaultCurrencyProvider.safeDefaultCurrency()

            _currencyInfo.value = CurrencyInfo(
                balanceCurrency.primaryKey,
                balanceCurrency.symbol
            )
        }

    // endregion
}
