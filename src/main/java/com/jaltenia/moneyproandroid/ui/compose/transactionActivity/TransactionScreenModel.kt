/*
 * Drives the transaction editor screen by keeping one draft transaction (TransactionUI.DraftItem)
 * in a StateFlow and replacing it with a modified copy on each user action. The init block seeds
 * the draft from one of three sources: a stored transaction (edit or copy), an imported
 * transaction, or defaults built from the assisted arguments. It also sets the Mode that later
 * save and menu logic branch on. A collector recomputes the currency and save availability when
 * the draft changes. Saving converts the draft back to an MPTransaction, saves attachments and
 * runs the logic call on the IO dispatcher with the UI disabled, then finishes the activity.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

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
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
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
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import onlineBanking.categorization.MPCategorizationManager
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlin.math.max
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.Split
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import android.net.Uri
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import kotlinx.coroutines.flow.update
import android.app.Activity
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.ImageCompressor
import com.jaltenia.moneyproandroid.logic.UriUtils
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType
import com.jaltenia.moneyproandroid.ui.compose.showDeleteTransactionBottomSheetDialog
import kotlinx.coroutines.async
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.jaltenia.moneyproandroid.presentation.TransactionUI.DraftItem
import com.jaltenia.moneyproandroid.presentation.TransactionUI.TransactionType
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import androidx.compose.material3.SnackbarDuration
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.domain.model.MPCategory

/**
 * The assisted arguments choose the starting draft. transactionKey opens an edit, or a copy when
 * isCopy is set. Without a key, transactionForImport opens an import. Otherwise transactionType,
 * date, balanceId and categoryId seed a new transaction. Lazy dependencies are resolved through
 * get() only when a method needs them. The internal ones are also reachable from other code in the
 * same module.
 */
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
    @Assisted("suggested") val isForChooseSuggested: Boolean,
    @Assisted private val transactionForImport: MPTransaction?,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {
    // Filled once by the init coroutine from calculateTransactionTypesRestriction, after mode and
    // draft are set. Null means that method found no rule to apply; it is also the value before
    // init completes.
    internal var onlyIncomeTransactionTypesInMenu: Boolean? = null
    /** The transaction as it was first loaded when the screen opened. */
    private var initialTransaction: TransactionUI.DraftItem? = null

    // Id of the split whose category the next picker selection replaces. When null,
    // onCategorySelected appends a new split instead. onSplitClick, the auto-opened picker in
    // create mode and type changes set it; each selection clears it.
    private var splitIdForChangeCategory: String? = null
    // Stays null until the init coroutine picks Edit, Copy, ImportEdit or Create.
    // onSuggestedTransactionSelected later switches it to Suggested.
    private var _mode = MutableStateFlow<Mode?>(null)
    val mode: StateFlow<Mode?> = _mode
    private var _transaction = MutableStateFlow<TransactionUI.DraftItem?>(null)
    val transaction: StateFlow<TransactionUI.DraftItem?> = _transaction.asStateFlow()
    // Count limit for attachments, checked only for registered drafts. It starts at 5. In Edit
    // mode it is raised to the number of attachments already stored, so an existing transaction
    // never fails the check just for having more.
    private var _attachmentsLimit = MutableStateFlow(5)
    val attachmentsLimit: StateFlow<Int> = _attachmentsLimit
    // Per-attachment byte limit for registered drafts; null turns off the size check in
    // updateSaveButtonAvailable. Edit mode sets it to null when the count limit is above 5 or any
    // stored attachment is larger than 1048576 bytes.
    private var _attachmentSizeLimit = MutableStateFlow<Long?>(1048576L)
    val attachmentSizeLimit: StateFlow<Long?> = _attachmentSizeLimit
    // Open state of the type menu. The title click toggles it; back handling and a type change
    // close it.
    private var _transactionTypeMenuExpanded = MutableStateFlow(false)
    val transactionTypeMenuExpanded: StateFlow<Boolean> = _transactionTypeMenuExpanded
    private val _categoriesSelectVisible = MutableStateFlow(false)
    val categoriesSelectVisible: StateFlow<Boolean> = _categoriesSelectVisible
    private val _categoriesEditMode = MutableStateFlow(false)
    val categoriesEditMode: StateFlow<Boolean> = _categoriesEditMode
    // Key and symbol of the first balance's currency, or of the default currency, refreshed by
    // updateCurrencyKey on draft changes.
    private val _currencyInfo = MutableStateFlow<CurrencyInfo?>(null)
    val currencyInfo: StateFlow<CurrencyInfo?> = _currencyInfo

    // Channel() without a capacity is a rendezvous channel, so the send in requestFocus suspends
    // until the UI collects. receiveAsFlow hands each id to one collector, so a consumed focus
    // request is not replayed.
    internal val _focusRequestEvent = Channel<String>()
    val focusRequestEvent: Flow<String> = _focusRequestEvent.receiveAsFlow()

    // Recomputed by updateSaveButtonAvailable on draft changes and after attachment limits change.
    // It stays false until the first draft arrives.
    private val _saveIsAvailable = MutableStateFlow(false)
    val saveIsAvailable: StateFlow<Boolean> = _saveIsAvailable

    // True only while a new transaction's auto-opened category picker has not produced a
    // selection. During that time, back from the picker finishes the activity instead of leaving a
    // draft with no category. onCategorySelected clears it.
    private var needToCloseOnBackClick: Boolean = false
    // Set once the user types a second amount that differs from the current one. While set,
    // changes to the cash amount or second balance keep the typed value instead of converting by
    // rates. A type change resets it.
    private var secondAmountChangedManually: Boolean = false
    // Hilt matches these arguments to the constructor's @Assisted parameters by type plus the
    // @Assisted name, not by parameter name or order. That is why the two nullable strings and the
    // two booleans carry qualifiers, and why icCopy still binds to isCopy.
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

    // Loads the starting draft in priority order: a stored transaction when transactionKey is set,
    // otherwise the import object, otherwise a default. Each branch publishes the draft and then
    // the mode. initialTransaction and the type restriction are set only after the chosen branch
    // finishes.
    init {
        viewModelScope.launch {
            val transaction =
                transactionKey?.let { key ->
                        val transaction = transactionLogic.get().getObject(key)
                        // A key that resolves to nothing logs and finishes the screen. Returning
                        // from the launch leaves the draft and initialTransaction null, so
                        // getHasChanges reports no changes.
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
                            // The copy is dated now and marked not pending, whatever the source
                            // held.
                            copy.date = Date()
                            copy.isPending = false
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
                                // Edit mode widens the limits so the stored attachments pass.
                                // Example: 7 attachments give a count limit of 7 and, because that
                                // is not 5, a null size limit. 3 attachments with the largest at
                                // 2,000,000 bytes keep the count limit at 5 but null the size
                                // limit. 3 attachments each at most 1048576 bytes keep both
                                // defaults.
                                _attachmentsLimit.value =
                                    max(
                                        attachmentsSize,
                                        5,
                                    )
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
                        // The logic layer restores the imported object's dependencies before
                        // conversion, and the draft opens in ImportEdit mode.
                        transactionLogic.get().restoreTransactionDependencies(it)
                        .let { transactionConverter.fromObjectToUI(it) }
                        .also {
                            _transaction.value = it
                            _mode.value = Mode.ImportEdit
                        }
                    } ?: defaultTransaction().also {
                        _transaction.value = it
                        _mode.value = Mode.Create
                        // A new income or expense draft without a category opens the picker at
                        // once for its first split. Back from that picker then closes the whole
                        // screen.
                        if (needToSelectCategory(it)) {
                            splitIdForChangeCategory = it.splits.first().id
                            needToCloseOnBackClick = true
                            _categoriesSelectVisible.value = true
                        }
                        })
            // The first draft is the baseline that getHasChanges compares against; later edits
            // only replace _transaction.
            initialTransaction = transaction
            // Runs only after mode and draft are both set, because
            // calculateTransactionTypesRestriction reads both.
            onlyIncomeTransactionTypesInMenu = calculateTransactionTypesRestriction()
        }
        // Runs on draft emissions, including the initial null. StateFlow skips values equal to the
        // previous one, so replacing the draft with an equal copy triggers nothing.
        transaction.onEach { 
            updateCurrencyKey()
            updateSaveButtonAvailable()
        }.launchIn(viewModelScope)
    }

    // Sends the id after an optional delay, 200 ms by default; a delay of 0 or less sends at once.
    // The send suspends in its own coroutine until the UI collects the event.
    fun requestFocus(objectId: String, delay: Long = 200) {
        viewModelScope.launch {
            if (delay > 0) {
                delay(delay)
            }
            _focusRequestEvent.send(objectId)
        }
    }

    fun onTopBarTitleClick() {
        _transactionTypeMenuExpanded.value = !transactionTypeMenuExpanded.value
    }

    // While the category picker is shown, this toggles the picker's edit mode. Otherwise the mode
    // is read before launching, so rightButtonClick receives the mode as it was at the moment of
    // the click.
    fun onRightButtonClick() {
        if (categoriesSelectVisible.value) {
            _categoriesEditMode.value = !categoriesEditMode.value
        } else {
            val mode = mode.value
            viewModelScope.launch {
                rightButtonClick(mode)
            }
        }
    }

    // Compares the drafts with equals, so an edit that is later undone counts as no change.
    // Returns false while initialTransaction is still null.
    fun getHasChanges() = initialTransaction != null && initialTransaction != transaction.value

    // Returns true when the back press was consumed. The category picker is handled before the
    // type menu, and only one of them is closed per call.
    fun hideSubWindowsIfNeeded(): Boolean {
        return when {
            categoriesSelectVisible.value -> {
                // A new transaction whose picker opened automatically and has no selection yet is
                // abandoned entirely; otherwise only the picker closes.
                if (transactionKey == null && needToCloseOnBackClick) {
                    finishActivity()
                } else {
                    _categoriesSelectVisible.value = false
                }
                true
            }

            transactionTypeMenuExpanded.value -> {
                _transactionTypeMenuExpanded.value = false
                true
            }

            else -> false
        }
    }

    // The picker is closed before any lookup. An unknown category id or a missing draft therefore
    // still closes it, without changing the draft.
    fun onCategorySelected(categoryId: String) {
        viewModelScope.launch {
            needToCloseOnBackClick = false
            _categoriesSelectVisible.value = false
            val transaction = _transaction.value ?: return@launch
            val mpCategory = categoriesProvider.fetchCategory(categoryId) ?: return@launch
            val uiCategory = categoryConverter.convert(mpCategory)
            var focusId: String? = null

            // With a target split id, only that split gets the new category and the focus.
            // Otherwise a split with a random id, the category and amount 0.0 is appended and
            // focused. Example: splits [A, B] with target B give [A, B'] and focus B; with no
            // target they give [A, B, C] and focus C.
            val newSplitList = splitIdForChangeCategory?.let {
                transaction.splits.map {
                    if (it.id == splitIdForChangeCategory) {
                        focusId = it.id
                        it.copy(category = uiCategory)
                    } else {
                        it
                    }
                }
            } ?: transaction.splits.toMutableList().apply {
                val newSplit = Split(id = UUID.randomUUID().toString(), category = uiCategory, 0.0)
                focusId = newSplit.id
                add(newSplit)
            }

            // Cleared so the next selection appends, unless a later click or type change sets a
            // target again.
            splitIdForChangeCategory = null

            var newTransaction = transaction.copy(splits = newSplitList)

            // Если это первое добавление категории, то пытаемся автозаполнить счет
            if (newTransaction.cash == null) {
                balanceLogic.get().substituteObjectForCategory(mpCategory)?.let {
                    val uiObjectCash = balanceConverter.convert(it)
                    // The substituted balance also resets isCleared through applyClearedCheck.
                    newTransaction = applyClearedCheck(newTransaction.copy(cash = uiObjectCash), uiObjectCash)
                }
            }

            _transaction.value = newTransaction

            focusId?.let {
                requestFocus(it)
            }
        }
    }

    fun onTotalClick() {
        _categoriesSelectVisible.value = true
    }

    // The menu is closed and the manual second-amount flag reset before the rebuild.
    // generateTransactionWithNewType returns null for the same type or a missing draft, and then
    // the draft is left untouched. Otherwise applyOnlineCheck may unregister the result before it
    // is published.
    fun onTransactionTypeChanged(newTransactionType: TransactionUI.TransactionType) {
        _transactionTypeMenuExpanded.value = false
        secondAmountChangedManually = false

        viewModelScope.launch {
            generateTransactionWithNewType(newTransactionType)
                ?.let { it.applyOnlineCheck() }
                ?.let { newTransaction ->
                    _transaction.value = newTransaction
                    when {
                        // An income or expense draft without a category reopens the picker,
                        // targeting its only split. A transfer instead focuses whichever balance
                        // side is set, cash first.
                        needToSelectCategory(newTransaction) -> {
                            splitIdForChangeCategory = newTransaction.splits.first().id
                            _categoriesSelectVisible.value = true
                        }
                        newTransaction.type == TransactionUI.TransactionType.Transfer -> {
                            newTransaction.cash
                                ?.let { requestFocus(it.id) }
                                ?: newTransaction.secondCash?.let { requestFocus(it.id) }
                        }
                    }
                }
        }
    }

    // The current draft is converted to the planned object, and the suggested object fetched, on
    // the calling thread; only the merge runs on IO. Mode.Suggested keeps the planned object
    // alongside the merged draft.
    fun onSuggestedTransactionSelected(transactionKey: MPTransaction.Key) {
        val selectedTransaction = transaction.value ?: return
        val mpPlannedTransaction = transactionConverter.fromUIToObject(selectedTransaction)
        val mpSuggestedTransaction = transactionLogic.get().getObject(transactionKey)
        if (mpSuggestedTransaction == null) {
            log("ERROR! Selected suggested transaction (${transactionKey.primaryKey} does not exist")
            return
        }

        viewModelScope.launch {
            val newTransaction = mergePlannedToSuggested(mpPlannedTransaction, mpSuggestedTransaction)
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
        // Changes mpSuggestedTransaction in place and returns it. The bank-side amounts are kept.
        // Type, text, payee, attachments and the counterpart balances come from the planned
        // transaction.
        return withContext(Dispatchers.IO) {
            val balanceLogic = balanceLogic.get()
            // The four sums are captured before any balance or split is cleared and written back
            // afterwards. The merged object therefore ends with the suggested amounts, whatever
            // the clearing setters do.
            val suggestedSum = mpSuggestedTransaction.sum
            val suggestedOBSum = mpSuggestedTransaction.obSum
            val suggestedSecondSum = mpSuggestedTransaction.secondSum
            val suggestedOBSecondSum = mpSuggestedTransaction.obSecondSum

            mpSuggestedTransaction.planDate = mpPlannedTransaction.planDate
            mpSuggestedTransaction.planPrimaryKey = mpPlannedTransaction.planPrimaryKey

            // Without an online balance nothing more is merged, and the caller logs and keeps its
            // draft. By this point the plan date and key are already copied onto the suggested
            // object.
            val onlineBalance = mpSuggestedTransaction.getOnlineBalance(balanceLogic) ?: return@withContext null.also { log("fail: online balance is null") }

            // Whether the online balance is the receiving side of the suggested transaction
            var isOnlineIncoming = false
            var availableCashFlowSplit: MPBalance? = null

            // Works out from the suggested type code which side the online balance is on, and the
            // counterpart balance on the other side. Code 1 always counts as incoming. For codes
            // 2, 3 and 6 the online balance is incoming when it is not the cash flow; for codes 4
            // and 5, when it is. Other codes leave incoming false and no counterpart.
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

            // Uses the category of the planned transaction's first split, or null when it has
            // none. The new split carries that category with the suggested sum and is added only
            // for codes 3 to 6.
            val splitCategory = mpPlannedTransaction.splitTransactions.firstOrNull()?.let { categoriesProvider.fetchCategory(it.categoryPrimaryKey) }
            val newSplit = MPSplitTransaction().also {
                it.index = 0
                it.primaryKey = mpSuggestedTransaction.primaryKey
                it.sum = suggestedSum
                it.setCategory(splitCategory)
            }

            // All balance links and splits are cleared, so only the links set below for the
            // planned type remain.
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
            // Principal, extra payment and interest are zeroed whatever the planned type.
            mpSuggestedTransaction.principal = 0.0
            mpSuggestedTransaction.extraPayment = 0.0
            mpSuggestedTransaction.interest = 0.0

            // The merged object takes the planned type, so the branch below and later saving
            // follow the planned kind.
            mpSuggestedTransaction.transactionType = mpPlannedTransaction.transactionType

            // Planned description, check number and payee win only when non-empty; empty values
            // keep the suggested ones.
            mpSuggestedTransaction.description = mpPlannedTransaction.description.takeIf { it.isNotEmpty() } ?: mpSuggestedTransaction.description
            mpSuggestedTransaction.checkNumber = mpPlannedTransaction.checkNumber.takeIf { it.isNotEmpty() } ?: mpSuggestedTransaction.checkNumber
            mpSuggestedTransaction.payeePrimaryKey = mpPlannedTransaction.payeePrimaryKey.takeIf { it.isNotEmpty() } ?: mpSuggestedTransaction.payeePrimaryKey
            if (mpPlannedTransaction.allAttachments().isNotEmpty()) {
                mpSuggestedTransaction.tempAttachments = mpPlannedTransaction.allAttachments()
            }

            // Codes 0 and 1 put the online balance on the cash flow and adjust the sums. Code 2
            // puts it on the side found above and fills the other side, using the OB setter for OB
            // accounts. Codes 3 to 6 link the asset or liability and add the single split.
            when (mpPlannedTransaction.transactionType) {
                0, 1 -> {
                    mpSuggestedTransaction.setCashFlow(onlineBalance)
                    changeSumsForSuggested(suggestedSum, mpPlannedTransaction, mpSuggestedTransaction)
                }
                2 -> {
                    if (!isOnlineIncoming) {
                        mpSuggestedTransaction.setCashFlow(onlineBalance)
                        // The counterpart found from the suggested object is preferred, and the
                        // planned transaction's matching side is the fallback. If neither exists,
                        // that side stays empty.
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
                    // Example: planned code 3 with the online balance incoming, or code 4 with it
                    // outgoing, only logs. Cash flow and asset stay unset, but the split is still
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
                    // When the side matches, the online balance becomes the cash flow and the
                    // planned liability is linked. Otherwise the online balance itself becomes the
                    // liability.
                    if ((mpPlannedTransaction.transactionType == 5 && isOnlineIncoming) || (mpPlannedTransaction.transactionType == 6 && !isOnlineIncoming)) {
                        mpSuggestedTransaction.setCashFlow(onlineBalance)
                        mpSuggestedTransaction.setLiabilities(mpPlannedTransaction.getLiabilities(balanceLogic))
                    } else {
                        mpSuggestedTransaction.setLiabilities(onlineBalance)
                        // The counterpart is chosen in this order: the suggested counterpart, then
                        // the planned liability unless it is the online balance itself, then the
                        // planned cash flow.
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

    // Switches to IO and forwards to the changeSumsForSuggested overload that takes the online sum
    // as its last argument.
    private suspend fun changeSumsForSuggested(onlineSum: Double, mpPlannedTransaction: MPTransaction, mpSuggestedTransaction: MPTransaction) {
        withContext(Dispatchers.IO) {
            this@TransactionScreenModel.changeSumsForSuggested(mpPlannedTransaction, mpSuggestedTransaction, onlineSum)
        }
    }

    // For liability and asset types, a balance whose currency differs from the linked liability or
    // asset shows a mismatch dialog and leaves the draft unchanged. Otherwise the cash side is
    // replaced, the cleared state comes from the balance and the online check is applied.
    // Transfers then focus the chosen balance.
    fun onCashSelected(balanceId: String) {
        viewModelScope.launch {
            val balance = balanceLogic.get().getBalance(balanceId) ?: return@launch
            val state = transaction.value ?: return@launch
            if (state.type == TransactionUI.TransactionType.SaleLiability || state.type == TransactionUI.TransactionType.PaidLiability) {
                if (state.liability!= null && state.liability?.currencyKey != balance.currencyKey) {
                    alertDialogEmitter.showDialog(DialogEvent.LiabilityCurrencyNotMatchDialog {
                        alertDialogEmitter.hideDialogs()
                    })
                    return@launch
                }
            } else if (state.type == TransactionUI.TransactionType.SaleAsset || state.type == TransactionUI.TransactionType.PaidAsset) {
                if (state.asset != null && state.asset?.currencyKey != balance.currencyKey) {
                    alertDialogEmitter.showDialog(DialogEvent.AssetCurrencyNotMatchDialog {
                        alertDialogEmitter.hideDialogs()
                    })
                    return@launch
                }
            }
            val newBalance = balanceConverter.convert(balance)
            var updated = state.copy(
                cash = newBalance
            )
            updated = applyClearedCheck(updated, newBalance)
            updated = updated.applyOnlineCheck()
            _transaction.value = updated
            if (state.type == TransactionUI.TransactionType.Transfer) {
                requestFocus(balanceId)
            }
        }
    }

    fun onSecondCashSelected(balanceId: String) {
        viewModelScope.launch {
            val balance = balanceLogic.get().getBalance(balanceId) ?: return@launch
            val state = transaction.value ?: return@launch
            val newBalance = balanceConverter.convert(balance)
            // Convert the amount into the second currency unless the user typed it in
            val secondAmount = if (secondAmountChangedManually) {
                state.secondAmount
            } else {
                // Example: amount 100 with cash rate 2.0 and new second rate 1.5 gives 100 × (1.5
                // / 2.0) = 75. With no cash balance the divisor is 1.0.
                state.amount * (newBalance.rate / (state.cash?.rate ?: 1.0))
            }
            var updated = state.copy(
                secondAmount = secondAmount,
                secondCash = newBalance
            )
            updated = applyClearedCheck(updated, newBalance)
            updated = updated.applyOnlineCheck()
            _transaction.value = updated
            // Focus always moves to the chosen balance here, unlike onCashSelected, which does so
            // only for transfers.
            requestFocus(balanceId)
        }
    }

    // Rejects an asset whose currency differs from the cash balance with a dialog. This is the
    // same check as in onCashSelected, made from the other side.
    fun onAssetSelected(balanceId: String) {
        viewModelScope.launch {
            val balance = balanceLogic.get().getBalance(balanceId) ?: return@launch
            val state = transaction.value ?: return@launch
            if (state.cash != null && state.cash?.currencyKey != balance.currencyKey) {
                alertDialogEmitter.showDialog(DialogEvent.AssetCurrencyNotMatchDialog {
                    alertDialogEmitter.hideDialogs()
                })
                return@launch
            }
            val newBalance = balanceConverter.convert(balance)
            var updated = state.copy(
                asset = newBalance
            )
            updated = applyClearedCheck(updated, newBalance)
            updated = updated.applyOnlineCheck()
            _transaction.value = updated
        }
    }

    // Rejects a liability whose currency differs from the cash balance, then sets it with the
    // cleared and online checks like the other balance setters.
    fun onLiabilitySelected(balanceId: String) {
        viewModelScope.launch {
            val balance = balanceLogic.get().getBalance(balanceId) ?: return@launch
            val state = transaction.value ?: return@launch
            if (state.cash != null && state.cash?.currencyKey != balance.currencyKey) {
                alertDialogEmitter.showDialog(DialogEvent.LiabilityCurrencyNotMatchDialog {
                    alertDialogEmitter.hideDialogs()
                })
                return@launch
            }
            val newBalance = balanceConverter.convert(balance)
            var updated = state.copy(
                liability = newBalance
            )
            updated = applyClearedCheck(updated, newBalance)
            updated = updated.applyOnlineCheck()
            _transaction.value = updated
        }
    }

    fun onCashAmountChanged(amount: Double) {
        val state = transaction.value ?: return
        // Keep the second amount as is when it was set manually or comes from the online balance
        val secondAmount = if (!secondAmountChangedManually && (!state.isOnline || state.onlineBalance != state.secondCash)) {
            ((state.secondCash ?: state.cash)?.rate ?: 1.0) / (state.cash?.rate ?: 1.0) * amount
        } else {
            state.secondAmount
        }
        // Example: amount 50 with cash rate 4.0 and second rate 2.0 gives 2.0 / 4.0 × 50 = 25.
        // Without a second balance the cash rate is used on both sides, so the second amount
        // equals the amount. An online draft whose online balance is the second cash skips the
        // rate conversion.
        val updated = state.copy(
            amount = amount,
            secondAmount = secondAmount
        )
        _transaction.value = updated
    }

    fun onSecondAmountChanged(amount: Double) {
        val state = transaction.value ?: return
        val updated = state.copy(secondAmount = amount)
        _transaction.value = updated
        // Only a changed value marks the amount as manual, so re-sending the current value does
        // not stop later rate conversion.
        if (amount != state.secondAmount) {
            secondAmountChangedManually = true
        }
    }

    // An unknown split id is ignored. For online income or expense drafts, the recalculation then
    // rewrites the first split. Example: amount 100 with splits [70, 30], setting the second to 40
    // makes the first 60.
    fun onSplitAmountChanged(splitId: String, amount: Double) {
        val currentTransaction = _transaction.value ?: return
        val currentSplit = currentTransaction.splits.find { it.id == splitId } ?: return
        val newSplit = currentSplit.copy(amount = amount)

        _transaction.value = applyRecalculateSumsIfOnline(currentTransaction.copy(
            splits = currentTransaction.splits.map {
                if (it.id == splitId) {
                    newSplit
                } else it
            }
        ))
    }

    // Deletion is refused while only one split remains, so reads of splits.first() such as
    // needToSelectCategory keep finding a split. An unknown id leaves the list as it is.
    fun onSplitDeleteClick(splitId: String) {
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

    // Targets the clicked split, so the picker's selection replaces that split's category instead
    // of adding a split.
    fun onSplitClick(splitId: String) {
        splitIdForChangeCategory = splitId
        _categoriesSelectVisible.value = true
    }

    // Interest and extra payment changes go through the online recalculation, which derives
    // principal for online SaleLiability drafts. A principal edit is stored as typed.
    fun onInterestChanged(interest: Double) {
        _transaction.value = _transaction.value?.let {
            applyRecalculateSumsIfOnline(it.copy(interest = interest))
        }
    }

    fun onPrincipalChanged(principal: Double) {
        _transaction.value = _transaction.value?.copy(principal = principal)
    }

    fun onExtraPaymentChanged(extraPayment: Double) {
        _transaction.value = _transaction.value?.let {
            applyRecalculateSumsIfOnline(it.copy(extraPayment = extraPayment))
        }
    }

    fun onDateChanged(date: Date) {
        _transaction.value = _transaction.value?.copy(date = date)
    }

    // Flips registered atomically through update; a null draft stays null.
    fun onPeriodicityClick() {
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

    // Only the periodicity end changes; a null date clears it.
    fun onEndDateChanged(date: Date?) {
        val currentTransaction = _transaction.value ?: return
        _transaction.value = currentTransaction.copy(
            periodicity = currentTransaction.periodicity.copy(end = date),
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
        _transaction.value = transaction.value?.copy(check = check)
    }

    fun onPayeeSelected(payeeId: String?) {
        viewModelScope.launch {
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
        _transaction.value = currentTransaction.copy(balanceChange = balanceChange)
    }

    // Gallery picks are compressed and attached, and the source file is left in place, unlike
    // camera captures.
    fun onAttachmentFromGallery(uri: Uri) {
        processMediaUri(
            uri = uri,
            sourceTag = "gallery",
            isFromCamera = false
        )
    }

    fun onAttachmentFromCamera(rawCameraUri: Uri) {
        processMediaUri(
            uri = rawCameraUri,
            sourceTag = "camera",
            isFromCamera = true
        )
    }

    // In Edit mode the limits follow the attachments that remain; other modes keep their limits.
    fun onDeleteAttachmentClick(attachmentId: String){
        val currentTransaction = _transaction.value ?: return
        val updatedAttachments = currentTransaction.attachments.filter { it.id != attachmentId }
        _transaction.value = currentTransaction.copy(
            attachments = updatedAttachments
        )

        if (mode.value is Mode.Edit) {
            val maxAttachmentSizeBytes: Long = updatedAttachments.maxOfOrNull { it.size } ?: 0L

            // The count limit never drops below the attachments already kept;
            // the size limit only applies while the base count limit is in effect.
            _attachmentsLimit.value = Math.max(updatedAttachments.size, 5)

            // Example: going from 7 to 6 attachments leaves a count limit of 6 and no size limit.
            // Reaching 5 with every file at most 1048576 bytes restores the limit of 5 and the
            // size check.
            if (maxAttachmentSizeBytes > 1048576L || attachmentsLimit.value != 5) {
                _attachmentSizeLimit.value = null
            } else {
                _attachmentSizeLimit.value = 1048576L
            }

            // The limits change after the draft is emitted, so availability is recomputed here
            // against the new limits.
            updateSaveButtonAvailable()
        }
    }

    // Drops attachments whose ids are in the deleted keys. Unlike onDeleteAttachmentClick, it
    // leaves the limits unchanged.
    fun attachmentsDeletedFromGallery(deletedPrimaryKeys: Array<String>) {
        val currentTransaction = _transaction.value ?: return
        _transaction.value = currentTransaction.copy(
            attachments = currentTransaction.attachments.filter {
                !deletedPrimaryKeys.contains(it.id)
            }
        )
    }

    // Compresses the picked image into a temp file and attaches it; a camera capture file is removed afterwards
    private fun processMediaUri(uri: Uri, sourceTag: String, isFromCamera: Boolean) {
        // Compression and file writing run on the calling thread. A null compression result
        // attaches nothing, but a camera file is still deleted when its URI has a path.
        val file = ImageCompressor.processImage(applicationContext, uri)?.let { bytes ->
            saveBytesToTempFile(bytes, sourceTag)
        }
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

    // Writes to a random .jpg name in the account temp directory, creating the directory if it is
    // missing. An IOException is printed and yields null.
    private fun saveBytesToTempFile(bytes: ByteArray, sourceTag: String): File? {
        val tempDir = File(accountPathManager.get().tempPath)
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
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

    // New attachments are marked temp so that saveAttachments creates their records on save. The
    // size is 0 if the file no longer exists.
    private fun addAttachment(file: File) {
        val value = transaction.value ?: return
        val size = if (file.exists()) file.length() else 0L
        _transaction.value = value.copy(
            attachments = value.attachments + Attachment(UUID.randomUUID().toString(), file.path, size, true)
        )
    }

    // Builds the record from the draft and registers it through the logic layer, then finishes
    // with the object as the result. A null record does nothing.
    fun onMarkAsPaid() {
        viewModelScope.launch(Dispatchers.IO) {
            val transaction = generateTransactionForRecord() ?: return@launch
            executeTransactionTask({ finishWithTransaction(transaction) }) {
                transactionLogic.get().registerTransaction(transaction)
            }
        }
    }

    // The bottom sheet receives the registered and once-only flags. Each deletion choice removes
    // the stored transaction found by transactionKey and then closes the screen.
    fun onDeleteClick() {
        val value = transaction.value ?: return
        showDeleteTransactionBottomSheetDialog(
            context = applicationContext,
            isRegistered = value.registered,
            isOnce = value.periodicity.type == PeriodicityType.Once,
            onDelete = {
                deleteTransaction()
                finishActivity()
            },
            onDeleteAllFuture = {
                deleteAllFutureTransactions()
                finishActivity()
            },
            onShow = { dialogs ->
                bottomSheetDialogEmitter.showDialog(dialogs)
            }
        )
    }

    // On IO, looks up the stored transaction by the draft's key and then its online category by
    // obTransactionId, using an empty id when the transaction is missing. An empty or absent
    // category name falls back to the NoCategoryBudget string.
    fun onShowBankingCategoryClick() {
        val value = transaction.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val transaction = transactionLogic.get().getObject(value.keyId)
            val onlineTransactionCategory =
                onlineCategoryLogic.get().getObjectByOnlineTransactionId(transaction?.obTransactionId
                    ?: "")

            alertDialogEmitter.showDialog(
                DialogEvent.BankingCategoryDialog(
                    categoryName = onlineTransactionCategory?.category?.takeIf {
                        it.isNotEmpty()
                    } ?: applicationContext.getString(R.string.NoCategoryBudget),
                    onConfirm = {
                        alertDialogEmitter.hideDialogs()
                    }
                )
            )
        }
    }

    // Shows progress, then gathers the online-transaction log and the debug log for the stored
    // transaction. If either is null, an error dialog with empty text replaces the progress.
    // Otherwise the support screen opens with URIs for both files.
    fun onExportLogsClick(activity: Activity) {
        alertDialogEmitter.showProgressDialog()
        viewModelScope.launch {
            val transaction = transactionLogic.get().getObject(transaction.value!!.keyId) ?: return@launch
            val onlineTransactionLog = async { onlineTransactionLog(transaction) }.await()
            val debugLog = async { exportLog() }.await()
            if (onlineTransactionLog == null || debugLog == null) {
                alertDialogEmitter.showDialog(
                    DialogEvent.ErrorDialog(title = applicationContext.getString(R.string.ErrorDialogTitle), text = "", onCancel = {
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
                alertDialogEmitter.hideDialogs()
            }
        }
    }

    // Both deletion paths look up the stored transaction by transactionKey and do nothing when it
    // is missing. They differ only in the flag passed to deleteObject.
    private fun deleteTransaction() {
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

    // A non-online transaction on an account with an online balance can only be planned
    private fun TransactionUI.DraftItem.applyOnlineCheck(): TransactionUI.DraftItem =
        if (hasOnlineBalance && !isOnline) {
            // For example, a manual record on an account with an online balance becomes
            // unregistered, so isOnlyPlanned() holds and the form shows it as planned only.
            copy(registered = false)
        } else {
            this
        }

    // Intent extra key under which finishWithTransaction returns the saved object.
    companion object {
        private const val TRANSACTION_RESULT_OBJECT = "TransactionActivity.Result"
    }

    // Scope of a category change on an online transaction. It is chosen in the sheet from
    // showHandleOnlineCategory and passed to applyTransactionUpdate.
    enum class CategoryApplyType {
        THIS,
        FUTURE,
        ALL
    }

    /**
     * Ensures that all totals of transaction correspond to splitted transactions
     */
    private fun applyRecalculateSumsIfOnline(draftItem: DraftItem): DraftItem {
        if (!draftItem.isOnline) {
            return draftItem
        }

        // Online income and expense keep the first split as the balancing entry, equal to the
        // amount minus all other splits. Example: amount 100 with splits [x, 30, 20] sets the
        // first to 50. Online SaleLiability sets principal to the amount minus interest and extra
        // payment, e.g. 500 − 40 − 60 = 400. Other types are returned unchanged.
        return when(draftItem.type) {
            TransactionType.Expense, TransactionType.Income -> {
                if (draftItem.splits.isNotEmpty()) {
                    val amount = draftItem.amount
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


            TransactionType.SaleLiability ->
                draftItem.copy(
                    principal = draftItem.amount - draftItem.interest - draftItem.extraPayment
                )

            else -> draftItem
        }
    }

    // Overrides isCleared from the newly chosen balance: the draft is cleared only when the
    // balance uses reconciling and is cleared by default. Example: a balance without reconciling
    // yields false.
    fun applyClearedCheck(draftItem: DraftItem, balance: Balance): DraftItem {
        return draftItem.copy(
            isCleared = balance.useReconcile && balance.clearedByDefault
        )
    }

    // Builds the record on IO, creates it, then finishes with the object. A null draft ends
    // without saving or closing.
    internal suspend fun createTransactionAndClose() {
        withContext(Dispatchers.IO) {
            val trObject = generateTransactionForRecord() ?: return@withContext

            val finishTask = {
                finishWithTransaction(trObject)
            }

            val task: suspend () -> Unit = {
                createTransaction(trObject)
            }

            executeTransactionTask(finishTask, task)
        }
    }

    // Needs both a draft and the loaded baseline. The stored object is fetched before anything is
    // saved, so its splits can be compared with the new ones.
    internal suspend fun editTransactionAndClose() {
        withContext(Dispatchers.IO) {
            val transaction = _transaction.value ?: return@withContext
            val initialTransaction = initialTransaction ?: return@withContext

            val trObject = generateTransactionForRecord() ?: return@withContext

            val oldTransactionObject = transactionLogic.get().getObject(trObject.primaryKey)

            val onlineTransaction = trObject.isOnlineTransaction(balanceLogic.get())

            // Shared update path. The sheets call it with the user's choice; direct saves pass no
            // recurrence and no category scope.
            val updateTransactionTask = { isRecurrent: Boolean, categoryApplyType: CategoryApplyType? ->
                val finishTask = {
                    finishWithTransaction(trObject)
                }

                val task: suspend () -> Unit = {
                    applyTransactionUpdate(
                        oldTransactionObject,
                        trObject,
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

                        // True only when the new category is non-empty and differs from the old
                        // one.
                        newCategoryId!!.isNotEmpty() && oldCategoryId != newCategoryId
                    } else {
                        false
                    }
                } else {
                    false
                }

            // Online edits open the category-scope sheet only when a single category really
            // changed. Other edits open the plan-edit sheet only when
            // canChangeObjectOrNeedUserAction returns false; otherwise the update runs at once.
            if (onlineTransaction) {
                if (!needAskAboutRules) {
                    updateTransactionTask.invoke(false, null)
                } else {
                    withContext(Dispatchers.Main) {
                        // The sheet offers this transaction, future ones or all; each applies the
                        // new category with that scope.
                        showHandleOnlineCategory(updateTransactionTask)
                    }
                }
            } else {
                if (transactionLogic.get().canChangeObjectOrNeedUserAction(trObject)) {
                    updateTransactionTask.invoke(false, null)
                } else {
                    withContext(Dispatchers.Main) {
                        showEditPlanTransaction(updateTransactionTask)
                    }
                }
            }
        }
    }

    // Hands the record back to the caller without saving it through the logic layer; attachments
    // are still saved while the record is built.
    internal suspend fun returnTransactionAndClose() {
        withContext(Dispatchers.IO) {
            val trObject = generateTransactionForRecord() ?: return@withContext

            finishWithTransaction(trObject)
        }
    }

    // Saves the draft against the planned object through updatePaidTransactions, then finishes
    // without a result intent.
    internal suspend fun paidOnlinePlannedAndClose(plannedTransactionObject: MPTransaction) {
        withContext(Dispatchers.IO) {
            val draftTrObject = generateTransactionForRecord() ?: return@withContext

            val finishTask = {
                finishActivity()
            }

            val task: suspend () -> Unit = {
                updatePaidTransactions(draftTrObject, plannedTransactionObject)
            }

            executeTransactionTask(finishTask, task)
        }
    }

    // Finishes with RESULT_OK and the object stored under TRANSACTION_RESULT_OBJECT.
    private fun finishWithTransaction(transactionObject: MPTransaction) {
        val intent = Intent().apply {
            putExtra(TRANSACTION_RESULT_OBJECT, transactionObject)
        }
        finishActivity(ActivityResult(Activity.RESULT_OK, intent))
    }

    // endregion

    // region Private methods

    private suspend fun defaultTransaction(): TransactionUI.DraftItem =
        withContext(Dispatchers.IO) {
            log("Create Mode. Create DEFAULT transaction via logic and converter.")
            val tr: MPTransaction = transactionLogic.get().createObject()
            // A missing type defaults to 0 and a missing date to now. A date after now sets
            // transactionClassType to 1.
            tr.transactionType = transactionType ?: 0
            tr.date = date ?: Date()
            if (tr.date.after(Date())) tr.transactionClassType = 1
            // A cash balance becomes the cash flow, through the OB setter for OB accounts. A
            // non-cash balance becomes the asset with type 4, or else the liability with type 6,
            // overriding the requested type. Cleared is true for balances without reconciling or
            // cleared by default.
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
                            tr.transactionType = 4
                        } else {
                            tr.setLiabilities(balance)
                            tr.transactionType = 6
                        }
                    }
                    tr.isCleared = !balance.useReconcile || balance.defaultCleared
                }
            }
            val split = MPSplitTransaction()
            split.setPrimaryKey(MPObject.UUID())
            split.transactionsPrimaryKey = tr.primaryKey
            split.index = 0
            // The category is set only when it resolves. If no cash flow is available yet, the
            // category's substitute balance fills it and decides the cleared state by the same
            // rule.
            val category: MPCategory? = categoryId?.let { categoriesProvider.fetchCategory(it) }
            if (category != null) {
                split.categoryPrimaryKey = categoryId
                if (tr.availableCashFlow(balanceLogic.get()) == null) {
                    val connectedBalance: MPBalance? =
                        balanceLogic.get().substituteObjectForCategory(category)
                    if (connectedBalance != null) {
                        tr.setCashFlow(connectedBalance)
                        tr.isCleared =
                            !connectedBalance.useReconcile || connectedBalance.defaultCleared
                    }
                }
            }
            tr.addSplit(split)
            // The draft then goes through applyOnlineCheck, as the balance selection handlers do.
            return@withContext transactionConverter.fromObjectToUI(tr as MPTransactionBase).applyOnlineCheck()
        }

    // Checks in order and stops at the first failing rule. The rules are: no draft; a new income
    // or expense with no categorized split; a transfer without a cash side, or without a second
    // side when offline; an asset type without an asset; a liability type without a liability.
    // Last, for registered drafts only: too many attachments, or any attachment over the size
    // limit. Example: a registered draft with 6 attachments and limit 5 disables saving.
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

    // Disables the UI and shows an indefinite snackbar, then runs the task on IO.
    // invokeOnCompletion fires when the job completes normally, fails or is cancelled. In all
    // three cases the UI is re-enabled and finishTask runs, on the thread that completes the job.
    private fun executeTransactionTask(finishTask: () -> Unit, task: suspend () -> Unit) {
        disableUIEmitter.disable()
        snackbarEmitter.showSnackbar(
            applicationContext.getString(R.string.WaitViewTypeSaveToBaseString),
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

    // Attachments of unregistered drafts are dropped before conversion. The converted object then
    // goes through saveAttachments, so removed attachments are deleted and temp files become
    // attachment records.
    private suspend fun generateTransactionForRecord(): MPTransaction? =
        withContext(Dispatchers.IO) {
            val transactionUI: TransactionUI.DraftItem? =
                transaction.value?.let { it.applyAttachmentsCheck() }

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

    // Removes any stored attachment whose primary key is not among the draft's attachment ids.
    // Each temp draft attachment gets a new record under the same id, pointing at its temp file.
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
            .filter { it.isTemp }
            .forEach {
                val attachment = factoryImageAttachment.get().create(it.id).apply {
                    file = File(it.path)
                }
                transactionObject.tempAttachments.add(attachment)
            }
        // Save new attachments
        transactionObject.saveTempAttachments()
    }

    // Uses the currency of the draft's first balance. It falls back to the default currency when
    // there is no balance or the key does not resolve.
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

    private fun calculateTransactionTypesRestriction(): Boolean? {
        // The result feeds onlyIncomeTransactionTypesInMenu. ImportEdit answers from the imported
        // object. Otherwise, a draft without an online balance, or one that is not online, gives
        // null. Edit and Suggested modes answer by type, and other modes give null.
        val mode = _mode.value
        val item = _transaction.value ?: return null

        // For imports the restriction depends on the imported transaction, not on the current draft.
        if (mode == Mode.ImportEdit) {
            val tx = transactionForImport ?: return null
            return tx.isIncome || tx.isImportIncomeTransfer(balanceLogic.get())
        }

        val onlineBalance = item.onlineBalance ?: return null
        if (!item.isOnline) {
            return null // Offline accounts shouldn't apply transaction type rules.
        }

        return when {
            // Example: an online transfer whose second cash is the online balance gives true; with
            // the online balance on the cash side it gives false. Expense and PaidAsset give false
            // here.
            mode is Mode.Suggested || mode == Mode.Edit -> {
                when {
                    item.type == TransactionUI.TransactionType.Income || item.type == TransactionUI.TransactionType.SaleAsset -> {
                        true
                    }
                    item.type == TransactionUI.TransactionType.Transfer -> {
                        // Restricted when the second balance is the online balance.
                        onlineBalance == item.secondCash
                    }
                    item.type == TransactionUI.TransactionType.PaidLiability -> {
                        // Restricted when the cash account is the online balance.
                        onlineBalance == item.cash
                    }
                    item.type == TransactionUI.TransactionType.SaleLiability -> {
                        // Restricted when the liability is the online balance
                        // and the cash account is not online.
                        onlineBalance == item.liability && item.cash?.isOnline() != true
                    }
                    else -> {
                        false
                    }
                }
            }



            else -> {
                null
            }
        }
    }

    // Rebuilds the draft for another type in two passes. First it picks the amount and the balance
    // to carry over, depending on whether the draft is online. Then it places them on the new
    // type's fields. All other fields are copied from the old draft, and the splits collapse to
    // one.
    private suspend fun generateTransactionWithNewType(newTransactionType: TransactionUI.TransactionType) = withContext(Dispatchers.IO) {
        val oldTransaction = _transaction.value ?: return@withContext null
        val oldTransactionType = oldTransaction.type

        if (oldTransactionType == newTransactionType) {
            // Types are equal, no need for updates
            return@withContext null
        }

        // Fetch the amount and the balance to carry over into the new transaction
        val onlineBalance: Balance?
        val offlineBalance: Balance?
        val amountForNewTransaction: Double
        var isAmountForCashBalance = false

        // Online drafts carry the online balance and record whether the amount belonged to the
        // cash side. Offline drafts carry their cash balance, or the second cash for a transfer
        // with no cash side.
        if (oldTransaction.isOnline) {
            // Process amount for online balance
            if (oldTransactionType == TransactionUI.TransactionType.Expense ||
                oldTransactionType == TransactionUI.TransactionType.Income ||
                oldTransactionType == TransactionUI.TransactionType.PaidAsset ||
                oldTransactionType == TransactionUI.TransactionType.SaleAsset
            ) {
                // Income and SaleAsset count as amounts on the cash side. Example: an online
                // expense with splits 30 and 20 carries 50.
                amountForNewTransaction = oldTransaction.splits.sumOf { it.amount }
                isAmountForCashBalance = (oldTransactionType == TransactionUI.TransactionType.Income) || oldTransactionType == TransactionUI.TransactionType.SaleAsset
                onlineBalance = oldTransaction.onlineBalance
            } else if (oldTransactionType == TransactionUI.TransactionType.PaidLiability) {
                amountForNewTransaction = oldTransaction.splits.sumOf { it.amount }
                isAmountForCashBalance = oldTransaction.cash?.isOnline() == true
                onlineBalance = oldTransaction.onlineBalance
            } else if (oldTransactionType == TransactionUI.TransactionType.SaleLiability) {
                // SaleLiability carries principal plus interest plus extra payment, e.g. 400 + 40
                // + 60 = 500.
                amountForNewTransaction = oldTransaction.principal + oldTransaction.interest + oldTransaction.extraPayment
                isAmountForCashBalance = oldTransaction.cash?.isOnline() != true
                onlineBalance = oldTransaction.onlineBalance
            } else if (oldTransactionType == TransactionUI.TransactionType.Transfer) {
                // A transfer whose cash side is not online carries the second amount; otherwise it
                // carries the first.
                isAmountForCashBalance = oldTransaction.cash?.isOnline() != true
                amountForNewTransaction = if (isAmountForCashBalance) oldTransaction.secondAmount else oldTransaction.amount
                onlineBalance = oldTransaction.onlineBalance
            } else {
                amountForNewTransaction = 0.0
                onlineBalance = oldTransaction.onlineBalance
            }
            offlineBalance = null
        } else {
            // Process amount for offline balance
            offlineBalance = if (oldTransactionType == TransactionUI.TransactionType.Transfer && oldTransaction.cash == null) {
                oldTransaction.secondCash
            } else {
                oldTransaction.cash
            }
            if (oldTransactionType == TransactionUI.TransactionType.SaleLiability) {
                amountForNewTransaction = oldTransaction.principal + oldTransaction.interest + oldTransaction.extraPayment
            } else if (oldTransactionType == TransactionUI.TransactionType.Transfer) {
                amountForNewTransaction = if (oldTransaction.cash != null) {
                    oldTransaction.amount
                } else {
                    oldTransaction.secondAmount
                }
            } else {
                amountForNewTransaction = oldTransaction.splits.sumOf { it.amount }
            }
            onlineBalance = null
        }

        val cash: Balance?
        val secondCash: Balance?
        val asset: Balance?
        val liability: Balance?
        var balanceAmount: Double
        var secondBalanceAmount: Double
        var principal: Double
        var interest: Double
        var extraPayment: Double

        // Online targets: income, expense and asset types put the online balance on cash.
        // PaidLiability and SaleLiability use the flag in opposite ways to place it on cash or
        // liability. A transfer puts it on the second side when the flag is set and on the cash
        // side otherwise.
        if (oldTransaction.isOnline) {
            when {
                newTransactionType == TransactionUI.TransactionType.Expense ||
                newTransactionType == TransactionUI.TransactionType.Income ||
                newTransactionType == TransactionUI.TransactionType.PaidAsset ||
                newTransactionType == TransactionUI.TransactionType.SaleAsset -> {
                    balanceAmount = amountForNewTransaction
                    secondBalanceAmount = 0.0
                    cash = onlineBalance
                    secondCash = null
                    asset = null
                    liability = null
                    principal = 0.0
                    interest = 0.0
                    extraPayment = 0.0
                }

                newTransactionType == TransactionUI.TransactionType.PaidLiability -> {
                    if (isAmountForCashBalance) {
                        cash = onlineBalance
                        liability = null
                    } else {
                        cash = null
                        liability = onlineBalance
                    }
                    balanceAmount = amountForNewTransaction
                    secondBalanceAmount = 0.0
                    secondCash = null
                    asset = null
                    principal = 0.0
                    interest = 0.0
                    extraPayment = 0.0
                }

                // SaleLiability also seeds principal with the whole amount, so interest and extra
                // payment start at zero.
                newTransactionType == TransactionUI.TransactionType.SaleLiability -> {
                    if (isAmountForCashBalance) {
                        cash = null
                        liability = onlineBalance
                    } else {
                        cash = onlineBalance
                        liability = null
                    }
                    balanceAmount = amountForNewTransaction
                    secondBalanceAmount = 0.0
                    secondCash = null
                    asset = null
                    principal = amountForNewTransaction
                    interest = 0.0
                    extraPayment = 0.0
                }

                newTransactionType == TransactionUI.TransactionType.Transfer -> {
                    if (isAmountForCashBalance) {
                        cash = null
                        secondCash = onlineBalance
                        balanceAmount = 0.0
                        secondBalanceAmount = amountForNewTransaction
                    } else {
                        cash = onlineBalance
                        secondCash = null
                        balanceAmount = amountForNewTransaction
                        secondBalanceAmount = 0.0
                    }
                    asset = null
                    liability = null
                    principal = 0.0
                    interest = 0.0
                    extraPayment = 0.0
                }

                else -> {
                    cash = null
                    secondCash = null
                    asset = null
                    liability = null
                    balanceAmount = 0.0
                    secondBalanceAmount = 0.0
                    principal = 0.0
                    interest = 0.0
                    extraPayment = 0.0
                }
            }
        } else {
            // Offline targets keep the carried cash balance, and asset and liability types keep
            // the old draft's asset or liability. A transfer built from an income type moves the
            // balance and amount to the second side.
            when {
                newTransactionType == TransactionUI.TransactionType.Transfer -> {
                    if (oldTransactionType.isIncome()) {
                        cash = null
                        secondCash = offlineBalance
                        balanceAmount = 0.0
                        secondBalanceAmount = amountForNewTransaction
                    } else {
                        cash = offlineBalance
                        secondCash = null
                        balanceAmount = amountForNewTransaction
                        secondBalanceAmount = 0.0
                    }
                    asset = null
                    liability = null
                    principal = 0.0
                    interest = 0.0
                    extraPayment = 0.0
                }

                newTransactionType == TransactionUI.TransactionType.Expense ||
                newTransactionType == TransactionUI.TransactionType.Income -> {
                    cash = offlineBalance
                    secondCash = null
                    asset = null
                    liability = null
                    balanceAmount = amountForNewTransaction
                    secondBalanceAmount = 0.0
                    principal = 0.0
                    interest = 0.0
                    extraPayment = 0.0
                }

                newTransactionType == TransactionUI.TransactionType.PaidAsset ||
                newTransactionType == TransactionUI.TransactionType.SaleAsset -> {
                    cash = offlineBalance
                    secondCash = null
                    asset = oldTransaction.asset
                    liability = null
                    balanceAmount = amountForNewTransaction
                    secondBalanceAmount = 0.0
                    principal = 0.0
                    interest = 0.0
                    extraPayment = 0.0
                }

                newTransactionType == TransactionUI.TransactionType.PaidLiability -> {
                    cash = offlineBalance
                    secondCash = null
                    asset = null
                    liability = oldTransaction.liability
                    balanceAmount = amountForNewTransaction
                    secondBalanceAmount = 0.0
                    principal = 0.0
                    interest = 0.0
                    extraPayment = 0.0
                }

                newTransactionType == TransactionUI.TransactionType.SaleLiability -> {
                    cash = offlineBalance
                    secondCash = null
                    asset = null
                    liability = oldTransaction.liability
                    balanceAmount = amountForNewTransaction
                    secondBalanceAmount = 0.0
                    principal = amountForNewTransaction
                    interest = 0.0
                    extraPayment = 0.0
                }

                else -> {
                    cash = null
                    secondCash = null
                    asset = null
                    liability = null
                    balanceAmount = 0.0
                    secondBalanceAmount = 0.0
                    principal = 0.0
                    interest = 0.0
                    extraPayment = 0.0
                }
            }
        }

        // Keep the category only when the income/expense kind stays the same.
        val useLatestCategory = oldTransactionType.isIncome() == newTransactionType.isIncome() &&
            oldTransactionType.isExpense() == newTransactionType.isExpense()

        // Regenerate splits
        val latestSplit = oldTransaction.splits.firstOrNull()
        // The single new split reuses the old first split's id, or a random one, and carries the
        // whole amount. It keeps the category only when the income/expense kind stays the same.
        val newSplit = Split(
            id = latestSplit?.id ?: UUID.randomUUID().toString(),
            category = if (useLatestCategory) latestSplit?.category else null,
            amount = amountForNewTransaction
        )
        val splits = listOf(newSplit)

        val updatedTransaction = oldTransaction.copy(
            amount = balanceAmount,
            secondAmount = secondBalanceAmount,
            principal = principal,
            interest = interest,
            extraPayment = extraPayment,
            type = newTransactionType,
            cash = cash,
            secondCash = secondCash,
            asset = asset,
            liability = liability,
            splits = splits
        )

        // Switching to a type other than expense or income closes the category picker.
        if (categoriesSelectVisible.value && newTransactionType != TransactionUI.TransactionType.Expense && newTransactionType != TransactionUI.TransactionType.Income) {
            _categoriesSelectVisible.value = false

            // Without a cash balance, fall back to the substitute balance for categories.
            if (updatedTransaction.cash == null) {
                // Only when the picker was open and the rebuilt draft has no cash side does the
                // substitute balance for a null category fill the cash side; otherwise the
                // computed cash stays.
                return@withContext updatedTransaction.copy(
                    cash = balanceLogic.get().substituteObjectForCategory(null)?.let {
                        balanceConverter.convert(it)
                    })
            }
        }

        return@withContext updatedTransaction
    }

    // A category must be picked when the first split has none and the transaction is income or expense.
    private fun needToSelectCategory(transaction: TransactionUI.DraftItem): Boolean {
        // Reads splits.first(), so the draft needs at least one split. Default drafts add one, and
        // onSplitDeleteClick never removes the last.
        return transaction.splits.first().category == null
                &&
                (transaction.type == TransactionUI.TransactionType.Income || transaction.type == TransactionUI.TransactionType.Expense)
    }

    // Edit, Copy, ImportEdit and Create are data objects compared with ==. Suggested carries the
    // planned transaction merged into the draft, so checks on it use is.
    sealed class Mode {
        data object Edit : Mode()
        data object ImportEdit : Mode()
        data object Copy : Mode()
        data object Create : Mode()
        data class Suggested(val plannedTransaction: MPTransaction) : Mode()
    }

    // Currency key and symbol published to the screen by updateCurrencyKey.
    data class CurrencyInfo(
        val key: String,
        val symbol: String
    )
}
