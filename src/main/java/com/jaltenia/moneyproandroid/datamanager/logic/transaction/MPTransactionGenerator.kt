/*
 * Expands plan transactions, one-off or recurring, into concrete occurrences between two dates,
 * leaving out any day that already has a transaction linked to that plan. Plans are handled in
 * batches of 900. For each batch, the plans' periodicities and the existing transaction days are
 * loaded into maps keyed by primary key. Each live plan's occurrences are then walked through a
 * shared TransactionFactory, which collects the results that are returned. For automatic plans,
 * when autogenerate is set, the pending rows are also written to the database in chunks of up to
 * 100. An event is emitted once all of a plan's rows are written, and generateTasks marks plans
 * whose writing is still under way.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.collection.LongSparseArray
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.MPTimeProfile
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MPTransactionGenerator @Inject constructor(
    @ApplicationContext
    private val applicationContext: Context,
    private val logger: ILogger,
    private val eventEmitter: IEventEmitter,
    private val balanceLogic: MPBalanceLogic,
    private val factoryTransaction: MPTransaction.Factory
) {

    /**
     * Counts the rows read into the days map during the current generateTransactionsFor call. It
     * is reset at the start of each call and only logged.
     */
    private var totalDatesAdded: Int = 0

    /**
     * Holds the primary keys of plans whose automatic rows are being written. A key is added
     * before generate starts and removed only when that plan's whole list is written, and plans
     * still present are skipped.
     */
    private val generateTasks = HashMap<String, Int>()


    fun generateTransactionsFor(
        db: SQLiteDatabase,
        planTransactions: List<MPTransaction>,
        from: Date?,
        to: Date,
        autogenerate: Boolean
    ): List<MPTransaction> {

        // One factory serves every plan in this call. Its planPeriodicity and planTransaction are
        // reassigned per plan, while its result collects the occurrences of all plans.
        val transactionFactory = TransactionFactory(autogenerate)
        val periodicityHashMap = HashMap<String, MPPeriodicity>()
        val daysHashMap: HashMap<String, LongSparseArray<Int>> = HashMap()

        totalDatesAdded = 0

        // Each batch yields one IN query for periodicities and one for existing days, so no query
        // lists more than 900 keys.
        val batches: MutableList<List<MPTransaction>> =
            MPTransactionLogicBase.getBatches(planTransactions, 900)
        for (batch in batches) {
            // Deleted plans in the batch are left out of the periodicity query itself.
            generatePeriodicityMapFrom(db, batch, periodicityHashMap)

            val activeTransactions: MutableList<MPTransaction> = ArrayList<MPTransaction>()
            for (transaction in batch) {
                if (!transaction.isDeleted) {
                    activeTransactions.add(transaction)
                }
            }

            if (!activeTransactions.isEmpty()) {
                // Produces a quoted list for an IN clause; keys a and b give ('a','b').
                val transactionsPrimaryKeysQuery =
                    activeTransactions.joinToString("','", "('", "')") { it.primaryKey }
                generateDaysMapFor(
                    db,
                    transactionsPrimaryKeysQuery,
                    daysHashMap
                )
            }
        }

        for (planTransaction in planTransactions) {
            if (!planTransaction.isDeleted) {
                val planPeriodicity =
                    periodicityHashMap[planTransaction.periodicityPrimaryKey] ?: continue
                transactionFactory.planPeriodicity = planPeriodicity
                transactionFactory.planTransaction = planTransaction

                // A plan with no stored transactions gets an empty array, so every occurrence in
                // range counts as missing.
                val existingDatesLongSparseArr = daysHashMap[planTransaction.primaryKey]
                    ?: LongSparseArray<Int>()
                generateTransactionsForPlan(
                    planTransaction,
                    from ?: Date(0),
                    to,
                    transactionFactory,
                    existingDatesLongSparseArr
                )
                if (planTransaction.isAutomatic && autogenerate) {
                    // The automatic rows are copied before cleanAutoResults clears the factory's
                    // list for the next plan.
                    generateAutoTransactions(db, planTransaction, transactionFactory.autoResults.toMutableList())
                    transactionFactory.cleanAutoResults()
                }
            }
        }

        return transactionFactory.result
    }

    private fun generatePeriodicityMapFrom(
        db: SQLiteDatabase,
        transactions: List<MPTransaction>,
        periodicityHashMap: HashMap<String, MPPeriodicity>
    ) {
        // Returns with nothing to query, and returns again below if every transaction is deleted,
        // rather than sending an empty IN list.
        if (transactions.isEmpty()) return

        val activePeriodicitiesQuery =
            StringBuilder("SELECT * FROM " + MPPeriodicity.TABLE_NAME + " WHERE primaryKey IN (")


        var index = 0
        for (t in transactions) {
            if (!t.isDeleted) {
                // Only the first key goes without a leading comma, so two live keys give
                // 'k1','k2'.
                activePeriodicitiesQuery.append(if (index == 0) "'" else ",'")
                activePeriodicitiesQuery.append(t.periodicityPrimaryKey)
                activePeriodicitiesQuery.append("'")
                index++
            }
        }

        if (index == 0) return

        activePeriodicitiesQuery.append(")")

        val cursor1 = db.rawQuery(activePeriodicitiesQuery.toString(), arrayOf<String>())
        cursor1.moveToFirst()
        while (!cursor1.isAfterLast) {
            val periodicity = MPPeriodicity().read(cursor1)
            // Keyed by the periodicity's own primary key, so plans that share a periodicity
            // resolve to the same entry.
            periodicityHashMap[periodicity.primaryKey] = periodicity
            cursor1.moveToNext()
        }
        cursor1.close()
        logger.d(
            tag(this),
            "Real active transactions count = " + index + ", before filtering = " + transactions.size
        )
    }

    private fun generateTransactionsForPlan(
        planTransaction: MPTransaction,
        from: Date,
        to: Date,
        transactionFactory: TransactionFactory,
        existingDatesLongSparseArr: LongSparseArray<Int>
    ) {
        val planPeriodicity = transactionFactory.planPeriodicity
        // Extends the upper bound to the end of the to day, so occurrences at any time on that day
        // are included.
        val endDate = Date(MPDateUtils.endOfDay(to).getTime())
        val planTransactionDate: Date = planTransaction.date
        var i = 0
        // A one-off plan yields only its own date, and only when that date lies within from
        // through endDate and has no existing transaction that day.
        if (planPeriodicity.isTypeOnce) {
            val YMDTransactionKey: Long = MPDateUtils.getYMD(planTransaction.date).asKey()
            if (planTransactionDate.time <= endDate.time && planTransactionDate.time >= from.getTime() && existingDatesLongSparseArr[YMDTransactionKey] == null) {
                transactionFactory.generateTransactionForDate(
                    planTransaction.date,
                    applicationContext,
                    factoryTransaction
                )
                return
            }
        } else {
            if (planTransactionDate.time <= endDate.time) {
                // nearestDate gives a starting occurrence together with its index.
                // nextDate(planTransactionDate, i) then derives the i-th occurrence from the
                // plan's own date, so i must keep that count in step.
                val pair = planPeriodicity.nearestDate(planTransactionDate, from)
                var occurrenceDate: Date = pair.first
                i = pair.second
                // Occurrences are always counted from the plan's own start date
                if (occurrenceDate.time - from.time < 0) {
                    // When the starting occurrence falls before from, the walk moves on to the
                    // next index.
                    occurrenceDate = planPeriodicity.nextDate(planTransactionDate, ++i)
                }

                // Stops at the end of the to day or at the periodicity's own end date, whichever
                // comes first.
                while (occurrenceDate.time <= endDate.time && planPeriodicity.isDateBeforeEndDate(
                        occurrenceDate
                    )
                ) {
                    // An occurrence before from is still produced for an automatic plan, but for
                    // no other kind.
                    if (occurrenceDate.time - from.time >= 0 || planTransaction.isAutomatic) {
                        // This fast key must match getYMD(...).asKey(), which was used to build
                        // the existing-days map, or days already stored would be generated again.
                        if (existingDatesLongSparseArr[
                                MPDateUtils.getYMD_Fast_AsKey(
                                    occurrenceDate
                                )
                            ] == null
                        ) {
                            transactionFactory.generateTransactionForDate(
                                occurrenceDate,
                                applicationContext,
                                factoryTransaction
                            )
                        }
                    }
                    // The pre-increment requests the following occurrence, still measured from the
                    // plan's start date.
                    occurrenceDate = planPeriodicity.nextDate(planTransactionDate, ++i)
                }
            }
        }
    }

    private fun generateAutoTransactions(
        db: SQLiteDatabase,
        planTransaction: MPTransaction,
        transactions: MutableList<TransactionFactory.TransactionContentValues>
    ) {
        // Nothing is written when there are no pending rows or when this plan's writing is already
        // under way.
        if (transactions.isEmpty() || generateTasks.containsKey(planTransaction.primaryKey)) return

        generateTasks[planTransaction.primaryKey] = 1
        generate(db, planTransaction.primaryKey, transactions, generateTasks)
    }


    /**
     * Fills daysMap for every plan key in the IN list with a single query. A day is stored once
     * per plan however many transactions fall on it.
     */
    private fun generateDaysMapFor(
        db: SQLiteDatabase,
        transactionsQuery: String,
        daysMap: HashMap<String, LongSparseArray<Int>>
    ) {
        val timeProfile = MPTimeProfile("GEN_DAYS_MAP_ALL_OPTIMIZED", logger)
        val getTransactionsDatesQueryOptimized =
            "SELECT planPrimaryKey, planDate FROM transactions WHERE planPrimaryKey IN $transactionsQuery"
        val transactionsDatesCursor: Cursor =
            db.rawQuery(getTransactionsDatesQueryOptimized, arrayOf<String>())
        transactionsDatesCursor.moveToFirst()
        while (!transactionsDatesCursor.isAfterLast) {
            val planPrimaryKey = transactionsDatesCursor.getString(0)
            var daysLongSparseArr = daysMap[planPrimaryKey]
            // A plan's array is created on its first row and reused for the rows after it.
            if (daysLongSparseArr == null) {
                daysLongSparseArr = LongSparseArray()
                daysMap[planPrimaryKey] = daysLongSparseArr
            }

            // planDate is stored in seconds as a double and is scaled to milliseconds, so 1.5
            // becomes 1500.
            val planDate: Long = (transactionsDatesCursor.getDouble(1) * 1000).toLong()
            daysLongSparseArr.put(MPDateUtils.getYMD(Date(planDate)).asKey(), 1)

            totalDatesAdded++

            transactionsDatesCursor.moveToNext()
        }
        transactionsDatesCursor.close()
        timeProfile.stop()

        logger.d(
            tag(this),
            "Days map size = " + daysMap.size + ", total dates added = " + totalDatesAdded
        )
    }

    /**
     * Works like the batched version, but covers every transaction whose planPrimaryKey is
     * non-blank. Its own local counter hides the field of the same name.
     */
    private fun generateDaysMapForAll(
        database: SQLiteDatabase,
        daysMap: HashMap<String, LongSparseArray<Int>>
    ) {
        val timeProfile = MPTimeProfile("GEN_DAYS_MAP_ALL", logger)
        val getTransactionsDatesQuery =
            "SELECT planPrimaryKey, planDate FROM transactions WHERE planPrimaryKey IS NOT NULL AND trim(planPrimaryKey) <> ''"
        val transactionsDatesCursor: Cursor =
            database.rawQuery(getTransactionsDatesQuery, arrayOf<String>())
        transactionsDatesCursor.moveToFirst()
        var totalDatesAdded = 0L
        while (!transactionsDatesCursor.isAfterLast) {
            val planPrimaryKey = transactionsDatesCursor.getString(0)
            val daysLongSparseArr: LongSparseArray<Int> =
                daysMap.getOrPut(planPrimaryKey) {
                    LongSparseArray()
                }
            val planDate: Long = (transactionsDatesCursor.getDouble(1) * 1000).toLong()
            daysLongSparseArr.put(MPDateUtils.getYMD(Date(planDate)).asKey(), 1)

            totalDatesAdded++

            transactionsDatesCursor.moveToNext()
        }
        transactionsDatesCursor.close()
        timeProfile.stop()

        logger.d(
            tag(this),
            "Days map size = " + daysMap.size + ", total dates added = " + totalDatesAdded
        )
    }

    /**
     * Builds the days of a single plan with a bound parameter and returns a new array rather than
     * filling a shared map.
     */
    private fun generateDaysMapFor(
        context: MPSyncContext,
        planTransaction: MPTransaction
    ): LongSparseArray<Int> {
        val existingDatesLongSparseArr: LongSparseArray<Int> = LongSparseArray()

        val getExistingTransactionsDatesQuery =
            "SELECT planDate FROM transactions WHERE planPrimaryKey = ?"
        val transactionsDatesCursor: Cursor = context.database.rawQuery(
            getExistingTransactionsDatesQuery,
            arrayOf(planTransaction.primaryKey)
        )
        transactionsDatesCursor.moveToFirst()
        while (!transactionsDatesCursor.isAfterLast) {
            val doubleTimestamp = transactionsDatesCursor.getDouble(0)
            val millisTimestamp: Long = (doubleTimestamp * 1000).toLong()
            existingDatesLongSparseArr.put(MPDateUtils.getYMD(Date(millisTimestamp)).asKey(), 1)
            transactionsDatesCursor.moveToNext()
        }
        transactionsDatesCursor.close()
        return existingDatesLongSparseArr
    }

    /**
     * Writes at most 100 pending rows inside one database transaction, then calls itself with the
     * rest. For example, 250 rows go out as 100, 100 and 50 in three transactions, and the
     * completion event fires once, after the last.
     */
    private fun generate(
        db: SQLiteDatabase,
        planPrimaryKey: String,
        autoTransactions: MutableList<TransactionFactory.TransactionContentValues>,
        generatedMap: MutableMap<String, Int>
    ) {
        val toGenerate: MutableList<TransactionFactory.TransactionContentValues> =
            ArrayList(autoTransactions)
        val timeProfile = MPTimeProfile("AutoGen", logger)
        var generated = 0
        db.beginTransaction()

        try {
            // At most 100 transactions are written per database transaction
            var limit = 0
            while (!toGenerate.isEmpty() && limit != 100) {
                val values: TransactionFactory.TransactionContentValues = toGenerate.first()
                // When the balance check holds, the row is written with classTypePrimaryKey 1,
                // which the log calls changing to planned.
                if (values.isHasOnlineBalance(balanceLogic)) {
                    logger.d(
                        tag(db),
                        "auto transaction changed to planned"
                    )
                    values.transaction.put("classTypePrimaryKey", 1)
                }

                // A once row updates the stored row that has the same primaryKey. Any other row is
                // inserted as new.
                if (values.isOnce) {
                    db.update(
                        "transactions",
                        values.transaction,
                        "primaryKey = ?",
                        arrayOf<String?>(values.transaction.getAsString("primaryKey"))
                    )
                } else {
                    db.insert("transactions", null, values.transaction)
                }
                balanceLogic.processAutoTransaction(values.transactionType, values.transaction)

                // The periodicity and splits are replaced by delete-then-insert, so each row
                // exists afterwards whether or not it existed before.
                db.delete(
                    MPPeriodicity.TABLE_NAME,
                    "primaryKey = ?",
                    arrayOf<String?>(values.periodicity.getAsString("primaryKey"))
                )
                db.insert(MPPeriodicity.TABLE_NAME, null, values.periodicity)

                for (splitTransaction in values.splits) {
                    db.delete(
                        "splitTransaction",
                        "primaryKey = ?",
                        arrayOf(splitTransaction.getAsString("primaryKey"))
                    )
                    db.insert("splitTransaction", null, splitTransaction)
                }

                // A row is removed from the pending list only after all its writes have gone
                // through.
                toGenerate.removeAt(0)

                generated++
                limit++
            }

            // Reached only when no write threw. endTransaction then commits, and otherwise rolls
            // back the writes made in this chunk.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        timeProfile.stop("Generated = $generated/${autoTransactions.size}")

        // The plan's marker is cleared and the event is pushed only after the whole list is
        // written.
        if (toGenerate.isEmpty()) {
            generatedMap.remove(planPrimaryKey)
            eventEmitter.pushEvent(Event.AutoRegisterCompleteEvent)
        } else {
            generate(db, planPrimaryKey, toGenerate, generatedMap)
        }
    }


    /**
     * Events go out on the transactions channel. AutoRegisterCompleteEvent is pushed each time a
     * plan's automatic rows have all been written.
     */
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.TransactionsChannel) {

        data object AutoRegisterCompleteEvent : Event()

    }

}
