package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter
import com.jaltenia.moneyproandroid.datamanager.logic.IClassTypeProvider
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IPayeeProvider
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.ClassTypeConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.PayeeConverter
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import kotlin.math.max
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import onlineBanking.categorization.MPCategorizationManager
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic

class TransactionScreenModel @AssistedInject constructor(
    @param:ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val alertDialogEmitter: IAlertDialogEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    internal val bottomSheetDialogEmitter: IBottomDialogEmitter,
    internal val logExporter: Lazy<MPLogExporter>,
    private val supportManager: Lazy<MPFeedbackSupportManager>,
    private val accountPathManager: Lazy<MPAccountPathManager>,
    private val transactionConverter: TransactionConverter,
    private val payeeConverter: PayeeConverter,
    private val classTypeConverter: ClassTypeConverter,
    private val balanceConverter: BalanceConverter,
    private val categoryConverter: CategoryConverter,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val currencyProvider: ICurrencyProvider,
    internal val balanceLogic: Lazy<MPBalanceLogic>,
    private val payeeProvider: Lazy<IPayeeProvider>,
    private val classTypeProvider: Lazy<IClassTypeProvider>,
    internal val categoriesProvider: ICategoriesProvider,
    internal val categorizationManager: Lazy<MPCategorizationManager>,
    internal val transactionLogic: Lazy<MPTransactionLogic>,
    internal val onlineTransactionLogic: Lazy<MPOnlineBankingTransactionLogic>,
    internal val onlineCategoryLogic: Lazy<MPOnlineCategoryLogic>,
    private val factoryImageAttachment: Lazy<MPImageAttachment.Factory>,
    @Assisted private val transactionKey: MPTransaction.Key?,
    @param:MPTransactionType.MPTransactionTypeIdentifier
    @Assisted private val transactionType: Int?,
    @Assisted private val date: Date?,
    @Assisted("balance") private val balanceId: String?,
    @Assisted("category") private val categoryId: String?,
    @Assisted("copy") private val isCopy: Boolean,
    @Assisted("suggested") private val isForChooseSuggested: Boolean,
    @Assisted private val transactionForImport: MPTransaction?,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    // Null until the init coroutine has loaded or built a transaction.
    private var _mode = MutableStateFlow<Mode?>(null)
    private val mode: StateFlow<Mode?> = _mode
    private var _transaction = MutableStateFlow<TransactionUI.DraftItem?>(null)
    private val transaction: StateFlow<TransactionUI.DraftItem?> = _transaction
    private var _attachmentsLimit = MutableStateFlow(5)
    val attachmentsLimit: StateFlow<Int> = _attachmentsLimit
    // A null value means there is no per-file size limit.
    private var _attachmentSizeLimit = MutableStateFlow<Long?>(1048576L)
    val attachmentSizeLimit: StateFlow<Long?> = _attachmentSizeLimit
    private var _transactionTypeMenuExpanded = MutableStateFlow(false)
    val transactionTypeMenuExpanded: StateFlow<Boolean> = _transactionTypeMenuExpanded
    private val _categoriesSelectVisible = MutableStateFlow(false)
    val categoriesSelectVisible: StateFlow<Boolean> = _categoriesSelectVisible
    private val _categoriesEditMode = MutableStateFlow(false)
    val categoriesEditMode: StateFlow<Boolean> = _categoriesEditMode
    private val _currencyInfo = MutableStateFlow<CurrencyInfo?>(null)
    val currencyInfo: StateFlow<CurrencyInfo?> = _currencyInfo
    // A rendezvous channel, so send suspends until a collector takes the event, and each event
    // reaches only one collector.
    internal val _focusRequestEvent = Channel<String>()
    val focusRequestEvent: Flow<String> = _focusRequestEvent.receiveAsFlow()
    private val _saveIsAvailable = MutableStateFlow(false)
    val saveIsAvailable: StateFlow<Boolean> = _saveIsAvailable

    /** The transaction as it was first loaded when the screen opened. */
    private var initialTransaction: TransactionUI.DraftItem? = null
    private var needToCloseOnBackClick: Boolean = false
    // Null until the init coroutine computes it.
    private var onlyIncomeTransactionTypesInMenu: Boolean? = null
    // Holds the split whose category the picker will change, which is the first split on
    // auto-open.
    private var splitIdForChangeCategory: String? = null

    // Dagger matches assisted parameters by type and identifier, not position. The two Strings and
    // two Booleans need their distinct names, and the order may differ from the constructor.
    @AssistedFactory
    interface Factory {
        fun create(
            transactionKey: MPTransaction.Key?,
            @MPTransactionType.MPTransactionTypeIdentifier transactionType: Int?,
            date: Date?,
            @Assisted("balance") balanceId: String?,
            @Assisted("category") categoryId: String?,
            @Assisted("copy") icCopy: Boolean,
            transaction: MPTransaction?,
            @Assisted("suggested") isForChooseSuggested: Boolean,
        ): TransactionScreenModel
    }

    init {
        viewModelScope.launch {
            val transaction =
                transactionKey?.let { key ->
                        val transaction = transactionLogic.get().getObject(key)
                        // An unknown key closes the screen, and return@launch skips setting
                        // initialTransaction and the type-menu restriction.
                        if (transaction == null) {
                            log("ERROR! Transaction with key ${transactionKey}")
                            finishActivity()
                            return@launch
                        }

                        if (isCopy) {
                            val copy =
                                if (transaction.isVirtual) {
                                    transactionLogic.get()
                                        .getPlanTransaction(transaction.planPrimaryKey)
                                        .deepCopy()
                                        .withCleanedPlan()
                                        .also { it.periodicity?.endDate = null }
                                } else {
                                    transaction.deepCopy().withCleanedPlan()
                                }
                            // A copy is always dated now and never pending, whatever the source
                            // carried.
                            copy.setDate(Date())
                            copy.setPending(false)
                            transactionConverter
                                .fromObjectToUI(
                                    copy,
                                )
                                .also {
                                    _transaction.value = it
                                    _mode.value = Mode.Copy
                                }
                        } else {
                            transactionConverter.fromObjectToUI(transaction).also {
                                _transaction.value = it
                                _mode.value = Mode.Edit
                                // change attachments limit rules
                                val attachmentsSize = it.attachments.size
                                val maxAttachmentSize = it.attachments.maxOfOrNull { it.size }
                                // The count limit is never below 5 and grows to fit what is
                                // already attached. For example, 3 attachments keep 5, and 8
                                // attachments raise it to 8.
                                _attachmentsLimit.value =
                                    max(
                                        attachmentsSize,
                                        5,
                                    )
                                // Existing attachments above 1048576 (1024 × 1024) or a count
                                // above 5 lift the per-file size limit entirely, so an edited
                                // transaction is never rejected for files it already holds. For
                                // example, one 2 MiB file gives a null size limit.
                                if (
                                    (maxAttachmentSize ?: 0L) > 1048576L ||
                                    attachmentsLimit.value != 5
                                ) {
                                    _attachmentSizeLimit.value = null
                                }
                            }
                        }
                    }
                    ?: (transactionForImport?.let {
                        transactionLogic.get().restoreTransactionDependencies(it)
                        .let { transactionConverter.fromObjectToUI(it) }
                        .also {
                            _transaction.value = it
                            _mode.value = Mode.ImportEdit
                        }
                    } ?: defaultTransaction().also {
                        _transaction.value = it
                        _mode.value = Mode.Create
                        // A new transaction that needs a category opens the category picker at
                        // once, and backing out of it closes the whole screen.
                        if (needToSelectCategory(it)) {
                            splitIdForChangeCategory = it.splits.first().id
                            needToCloseOnBackClick = true
                            _categoriesSelectVisible.value = true
                        }
                        })
            // This is set once, after mode and the draft are filled, and is the baseline for later
            // comparisons.
            initialTransaction = transaction
            onlyIncomeTransactionTypesInMenu = calculateTransactionTypesRestriction()
        }
        // This runs for the first null value too, then again on each distinct draft, because
        // StateFlow skips equal values.
        transaction.onEach { 
            updateCurrencyKey()
            updateSaveButtonAvailable()
        }.launchIn(viewModelScope)
    }
}
