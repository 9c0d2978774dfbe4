/*
 * Keeps a local ledger in step with bank transaction feeds: it imports new bank rows, applies
 * changed and removed ones, and keeps each linked balance's sum equal to the sum the bank
 * reported. The import, modify, remove and adjustment-edit entry points each build an
 * MPDatabaseRunnable and pass it to the executor, so their reads and writes go through that
 * runnable's database. Importing filters out rows already stored, carries data over from pending
 * rows, spaces out times, detects transfers and categories, and then commits. It then recomputes
 * the balance sum and writes the gap to the stored loadedSum into one adjustment transaction,
 * keyed by the balance and its bank code. The other methods are raw-SQL helpers over the
 * transactions, splitTransaction and onlineCategories tables, and the import steps call them.
 */
package onlineBanking.logic

import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.bankersRound
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.abs

import onlineBanking.backend.objects.PlaidTransaction
import onlineBanking.backend.objects.SETransaction
import onlineBanking.categorization.MPCategorizationManager
import onlineBanking.objects.MPOBAccount
import onlineBanking.objects.MPOBTransaction
import onlineBanking.objects.MPOnlineCategory
import onlineBanking.utils.OnlineBankingUtils

import sync.logic.auth.IAWSSignInInfoProvider

/**
 * One injected instance. Every field is a read-only dependency, so the class keeps no mutable
 * state of its own, and all state it works on lives in the database and the injected logic
 * objects.
 */
