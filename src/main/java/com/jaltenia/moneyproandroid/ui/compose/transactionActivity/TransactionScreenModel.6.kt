package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.logic.IClassTypeProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IPayeeProvider
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.ClassTypeConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.PayeeConverter
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import dagger.Lazy
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TransactionScreenModel(
    mode: Mode,
    private val payeeConverter: PayeeConverter,
    private val classTypeConverter: ClassTypeConverter,
    private val payeeProvider: Lazy<IPayeeProvider>,
    private val classTypeProvider: Lazy<IClassTypeProvider>,
) : BaseScreenModel() {

    var splitIdForChangeCategory: String? = null

    /**
     * Exposed read-only and never reassigned here, so the mode is fixed for this model's lifetime.
     */
    val mode: StateFlow<Mode> = MutableStateFlow(mode)

    private var _transaction = MutableStateFlow<TransactionUI.DraftItem?>(null)
    val transaction: StateFlow<TransactionUI.DraftItem?> = _transaction.asStateFlow()

    private var _attachmentsLimit = MutableStateFlow<Int?>(null)
    val attachmentsLimit: StateFlow<Int?> = _attachmentsLimit.asStateFlow()

    private var _attachmentSizeLimit = MutableStateFlow<Long?>(null)

    private val _categoriesSelectVisible = MutableStateFlow(false)

    fun onSplitAmountChanged(splitId: String, amount: Double) {
        // No draft or an unknown split id leaves the draft untouched.
        val currentTransaction = _transaction.value ?: return
        val currentSplit = currentTransaction.splits.find { it.id == splitId } ?: return
        val newSplit = currentSplit.copy(amount = amount)

        _transaction.value = currentTransaction.copy(
            splits = currentTransaction.splits.map {
                if (it.id == splitId) {
                    newSplit
                } else it
            }
        ).applyRecalculateSumsIfOnline()
    }

    fun onSplitDeleteClick(splitId: String) {
        // At least one split always remains: deleting the last one is ignored.
        if ((_transaction.value?.splits?.size ?: 0) > 1) {
            _transaction.value = _transaction.value?.let {
                it.copy(
                    splits = it.splits.filter { currentSplit ->
                        currentSplit.id != splitId
                    }
                )
            }
        }
    }

    fun onSplitClick(splitId: String) {
        // Remembered so the category picker knows which split to update.
        splitIdForChangeCategory = splitId
        _categoriesSelectVisible.value = true
    }

    fun onInterestChanged(interest: Double) {
        _transaction.value = _transaction.value?.let {
            it.copy(interest = interest).applyRecalculateSumsIfOnline()
        }
    }

    fun onPrincipalChanged(principal: Double) {
        // Unlike interest and extra payment, a principal change does not run the sum
        // recalculation.
        _transaction.value = _transaction.value?.copy(principal = principal)
    }

    fun onExtraPaymentChanged(extraPayment: Double) {
        _transaction.value = _transaction.value?.let {
            it.copy(extraPayment = extraPayment).applyRecalculateSumsIfOnline()
        }
    }

    fun onDateChanged(date: Date) {
        _transaction.value = _transaction.value?.copy(date = date)
    }

    fun onPeriodicityClick() {
        // Toggles the registered flag; with no draft the value stays null.
        _transaction.update {
            it?.copy(
                registered = !it.registered
            )
        }
    }

    fun onAutoClicked() {
        val currentTransaction = _transaction.value ?: return
        _transaction.value = currentTransaction.copy(isAuto = !currentTransaction.isAuto)
    }

    fun onPeriodicityChanged(periodicity: Periodicity) {
        val currentTransaction = _transaction.value ?: return
        _transaction.value = currentTransaction.copy(periodicity = periodicity)
    }

    fun onEndDateChanged(date: Date?) {
        val currentTransaction = _transaction.value ?: return
        _transaction.value = currentTransaction.copy(
            periodicity = currentTransaction.periodicity.copy(occurrencesEndDate = date),
        )
    }

    fun onClearedChanged() {
        val currentTransaction = _transaction.value ?: return
        _transaction.value = currentTransaction.copy(isCleared = !currentTransaction.isCleared)
    }

    fun onDescriptionChanged(description: String) {
        _transaction.value = transaction.value?.copy(description = description)
    }

    fun onCheckChanged(check: String) {
        _transaction.value = transaction.value?.copy(checkInfo = check)
    }

    fun onPayeeSelected(payeeId: String?) {
        viewModelScope.launch {
            // The draft is read when the coroutine runs, not when the selection was made.
            val currentTransaction = transaction.value ?: return@launch
            _transaction.value = currentTransaction.copy(
                payee = payeeId?.let { payeeProvider.get().getPayee(it) }?.let { payeeConverter.convert(it) }
            )
        }
    }

    fun onClassTypeSelected(classTypeId: String?) {
        viewModelScope.launch {
            val currentTransaction = transaction.value ?: return@launch
            _transaction.value = currentTransaction.copy(
                classType = classTypeId?.let { classTypeProvider.get().getClassType(it) }?.let { classTypeConverter.convert(it) }
            )
        }
    }

    fun onBalanceChangeChanged(balanceChange: Boolean) {
        val currentTransaction = _transaction.value ?: return
        _transaction.value = currentTransaction.copy(isBalanceChange = balanceChange)
    }

    fun onAttachmentFromGallery(uri: Uri) {
        processMediaUri(
            uri = uri,
            sourceTag = "gallery"
        )
    }

    fun onAttachmentFromCamera(rawCameraUri: Uri) {
        processMediaUri(
            uri = rawCameraUri,
            sourceTag = "camera",
            isFromCamera = true
        )
    }

    fun onDeleteAttachmentClick(attachmentId: String){
        val currentTransaction = _transaction.value ?: return
        val updatedAttachments = currentTransaction.attachments.filter { it.id != attachmentId }
        _transaction.value = currentTransaction.copy(
            attachments = updatedAttachments
        )

        // Limits are only recomputed while editing an existing transaction, and the save button is
        // refreshed to match them.
        if (mode.value is Mode.Edit) {
            // Largest remaining attachment in bytes; zero when none are left, so an empty list
            // keeps the size cap.
            val maxAttachmentSizeBytes: Long = updatedAttachments.maxOfOrNull { it.size } ?: 0L

            // The count limit never drops below the attachments already kept;
            // the size limit only applies while the base count limit is in effect.
            _attachmentsLimit.value = Math.max(updatedAttachments.size, 5)

            // With 1048576 bytes (1 MiB): keeping 3 files of at most 500 KB gives count limit 5
            // and a 1 MiB size cap; keeping any file over 1 MiB, or 7 files (limit 7), removes the
            // size cap.
            if (maxAttachmentSizeBytes > 1048576L || attachmentsLimit.value != 5) {
                _attachmentSizeLimit.value = null
            } else {
                _attachmentSizeLimit.value = 1048576L
            }

            updateSaveButtonAvailable()
        }
    }

    /**
     * Removes every attachment whose id is in the given keys; attachment limits are not recomputed
     * here, unlike a single delete.
     */
    fun attachmentsDeletedFromGallery(deletedPrimaryKeys: Array<String>) {
        val currentTransaction = _transaction.value ?: return
        _transaction.value = currentTransaction.copy(
            attachments = currentTransaction.attachments.filter {
                !deletedPrimaryKeys.contains(it.id)
            }
        )
    }

}
