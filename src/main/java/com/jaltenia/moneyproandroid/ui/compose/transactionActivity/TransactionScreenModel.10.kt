package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.Split
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.UUID

/**
 * transactionForImport is read only in ImportEdit mode. Without it, that mode yields no type
 * restriction.
 */
class TransactionScreenModel(
    internal val balanceLogic: Lazy<MPBalanceLogic>,
    private val balanceConverter: BalanceConverter,
    private val transactionForImport: MPTransaction?,
) : BaseScreenModel() {

    /**
     * Both are lateinit, so reading them before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _mode: MutableStateFlow<Mode>
    private lateinit var _transaction: MutableStateFlow<TransactionUI.DraftItem?>

    private val _categoriesSelectVisible = MutableStateFlow(false)

    /**
     * Returns true when transaction types are restricted and false when they are not. Returns null
     * when no rule applies: no draft, no imported transaction in ImportEdit, no online balance, an
     * offline draft, or a mode other than Suggested, Edit or ImportEdit.
     */
    private fun calculateTransactionTypesRestriction(): Boolean? {
        val mode = _mode.value
        val item = _transaction.value ?: return null

        // For imports the restriction depends on the imported transaction, not on the current draft.
        if (mode == Mode.ImportEdit) {
            val tx = transactionForImport ?: return null
            return tx.isIncome() || tx.isImportIncomeTransfer(balanceLogic.get())
        }

        // A draft marked online but without an online balance also gets no restriction.
        val onlineBalance = item.onlineBalance ?: return null
        if (!item.isOnline) {
            return null // Offline accounts shouldn't apply transaction type rules.
        }

        return when {
            // Suggested is matched by type, while Edit is matched by equality.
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
                        onlineBalance == item.liability && item.cash?.isOnline != true
                    }
                    else -> {
                        // Expense, PaidAsset and any other type are never restricted in these
                        // modes.
                        false
                    }
                }
            }



            else -> {
                null
            }
        }
    }

    /**
     * Runs on the IO dispatcher. Returns null when there is no draft or the type is unchanged.
     * Otherwise returns a copy of the draft with the new type and exactly one split that carries
     * the whole amount over.
     */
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
        // Records which side of the old transaction held the amount relative to the online
        // balance. The branches below use it to decide whether the online balance becomes cash,
        // liability or secondCash.
        var isAmountForCashBalance = false

        if (oldTransaction.isOnline) {
            // Process amount for online balance
            if (oldTransactionType == TransactionUI.TransactionType.Expense ||
                oldTransactionType == TransactionUI.TransactionType.Income ||
                oldTransactionType == TransactionUI.TransactionType.PaidAsset ||
                oldTransactionType == TransactionUI.TransactionType.SaleAsset
            ) {
                // Splits are summed, so splits of 10.0 and 5.5 carry 15.5.
                amountForNewTransaction = oldTransaction.splits.sumOf { it.amount }
                isAmountForCashBalance = (oldTransactionType == TransactionUI.TransactionType.Income) || oldTransactionType == TransactionUI.TransactionType.SaleAsset
                onlineBalance = oldTransaction.onlineBalance
            } else if (oldTransactionType == TransactionUI.TransactionType.PaidLiability) {
                amountForNewTransaction = oldTransaction.splits.sumOf { it.amount }
                isAmountForCashBalance = oldTransaction.cash?.isOnline == true
                onlineBalance = oldTransaction.onlineBalance
            } else if (oldTransactionType == TransactionUI.TransactionType.SaleLiability) {
                // SaleLiability ignores splits and totals its parts. For example, principal 100.0
                // + interest 5.0 + extraPayment 2.0 gives 107.0.
                amountForNewTransaction = oldTransaction.principal + oldTransaction.interest + oldTransaction.extraPayment
                isAmountForCashBalance = oldTransaction.cash?.isOnline != true
                onlineBalance = oldTransaction.onlineBalance
            } else if (oldTransactionType == TransactionUI.TransactionType.Transfer) {
                isAmountForCashBalance = oldTransaction.cash?.isOnline != true
                // When cash is not online, the online balance sits on the receiving side, so
                // secondAmount is carried instead of amount.
                amountForNewTransaction = if (isAmountForCashBalance) oldTransaction.secondAmount else oldTransaction.amount
                onlineBalance = oldTransaction.onlineBalance
            } else {
                // Any other old type carries a zero amount.
                amountForNewTransaction = 0.0
                onlineBalance = oldTransaction.onlineBalance
            }
            // The online path never carries an offline balance, and the offline path never carries
            // an online one.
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

        // Each branch below must assign every one of these exactly once, so a new type needs a
        // full set of assignments.
        val cash: Balance?
        val secondCash: Balance?
        val asset: Balance?
        val liability: Balance?
        var balanceAmount: Double
        var secondBalanceAmount: Double
        var principal: Double
        var interest: Double
        var extraPayment: Double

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

                newTransactionType == TransactionUI.TransactionType.SaleLiability -> {
                    // This mapping is the inverse of PaidLiability: a true flag puts the online
                    // balance on the liability side, not on cash.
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
                    // All of the amount goes into principal, so principal + interest +
                    // extraPayment equals the amount. That is the same sum read back when
                    // switching away from SaleLiability.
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
            when {
                newTransactionType == TransactionUI.TransactionType.Transfer -> {
                    // A transfer made from an income puts the offline balance on the receiving
                    // side, mirroring the online Transfer branch.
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
                    // Only the offline path keeps the old asset. The online path always clears
                    // asset and liability.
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
        // Reuses the first split's id so the split keeps its identity, and falls back to a random
        // UUID when there were no splits. Splits after the first are dropped.
        val newSplit = Split(
            id = latestSplit?.id ?: UUID.randomUUID().toString(),
            category = if (useLatestCategory) latestSplit?.category else null,
            amount = amountForNewTransaction
        )
        val splits = listOf(newSplit)

        // Fields not named here keep the old draft's values.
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
                // The substitute is applied only when the picker was open. If it was closed, cash
                // stays null.
                return@withContext updatedTransaction.copy(
                    cash = balanceLogic.get().substituteObjectForCategory(null)?.let {
                        balanceConverter.convert(it)
                    })
            }
        }

        return@withContext updatedTransaction
    }



}