@TagPrefix(prefix = "OnlineBanking")
@Singleton
class MPOnlineBankingTransactionLogic @Inject constructor(
        logger: ILogger,
        private val dataManager: MPDataManager,
        private val executor: IExecutor,
        private val transactionLogic: MPTransactionLogic,
        private val categoryInteractor: CategoryInteractor,
        private val accountProvider: IAWSSignInInfoProvider,
        private val balanceLogic: MPBalanceLogic,
        private val categorizationManager: MPCategorizationManager,
        private val onlineCategoryLogic: MPOnlineCategoryLogic,
        private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
        private val factoryTransaction: MPTransaction.Factory,
        private val factoryOnlineTransaction: MPOBTransaction.Factory,
        private val transactionFetcher: MPTransactionFetcher) : MPBaseLogic(logger) {

    override fun getLogicType(): MPLogicType = MPLogicType.LogicOnlineBankingTransaction

    /**
     * The date window in filterPlaidTransactions and the ordering in handleDateTime read the
     * list's first element as the newest row and its last as the oldest. Rows must therefore
     * arrive newest first. The work runs as a database task, and the caller's runnable goes along
     * to the executor.
     */
    fun importPlaidTransactions(transactions: List<MPOBTransaction>, account: MPOBAccount, runnable: MPRunnable<*>) {
        val task = runnable@ object: MPDatabaseRunnable() {
            override fun run() {
                log("{importPlaidTransactions} Account: ${account.id}, Transactions Count: ${transactions.size}")

                // When no local balance is linked to the bank account id, the task returns before
                // anything is filtered, imported or adjusted.
                val obAccount = onlineBalanceLogic.getOBAccount(account.id) ?: let {
                    log("{importPlaidTransactions} ERROR! balance for account=${account.id} is null")
                    return
                }
                // Only rows whose obTransactionId is not yet stored, and which are newer than the
                // newest stored bank row in the window, go on to the steps below.
                val filteredTransactions = filterPlaidTransactions(transactions, obAccount, database)

                // Cutoff is the date of the newest non-imported transaction on this balance. It
                // bounds which adjustments are kept and where a new adjustment is placed.
                val date = fetchLastHandleTransactionDateForBalance(this, obAccount.primaryKey)
                // Captured before any row is imported. This rounded value is the target the
                // recomputed sum is compared with further down, even after obAccount.loadedSum is
                // overwritten on a first load.
                val loadedSum = obAccount.loadedSum.bankersRound(obAccount.currency.decimalPlaces)
                val user = accountProvider.currentUser
                // Must run before the pending merge and the commits, because it shifts the dates
                // that get stored.
                handleDateTime(filteredTransactions, obAccount, database)

                // Adjustment rows come back newest first. The newest one is kept for reuse, and
                // the loop below deletes any older duplicates, so at most one adjustment from the
                // cutoff on survives.
                val onlineBankingAdjustment = ArrayList(fetchOnlineBankingAdjustmentFromDate(date, obAccount, this))
                var mpAdjustment: MPTransaction? = if (onlineBankingAdjustment.isNullOrEmpty()) {
                    null
                } else {
                    onlineBankingAdjustment.removeAt(0)
                }
                for (transaction in onlineBankingAdjustment) {
                    transaction.deleteDirectly(this)
                }

                // Only logs how many filtered rows fall after the cutoff. subList is a view, and
                // this block changes no data.
                if (date != null) {
                    val firstNewTransaction = filteredTransactions.firstOrNull { it.transaction.date.after(date) }
                    firstNewTransaction?.let {
                        val position = filteredTransactions.indexOf(it)
                        val categoryTransactions = filteredTransactions.subList(position, filteredTransactions.size)
                        log("{importPlaidTransactions} handle ${categoryTransactions.size} transactions for categorization")
                    }
                }

                // Pending rows are merged first, so the posted rows take over the stored pending
                // row's splits, attachments, payee and class before they are committed.
                // detectCategory then skips any row that already has splits.
                handlePlaidPendingTransactions(filteredTransactions, obAccount.primaryKey, this)
                // Each row gets the signed-in user's id, when there is one, before transfer
                // detection, categorization and commit.
                filteredTransactions.forEach {
                    user?.let { curUser ->
                        it.transaction.userId = curUser.userID
                    }
                    importPlaidTransaction(it, obAccount, this)
                }

                // Runs only on the first load. With balanceType 1 the stored value becomes
                // limitSum minus the loaded sum, e.g. limit 1000 and loaded 250 give 750.
                // Otherwise the rounded value is kept. The diff below still uses the local
                // loadedSum, not this new field value.
                if (obAccount.loadDate == null) {
                    if (obAccount.balanceType == 1) {
                        obAccount.loadedSum = obAccount.limitSum - loadedSum
                    } else {
                        obAccount.loadedSum = loadedSum
                    }
                    obAccount.showRunningBalance = true
                    obAccount.loadDate = Date()
                }

                // The open-balance transaction has to stay the earliest row on the balance. When
                // it is dated after the oldest imported row, it moves to one millisecond before
                // that row.
                if (filteredTransactions.isNotEmpty()) {
                    val openBalanceTransaction: MPTransaction = onlineBalanceLogic.getOpenBalanceTransactionForBalance(obAccount, transactionLogic, this)

                    // The list is not empty here, so minByOrNull finds a row and the non-null
                    // assertion holds.
                    val transaction = filteredTransactions.minByOrNull { it.transaction.date.time }!!.transaction
                    log("last imported transaction date: ${transaction.date}")
                    if (openBalanceTransaction.date.after(transaction.date)) {
                        log("open balance date changed: ${transaction.date.time - 1}")
                        obAccount.changeOpenBalanceDate((transaction.date.time - 1), this)
                    }
                }

                // Sum is recomputed with the new rows. Both sides are rounded to the currency's
                // decimal places before the exact comparison, e.g. loaded 500.00 against sum
                // 480.25 gives diff 19.75.
                balanceLogic.updateSumForObject(obAccount, database)
                val diff = loadedSum - obAccount.sum.bankersRound(obAccount.currency.decimalPlaces)
                if (diff != .0) {
                    log("{importPlaidTransactions} create adjustment for balance ${obAccount.primaryKey}")

                    // The adjustment is dated just before the first imported transaction after the
                    // cutoff. With no cutoff, the open-balance date serves as the starting point.
                    val lastTransaction = if (date == null) {
                        val openBalanceDate = transactionLogic.getOpenBalanceTransactionDateForBalance(obAccount)
                        log("{importPlaidTransactions} last handle transaction don't exist")
                        log("{importPlaidTransactions} open balance transaction date: $openBalanceDate")
                        getFirstOnlineBankingTransactionAfterDate(openBalanceDate, obAccount.primaryKey, this)
                    } else {
                        log("{importPlaidTransactions} last handle transaction date: $date")
                        getFirstOnlineBankingTransactionAfterDate(date, obAccount.primaryKey, this)
                    }

                    // Without a later imported transaction, the adjustment is dated now. Otherwise
                    // it goes one getDateByAddingTime step before that transaction.
                    var notesDate = Date()
                    lastTransaction?.let {
                        notesDate = MPDateUtils.getDateByAddingTime(it.date,-1)

                        // open_balance - 1
                        val obDate = onlineBalanceLogic.getOpenBalanceTransactionForBalance(obAccount, transactionLogic, this)
                        // When the adjustment would land on or before the opening balance, the
                        // open-balance transaction moves one more step back so it stays first.
                        if (!notesDate.after(obDate.date)) {
                            obDate.date = MPDateUtils.getDateByAddingTime(notesDate, -1)
                            transactionLogic.updateObject(obDate)
                            log("{importPlaidTransactions} open balance date updated: ${obDate.date}")
                        }

                        log("adjustment date: $notesDate")
                    }

                    // Reuses the surviving adjustment when there is one, so repeated imports
                    // update a single row instead of piling up new ones.
                    if (mpAdjustment == null) {
                        mpAdjustment = factoryTransaction.create()
                        log("{importPlaidTransactions} create OnlineAdjustment(${mpAdjustment.primaryKey}) for ${obAccount.primaryKey}")
                    }
                    mpAdjustment.transactionType = MPTransactionType.TransactionTypeIdentifierChangeBalance
                    mpAdjustment.setCashFlow(obAccount)
                    mpAdjustment.balanceAdjasmentPK = obAccount.onlineBankingBalanceAdjustmentPK()
                    mpAdjustment.date = notesDate
                    // Diff is added to whatever the adjustment already held. For example, an
                    // existing 10.00 and a diff of 5.00 give 15.00, which closes the gap between
                    // the recomputed sum and loadedSum.
                    mpAdjustment.sum += diff
                    user?.let { curUser ->
                        mpAdjustment.userId = curUser.userID
                    }
                    // Transaction and periodicity are each updated if present or committed if new.
                    // Both are written so the adjustment has its companion periodicity row.
                    mpAdjustment.updateOrCommitDirectly(this)
                    mpAdjustment.periodicity.updateOrCommitDirectly(this)
                    log("{importPlaidTransactions} update OnlineAdjustment(${mpAdjustment.primaryKey}) for ${obAccount.primaryKey}")

                    // Called only when an adjustment was needed, with the cutoff date and this
                    // logic object passed through.
                    obAccount.changeBankCodeIfNeeded(account.providerId, date, this@MPOnlineBankingTransactionLogic, this)
                }

                // Sum is recomputed after the adjustment, the account row is written, and then the
                // in-memory sum, plus clearedSum for reconciled accounts, is refreshed from the
                // stored data.
                balanceLogic.updateSumForObject(obAccount, database)
                obAccount.updateDirectly(this)
                obAccount.sum = balanceLogic.getSumForObject(obAccount, false)
                if (obAccount.useReconcile) {
                    obAccount.clearedSum = balanceLogic.getSumForObject(obAccount, true)
                }
            }
        }
        executor.execute(task, true, runnable)
    }

    /**
     * Applies bank changes to rows already stored. The balance is found by matching
     * obAccountIdentifier among the loaded balances, and each changed row is matched by
     * obTransactionId. The sum, description text, date and check number of a match are updated,
     * and the balance sums are recomputed at the end.
     */
    fun handlePlaidModifiedTransactions(transactions: List<PlaidTransaction>, account: MPOBAccount, runnable: MPRunnable<*>) {
        val task = object : MPDatabaseRunnable() {
            override fun run() {
                // When no loaded balance carries this account id, the task returns and nothing is
                // updated.
                val balance = balanceLogic.balances?.firstOrNull { balance -> balance.obAccountIdentifier == account.id } ?: let {
                    log("{handlePlaidModifiedTransactions} WARNING! Null balance for account id = ${account.id}")
                    return
                }

                val balanceTransactions = transactionFetcher.fetchOnlineTransactionForBalance(database, balance,null, null)
                // Pushes a new sum into a transaction so that the splits, or the transfer side,
                // stay consistent with it. Transaction types not listed in the when are left
                // unchanged.
                fun applySum(transaction: MPTransaction, sum: Double) {
                    when (transaction.transactionType) {
                        // For a higher sum, the whole increase goes to the last split. For
                        // example, sum 40 with splits 30 and 10, updated to 50, gives a last split
                        // of 20.
                        MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierIncome -> if (sum > transaction.sum) {
                            transaction.splitTransactions.last().sum += sum - transaction.sum
                            transaction.sum = sum
                        } else {
                            // For a lower sum, the decrease is taken from the splits starting at
                            // the last one. Each split gives up at most its own sum. For example,
                            // sum 50 with splits 30 and 20, updated to 25, gives 25 and 0.
                            var diff = transaction.sum - sum
                            for (splitTransaction in transaction.splitTransactions.reversed()) {
                                val splitDiff = minOf(diff, splitTransaction.sum)
                                splitTransaction.sum -= splitDiff
                                diff -= splitDiff
                            }
                            transaction.sum = sum
                        }
                        // A transfer keeps its incoming amount in secondSum, so the side that gets
                        // written depends on isIncome.
                        MPTransactionType.TransactionTypeIdentifierTransfer -> if (transaction.isIncome) {
                            transaction.secondSum = sum
                        } else {
                            transaction.sum = sum
                        }
                        // These types carry a single split that mirrors the total, so the split
                        // and the total are set together.
                        MPTransactionType.TransactionTypeIdentifierPaidAsset, MPTransactionType.TransactionTypeIdentifierSaleAsset, MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                            transaction.splitTransactions.first().sum = sum
                            transaction.sum = sum
                        }
                        // Principal moves by the same delta as the sum. For example, principal 100
                        // and sum 120 updated to 130 give principal 110.
                        MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                            transaction.principal = transaction.principal + (sum - transaction.sum)
                            transaction.sum = sum
                        }
                    }
                }

                for (plaid in transactions) {
                    val transaction = balanceTransactions.firstOrNull { bTr -> bTr.obTransactionId == plaid.transactionId }
                    if (transaction != null) {
                        log("{handlePlaidModifiedTransactions}found transaction ${transaction.primaryKey} for ${transaction.obTransactionId}")

                        // Sign is dropped, since the stored sums are compared and split as
                        // magnitudes.
                        applySum(transaction, abs(plaid.amount))
                        // Name and original description are each appended on a new line, and only
                        // when the description does not already contain them, so repeated updates
                        // do not repeat text.
                        if (plaid.name.isNotEmpty() && !transaction.description.contains(plaid.name)) {
                            if (transaction.description.isNotEmpty()) {
                                transaction.description = transaction.description + "\n"
                            }
                            transaction.description = transaction.description + plaid.name
                        }
                        if (!plaid.originalDescription.isNullOrEmpty() && !transaction.description.contains(plaid.originalDescription!!)) {
                            if (transaction.description.isNotEmpty()) {
                                transaction.description = transaction.description + "\n"
                            }
                            transaction.description = transaction.description + plaid.originalDescription
                        }

                        // The plain date wins over dateTime. The parse result is asserted
                        // non-null, so an unparsable string throws and ends the task.
                        if (plaid.date.isNotEmpty()) {
                            transaction.date = OnlineBankingUtils.parseDate(plaid.date, logger)!!
                        } else if (!plaid.dateTime.isNullOrEmpty()) {
                            transaction.date = OnlineBankingUtils.parseDate(plaid.dateTime!!, logger)!!
                        }

                        // A new check number is added with a space separator unless it is already
                        // part of the field.
                        if (!plaid.checkNumber.isNullOrEmpty() && !transaction.checkNumber.contains(plaid.checkNumber!!)) {
                            if (transaction.checkNumber.isEmpty()) {
                                transaction.checkNumber = plaid.checkNumber!!
                            } else {
                                transaction.checkNumber = transaction.checkNumber + " " + plaid.checkNumber
                            }
                        }
                    }
                    transactionLogic.updateObject(transaction)
                }

                // Same closing step as the imports: store the recomputed sum, write the balance,
                // then refresh sum and clearedSum in memory.
                balanceLogic.updateSumForObject(balance, database)
                balance.updateDirectly(this)
                balance.sum = balanceLogic.getSumForObject(balance, false)
                if (balance.useReconcile) {
                    balance.clearedSum = balanceLogic.getSumForObject(balance, true)
                }
            }
        }
        executor.execute(task, true, runnable)
    }

    /**
     * Deletes every stored online transaction of the matching balance whose obTransactionId
     * appears in the removal list, then recomputes the balance sums.
     */
    fun handlePlaidRemovedTransactions(transactions: List<PlaidTransaction>, account: MPOBAccount, runnable: MPRunnable<*>) {
        val task = object : MPDatabaseRunnable() {
            override fun run() {
                val balance = balanceLogic.balances?.firstOrNull { balance -> balance.obAccountIdentifier == account.id } ?: let {
                    log("{handlePlaidRemovedTransactions} WARNING! Null balance for account id = ${account.id}")
                    return
                }
                val balanceTransactions = transactionFetcher.fetchOnlineTransactionForBalance(database, balance,null, null)
                // The id list is searched linearly for each stored row, so the cost grows with
                // stored rows times removed ids.
                val removedTransactionsIds = transactions.map { it.transactionId }
                balanceTransactions.forEach {
                    if (removedTransactionsIds.contains(it.obTransactionId)) {
                        log("{handlePlaidRemovedTransactions} remove transactions with obTransactionId=${it.obTransactionId}")
                        transactionLogic.deleteDirectly(it, this)
                    }
                }

                balanceLogic.updateSumForObject(balance, database)
                balance.updateDirectly(this)
                balance.sum = balanceLogic.getSumForObject(balance, false)
                if (balance.useReconcile) {
                    balance.clearedSum = balanceLogic.getSumForObject(balance, true)
                }
            }
        }
        executor.execute(task, true, runnable)
    }

    /**
     * Imports the second bank feed. Rows newer than the cutoff are loaded. Rows before it are
     * checked against manual duplicates. Pending rows and hidden adjustments are cleared,
     * duplicate importIds are renamed, and the balance is reconciled with one adjustment, as in
     * the other import path.
     */
    fun importSETransactions(transactions: List<MPOBTransaction>, account: MPOBAccount, resultRunnable: MPRunnable<*>) {
        val task = object : MPDatabaseRunnable() {
            override fun run() {
                log("{importSETransactions} count: ${transactions.size}, for account id: ${accountID}")

                val obAccount = onlineBalanceLogic.getOBAccount(account.id)
                if (obAccount == null) {
                    log("{importSETransactions} failed | balance with account id ${account.id} is null")
                    return
                }

                val date = fetchLastHandleTransactionDateForBalance(this, obAccount.primaryKey)
                val transactionsForLoad = ArrayList<MPOBTransaction>()

                // Only rows strictly after the cutoff are loaded. With no cutoff, every row is
                // loaded.
                if (date != null){
                    for (transaction in transactions) {
                        if (transaction.transaction.date.after(date)) {
                            transactionsForLoad.add(transaction)
                        }
                    }
                } else {
                    transactionsForLoad.addAll(transactions)
                }
                log("{importSETransactions} old transactions count: ${transactions.size - transactionsForLoad.size}")
                // Missing credit limit counts as 0.0.
                val limit = account.creditLimit ?: 0.0

                // Fills the limit only when balanceType is 1 and no limit is set yet, and persists
                // it right away.
                updateBalanceCreditLimitAfterLoad(obAccount, limit)

                // Rows dated before the cutoff are not loaded again. Instead they are matched with
                // same-day manual entries through handleOldLoadedTransactionsForBalance.
                if (date != null){
                    handleOldLoadedTransactionsForBalance(obAccount, date, transactions, this)
                }

                // For balanceType 1 the limit is replaced on every load in memory. The
                // updateDirectly call at the end of the task writes it.
                if (obAccount.balanceType == 1) {
                    obAccount.limitSum = limit
                }
                // The pending sum, pending rows and hidden adjustments are cleared before the
                // import, so the new data replaces them instead of being counted twice.
                obAccount.pendingSum = 0.0

                onlineBalanceLogic.deletePendingTransactionsDirectly(obAccount, onlineCategoryLogic, this)
                onlineBalanceLogic.deleteHiddenAdjustmentsDirectly(obAccount, this)

                // Same rule as the other import path: the newest adjustment from the cutoff is
                // kept, and every older duplicate is deleted.
                val onlineBankingAdjustment = ArrayList(fetchOnlineBankingAdjustmentFromDate(date, obAccount, this))
                val mpAdjustment: MPTransaction? = if (onlineBankingAdjustment.isNullOrEmpty()) {
                    null
                } else {
                    onlineBankingAdjustment.removeAt(0)
                }
                for (transaction in onlineBankingAdjustment) {
                    transaction.deleteDirectly(this)
                }

                val loadedSum = obAccount.loadedSum.bankersRound(obAccount.currency.decimalPlaces)

                val user = accountProvider.currentUser
                if (transactionsForLoad.isNotEmpty()) {
                    // Sorted newest first. The duplicate scan below compares each row only with
                    // the newer rows before it, and last() further down picks the oldest row.
                    transactionsForLoad.sortWith { o1, o2 ->
                        o2.transaction.date.compareTo(o1.transaction.date)
                    }

                    // Counts, per original importId, how many renamed copies have been made so
                    // far.
                    val importIdCount = HashMap<String, Int>()
                    for (transaction in transactionsForLoad) {
                        user?.let { curUser ->
                            transaction.transaction.userId = curUser.userID
                        }
                        // Scans the rows that come before the current one. The break on reaching
                        // the row itself keeps the scan to earlier rows only.
                        for (prevTransaction in transactionsForLoad) {
                            if (transaction == prevTransaction) {
                                break
                            }

                            // Renames a repeated importId by appending a counter. Three rows with
                            // importId A become A, A1 and A2, because each later copy meets the
                            // unrenamed first A and takes the next count.
                            if (transaction.transaction.importId == prevTransaction.transaction.importId) {
                                val countByImportId = importIdCount[transaction.transaction.importId]

                                val dublicateIndex = if (countByImportId == null) 1 else countByImportId + 1

                                importIdCount[transaction.transaction.importId] = dublicateIndex
                                transaction.transaction.importId = String.format("%s%d", transaction.transaction.importId, dublicateIndex)
                                // The import category's key follows the renamed id, so the
                                // category row and the transaction stay linked.
                                transaction.importCategory.primaryKey = transaction.transaction.importId
                                break
                            }

                        }
                        // Commits only when detectTransactionType accepts the row.
                        importTransaction(transaction, obAccount, this)
                    }
                }

                // First-load rule, as in the other import path: balanceType 1 stores limitSum
                // minus the loaded sum. The local loadedSum stays the comparison target.
                if (obAccount.loadDate == null) {
                    if (obAccount.balanceType == 1) {
                        obAccount.loadedSum = obAccount.limitSum - loadedSum
                    } else {
                        obAccount.loadedSum = loadedSum
                    }
                    obAccount.showRunningBalance = true
                    obAccount.loadDate = Date()
                }

                if (transactionsForLoad.isNotEmpty()) {
                    val openBalanceTransaction: MPTransaction = onlineBalanceLogic.getOpenBalanceTransactionForBalance(obAccount, transactionLogic, this)

                    // After the newest-first sort, last() is the oldest loaded row. The
                    // open-balance transaction moves to one millisecond before it when it is dated
                    // later.
                    val transaction = transactionsForLoad.last().transaction
                    log("{importSETransactions} last transaction date: ${transaction.date}")
                    if (openBalanceTransaction.date.after(transaction.date)) {
                        log("{importSETransactions} open balance date changed")
                        obAccount.changeOpenBalanceDate((transaction.date.time - 1), this)
                    }
                }

                // Same reconciliation as the other path. Unlike that path, it does not shift the
                // open balance around the adjustment and does not call changeBankCodeIfNeeded.
                balanceLogic.updateSumForObject(obAccount, database)
                val diff = loadedSum - obAccount.sum.bankersRound(obAccount.currency.decimalPlaces)
                if (diff != .0) {
                    log("{importSETransactions} create adjustment for balance ${obAccount.primaryKey}")

                    val lastTransaction = if (date == null) {
                        val lastBalanceTransactionDate = transactionLogic.getOpenBalanceTransactionDateForBalance(obAccount)
                        log("{importSETransactions} last handle transaction don't exist")
                        log("{importSETransactions} open balance transaction date: $lastBalanceTransactionDate")
                        getFirstOnlineBankingTransactionAfterDate(lastBalanceTransactionDate, obAccount.primaryKey, this)
                    } else {
                        log("{importSETransactions} last handle transaction date: $date")
                        getFirstOnlineBankingTransactionAfterDate(date, obAccount.primaryKey, this)
                    }

                    var notesDate = Date()
                    lastTransaction?.let {
                        notesDate = MPDateUtils.getDateByAddingTime(it.date,-1)
                        log("{importSETransactions} adjustment date: $notesDate")
                    }

                    // Reuses the kept adjustment or creates one, then adds the rounded gap to its
                    // current sum.
                    val mpTransaction = mpAdjustment ?: factoryTransaction.create()
                    mpTransaction.transactionType = MPTransactionType.TransactionTypeIdentifierChangeBalance
                    mpTransaction.setCashFlow(obAccount)
                    mpTransaction.balanceAdjasmentPK = obAccount.onlineBankingBalanceAdjustmentPK()
                    mpTransaction.date = notesDate
                    mpTransaction.sum += diff
                    user?.let { curUser ->
                        mpTransaction.userId = curUser.userID
                    }
                    mpTransaction.updateOrCommitDirectly(this)
                    mpTransaction.periodicity.updateOrCommitDirectly(this)
                }

                balanceLogic.updateSumForObject(obAccount, database)
                obAccount.updateDirectly(this)
                obAccount.sum = balanceLogic.getSumForObject(obAccount, false)
                if (obAccount.useReconcile) {
                    obAccount.clearedSum = balanceLogic.getSumForObject(obAccount, true)
                }
            }

        }
        executor.execute(task, true, resultRunnable)
    }

    /**
     * Turns pending rows dated up to now into ordinary registered transactions. Their
     * online-category row is deleted first, while importId still holds its key, and then the
     * import markers are cleared. The work runs directly on the data manager's database, not
     * through the executor.
     */
    fun updateToRegisteredPendingTransactionsForBalance(balance: MPBalance?) {
        val transactions = transactionFetcher.fetchPendingTransactionForBalance(dataManager.database, balance, null, Date(System.currentTimeMillis()))
        transactions.forEach {
            onlineCategoryLogic.deleteObjectWithKey(it.importId)

            it.isPending = false
            it.transactionClassType = MPTransactionBase.TransactionClassTypeRegistered
            it.importId = ""
            it.importType = MPTransactionBase.TransactionImportTypeNone
            transactionLogic.updateObject(it)
        }
    }

    /**
     * Convenience overload that wraps the data manager's database in a new context.
     */
    fun fetchObjectByImportId(importId: String): MPTransaction? = fetchObjectByImportId(importId, MPContext(dataManager.database))

    /**
     * Returns the first row with this importId that is not flagged deleted. An empty importId, no
     * match, or only deleted matches give null.
     */
    fun fetchObjectByImportId(importId: String, context: MPContext): MPTransaction? {
        if (importId.isEmpty()) return null

        var transaction: MPTransaction? = null
        val cursor = context.database.rawQuery("SELECT * FROM transactions WHERE importId = ?", arrayOf(importId))
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                transaction = factoryTransaction.create()
                transaction.setContentValues(cursor, logger)
                if (transaction.isDeleted) {
                    transaction = null
                    cursor.moveToNext()
                    continue
                }
                break
            }
        }
        cursor.close()
        return transaction
    }

    /**
     * Converts the second feed's rows into MPOBTransaction objects. Rows flagged duplicated are
     * skipped. Two seconds counters give rows a time of day: one continues from the last import's
     * time and is used for rows dated before it, the other starts at 0 for all other rows.
     */
    fun generateOBTransactions(transactions: List<SETransaction>, accountIdentifier: String?, providerCode: String?, lastImportDate: Date?): List<MPOBTransaction> {
        log("generateOBTransactions")
        val res = ArrayList<MPOBTransaction>()

        var lastImportSeconds = 0
        if (lastImportDate != null) {
            val lastImportCal = Calendar.getInstance()
            lastImportCal.time = lastImportDate
            // Seconds since midnight of the last import. For example, 10:00:05 gives 5 + 0*60 +
            // 10*3600 = 36005.
            lastImportSeconds = lastImportCal.get(Calendar.SECOND) +
                    lastImportCal.get(Calendar.MINUTE)*60 +
                    lastImportCal.get(Calendar.HOUR_OF_DAY)*60*60
        }
        var transcrationTime = 0
        for (transaction in transactions) {
            if (transaction.duplicated) {
                log("SaltEdge transaction marked as duplicated: ${transaction.id}")
                continue
            }

            // date and time
            val date = OnlineBankingUtils.parseDate(transaction.madeOn, logger)
            // the factory reads and advances the seconds kept in this array
            val time = intArrayOf(transcrationTime)
            // Rows older than the last import continue from that import's time, so they order
            // after the rows already stored for that day.
            if (lastImportDate != null && lastImportDate.after(date)) {
                time[0] = lastImportSeconds
            }
            res.add(factoryOnlineTransaction.create(transaction, accountIdentifier, providerCode, time))

            // Keeps the counter the factory advanced for the next row. At 86400 seconds, one full
            // day, it wraps back to 0.
            if (lastImportDate != null && lastImportDate.after(date)) {
                lastImportSeconds = time[0]
                if (lastImportSeconds >= 24*60*60) {
                    lastImportSeconds = 0
                }
            } else {
                transcrationTime = time[0]
                if (transcrationTime >= 24*60*60) {
                    transcrationTime = 0
                }
            }
        }

        return res
    }

    /**
     * The online category is committed before the transaction and its periodicity. Nothing is
     * written when detectTransactionType returns false.
     */
    private fun importTransaction(obTransaction: MPOBTransaction, balance: MPBalance, runnable: MPDatabaseRunnable) {
        if (onlineCategoryLogic.detectTransactionType(obTransaction, balance, this, balanceLogic, runnable)) {
            log("commit category with id${obTransaction.importCategory.primaryKey}")
            obTransaction.importCategory.updateOrCommitDirectly(runnable)

            log("commit transaction with id${obTransaction.transaction.primaryKey}")
            obTransaction.transaction.commitDirectly(runnable, transactionLogic)
            obTransaction.transaction.periodicity.commitDirectly(runnable)
        }
    }

    /**
     * Shifts the balance's single online adjustment by a user-made change. For asset balances the
     * change is subtracted, for others it is added. For example, a change of 20 on an asset makes
     * the adjustment 20 lower. A new adjustment is created and dated as in the imports when none
     * survives.
     */
    fun editOnlineAdjustment(balance: MPBalance, changeSum: Double) {
        log("editOnlineAdjustment / ${balance.primaryKey}")
        val runnable = object: MPDatabaseRunnable() {
            override fun run() {

                // delete duplicate adjustment
                val lastDate = fetchLastHandleTransactionDateForBalance(this, balance.primaryKey)
                // Duplicates are removed first, so only the newest adjustment from the cutoff gets
                // the change.
                val onlineBankingAdjustment = ArrayList(fetchOnlineBankingAdjustmentFromDate(lastDate, balance, this))
                var mpAdjustment: MPTransaction? = if (onlineBankingAdjustment.isNullOrEmpty()) {
                    null
                } else {
                    onlineBankingAdjustment.removeAt(0)
                }
                for (duplicatedAdjustment in onlineBankingAdjustment) {
                    duplicatedAdjustment.deleteDirectly(this)
                }

                // An adjustment that already exists keeps its date, type and cash flow. Only a new
                // one gets them set here.
                if (mpAdjustment == null) {
                    mpAdjustment = factoryTransaction.create()

                    val transactionDate = if (lastDate == null) {
                        val lastBalanceTransactionDate = transactionLogic.getOpenBalanceTransactionDateForBalance(balance)
                        log("last handle transaction don't exist")
                        log("open balance transaction date: $lastBalanceTransactionDate")
                        getFirstOnlineBankingTransactionAfterDate(lastBalanceTransactionDate, balance.primaryKey, this)
                    } else {
                        log("last handle transaction date: $lastDate")
                        getFirstOnlineBankingTransactionAfterDate(lastDate, balance.primaryKey, this)
                    }

                    var notesDate = Date()
                    transactionDate?.let {
                        notesDate = MPDateUtils.getDateByAddingTime(it.date,-1)
                        log("adjustment date: $notesDate")
                    }

                    mpAdjustment.date = notesDate
                    mpAdjustment.transactionType = MPTransactionType.TransactionTypeIdentifierChangeBalance
                    mpAdjustment.setCashFlow(balance)
                    mpAdjustment.balanceAdjasmentPK = balance.onlineBankingBalanceAdjustmentPK()
                }
                if (balance.isAsset) {
                    mpAdjustment.sum -= changeSum
                } else {
                    mpAdjustment.sum += changeSum
                }
                val user = accountProvider.currentUser
                user?.let { curUser ->
                    mpAdjustment.userId = curUser.userID
                }

                mpAdjustment.updateOrCommitDirectly(this)
                mpAdjustment.periodicity.updateOrCommitDirectly(this)
                // Only the stored sum is refreshed here. Unlike the imports, the in-memory sum of
                // the balance is not reassigned.
                balanceLogic.updateSumForObject(balance, database)
            }

        }
        // Runs through the executor without a caller callback.
        executor.execute(runnable)
    }

    /**
     * A limit that is already non-zero is never overwritten here. importSETransactions itself
     * replaces it for balanceType 1.
     */
    private fun updateBalanceCreditLimitAfterLoad(balance: MPBalance, limit: Double) {
        if (balance.balanceType == 1 && balance.limitSum == .0) {
            balance.limitSum = limit
            balanceLogic.updateObject(balance)
        }
    }

    /**
     * Only rows dated strictly before startDate are handled. Each one gets the list of same-day
     * manual rows with an equal sum.
     */
    private fun handleOldLoadedTransactionsForBalance(balance: MPBalance, startDate: Date, transactions: List<MPOBTransaction>, runnable: MPDatabaseRunnable) {
        for (transaction in transactions) {
            if (transaction.transaction.date.before(startDate)) {
                val duplicates = getDuplicateTransactionsForTransaction(transaction, balance, runnable)
                onlineCategoryLogic.handleOldTransaction(transaction, balance, duplicates, balanceLogic, runnable)
            }
        }
    }

    /**
     * Newest date among imported rows (class type 3, importType above 2, not deleted) whose
     * importId is an online category of this account. Dates are stored in seconds, hence the
     * factor of 1000. Returns null when no database is open or no row matches.
     */
    fun fetchLastOnlineTransactionDateForAccount(accountId: String, checkPending: Boolean): Date? {
        val db = dataManager.database ?: return null

        val lastDateQuery = "SELECT date FROM (SELECT date FROM `transactions` WHERE `transactionClassType` = ? AND `importType` > 2 AND `isDeleted` = 0 AND `importId` IN (SELECT primaryKey FROM onlineCategories WHERE accountId = ?) ORDER BY `date` DESC) limit 1"
        val lastDateCursor = db.rawQuery(lastDateQuery, arrayOf<String>("3", accountId))
        val lastDate: Date? = if (lastDateCursor.moveToFirst()) Date((lastDateCursor.getDouble(0) * 1000).toLong()) else null
        lastDateCursor.close()

        // With checkPending, the earlier of the newest imported date and the oldest pending date
        // is returned. For example, newest on day 10 and oldest pending on day 5 give day 5, so a
        // later fetch still covers the pending row.
        if (checkPending) {
            val lastPendingDateQuery = "SELECT date FROM (SELECT date FROM transactions WHERE `transactionClassType` = ? AND importType > 2 AND `isDeleted` = 0 AND `isPending` = 1 AND `importId` IN (SELECT primaryKey FROM onlineCategories WHERE `accountId` = ?) ORDER BY `date` ASC) limit 1"
            val lastPendingDateCursor = db.rawQuery(lastPendingDateQuery, arrayOf<String>("3", accountId))
            val lastPendingDate: Date? = if (lastPendingDateCursor.moveToFirst()) Date((lastPendingDateCursor.getDouble(0) * 1000).toLong()) else null
            lastPendingDateCursor.close()

            return if (lastDate != null) {
                if (lastPendingDate != null && lastDate.after(lastPendingDate)) lastPendingDate else lastDate
            } else {
                lastPendingDate
            }
        } else {
            return lastDate
        }
    }

    // -------------------------------------------------------------------------
    // Plaid import
    // -------------------------------------------------------------------------
    private fun importPlaidTransaction(obTransaction: MPOBTransaction, balance: MPBalance, runnable: MPDatabaseRunnable) {
        // Transfer detection runs first, because only rows that are not transfers get a category
        // split. Then the transaction, its periodicity and its import category are written.
        log("Import Plaid transaction ${obTransaction.transaction.obTransactionId} with importId = ${obTransaction.transaction.importId}")

        checkForTransfer(obTransaction, balance, runnable)

        if (obTransaction.transaction.transactionType != MPTransactionType.TransactionTypeIdentifierTransfer) {
            detectCategory(obTransaction, runnable)
        }

        log("commit transaction with id${obTransaction.transaction.primaryKey}")
        obTransaction.transaction.commitDirectly(runnable, transactionLogic)
        obTransaction.transaction.periodicity.commitDirectly(runnable)
        obTransaction.importCategory.updateOrCommitDirectly(runnable)
    }

    /**
     * Turns a bank row into a transfer, either by its mode or category, or by pairing it with a
     * matching row on another balance. For an incoming row, the amount and balance move to the
     * second side. The counterpart is rewritten only when its matching side is still free.
     */
    private fun checkForTransfer(obTransaction: MPOBTransaction, balance: MPBalance, runnable: MPDatabaseRunnable) {
        val sqlContext = MPContext(runnable.database)
        if (obTransaction.mode == "transfer" || categorizationManager.isPlaidTransferCategory(obTransaction.importCategory.category)) {
            obTransaction.transaction.transactionType = MPTransactionType.TransactionTypeIdentifierTransfer
            if (obTransaction.isIncome) {
                obTransaction.transaction.secondSum = obTransaction.transaction.sum
                obTransaction.transaction.sum = 0.0
                obTransaction.transaction.setSecondCashFlow(balance)
                obTransaction.transaction.setCashFlow(null)
            }
        }

        // Without a same-day counterpart there is no pairing, though a row marked by mode or
        // category stays a transfer.
        val transfer = fetchTransactionByOnlineTransfer(sqlContext, obTransaction, balance) ?: return

        // For an outgoing row matched to an existing transfer, the counterpart's other balance is
        // its second side. In every other case it is the counterpart's first side.
        var cashFlow: MPBalance? = if (!obTransaction.isIncome && transfer.transactionType == MPTransactionType.TransactionTypeIdentifierTransfer) {
            transfer.availableSecondCashFlow(balanceLogic)
        } else {
            transfer.availableCashFlow(balanceLogic)
        }

        // A counterpart with no balance, or one on this same balance, is not paired.
        if (cashFlow == null || cashFlow.primaryKey == balance.primaryKey) return

        obTransaction.transaction.transactionType = MPTransactionType.TransactionTypeIdentifierTransfer
        val sum = obTransaction.transaction.sum
        // Incoming case: this row's source side is taken from the counterpart, together with the
        // counterpart's sum when it has a first balance, and its own sum otherwise.
        if (obTransaction.isIncome) {
            val _sum = if (transfer.availableCashFlow(balanceLogic) != null) {
                cashFlow = transfer.availableCashFlow(balanceLogic)
                transfer.sum
            } else {
                sum
            }

            if (cashFlow != null) {
                obTransaction.transaction.setOBCashFlow(cashFlow)
                obTransaction.transaction.obSum = _sum
            }

            // The counterpart becomes a transfer into this balance only when its receiving side is
            // empty. Otherwise the method returns before writing it, though this row keeps the
            // source side set above.
            if (transfer.availableSecondCashFlow(balanceLogic) == null) {
                transfer.transactionType = MPTransactionType.TransactionTypeIdentifierTransfer
                transfer.setOBSecondCashFlow(balance)
                transfer.obSecondSum = sum
                transfer.setSecondCashFlow(null)
                transfer.secondSum = 0.0
            } else {
                return
            }
        } else {
            // Outgoing case: this balance is the source, and the counterpart provides the
            // destination and its amount.
            obTransaction.transaction.setCashFlow(balance)

            val _cashFlow: MPBalance?
            val _sum: Double

            // An existing transfer counterpart provides its second side. Any other counterpart
            // provides its own balance and sum.
            if (transfer.transactionType == MPTransactionType.TransactionTypeIdentifierTransfer) {
                _cashFlow = transfer.availableSecondCashFlow(balanceLogic)
                _sum = transfer.secondSum
            } else {
                _cashFlow = transfer.getCashFlow(balanceLogic)
                _sum = transfer.sum
            }

            if (_cashFlow != null) {
                obTransaction.transaction.setOBSecondCashFlow(_cashFlow)
                obTransaction.transaction.obSecondSum = _sum
            }

            // The counterpart is rewritten when it is not yet a transfer or its source is empty.
            // Its source becomes this balance through the online-banking fields, its plain cash
            // flow is cleared, and its previous balance becomes the destination.
            if (transfer.transactionType != MPTransactionType.TransactionTypeIdentifierTransfer || transfer.availableCashFlow(balanceLogic) == null) {

                transfer.transactionType = MPTransactionType.TransactionTypeIdentifierTransfer
                transfer.setOBCashFlow(balance)
                transfer.obSum = sum
                transfer.setCashFlow(null)
                transfer.setSecondCashFlow(_cashFlow)
                transfer.secondSum = sum

            } else {
                return
            }
        }
        // Only the counterpart is written here. This row is committed by the caller.
        sqlContext.run(transfer.update())
    }

    /**
     * Gives the row one split that holds its full sum, in the category found for its bank category
     * and direction. When no category is found, the split keeps its default category key.
     */
    private fun detectCategory(obTransaction: MPOBTransaction, runnable: MPDatabaseRunnable) {

        // Rows that already have splits, for example ones copied from a pending row, keep them.
        if (obTransaction.transaction.splitTransactions.isNotEmpty()) {
            log("category already detect for ${obTransaction.transaction.obTransactionId}")
            return
        }

        val category = categorizationManager.findCategory(obTransaction.importCategory.category, obTransaction.isIncome, runnable.database)
        val splitTransaction = MPSplitTransaction().apply {
            transactionsPrimaryKey = obTransaction.transaction.primaryKey
            sum = obTransaction.transaction.sum

            category?.let { categoryPrimaryKey = it.primaryKey }
        }
        obTransaction.transaction.addSplit(splitTransaction)
    }


    /**
     * Newest date among importType 5 rows that touch the balance through any of its four key
     * columns. Dates are stored in seconds. Returns null when the account has no linked balance or
     * no row matches.
     */
    private fun getLastPlaidTransactionDate(accountId: String, db: SQLiteDatabase): Date? {
        val balance = onlineBalanceLogic.getOBAccount(accountId) ?: let {
            log("no balance with connect to account id $accountId")
            return null
        }
        val cursor = db.rawQuery("SELECT date FROM transactions WHERE `importType` = ? AND (`cashFlowPrimaryKey` = ? OR `secondCashFlowPrimaryKey` = ? OR `assetsPrimaryKey` = ? OR `liabilitiesPrimaryKey` = ?) ORDER BY `date` DESC LIMIT 1",
                    arrayOf("5", balance.primaryKey, balance.primaryKey, balance.primaryKey, balance.primaryKey))

        return if (cursor.moveToFirst()) {
            val date = Date(cursor.getLong(0) * 1000)
            cursor.close()
            date
        } else {
            null
        }
    }

    /**
     * Keeps only rows worth importing. A row passes when its obTransactionId is not stored yet,
     * and it either replaces a pending row, or no stored bank row exists in the window, or it is
     * newer than the newest stored one. For example, with a stored row on day 10, a new row on day
     * 9 is dropped and one on day 11 is kept.
     */
    private fun filterPlaidTransactions(obTransactions: List<MPOBTransaction>, balance: MPBalance, database: SQLiteDatabase): List<MPOBTransaction> {
        if (obTransactions.isEmpty()) return emptyList()

        // The window runs from one day before the oldest row to one day after the newest, given
        // newest-first input.
        val dateStart = MPDateUtils.getDateByAddingDays(obTransactions.last().transaction.date, -1)
        val dateEnd = MPDateUtils.getDateByAddingDays(obTransactions.first().transaction.date, 1)

        val obIds = ArrayList<String>()
        var cursor = database.rawQuery("SELECT obTransactionId FROM transactions WHERE `obTransactionId` <> '' AND `date` >= ? AND `date` <= ? AND (`cashFlowPrimaryKey` = ? OR `secondCashFlowPrimaryKey` = ? OR `assetsPrimaryKey` = ? OR `liabilitiesPrimaryKey` = ?)",
                arrayOf(MPDate.iosFormat(dateStart),
                        MPDate.iosFormat(dateEnd),
                        balance.primaryKey, balance.primaryKey, balance.primaryKey, balance.primaryKey))
        // On an empty result, isAfterLast is already true, so the loop does not run.
        cursor.moveToFirst()
        while (!cursor.isAfterLast){
            obIds.add(cursor.getString(0))
            cursor.moveToNext()
        }
        cursor.close()

        // Newest stored bank-row date in the same window. Rows after it count as new even if the
        // feed repeats older ones.
        val lastBalanceOBTransactionDate = database.rawQuery(
                "SELECT date FROM transactions WHERE date >= ? AND date <= ? AND `obTransactionId` <> ''AND (cashFlowPrimaryKey = ? OR secondCashFlowPrimaryKey = ? OR assetsPrimaryKey = ? OR liabilitiesPrimaryKey = ?) ORDER BY date DESC LIMIT 1",
                arrayOf(
                        MPDate.iosFormat(dateStart),
                        MPDate.iosFormat(dateEnd),
                        balance.primaryKey,
                        balance.primaryKey,
                        balance.primaryKey,
                        balance.primaryKey)
        ).let {
            val result = if (it.moveToFirst()) Date(1000 * it.getLong(0)) else null
            it.close()

            result
        }

        val filteredOBTransactions = ArrayList<MPOBTransaction>()
        for (plaidTransaction in obTransactions) {
            if (!obIds.contains(plaidTransaction.transaction.obTransactionId)
                    && (!plaidTransaction.pendingTransactionId.isNullOrEmpty() || lastBalanceOBTransactionDate == null || plaidTransaction.transaction.date.after(lastBalanceOBTransactionDate))) {
                filteredOBTransactions.add(plaidTransaction)
            }
        }

        return filteredOBTransactions
    }

    /**
     * Rows that name a pendingTransactionId take over the stored pending row's splits,
     * attachments, payee and class, and the stored pending row is then deleted. Values set on the
     * pending entry thus carry over to the posted row.
     */
    private fun handlePlaidPendingTransactions(obTransactions: List<MPOBTransaction>, balancePK: String, runnable: MPDatabaseRunnable) {
        val pendingInfo = obTransactions.filter { !it.pendingTransactionId.isNullOrEmpty() }
        if (pendingInfo.isEmpty()) {
            log("no pending info for $balancePK")
            return
        }

        // Take from databases full pending transaction data
        val pendingTransactions = ArrayList<MPTransaction>()
        // Loads every stored pending importType 5 row of the balance with its splits, so a match
        // can copy them without further queries.
        var cursor = runnable.database.rawQuery(
                "SELECT * from transactions WHERE `isPending` = 1 AND `obTransactionId` <> '' AND `importType` = ? AND (`cashFlowPrimaryKey` = ? OR `secondCashFlowPrimaryKey` = ? OR `assetsPrimaryKey` = ? OR `liabilitiesPrimaryKey` = ?)",
                arrayOf("5", balancePK, balancePK, balancePK, balancePK)
        )
        // Moving next from the start position reaches the first row, just as moveToFirst would.
        cursor.moveToNext()
        while (!cursor.isAfterLast) {
            val tran = factoryTransaction.create()
            tran.read(cursor)
            tran.updateSplitTransactions(fetchSplitTransactions(tran.primaryKey, runnable.database))
            pendingTransactions.add(tran)
            cursor.moveToNext()
        }
        cursor.close()

        // When no stored pending rows exist, there is nothing to merge and the new rows stay as
        // they are.
        if (pendingTransactions.isEmpty()) {
            log("no exist pending transactions for $balancePK")
            return
        }

        for (pendingInfoTransaction in pendingInfo) {
            val pendingTransaction = pendingTransactions.firstOrNull { it.obTransactionId == pendingInfoTransaction.pendingTransactionId }
            if (pendingTransaction != null) {
                log("handle pending transaction with id ${pendingInfoTransaction.pendingTransactionId} with category ${pendingTransaction.splitTransactions.firstOrNull()?.categoryPrimaryKey}")
                pendingInfoTransaction.transaction.updateSplitTransactions(pendingTransaction.splitTransactions)
                pendingInfoTransaction.transaction.tempAttachments.addAll(pendingTransaction.allAttachments())
                pendingInfoTransaction.transaction.payeePrimaryKey = pendingTransaction.payeePrimaryKey
                pendingInfoTransaction.transaction.classTypePrimaryKey = pendingTransaction.classTypePrimaryKey

                pendingTransaction.deleteDirectly(runnable)
            }
            else {
                log("no find exist transaction for ${pendingInfoTransaction.pendingTransactionId}")
            }
        }
    }

    /**
     * Rows without a dateTime get seconds added to their date so that rows of the same day can be
     * ordered. The pass runs from the oldest row, the list's last element, toward the newest.
     */
    private fun handleDateTime(obTransactions: List<MPOBTransaction>, balance: MPBalance, db: SQLiteDatabase) {
        val plaidWithoutDateTime = obTransactions.filter { it.dateTime == null }
        if (plaidWithoutDateTime.isNotEmpty()) {
            log("handle empty datetime for: ${plaidWithoutDateTime.size}")

            val lastPlaidTransactionDate = getLastPlaidTransactionDate(balance.obAccountIdentifier, db)
            // When the newest stored importType 5 row is later than the oldest new row, the offset
            // starts one second past that stored row's time of day. For example, a stored row at
            // 00:01:40 gives 101 seconds. Otherwise the offset is 1.
            var trSeconds = if (
                    lastPlaidTransactionDate != null &&
                    lastPlaidTransactionDate.after(plaidWithoutDateTime.last().transaction.date)) {
                ((lastPlaidTransactionDate.time - MPDateUtils.startOfDay(lastPlaidTransactionDate).time) / 1000).toInt() + 1
            } else {
                1
            }
            var prevDate = plaidWithoutDateTime.last().transaction.date
            for (obTransaction in plaidWithoutDateTime.reversed()) {
                // The starting offset applies only to rows on the oldest date. When the date
                // changes, the offset drops back to 1 second.
                if (prevDate != obTransaction.transaction.date) {
                    prevDate = obTransaction.transaction.date
                    trSeconds = 1
                }

                obTransaction.transaction.date = Date(obTransaction.transaction!!.date!!.time + trSeconds*1000)
            }
        }
    }
    // -------------------------------------------------------------------------

    fun getOnlineTransactionsForUpdateCategory(context: MPSyncContext, transaction: MPTransaction, obCategoryLogic: MPOnlineCategoryLogic): List<MPOBTransaction> {
        // Gathers imported, visible rows on the same cash flow within two months either side of
        // the transaction. The bounds run from the start of the first day to the end of the last
        // and both exclude their endpoint. Each row is paired with its online category. Rows
        // without a category are left out.
        val transactions = ArrayList<MPOBTransaction>()
        val dateStart = MPDate(MPDateUtils.getDateByAddingMonths(transaction.date,-2)).startOfDay()
        val dateEnd = MPDate(MPDateUtils.getDateByAddingMonths(transaction.date,2)).endOfDay()

        // Any exception is logged through exception(e), and the rows gathered up to that point are
        // still returned.
        try {
            val database = context.database
            val cursor = database.rawQuery("SELECT * FROM transactions WHERE `importId`<>''  AND importType > 2 AND transactionClassType = 3 AND isDeleted = 0 AND isHidden = 0 AND cashFlowPrimaryKey = ? AND (date > ? AND date < ?)",
                    arrayOf<String>(transaction.cashFlowPrimaryKey, dateStart.toIosFormat(), dateEnd.toIosFormat()))

            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val realTransaction = factoryTransaction.create()
                realTransaction.read(cursor)
                realTransaction.updateSplitTransactions(MPSplitTransaction.fetchFor(context.database, realTransaction.primaryKey, logger))

                // The category is looked up through the logic object passed in, not through the
                // injected one.
                val importCategory = obCategoryLogic.getObject(context, realTransaction.importId)
                if (importCategory != null) {
                    val onlineTransaction = factoryOnlineTransaction.create()
                    onlineTransaction.transaction = realTransaction
                    onlineTransaction.importCategory = importCategory
                    onlineTransaction.isIncome = realTransaction.isIncome
                    transactions.add(onlineTransaction)
                }

                cursor.moveToNext()
            }

            cursor.close()

        } catch (e: Exception) {
            exception(e)
        }

        return transactions
    }

    /**
     * Same query and pairing as the sync-context overload, but it uses the injected online
     * category logic and lets exceptions reach the caller.
     */
    fun getOnlineTransactionsForUpdateCategory(context: MPContext, transaction: MPTransaction): List<MPOBTransaction> {
        val transactions = ArrayList<MPOBTransaction>()
        val dateStart = MPDate(MPDateUtils.getDateByAddingMonths(transaction.date,-2)).startOfDay()
        val dateEnd = MPDate(MPDateUtils.getDateByAddingMonths(transaction.date,2)).endOfDay()

        val database = context.database
        var cursor = database.rawQuery("SELECT * FROM transactions WHERE `importId` <> '' AND importType > 2 AND transactionClassType = 3 AND isDeleted = 0 AND isHidden = 0 AND cashFlowPrimaryKey = ? AND (date > ? AND date < ?)",
                arrayOf<String>(transaction.cashFlowPrimaryKey, dateStart.toIosFormat(), dateEnd.toIosFormat()))

        cursor.moveToFirst()
        while (!cursor.isAfterLast){

            val realTransaction = factoryTransaction.create()
            realTransaction.read(cursor)
            realTransaction.updateSplitTransactions(MPSplitTransaction.fetchFor(context.database, realTransaction.primaryKey, logger))

            val importCategory: MPOnlineCategory? = onlineCategoryLogic.getObject(context, realTransaction.importId)
            if (importCategory != null){
                val onlineTransaction = factoryOnlineTransaction.create()
                onlineTransaction.transaction = realTransaction
                onlineTransaction.importCategory = importCategory
                onlineTransaction.isIncome = realTransaction.isIncome
                transactions.add(onlineTransaction)
            }

            cursor.moveToNext()
        }
        cursor.close()

        return transactions
    }

    /**
     * Finds all transactions whose bank transaction id is recorded under the same bank category
     * text in onlineCategories, restricted to imported, visible, non-deleted rows, with their
     * splits loaded.
     */
    fun getOnlineTransactionsForOnlineCategory(db: SQLiteDatabase, onlineCategory: MPOnlineCategory): List<MPTransaction> {
        val transactions = ArrayList<MPTransaction>()

        var cursor = db.rawQuery("SELECT transactionId from onlineCategories WHERE category = ?",
                arrayOf<String>(onlineCategory.category))

        val transactionIdList = ArrayList<String>()
        if (cursor.moveToFirst()) {
            do {
                transactionIdList.add(cursor.getString(0))
            } while (cursor.moveToNext())
        }
        cursor.close()

        // When no ids are found, the second query is skipped and an empty list is returned.
        if (transactionIdList.isEmpty()) {
            log("{getOnlineTransactionsForOnlineCategory} WARNING! transactionIdList is empty")
            return transactions
        }

        // One placeholder is generated per id, and every id is bound as a parameter.
        cursor = db.rawQuery("SELECT * FROM transactions WHERE `importId` <> '' AND importType > 2 AND transactionClassType = 3 AND isDeleted = 0 AND isHidden = 0 AND obTransactionId IN (${transactionIdList.joinToString(separator = ",") { "?" }})",
                transactionIdList.toTypedArray())

        cursor.moveToFirst()
        while (!cursor.isAfterLast){

            val realTransaction = factoryTransaction.create()
            realTransaction.read(cursor)
            realTransaction.updateSplitTransactions(MPSplitTransaction.fetchFor(db, realTransaction.primaryKey, logger))
            transactions.add(realTransaction)

            cursor.moveToNext()
        }

        cursor.close()

        return transactions
    }

    //region Duplicates
    fun getDuplicateTransactionsForTransaction(obTransaction: MPOBTransaction, balance: MPBalance, runnable: MPDatabaseRunnable): List<MPTransaction> {
        // Finds entries that were not imported (importType below 3), from the same calendar day,
        // with the same amount on this balance. An incoming bank row matches type 1 rows on the
        // first side or type 2 rows on the second side. Any other row matches type 0 or 2 rows on
        // the first side.
        val result = ArrayList<MPTransaction>()

        // The amount is bound as the text from Double.toString, e.g. 12.5 becomes 12.5. Day bounds
        // are start and end of day in epoch seconds.
        val cursor = if (obTransaction.isIncome) {
            runnable.database.rawQuery(
                    "SELECT * FROM `transactions` WHERE (transactionClassType = 0  OR  transactionClassType = 3) AND importType < 3  AND ((transactionType = 1 AND cashFlowPrimaryKey = ? AND sum =  ?)  OR (transactionType = 2 AND secondCashFlowPrimaryKey = ? AND secondSum =  ?)) AND (date >= ? AND date <= ?) AND isDeleted = 0 AND isHidden = 0",
                    arrayOf(balance.primaryKey, obTransaction.transaction.sum.toString(), balance.primaryKey, obTransaction.transaction.sum.toString(), (MPDateUtils.startOfDay(obTransaction.transaction.date).time/1000).toString(), (MPDateUtils.endOfDay(obTransaction.transaction.date).time/1000).toString())
            )
        } else {
            runnable.database.rawQuery(
                    "SELECT * FROM `transactions` WHERE (transactionClassType = 0  OR  transactionClassType = 3) AND importType < 3  AND (transactionType = 0 OR transactionType = 2) AND cashFlowPrimaryKey = ? AND sum =  ? AND (date >= ? AND date <= ?) AND isDeleted = 0 AND isHidden = 0",
                    arrayOf(balance.primaryKey, obTransaction.transaction.sum.toString(), (MPDateUtils.startOfDay(obTransaction.transaction.date).time/1000).toString(), (MPDateUtils.endOfDay(obTransaction.transaction.date).time/1000).toString())
            )
        }

        cursor.moveToFirst()
        // Rows are keyed by their first column, so each primary key appears once in the result. A
        // repeated key only reloads the splits of the cached object.
        val cash = HashMap<String, MPTransaction>()
        while (!cursor.isAfterLast) {

            var isNew = false

            var transaction = cash[cursor.getString(0)]
            if (transaction == null) {
                isNew = true
                transaction = factoryTransaction.create().apply {
                    read(cursor)
                }
            }

            transaction.updateSplitTransactions(fetchSplitTransactions(transaction.primaryKey, runnable.database))

            if (isNew) {
                cash[transaction.primaryKey] = transaction
                result.add(transaction)
            }

            cursor.moveToNext()
        }
        cursor.close()
        return result
    }
    //endregion

    //region balance adjustment
    fun fetchOnlineBankingAdjustmentFromDate(fromDate: Date?, balance: MPBalance, runnable: MPDatabaseRunnable): List<MPTransaction> {
        // The adjustment key joins the balance key and the bank code with an underscore, e.g. P
        // and C give P_C. Deleted rows, and rows dated before fromDate when one is given, are
        // dropped. The query's newest-first order is kept, so callers take index 0 as the newest.
        val balanceAdjustmentPK = String.format("%s_%s", balance.primaryKey, balance.obBankCode)
        val transactions = ArrayList(fetchObjectsByBalanceAdjustmentPK(balanceAdjustmentPK, balance.primaryKey, MPContext(runnable.database)))

        val iterator = transactions.iterator()
        while (iterator.hasNext()) {
            val transaction = iterator.next()
            val removeByBalanceAdjustment = transaction.isDeleted || fromDate != null && transaction.date.before(fromDate)

            if (removeByBalanceAdjustment) {
                iterator.remove()
            }
        }

        return transactions
    }

    /**
     * Same filtering as the runnable overload, but read through the data manager's database.
     */
    fun fetchOnlineBankingAdjustmentFromDate(fromDate: Date?, balance: MPBalance): List<MPTransaction> {
        val balanceAdjustmentPK = String.format("%s_%s", balance.primaryKey, balance.obBankCode)
        val transactions = ArrayList(fetchObjectsByBalanceAdjustmentPK(balanceAdjustmentPK, balance.primaryKey))

        val iterator = transactions.iterator()
        while (iterator.hasNext()) {
            val transaction = iterator.next()
            val removeByBalanceAdjustment = transaction.isDeleted || fromDate != null && transaction.date!!.before(fromDate)

            if (removeByBalanceAdjustment) {
                iterator.remove()
            }
        }

        return transactions
    }

    private fun fetchObjectsByBalanceAdjustmentPK(balanceAdjustmentPK: String, balancePrimaryKey: String): List<MPTransaction> = fetchObjectsByBalanceAdjustmentPK(balanceAdjustmentPK, balancePrimaryKey, MPContext(dataManager.database))

    /**
     * Matches on both the adjustment key and the first balance column, ordered newest first.
     * Deleted rows are included here and filtered by the callers.
     */
    private fun fetchObjectsByBalanceAdjustmentPK(balanceAdjustmentPK: String, balancePrimaryKey: String, context: MPContext): List<MPTransaction> {
        val list = ArrayList<MPTransaction>()

        val cursor = context.database.rawQuery("SELECT * FROM `transactions` WHERE `balanceAdjasmentPK`=? AND `cashFlowPrimaryKey`=? ORDER BY `date` DESC", arrayOf(balanceAdjustmentPK, balancePrimaryKey))
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                val transaction = factoryTransaction.create()
                transaction.read(cursor)

                list.add(transaction)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return list
    }
    //endregion

    fun fetchTransactionByOnlineTransfer(context: MPContext, obTransaction: MPOBTransaction, balance: MPBalance): MPTransaction? {
        // Condition for an existing transfer that could be this row's other half. For an incoming
        // row, it must come from another balance with a matching sum or online sum, and its
        // destination must be this balance or still empty. An outgoing row checks the mirror-image
        // fields.
        val selectRequset = if (obTransaction.isIncome) {
            "(cashFlowPrimaryKey <> '%s' AND (sum = ? OR obSum = ?) AND (secondCashFlowPrimaryKey = '%s' OR obSecondCashFlowPrimaryKey = '%s' OR (secondCashFlowPrimaryKey = '' AND obSecondCashFlowPrimaryKey = '')))"
        } else {
            "(secondCashFlowPrimaryKey <> '%s' AND (secondSum = ? OR obSecondSum = ?) AND (cashFlowPrimaryKey = '%s' OR obCashFlowPrimaryKey = '%s' OR (cashFlowPrimaryKey = '' AND obCashFlowPrimaryKey = '')))"
        }.format(balance.primaryKey, balance.primaryKey, balance.primaryKey)

        // Same-day candidates are either an imported non-transfer of the opposite direction on
        // another balance with the same sum, or a transfer of type 2 that matches the condition
        // above. Deleted and hidden rows are excluded.
        val cursor = context.database.rawQuery(
                "SELECT * FROM transactions WHERE (transactionClassType = 3 OR transactionClassType = 0) AND isDeleted = 0 AND isHidden = 0 AND (date >= ? AND date <= ?) AND ((transactionType = ? AND cashFlowPrimaryKey <> '%s' AND sum = ? AND importType > 2 ) OR (transactionType = ? AND %s))".format(balance.primaryKey, selectRequset),
                arrayOf(
                        (MPDateUtils.startOfDay(obTransaction.transaction.date).time/1000).toString(),
                        (MPDateUtils.endOfDay(obTransaction.transaction.date).time/1000).toString(),
                        if (obTransaction.isIncome) "0" else "1",
                        obTransaction.transaction.sum.toString(),
                        "2",
                        obTransaction.transaction.sum.toString(),
                        obTransaction.transaction.sum.toString())
        )

        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val transaction = factoryTransaction.create()
            transaction.read(cursor)

            // For an incoming row, the candidate's source balance is checked. For an outgoing row
            // matched to a transfer, its destination is checked.
            val cashFlow: MPBalance? = if (obTransaction.isIncome) {
                transaction.availableCashFlow(balanceLogic)
            } else if (transaction.transactionType == MPTransactionType.TransactionTypeIdentifierTransfer) {
                transaction.availableSecondCashFlow(balanceLogic)
            } else {
                transaction.availableCashFlow(balanceLogic)
            }

            // The first candidate whose relevant balance is missing or has the same currency as
            // this balance is returned, with its splits loaded. Candidates in other currencies are
            // skipped.
            if (cashFlow == null || cashFlow!!.currencyKey == balance.currencyKey) {
                cursor.close()

                transaction.updateSplitTransactions(fetchSplitTransactions(transaction.primaryKey, context.database))
                return transaction
            }

            cursor.moveToNext()
        }

        cursor.close()
        return null
    }

    /**
     * Earliest imported row (importType 3 or higher), not deleted or hidden, dated strictly after
     * the given date on any of the balance's four key columns. A null date gives null.
     */
    fun getFirstOnlineBankingTransactionAfterDate(date: Date?, balancePK: String, owner: MPDatabaseRunnable): MPTransaction? {
        if (date == null) return null

        var transaction: MPTransaction? = null

        val sql = "SELECT * FROM `transactions` WHERE date > ? AND (cashFlowPrimaryKey=? OR secondCashFlowPrimaryKey=? OR assetsPrimaryKey=? OR liabilitiesPrimaryKey=?) AND importType >= ? AND isDeleted = 0 AND isHidden = 0 ORDER BY date ASC"

        val cursor = owner.database.rawQuery(sql, arrayOf(
                (date!!.time / 1000).toString(), balancePK, balancePK, balancePK, balancePK,
                "3"))
        if (cursor.moveToNext()) {
            transaction = factoryTransaction.create()
            transaction!!.read(cursor)
        }

        return transaction
    }

    /**
     * Newest visible, non-deleted row strictly before the date on the balance, ignoring
     * transaction types 7 and 8. Null when none exists.
     */
    fun getLastTransactionBeforeDate(date: Date, balancePK: String, owner: MPDatabaseRunnable): MPTransaction? {
        var transaction: MPTransaction? = null

        val sql = "SELECT * FROM `transactions` WHERE date < ? AND (cashFlowPrimaryKey=? OR secondCashFlowPrimaryKey=? OR assetsPrimaryKey=? OR liabilitiesPrimaryKey=?) AND isDeleted = 0 AND isHidden = 0 AND (`transactionType`<> ? AND `transactionType`<> ?) ORDER BY date DESC"

        val cursor = owner.database.rawQuery(sql, arrayOf(
                (date.time / 1000).toString(), balancePK, balancePK, balancePK, balancePK,
                "7", "8"))
        if (cursor.moveToNext()) {
            transaction = factoryTransaction.create()
            transaction!!.read(cursor)
        }

        return transaction
    }

    /**
     * Walks newest first through the splits of imported rows that use either category key and
     * returns the first category the interactor can resolve. Keys that no longer resolve are
     * skipped, and null is returned when none do.
     */
    fun getLastCategoryByOnlineTransactions(firstCategoryPrimaryKey: String, secondCategoryPrimaryKey: String, db: SQLiteDatabase): MPCategory? {
        // searching category of the last online transaction
        val cursor =
                db.rawQuery(
                        "SELECT categoryPrimaryKey FROM `splitTransaction`,`transactions` WHERE `splitTransaction`.`transactionsPrimaryKey` = `transactions`.`primaryKey` AND `importId`<>'' AND transactionClassType = 3 AND (`categoryPrimaryKey`=? OR `categoryPrimaryKey`=?) ORDER BY date DESC",
                        arrayOf<String>(firstCategoryPrimaryKey, secondCategoryPrimaryKey))

        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val category = categoryInteractor.getObject(cursor.getString(0))
            if (category != null) {
                cursor.close()
                return category
            }
            cursor.moveToNext()
        }
        cursor.close()
        return null
    }

    /**
     * The cutoff for imports: the date of the newest non-imported, non-deleted row of class type 0
     * or 3 with transactionType below 7, found through the first, second or liabilities balance
     * column. Null when the balance has none.
     */
    fun fetchLastHandleTransactionDateForBalance(runnable: MPDatabaseRunnable, balancePrimaryKey: String): Date? {
        val db = runnable.database
        val sql = "SELECT date FROM `transactions` "+
                "WHERE (`transactionClassType` = 0 OR `transactionClassType` = 3) AND importType < 3 AND `isDeleted` = 0 "+
                "AND (cashFlowPrimaryKey = ? OR secondCashFlowPrimaryKey = ? OR liabilitiesPrimaryKey = ?) "+
                "AND `transactionType`< 7 "+
                "ORDER BY `date` DESC LIMIT 1"

        val lastDateCursor = db.rawQuery(sql, arrayOf(balancePrimaryKey, balancePrimaryKey, balancePrimaryKey))
        val lastDate: Date? = if (lastDateCursor.moveToFirst()) Date(lastDateCursor.getLong(0) * 1000) else null
        lastDateCursor.close()

        return lastDate
    }

    //region balance adjustment
    fun deleteOnlineBankingBalanceAdjustmentFromDate(fromDate: Date?, balance: MPBalance, providerCode: String?, runnable: MPDatabaseRunnable) {
        // Uses the given provider code in the key rather than the balance's bank code. A null code
        // formats as the text null. With a date, only non-deleted adjustments strictly after it
        // are deleted. Without one, every row found is deleted.
        val balanceAdjustmentPK = String.format("%s_%s", balance.primaryKey, providerCode)
        val transactions = fetchObjectsByBalanceAdjustmentPK(balanceAdjustmentPK, balance.primaryKey, MPContext(runnable.database))

        fromDate?.let { date ->
            transactions.forEach {
                if (!it.isDeleted && it.date.after(date)) {
                    it.deleteDirectly(runnable)
                }
            }
        } ?: let {
            transactions.forEach {
                it.deleteDirectly(runnable)
            }
        }
    }
    //endregion

    private fun fetchSplitTransactions(parentPrimaryKey: String, db: SQLiteDatabase): List<MPSplitTransaction> {
        // Reads the columns by position, in the order primary key, parent key, category key, sum
        // and index, so it relies on that column order in the splitTransaction table.
        val splits = ArrayList<MPSplitTransaction>()
        val cursor = db.rawQuery(
                "SELECT * FROM splitTransaction WHERE transactionsPrimaryKey = ?",
                arrayOf(parentPrimaryKey))

        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val split = MPSplitTransaction()
            split.primaryKey = cursor.getString(0)
            split.transactionsPrimaryKey = cursor.getString(1)
            split.categoryPrimaryKey = cursor.getString(2)
            split.sum = cursor.getDouble(3)
            split.index = cursor.getInt(4)
            splits.add(split)
            cursor.moveToNext()
        }
        cursor.close()

        return splits
    }
}
