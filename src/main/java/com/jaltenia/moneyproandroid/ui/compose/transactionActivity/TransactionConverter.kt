/*
 * Converts transaction drafts between the editing screen's model and stored transaction objects,
 * in both directions. fromUIToObject looks up the stored transaction by the draft's key, or
 * creates one. It keeps a snapshot of the stored transaction as origin, then overwrites the
 * fields, places each amount in either a regular or an online-banking cash-flow slot, rebuilds the
 * splits and updates the periodicity. fromObjectToUI reads those slots back, taking the
 * online-banking sum whenever its key is set. It looks up balances, categories, payees and class
 * types through the injected providers and turns each into its UI form with the matching
 * converter. The class keeps no state beyond its injected dependencies.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.logic.IClassTypeProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IPayeeProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.ClassTypeConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.PayeeConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.PeriodicityConverter
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.Split
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The logic and provider dependencies are dagger Lazy wrappers, so each is created only on its
 * first get() call. The converters are injected directly.
 */
@Singleton
class TransactionConverter @Inject constructor(
    private val transactionLogic: Lazy<MPTransactionLogic>,
    private val balanceLogic: Lazy<MPBalanceLogic>,
    private val payeeProvider: Lazy<IPayeeProvider>,
    private val classTypeProvider: Lazy<IClassTypeProvider>,
    private val categoriesProvider: Lazy<ICategoriesProvider>,
    private val balanceConverter: BalanceConverter,
    private val categoryConverter: CategoryConverter,
    private val payeeConverter: PayeeConverter,
    private val classTypeConverter: ClassTypeConverter,
    private val periodicityConverter: PeriodicityConverter
) {

    /**
     * Builds the object to save from an edited draft. When a stored transaction exists for keyId,
     * that same instance is changed and returned. Otherwise a fresh object from createObject is
     * filled in. Periodicity is handled after the main field block because it may need a new
     * MPPeriodicity whose key must then be copied onto the transaction.
     */
    fun fromUIToObject(transaction: TransactionUI.DraftItem): MPTransaction {
        val objectDb = transactionLogic.get().getObject(transaction.keyId)
        // The snapshot is taken before apply changes objectDb, so origin keeps the values from
        // before the edit and carries the loaded object's primary key. It is null for new
        // transactions, or when the copy is not an MPTransaction.
        val origin = objectDb?.deepCopy()?.withChangedPrimaryKey(objectDb.primaryKey) as? MPTransaction
        val newObject = (objectDb ?: transactionLogic.get().createObject()).apply {
            this.origin = origin
            // The primary key comes from the draft's id, while the lookup above used keyId.
            primaryKey = transaction.id
            date = transaction.date
            description = transaction.description
            checkNumber = transaction.check
            isCleared = transaction.isCleared
            interest = transaction.interest
            principal = transaction.principal
            extraPayment = transaction.extraPayment
            // A missing online balance stays null, while missing account ids below become empty
            // strings. With no online balance, the inequality checks further down therefore hold
            // for any non-empty cash-flow id.
            val onlineBalanceId = transaction.onlineBalance?.id
            val assetsId = transaction.asset?.id ?: ""
            val liabilitiesId = transaction.liability?.id ?: ""
            val cashFlowId = transaction.cash?.id ?: ""
            val secondCashFlowId = transaction.secondCash?.id ?: ""
            assetsPrimaryKey = assetsId
            liabilitiesPrimaryKey = liabilitiesId
            // The balance lookup runs only for a non-empty id. An empty id gives null, which fails
            // the isOBAccount test and falls into the regular-slot branch.
            val cashFlow = if (cashFlowId.isNotEmpty()) balanceLogic.get().getObject(cashFlowId) else null
            if (transaction.isOnline) {
                // Example: the draft is online, cash is online-banking account "A" and the online
                // balance is "B". The amount then goes to obSum under obCashFlowPrimaryKey "A",
                // and sum becomes 0. If cash were "B" itself, the amount would stay in the regular
                // slot. Exactly one of sum and obSum is non-zero.
                if (cashFlow?.isOBAccount() == true && cashFlowId != onlineBalanceId) {
                    obCashFlowPrimaryKey = cashFlowId
                    this.cashFlowPrimaryKey = ""
                    obSum = transaction.amount
                    sum = 0.0
                } else {
                    this.cashFlowPrimaryKey = cashFlowId
                    obCashFlowPrimaryKey = ""
                    sum = transaction.amount
                    obSum = 0.0
                }
            } else {
                this.cashFlowPrimaryKey = cashFlowId
                obCashFlowPrimaryKey = ""
                sum = transaction.amount
                obSum = 0.0
            }
            val secondCashFlow = if (secondCashFlowId.isNotEmpty()) balanceLogic.get().getObject(secondCashFlowId) else null
            // With no second cash flow, all four second-slot fields are reset so no stale transfer
            // target stays on a reused object.
            if (secondCashFlowId.isEmpty()) {
                this.secondCashFlowPrimaryKey = ""
                this.obSecondCashFlowPrimaryKey = ""
                this.secondSum = 0.0
                obSecondSum = 0.0
            } else {
                if (transaction.isOnline) {
                    // Same routing as the first cash flow, applied to the second account and
                    // secondAmount.
                    if (secondCashFlow?.isOBAccount() == true && secondCashFlowId != onlineBalanceId) {
                        this.obSecondCashFlowPrimaryKey = secondCashFlowId
                        this.secondCashFlowPrimaryKey = ""
                        obSecondSum = transaction.secondAmount
                        this.secondSum = 0.0
                    } else {
                        this.secondCashFlowPrimaryKey = secondCashFlowId
                        this.obSecondCashFlowPrimaryKey = ""
                        this.secondSum = transaction.secondAmount
                        this.obSecondSum = 0.0
                    }
                } else {
                    this.secondCashFlowPrimaryKey = secondCashFlowId
                    this.obSecondCashFlowPrimaryKey = ""
                    this.secondSum = transaction.secondAmount
                    this.obSecondSum = 0.0
                }
            }
            payeePrimaryKey = transaction.payee?.id ?: ""
            classTypePrimaryKey = transaction.classType?.id ?: ""
            // The codes do not follow the enum order: SaleAsset writes 4 and PaidLiability writes
            // 5. The when has no else branch, so a new TransactionType constant will not compile
            // until it is given a code here.
            transactionType = when (transaction.type) {
                TransactionUI.TransactionType.Expense -> 0
                TransactionUI.TransactionType.Income -> 1
                TransactionUI.TransactionType.Transfer -> 2
                TransactionUI.TransactionType.PaidAsset -> 3
                TransactionUI.TransactionType.PaidLiability -> 5
                TransactionUI.TransactionType.SaleAsset -> 4
                TransactionUI.TransactionType.SaleLiability -> 6
                TransactionUI.TransactionType.OpenBalance -> 7
                TransactionUI.TransactionType.ChangeBalance -> 8
            }
            // Class types 3, 4 and 5 are kept; the others follow the registered / auto flags
            if (transactionClassType != 3 &&
                transactionClassType != 4 &&
                transactionClassType != 5) {
                // registered takes precedence over isAuto. Registered gives 0, unregistered and
                // automatic gives 2, and anything else gives 1.
                transactionClassType = if (transaction.registered) 0 else (if (transaction.isAuto) 2 else 1)
            }
            isPending = transaction.isPending

            // The plan key always comes from the lookup key, so a draft tied to a plan keeps that
            // link.
            planPrimaryKey = transaction.keyId.planPrimaryKey
            isBalanceChange = transaction.balanceChange
        }.also { newObject ->
            transaction.splits.mapIndexed { index, split ->
                val splitObj: MPSplitTransaction = (if (!split.id.isEmpty()) {
                    // The existing split is found on newObject before clearSplitTransactions runs.
                    // mapIndexed builds the whole list first, so matching splits are reused and
                    // updated rather than replaced. When several splits share the id, the last one
                    // wins.
                    newObject.splitTransactions.lastOrNull { it.primaryKey == split.id }?.apply {
                        // index stores each split's position in the draft's list, so the saved
                        // order follows the screen order.
                        this.index = index
                        categoryPrimaryKey = split.category?.id ?: ""
                        sum = split.amount
                    }
                } else {
                    null
                }) ?: MPSplitTransaction().apply {
                    primaryKey = split.id
                    this.index = index
                    transactionsPrimaryKey = transaction.id
                    categoryPrimaryKey = split.category?.id ?: ""
                    sum = split.amount
                }
                splitObj
            }.also { newSplits ->
                newObject.clearSplitTransactions()
                newSplits.forEach {
                    newObject.addSplit(it)
                }
            }
        }
        // An existing periodicity object is updated in place. A new one is created only when none
        // is attached. Never is written as -1 and Once as 0.
        newObject.periodicity = (newObject.periodicity ?: MPPeriodicity()).apply {
            periodicityType = when (transaction.periodicity.type) {
                PeriodicityType.Never -> -1
                PeriodicityType.Once -> 0
                PeriodicityType.PerDay -> 1
                PeriodicityType.PerWeek -> 2
                PeriodicityType.PerBiweekly -> 3
                PeriodicityType.PerMonth -> 4
                PeriodicityType.PerYear -> 5
                PeriodicityType.PerQuarterly -> 6
                PeriodicityType.PerSemiannually -> 7
            }
            isCustom = transaction.periodicity.custom
            count = transaction.periodicity.count
            endDate = transaction.periodicity.end
        }.also {
            // This runs after apply, so the key stored on the transaction belongs to whichever
            // periodicity instance was kept or created.
            newObject.periodicityPrimaryKey = it.primaryKey
        }
        return newObject
    }

    /**
     * Builds the editable draft from any stored transaction. The amount shown is obSum when the
     * online-banking cash-flow key is set and sum otherwise, which reverses the routing in
     * fromUIToObject. A null periodicity becomes PeriodicityConverter.default(), and isOnce is
     * derived from the resulting type. References that the providers cannot resolve become null
     * fields on the draft.
     */
    suspend fun fromObjectToUI(transactionObj: MPTransactionBase): TransactionUI.DraftItem {
        // The periodicity is converted first because both the periodicity and isOnce fields of the
        // draft depend on it.
        val periodicity = transactionObj.periodicity?.let { periodicityConverter.convert(it) } ?: PeriodicityConverter.default()
        return TransactionUI.DraftItem(
            id = transactionObj.primaryKey,
            keyId = transactionObj.key(),
            isOnce = periodicity.type == PeriodicityType.Once,
            amount = if (transactionObj.obCashFlowPrimaryKey.isNullOrEmpty()) transactionObj.sum else transactionObj.obSum,
            secondAmount = if (transactionObj.obSecondCashFlowPrimaryKey.isNullOrEmpty()) transactionObj.secondSum else transactionObj.obSecondSum,
            interest = transactionObj.interest,
            principal = transactionObj.principal,
            extraPayment = transactionObj.extraPayment,
            date = transactionObj.date,
            registered = transactionObj.isRegistered,
            type = TransactionUI.TransactionType.from(transactionObj.transactionType),
            periodicity = periodicity,
            // Online-banking cash flows are only a fallback for regular transactions
            cash = (transactionObj.getCashFlow(balanceLogic.get())
                ?: if (transactionObj is MPTransaction) transactionObj.getOBCashFlow(balanceLogic.get()) else null)
                ?.let { balanceConverter.convert(it) },
            secondCash = (transactionObj.getSecondCashFlow(balanceLogic.get())
                ?: if (transactionObj is MPTransaction) transactionObj.getOBSecondCashFlow(balanceLogic.get()) else null)
                ?.let { balanceConverter.convert(it) },
            asset = transactionObj.getAssets(balanceLogic.get())?.let { balanceConverter.convert(it) },
            liability = transactionObj.getLiabilities(balanceLogic.get())?.let { balanceConverter.convert(it) },
            isOnline = transactionObj.isOnlineTransaction(balanceLogic.get()),
            onlineBalance = transactionObj.getOnlineBalance(balanceLogic.get())?.let { balanceConverter.convert(it) },
            splits = transactionObj.splitTransactions.map { splitTransaction ->
                Split(
                    id = splitTransaction.primaryKey,
                    category = categoriesProvider.get().fetchCategory(splitTransaction.categoryPrimaryKey)?.let { categoryConverter.convert(it) },
                    amount = splitTransaction.sum
                )
            },
            isCleared = transactionObj.isCleared,
            isPending = transactionObj.isPending,
            isAuto = transactionObj.isAutomatic,
            description = transactionObj.description,
            check = transactionObj.checkNumber,
            payee = payeeProvider.get().getPayee(transactionObj.payeePrimaryKey)?.let { payeeConverter.convert(it) },
            classType = classTypeProvider.get().getClassType(transactionObj.classTypePrimaryKey)?.let { classTypeConverter.convert(it) },
            balanceChange = transactionObj.isBalanceChange,
            attachments = transactionObj.allAttachments().map {
                // A file that no longer exists on disk is still listed, with size 0 and the last
                // flag set to false.
                Attachment(it.primaryKey, it.file.absolutePath, if (it.file.exists()) it.file.length() else 0L, false)
            }
        )
    }

}
