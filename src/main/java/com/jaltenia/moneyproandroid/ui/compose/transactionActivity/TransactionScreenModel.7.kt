package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.logic.ImageCompressor
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.logic.UriUtils
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType
import com.jaltenia.moneyproandroid.ui.compose.showDeleteTransactionBottomSheetDialog
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import onlineBanking.logic.MPOnlineCategoryLogic
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class TransactionScreenModel(
    private val alertDialogEmitter: IAlertDialogEmitter,
    private val bottomSheetDialogEmitter: IBottomDialogEmitter,
    private val supportManager: Lazy<MPFeedbackSupportManager>,
    private val accountPathManager: Lazy<MPAccountPathManager>,
    private val transactionLogic: Lazy<MPTransactionLogic>,
    private val onlineCategoryLogic: Lazy<MPOnlineCategoryLogic>,
    private val transactionKey: MPTransaction.Key,
) : BaseScreenModel() {

    /**
     * Stays null until a draft is loaded, and the handlers below return early while it is null.
     */
    private var _transaction: MutableStateFlow<TransactionUI.DraftItem?> = MutableStateFlow(null)
    val transaction: StateFlow<TransactionUI.DraftItem?> = _transaction

    // Compresses the picked image into a temp file and attaches it; a camera capture file is removed afterwards
    private fun processMediaUri(uri: Uri, sourceTag: String, isFromCamera: Boolean) {
        // A null from the compressor means no temp file is written and nothing is attached.
        val file = ImageCompressor.processImage(applicationContext, uri)?.let { bytes ->
            saveBytesToTempFile(bytes, sourceTag)
        }
        // A camera capture is deleted whether or not compression succeeded, because only the
        // compressed copy in the temp folder is kept.
        if (isFromCamera) {
            uri.path?.let { path ->
                val cameraFile = File(path)
                if (cameraFile.exists()) {
                    cameraFile.delete()
                }
            }
        }
        if (file != null) {
            addAttachment(file)
        }
    }

    private fun saveBytesToTempFile(bytes: ByteArray, sourceTag: String): File? {
        val tempDir = File(accountPathManager.get().tempPath)
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        // A random name keeps repeated picks from overwriting files that are already attached.
        val file = File(tempDir, "${UUID.randomUUID()}.jpg")
        log("Create temp file from $sourceTag: ${file.path}")
        return try {
            FileOutputStream(file).use { it.write(bytes) }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun addAttachment(file: File) {
        // If no draft is loaded yet, the attachment is dropped and the temp file stays on disk.
        val value = transaction.value ?: return
        // A missing file is recorded with size 0 rather than failing.
        val size = if (file.exists()) file.length() else 0L
        _transaction.value = value.copy(
            attachments = value.attachments + Attachment(UUID.randomUUID().toString(), file.path, size, true)
        )
    }

    fun onMarkAsPaid() {
        viewModelScope.launch(Dispatchers.IO) {
            // With no draft to build from, nothing is registered and the screen stays open.
            val transaction = generateTransactionForRecord() ?: return@launch
            executeTransactionTask({ finishWithTransaction(transaction) }) {
                transactionLogic.get().registerObject(transaction)
            }
        }
    }

    fun onDeleteClick() {
        val value = transaction.value ?: return
        showDeleteTransactionBottomSheetDialog(
            context = applicationContext,
            isScheduled = value.registered,
            isSingleRecord = value.periodicity.type == PeriodicityType.Once,
            onDeleteThisRecord = {
                deleteTransaction()
                finishActivity()
            },
            onDeleteAllRecords = {
                deleteAllFutureTransactions()
                finishActivity()
            },
            showBottomSheetDialog = { dialogs ->
                bottomSheetDialogEmitter.showDialog(dialogs)
            }
        )
    }

    fun onShowBankingCategoryClick() {
        val value = transaction.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val transaction = transactionLogic.get().getObject(value.keyId)
            // If the stored transaction is missing or has no online id, the lookup uses an empty
            // id.
            val onlineTransactionCategory =
                onlineCategoryLogic.get().getObjectByOnlineTransactionId(transaction?.obTransactionId
                    ?: "")

            alertDialogEmitter.showDialog(
                DialogEvent.BankingCategoryDialog(
                    category = onlineTransactionCategory?.category?.takeIf {
                        // An empty category is shown as the no-category text, the same as a
                        // missing one.
                        it.isNotEmpty()
                    } ?: applicationContext.getString(R.string.NoCategoryBudget),
                    onDismiss = {
                        alertDialogEmitter.hideDialogs()
                    }
                )
            )
        }
    }

    fun onExportLogsClick(activity: Activity) {
        alertDialogEmitter.showProgressDialog()
        viewModelScope.launch {
            val transaction = transactionLogic.get().getObject(transaction.value!!.keyId) ?: return@launch
            val onlineTransactionLog = async { loadOnlineTransactionLog(transaction) }.await()
            val debugLog = async { loadLog() }.await()
            // If either log fails to load, only an error dialog is shown and nothing is passed to
            // support.
            if (onlineTransactionLog == null || debugLog == null) {
                alertDialogEmitter.showDialog(
                    DialogEvent.ErrorDialog(title = applicationContext.getString(R.string.ErrorDialogTitle), onDismiss = {
                        alertDialogEmitter.hideDialogs()
                    })
                )
            } else {
                supportManager.get().showSupportActivity(
                    activity,
                    listOf(
                        UriUtils.uriForFile(onlineTransactionLog, applicationContext),
                        UriUtils.uriForFile(debugLog, applicationContext)
                    )
                )
                // The progress dialog shown at the start is closed only after the support screen
                // has been opened.
                alertDialogEmitter.hideDialogs()
            }
        }
    }

    private fun deleteTransaction() {
        // Passes true here and false in deleteAllFutureTransactions, matching the single-record
        // and all-records choices in onDeleteClick.
        transactionLogic.get().getObject(transactionKey)?.let { transaction ->
            transactionLogic.get().deleteObject(transaction, true)
        }
    }

    private fun deleteAllFutureTransactions() {
        transactionLogic.get().getObject(transactionKey)?.let { transaction ->
            transactionLogic.get().deleteObject(transaction, false)
        }
    }

    // Attachments are kept only for registered transactions
    private fun TransactionUI.DraftItem.applyAttachmentsCheck(): TransactionUI.DraftItem =
        if (registered) this else copy(attachments = emptyList())

    // A non-online transaction on an account with an online balance drops its online flags
    private fun TransactionUI.DraftItem.applyOnlineCheck(): TransactionUI.DraftItem =
        if (hasOnlineBalance && !isOnline) {
            // For example, an offline record on an account with an online balance is shown with
            // both online flags set to false.
            copy(hasOnlineBalance = false, isAccountOnline = false)
        } else {
            this
        }
}
