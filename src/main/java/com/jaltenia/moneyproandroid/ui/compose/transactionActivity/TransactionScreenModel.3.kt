package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider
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
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.Split
import dagger.Lazy
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Screen model for one transaction draft; a null transactionKey marks a new transaction.
 */
class TransactionScreenModel(
    context: Context,
    logger: ILogger,
    alertDialogEmitter: IAlertDialogEmitter,
    snackbarEmitter: ISnackbarEmitter,
    disableUIEmitter: IDisableUIEmitter,
    bottomDialogEmitter: IBottomDialogEmitter,
    transactionsLogic: Lazy<*>,
    private val balanceLogic: Lazy<MPBalanceLogic>,
    payeesLogic: Lazy<*>,
    transactionConverter: TransactionConverter,
    payeeConverter: PayeeConverter,
    classTypeConverter: ClassTypeConverter,
    private val balanceConverter: BalanceConverter,
    private val categoryConverter: CategoryConverter,
    defaultCurrencyProvider: IDefaultCurrencyProvider,
    currencyProvider: ICurrencyProvider,
    classTypesLogic: Lazy<*>,
    currenciesLogic: Lazy<*>,
    settingsLogic: Lazy<*>,
    private val categoriesProvider: ICategoriesProvider,
    attachmentsLogic: Lazy<*>,
    subscriptionLogic: Lazy<*>,
    budgetLogic: Lazy<*>,
    recurringLogic: Lazy<*>,
    suggestionsLogic: Lazy<*>,
    private val transactionKey: MPTransaction.Key?,
    transactionType: Int?,
    date: Date?,
    categoryId: String?,
    splitId: String?,
    isSuggestedTransaction: Boolean,
    val isForChooseSuggested: Boolean,
    suggestedTransaction: MPTransaction? = null,
) : BaseScreenModel(context, logger, alertDialogEmitter, snackbarEmitter, disableUIEmitter, bottomDialogEmitter) {

    var onlyIncomeTransactionTypesInMenu: Boolean? = null
        private set

    /**
     * The lateinit flows throw UninitializedPropertyAccessException if read before they are
     * assigned.
     */
    lateinit var mode: StateFlow<Mode>
        private set

    private var _transaction = MutableStateFlow<TransactionUI.DraftItem?>(null)
    val transaction = _transaction.asStateFlow()

    lateinit var attachmentsLimit: StateFlow<Int>
        private set

    lateinit var attachmentSizeLimit: StateFlow<Long>
        private set

    private var initialTransaction: TransactionUI.DraftItem? = null
    private var splitIdForChangeCategory: String? = null
    private var secondAmountChangedManually: Boolean = false
    private var needToCloseOnBackClick = false

    private var _transactionTypeMenuExpanded = MutableStateFlow(false)
    val transactionTypeMenuExpanded = _transactionTypeMenuExpanded.asStateFlow()

    private val _categoriesSelectVisible = MutableStateFlow(false)
    val categoriesSelectVisible = _categoriesSelectVisible.asStateFlow()

    private val _categoriesEditMode = MutableStateFlow(false)
    val categoriesEditMode = _categoriesEditMode.asStateFlow()

    lateinit var currencyInfo: StateFlow<CurrencyInfo>
        private set

    /**
     * With replay = 0, an event emitted while nothing collects is lost, not delivered later.
     */
    private val _focusRequestEvent = MutableSharedFlow<String>(replay = 0)
    val focusRequestEvent: Flow<String> = _focusRequestEvent.asSharedFlow()

    lateinit var saveIsAvailable: StateFlow<Boolean>
        private set

    /**
     * The delay is in milliseconds; zero or a negative value emits the focus event without
     * waiting.
     */
    fun requestFocus(objectId: String, delay: Long = 200) {
        viewModelScope.launch {
            if (delay > 0) {
                delay(delay)
            }
            _focusRequestEvent.emit(objectId)
        }
    }

    fun onTopBarTitleClick() {
        _transactionTypeMenuExpanded.value = !transactionTypeMenuExpanded.value
    }

    fun onRightButtonClick() {
        if (categoriesSelectVisible.value) {
            _categoriesEditMode.value = !categoriesEditMode.value
        } else {
            // Mode is read before launching, so the coroutine acts on the mode as it was at click
            // time.
            val mode = mode.value
            viewModelScope.launch {
                when {
                    mode.isRecurring -> runRightButtonClick(
                        possiblyIsRecurringTransaction = true,
                        needToUpdateReccurance = false,
                        futureEntry = true,
                    )
                    else -> runRightButtonClick()
                }
            }
        }
    }

    /**
     * Stays false until initialTransaction is set, then compares the drafts by equality.
     */
    fun getHasChanges() = initialTransaction != null && initialTransaction != transaction.value

    /**
     * Returns true when back was consumed by closing the picker or menu, or by finishing the
     * activity.
     */
    fun hideSubWindowsIfNeeded(): Boolean {
        return when {
            categoriesSelectVisible.value -> {
                // For a new transaction with needToCloseOnBackClick set, back from the category
                // picker closes the whole screen.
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


    fun onCategorySelected(categoryId: String) {
        viewModelScope.launch {
            // Cleared before anything else, so after any selection back only hides the picker.
            needToCloseOnBackClick = false
            _categoriesSelectVisible.value = false
            val transaction = _transaction.value ?: return@launch
            val mpCategory = categoriesProvider.fetchCategory(categoryId) ?: return@launch
            val uiCategory = categoryConverter.convert(mpCategory)
            var focusId: String? = null

            // When a split is being edited, only its category changes; if no split has that id,
            // the list is unchanged and no focus is requested.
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
                // Otherwise a split with a random id, the chosen category and amount 0.0 is
                // appended.
                val newSplit = Split(id = UUID.randomUUID().toString(), category = uiCategory, 0.0)
                focusId = newSplit.id
                add(newSplit)
            }

            // Reset so the next selection appends a split again unless a split is chosen for
            // editing.
            splitIdForChangeCategory = null

            var newTransaction = transaction.copy(splits = newSplitList)

            // Если это первое добавление категории, то пытаемся автозаполнить счет
            if (newTransaction.cash == null) {
                balanceLogic.get().substituteObjectForCategory(mpCategory)?.let {
                    val uiObjectCash = balanceConverter.convert(it)
                    newTransaction = applyClearedCheck(newTransaction.copy(cash = uiObjectCash), uiObjectCash)
                }
            }

            // The draft is published once, after splits and cash are both applied.
            _transaction.value = newTransaction

            // Focus is requested after the new split is in the published draft.
            focusId?.let {
                requestFocus(it)
            }
        }
    }

    fun onTotalClick() {
        _categoriesSelectVisible.value = true
    }

    fun onTransactionTypeChanged(newTransactionType: TransactionUI.TransactionType) {
        _transactionTypeMenuExpanded.value = false
        secondAmountChangedManually = false

        viewModelScope.launch {
            // A null from either step leaves the current draft unchanged.
            generateTransactionWithNewType(newTransactionType)
                ?.let { applyOnlineCheck(it) }
                ?.let { newTransaction ->
                    _transaction.value = newTransaction
                    when {
                        needToSelectCategory(newTransaction) -> {
                            // first() throws on an empty split list.
                            splitIdForChangeCategory = newTransaction.splits.first().id
                            _categoriesSelectVisible.value = true
                        }
                        // A transfer focuses cash, or secondCash when cash is null; with neither
                        // set, no focus is requested.
                        newTransaction.type == TransactionUI.TransactionType.Transfer -> {
                            newTransaction.cash
                                ?.let { requestFocus(it.id) }
                                ?: newTransaction.secondCash?.let { requestFocus(it.id) }
                        }
                    }
                }
        }
    }

}
