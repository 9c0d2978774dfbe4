/*
 * Converts a stored transaction into a list item for transaction screens, combining use cases, the
 * balance logic and the category interactor. The amount is expressed against the default currency
 * symbol, with the transaction's own symbol and rate attached as the original currency. The same
 * Amount is reused for the running balance, and the remaining flags and labels are derived from
 * the transaction and its splits.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.usecases.GetCurrencySymbolForTransactionUseCase
import com.jaltenia.moneyproandroid.domain.usecases.GetTransactionNameUseCase
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TransactionConverter @Inject constructor(
    private val commonSettings: MPCommonSettings,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val guideImageGenerator: GuideImageGenerator,
    private val balanceLogic: MPBalanceLogic,
    private val categoryInteractor: CategoryInteractor,
    private val transactionNameUseCase: GetTransactionNameUseCase,
    private val getCurrencySymbolForTransactionUseCase: GetCurrencySymbolForTransactionUseCase
) : IConverter<MPTransactionBase, TransactionUI.Item> {

    override suspend fun convert(obj: MPTransactionBase): TransactionUI.Item {
        // This symbol describes the transaction's own currency, not the default one.
        val currency = getCurrencySymbolForTransactionUseCase.invoke(obj)
        // The rate comes from the currency that the balance logic resolves for this transaction.
        val rate = obj.getCurrency(balanceLogic).rate
        // Whether decimals always show follows the transaction setting, which is separate from the
        // budget setting used in PlanConverter.
        val transactionAmount = Amount(
            obj.sum,
            defaultCurrencyProvider.getDefaultCurrencySymbol(),
            originalCurrencySymbol = currency,
            currencyRate = rate,
            showDecimalPart = commonSettings.alwaysDisplayDecimalPartForTransaction()
        )

        // The category flag is true when any split names a category, and an empty split list gives
        // false. The balance amount copies transactionAmount with obj.balance as its first
        // argument, so it shares the same symbols, rate and decimal setting. The state is derived
        // from both the class type and the date.
        return TransactionUI.Item(
            obj.primaryKey,
            obj.key(),
            transactionNameUseCase(obj),
            guideImageGenerator.create(obj),
            obj.splitTransactions.any { it.categoryPrimaryKey.isNotEmpty() },
            obj.isCleared,
            // periodicity type 0 marks a one-time transaction
            obj.periodicity.let { it != null && it.periodicityType == 0 },
            obj.isOnlineTransaction(balanceLogic),
            transactionAmount,
            transactionAmount.copy(obj.balance),
            obj.date,
            TransactionUI.TransactionType.from(obj.transactionType),
            TransactionState.from(obj.transactionClassType, obj.date),
            obj.user?.name,
            obj.hasAttachments(),
            obj.needChooseCategory(categoryInteractor)
        )
    }
}
