/*
 * Records one transaction for a home-screen icon widget. On creation it reads the widget's stored
 * category and balance ids and loads both. Amount edits and balance reselection go into private
 * mutable flows, which are combined into one UI state. Saving builds a transaction whose single
 * split carries the whole amount and the loaded category, stores it, switches the state to Done,
 * then closes the activity after a pause.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InputTransactionModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val iconWidgetSettings: IconWidgetSettings,
    private val balancesProvider: IBalancesProvider,
    private val balanceConverter: BalanceConverter,
    private val transactionLogic: dagger.Lazy<MPTransactionLogic>,
    private val transactionConverter: dagger.Lazy<TransactionConverter>,
    private val categoriesProvider: ICategoriesProvider,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Read once from the saved state. When the key is absent, every settings lookup uses widget id
     * 0.
     */
    val appWidgetId: Int = savedStateHandle.get<Int>("appWidgetId") ?: 0

    /**
     * Kept outside the combined flows, so loading the category never changes the UI state. It is
     * read only when saving, and stays null if the lookup failed.
     */
    private var categoryObj: MPCategory? = null

    private val balanceFlow: MutableStateFlow<Balance?> = MutableStateFlow(null)
    private val amountFlow: MutableStateFlow<Double> = MutableStateFlow(0.0)
    private val transactionFlow: MutableStateFlow<TransactionUI.Item?> = MutableStateFlow(null)

    /**
     * A non-null transaction wins over input, so once saving produces an item the state stays Done
     * whatever the amount or balance does. For example, amount 12.5 before any balance loads gives
     * Input(12.5, null).
     */
    val state: StateFlow<UIState> = combine(
        balanceFlow,
        amountFlow,
        transactionFlow,
    ) { balance, amount, transaction ->
        return@combine if (transaction != null) {
            UIState.Done(transaction)
        } else {
            UIState.Input(amount = amount, balance = balance)
        }
    }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UIState.Input())

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val categoryId = iconWidgetSettings.getCategoryExternally(appWidgetId)
            val balanceId = iconWidgetSettings.getBalanceExternally(appWidgetId)
            println("WidgetDebugIcon: InputTransaction, categoryId=${categoryId}, balanceId=${balanceId}")
            // Both ids must be non-null and non-empty, or nothing is loaded and the activity
            // closes. The category is loaded first, then the balance.
            if (categoryId.isNullOrEmpty() || balanceId.isNullOrEmpty()) {
                finishActivity()
            } else {
                updateCategoryById(categoryId)
                updateBalanceById(balanceId)
            }
        }
    }

    /**
     * Rereads the balance id stored for this widget and reloads that balance, replacing the
     * current one. A null id leaves the current balance unchanged.
     */
    fun onBalanceSelected() {
        viewModelScope.launch {
            val balanceId = iconWidgetSettings.getBalanceExternally(appWidgetId)
            if(balanceId!=null){
                updateBalanceById(balanceId)
            }
        }
    }

    fun onAmountChanged(amount: Double) {
        amountFlow.update { amount }
    }

    fun onSaveClick() {
        viewModelScope.launch(Dispatchers.IO) {
            val transaction = transactionLogic.get().createObject().apply {
                this.sum = amountFlow.value
                this.cashFlowPrimaryKey = balanceFlow.value?.id ?: ""
                val split = MPSplitTransaction().also { split ->
                    split.category = categoryObj
                    // Copied from the sum set just above, so the single split always covers the
                    // full amount.
                    split.sum = this.sum
                }
                this.addSplit(split)
                categoryObj?.let {
                    // flow type 1 marks the category's transaction type
                    if (it.flowType == 1) {
                        this.transactionType = 1
                    }
                }
                // Stored inside apply after the split and type are set, so the saved object
                // already carries them. The same object is then converted for display.
                transactionLogic.get().newObject(this)
            }
            val transactionItem = transactionConverter.get().convert(transaction)

            transactionFlow.update { transactionItem }

            // Keeps the Done state on screen for 2.5 seconds before the activity closes.
            delay(2500L.milliseconds)

            finishActivity()
        }
    }

    private suspend fun updateBalanceById(balanceId: String) {
        withContext(Dispatchers.IO) {
            // A failed fetch returns without touching balanceFlow, so the previous balance, or
            // null, remains.
            val balance = balancesProvider.safeFetchBalance(balanceId) ?: return@withContext
            println("WidgetDebugIcon: updateBalanceById=${balance}")
            balanceConverter.convert(balance).let { item ->
                balanceFlow.update { item }
            }
        }
    }

    private suspend fun updateCategoryById(categoryId: String) {
        withContext(Dispatchers.IO) {
            val category = categoriesProvider.safeFetchCategory(categoryId) ?: return@withContext
            println("WidgetDebugIcon: updateCategoryById=${category}")
            categoryObj = category
        }
    }

    sealed class UIState {
        data class Input(
            val amount: Double = 0.0,
            val balance: Balance? = null,
        ): UIState()

        data class Done(
            val transaction: TransactionUI.Item,
        ): UIState()
    }
}
