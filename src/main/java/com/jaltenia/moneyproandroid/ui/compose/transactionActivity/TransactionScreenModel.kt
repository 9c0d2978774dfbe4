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

/**
 * Built with an empty constructor, so every collaborator and state holder is a lateinit property
 * that must be assigned before its first read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class TransactionScreenModel(
) : BaseScreenModel() {
    private lateinit var alertDialogEmitter: IAlertDialogEmitter
    private lateinit var snackbarEmitter: ISnackbarEmitter
    private lateinit var disableUIEmitter: IDisableUIEmitter
    internal lateinit var bottomSheetDialogEmitter: IBottomDialogEmitter
    /**
     * Dagger Lazy creates the instance on the first get() and returns that same instance on later
     * calls.
     */
    internal lateinit var logExporter: Lazy<MPLogExporter>
    private lateinit var supportManager: Lazy<MPFeedbackSupportManager>
    private lateinit var accountPathManager: Lazy<MPAccountPathManager>
    private lateinit var transactionConverter: TransactionConverter
    private lateinit var payeeConverter: PayeeConverter
    private lateinit var classTypeConverter: ClassTypeConverter
    private lateinit var balanceConverter: BalanceConverter
    private lateinit var categoryConverter: CategoryConverter
    private lateinit var defaultCurrencyProvider: IDefaultCurrencyProvider
    private lateinit var currencyProvider: ICurrencyProvider
    internal lateinit var balanceLogic: Lazy<MPBalanceLogic>
    private lateinit var payeeProvider: Lazy<IPayeeProvider>
    private lateinit var classTypeProvider: Lazy<IClassTypeProvider>
    internal lateinit var categoriesProvider: ICategoriesProvider
    internal lateinit var categorizationManager: Lazy<MPCategorizationManager>
    internal lateinit var transactionLogic: Lazy<MPTransactionLogic>
    internal lateinit var onlineTransactionLogic: Lazy<MPOnlineBankingTransactionLogic>
    internal lateinit var onlineCategoryLogic: Lazy<MPOnlineCategoryLogic>
    private lateinit var factoryImageAttachment: Lazy<MPImageAttachment.Factory>

    private lateinit var transactionKey: MPTransaction.Key
    /**
     * Kept nullable instead of lateinit because lateinit is not allowed on primitive types such as
     * Int.
     */
    private var transactionType: Int? = null
    private lateinit var date: Date
    private lateinit var balanceId: String
    private lateinit var categoryId: String
    private var isCopy: Boolean = false
    private var isForChooseSuggested: Boolean = false
    /**
     * Nullable so that null is a third state apart from true and false; lateinit cannot be used on
     * Boolean either.
     */
    private var onlyIncomeTransactionTypesInMenu: Boolean? = null
    /**
     * Kept apart from _transaction, so the current draft can change while this value stays as
     * assigned.
     */
    private lateinit var initialTransaction: TransactionUI.DraftItem

    private var splitIdForChangeCategory: String? = null
    /**
     * Each private mutable flow is paired with a read-only StateFlow, so consumers read the state
     * without getting the mutable type.
     */
    private lateinit var _mode: MutableStateFlow<Mode>
    internal lateinit var mode: StateFlow<Mode>
    private lateinit var _transaction: MutableStateFlow<TransactionUI.DraftItem>
    internal lateinit var transaction: StateFlow<TransactionUI.DraftItem>
    private lateinit var _attachmentsLimit: MutableStateFlow<Int>
    internal lateinit var attachmentsLimit: StateFlow<Int>
    private lateinit var _attachmentSizeLimit: MutableStateFlow<Long>
    internal lateinit var attachmentSizeLimit: StateFlow<Long>
    private lateinit var _transactionTypeMenuExpanded: MutableStateFlow<Boolean>
    internal lateinit var transactionTypeMenuExpanded: StateFlow<Boolean>
    private lateinit var _categoriesSelectVisible: MutableStateFlow<Boolean>
    internal lateinit var categoriesSelectVisible: StateFlow<Boolean>
    private lateinit var _categoriesEditMode: MutableStateFlow<Boolean>
    internal lateinit var categoriesEditMode: StateFlow<Boolean>
    private lateinit var _currencyInfo: MutableStateFlow<CurrencyInfo>
    internal lateinit var currencyInfo: StateFlow<CurrencyInfo>

    /**
     * A Channel rather than a StateFlow: each sent value reaches one collector once, and equal
     * values in a row are not merged into one.
     */
    internal lateinit var _focusRequestEvent: Channel<String>
    internal lateinit var focusRequestEvent: Flow<String>

    private lateinit var _saveIsAvailable: MutableStateFlow<Boolean>
    internal lateinit var saveIsAvailable: StateFlow<Boolean>

    /**
     * Both flags start as false until code in this class sets them.
     */
    private var needToCloseOnBackClick: Boolean = false
    private var secondAmountChangedManually: Boolean = false
    private lateinit var transactionForImport: MPTransaction
}
