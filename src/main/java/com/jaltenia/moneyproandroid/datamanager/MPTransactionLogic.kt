/*
 * Extends the shared transaction logic with online-banking cleanup and coroutine-based queries.
 * Deletions first run the base behaviour and then remove the linked online category record, either
 * through the online category logic or directly inside the caller's database runnable. Reads go
 * through the executor's database blocks. Balance pages are fetched and then given their balance,
 * while period lists merge stored transactions with ones generated from plans before sorting. A
 * callback variant of the balance fetch runs on an IO scope and delivers its result on the main
 * thread.
 */
package com.jaltenia.moneyproandroid.datamanager

import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionLogicBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionUsersHelper
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.utils.endOfDay
import com.jaltenia.moneyproandroid.ui.utils.startOfDay
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onlineBanking.logic.MPOnlineCategoryLogic
import sync.logic.auth.IAWSSignInInfoProvider

@Singleton
class MPTransactionLogic @Inject constructor(
    eventProvider: IEventProviderJava,
    eventEmitter: IEventEmitter,
    logger: ILogger,
    syncHelper: MPSyncHelper,
    awsAccountProvider: IAWSSignInInfoProvider,
    dataManager: MPDataManager,
    executor: IExecutor,
    transactionGenerator: MPTransactionGenerator,
    transactionUsersHelper: MPTransactionUsersHelper,
    transactionFetcher: MPTransactionFetcher,
    classTypeLogic: MPClassTypeLogic,
    categoryInteractor: CategoryInteractor,
    balanceLogic: MPBalanceLogic,
    factoryTransaction: MPTransaction.Factory,
    private val onlineCategoryLogic: MPOnlineCategoryLogic
) : MPTransactionLogicBase(
    eventProvider,
    eventEmitter,
    logger,
    syncHelper,
    dataManager,
    executor,
    transactionGenerator,
    transactionUsersHelper,
    awsAccountProvider,
    classTypeLogic,
    categoryInteractor,
    balanceLogic,
    transactionFetcher,
    factoryTransaction
) {

    /**
     * The SupervisorJob keeps one failed launched fetch from cancelling the scope or the other
     * fetches running in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())


    /**
     * The base deletion runs first. The online category keyed by importId is removed only for
     * imported transactions, so other class types leave online categories untouched.
     */
    override fun deleteObject(transaction: MPTransaction, deleteOnce: Boolean) {
        super.deleteObject(transaction, deleteOnce)

        // class type 3 marks transactions imported from online banking
        if (transaction.transactionClassType == MPTransactionBase.TransactionClassTypeImported) {
            onlineCategoryLogic.deleteObjectWithKey(transaction.importId)
        }
    }

    /**
     * Unlike deleteObject, this checks for any non-empty importId rather than the class type. It
     * deletes the onlineCategories row through the runnable's own database handle, so the removal
     * joins the same database work as the base deletion. A null or empty importId skips the
     * delete.
     */
    override fun deleteDirectly(transaction: MPTransaction, runnable: MPDatabaseRunnable) {
        super.deleteDirectly(transaction, runnable)

        if (!TextUtils.isEmpty(transaction.importId)) {
            runnable.database.delete(
                "onlineCategories",
                "primaryKey = ?",
                arrayOf(transaction.importId)
            )
        }
    }

    /**
     * A new object from createObject receives the deserialized fields through updateFromCopy. The
     * primary key is then set explicitly so the returned object keeps the deserialized object's
     * identity.
     */
    fun restoreTransactionDependencies(deserializedTx: MPTransaction): MPTransaction {
        val tx = createObject()
        tx.updateFromCopy(deserializedTx)
        tx.primaryKey = deserializedTx.primaryKey
        return tx
    }

    /**
     * Callback form of the suspend overload below. It always passes onlyUncleared as false, and
     * onLoad is invoked on the main dispatcher after the IO work finishes.
     */
    fun fetchTransactionsByBalance(
        balancePrimaryKey: String, balanceType: Int, from: Date?,
        to: Date?, limit: Int?, offset: Int?,
        onLoad : (transactions: List<MPTransaction>) -> (Unit)) {
        scope.launch {
            val transactions =
                fetchTransactionsByBalance(balancePrimaryKey, balanceType, from, to, false, limit, offset)
            withContext(Dispatchers.Main) { onLoad(transactions) }
        }
    }

    suspend fun fetchTransactionsByBalance(
        balancePrimaryKey: String, balanceType: Int, from: Date?,
        to: Date?, onlyUncleared: Boolean, limit: Int?, offset: Int?): List<MPTransaction> {
        // The bounds are widened to whole days, so from becomes the start of its day and to
        // becomes the end of its day. Null bounds stay null. The fetched page then has its balance
        // set by balanceLogic, using the same database, before it is returned.
        return executor.withDatabase { database ->
            val transactionsArray: MutableList<MPTransaction> = transactionFetcher
                .fetchPagedFactTransactionForBalance(database, balancePrimaryKey, from?.startOfDay(),
                    to?.endOfDay(), onlyUncleared, limit, offset
                )
            balanceLogic.setBalanceForTransactionsInArray(
                transactionsArray, balancePrimaryKey, balanceType, database
            )
            transactionsArray
        }
    }

    suspend fun fetchTransactionsForPeriod(from: Date, to: Date): List<MPTransaction> {
        // The caller's coroutine context is captured here so that the ensureActive checks between
        // steps inside the read-only block abandon the work as soon as the caller is cancelled.
        val job = coroutineContext
        return executor.withDatabaseReadOnly { database ->
            job.ensureActive()
            // Plans are fetched with only the end date. The generator then receives them together
            // with from and to, and the transactions it creates are appended to the stored ones.
            val plannedArray = transactionFetcher.fetchPlanTransactions(database, to)
            job.ensureActive()
            val factTransactionsArray = transactionFetcher.fetchFactTransactions(database, from, to)
            val totalArray: MutableList<MPTransaction> = factTransactionsArray.toMutableList()
            job.ensureActive()
            totalArray.addAll(
                transactionGenerator.generateTransactionsFor(
                    database, plannedArray, from, to, false
                )
            )
            job.ensureActive()
            MPTransactionLogicBase.sortTransactions(totalArray)
            totalArray

        }
    }

    /**
     * With a limit of 1, ascending order and a range ending now, this gives the date of the
     * earliest transaction dated up to now. It gives null when there is none.
     */
    suspend fun firstTransactionDateForBalance(balance: MPBalance): Date? {
        return executor.withDatabase { database ->
            val fetchedObjects = transactionFetcher
                .fetchFactTransactionForBalance(database, balance.primaryKey, null, Date(),false,
                    1, null, "ASC")
            fetchedObjects?.firstOrNull()?.date
        }
    }

    /**
     * This is the same query in descending order. It gives the latest transaction date not after
     * now, so future-dated entries are excluded.
     */
    suspend fun lastTransactionDateForBalance(balance: MPBalance): Date? {
        return executor.withDatabase { database ->
            val fetchedObjects = transactionFetcher
                .fetchFactTransactionForBalance(database, balance.primaryKey, null, Date(),false,
                    1, null, "DESC")
            fetchedObjects?.firstOrNull()?.date
        }
    }
}
