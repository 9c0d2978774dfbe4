/*
 * Maps one row of the transactions table to an object and back. The annotated fields are the
 * stored columns. readFast fills them by fixed column position and read fills them by column name.
 * commit recomputes sum from the splits, snapshots the row and split values, and returns a
 * deferred job that writes the transaction, then its splits, then records a sync add action. Split
 * transactions live in a private list that callers only see as a copy, though the split objects
 * themselves are shared.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import android.content.ContentValues
import android.database.Cursor

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPField
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.MPSyncItem

import java.util.Date

@Suppress("LeakingThis")
open class MPTransactionDatabaseLayer(@Transient protected val logger: ILogger) : MPObject() {

    /**
     * Holds the table name shared by tableID and the insert in commit, so both always target the
     * same table.
     */
    object Entry {
        const val TABLE_NAME = "transactions"
    }

    override fun tableID(): String = Entry.TABLE_NAME

    @MPField
    var description: String = ""
    @MPField
    var date: Date = Date()
    @MPField
    var cashFlowPrimaryKey: String = ""
    @MPField
    @MPTransactionType.MPTransactionTypeIdentifier
    var transactionType: Int = 0
    @MPField
    var secondCashFlowPrimaryKey: String = ""
    @MPField
    var assetsPrimaryKey: String = ""
    @MPField
    var liabilitiesPrimaryKey: String = ""
    @MPField
    var sum: Double = 0.0
    @MPField
    var secondSum: Double = 0.0
    @MPField
    var classTypePrimaryKey: String = ""
    @MPField
    var interest: Double = 0.0
    @MPField
    var principal: Double = 0.0
    @MPField
    var extraPayment: Double = 0.0
    @MPField
    var payeePrimaryKey: String = ""
    @MPField
    @MPTransactionBase.MPTransactionClassType
    var transactionClassType: Int = 0
    @MPField
    var isBalanceChange: Boolean = false
    @MPField
    var periodicityPrimaryKey: String = ""
    /**
     * Declared nullable, but both readers store "" rather than null when the column is null.
     */
    @MPField
    var planPrimaryKey: String? = ""
    /**
     * Defaults to the epoch (Date(0)); read also produces the epoch when the column is null.
     */
    @MPField(typeString = "DATE_NOT_NULL")
    var planDate: Date? = Date(0)
    @MPField
    var isDeleted: Boolean = false
    @MPField
    var balanceAdjasmentPK: String = ""
    /**
     * Defaults to true, and read treats a null column as cleared, so a new or unmarked transaction
     * counts as cleared.
     */
    @MPField
    var isCleared: Boolean = true
    @MPField
    var checkNumber: String = ""
    @MPField
    var userId: String = ""
    @MPField
    var obCashFlowPrimaryKey: String = ""
    @MPField
    var obSecondCashFlowPrimaryKey: String = ""
    @MPField
    var obSum: Double = 0.0
    @MPField
    var obSecondSum: Double = 0.0
    @MPField
    var obTransactionId: String = ""
    @MPField
    var importId: String = ""
    @MPField
    @MPTransactionBase.MPTransactionImportType
    var importType: Int = 0
    @MPField
    var isPending: Boolean = false
    @MPField
    var isIncome: Boolean = false
    @MPField
    var isHidden: Boolean = false

    /**
     * Used only in commit to record the sync action after the database writes.
     */
    @Transient
    protected val syncHelper = MPSyncHelper(logger)

    /**
     * Holds this transaction's splits. commit sets the parent key on each split and writes them as
     * rows of the splitTransaction table.
     */
    private var _splitTransactions = arrayListOf<MPSplitTransaction>()
    /**
     * Each access builds a new list, but its elements are the same split objects, so changing a
     * split through it changes the stored split.
     */
    val splitTransactions: List<MPSplitTransaction>
        get() = _splitTransactions.toList()
    /**
     * Copies the given list, so later changes to the caller's list do not reach this object.
     */
    fun updateSplitTransactions(list: List<MPSplitTransaction>) {
        this._splitTransactions = ArrayList(list)
    }
    fun addSplit(split: MPSplitTransaction) {
        _splitTransactions.add(split)
    }
    fun removeSplitAtIndex(index: Int) {
        // Only the upper bound is checked; an index at or past the end is silently ignored.
        if (index < _splitTransactions.size)
            _splitTransactions.removeAt(index)
    }
    fun removeSplit(split: MPSplitTransaction) {
        // Removes the first element equal to split, if any.
        _splitTransactions.remove(split)
    }
    fun clearSplitTransactions() {
        _splitTransactions.clear()
    }

    /**
     * Matches the number readFast returns: it reads 35 columns, positions 0 to 34.
     */
    fun readMaxVal(): Int = 35

    // Reads the columns by fixed position; returns the number of columns consumed.
    fun readFast(cursor: Cursor): Int {
        // The query feeding this cursor must list its columns in exactly this order, starting at
        // position 0.
        var col: Int = 0
        primaryKey = cursor.getString(col++)
        sum = cursor.getDouble(col++)
        // col is advanced on its own line so that isNull and getString both look at the same
        // column.
        description = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        var time = cursor.getDouble(col++)
        date = Date(( time * 1000.0 ).toLong())
        transactionType = cursor.getInt(col++)
        cashFlowPrimaryKey = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        secondCashFlowPrimaryKey = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        assetsPrimaryKey = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        liabilitiesPrimaryKey = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        secondSum = cursor.getDouble(col++)
        classTypePrimaryKey = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        interest = cursor.getDouble(col++)
        principal = cursor.getDouble(col++)
        extraPayment = cursor.getDouble(col++)
        payeePrimaryKey = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        transactionClassType = cursor.getInt(col++)
        // Booleans are stored as integers; any value above 0 reads as true.
        isBalanceChange = cursor.getInt(col++)>0
        periodicityPrimaryKey = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        planPrimaryKey = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        time = cursor.getDouble(col++)
        planDate = Date(( time * 1000.0 ).toLong())
        isDeleted = cursor.getInt(col++)>0
        balanceAdjasmentPK = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        isCleared = cursor.getInt(col++)>0
        checkNumber = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        userId = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        importId = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        importType = if(cursor.isNull(col)) 0 else cursor.getInt(col)
        col++
        isPending = (if(cursor.isNull(col)) 0 else cursor.getInt(col))>0
        col++
        obCashFlowPrimaryKey = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        obSecondCashFlowPrimaryKey = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        obSum = if(cursor.isNull(col)) 0.0 else cursor.getDouble(col)
        col++
        obSecondSum = if(cursor.isNull(col)) 0.0 else cursor.getDouble(col)
        col++
        isIncome = (if(cursor.isNull(col)) 0 else cursor.getInt(col))>0
        col++
        isHidden = (if(cursor.isNull(col)) 0 else cursor.getInt(col))>0
        col++
        obTransactionId = if(cursor.isNull(col)) "" else cursor.getString(col)
        col++
        return col
    }

    /**
     * Finds each column by name, so column order does not matter here. Unlike readFast, it gives a
     * default for every null numeric column.
     */
    fun read(cursor: Cursor) {
        // The primary key is the only column whose null value makes this fail instead of falling
        // back to a default.
        var column = cursor.getColumnIndex("primaryKey")
        primaryKey = (if(cursor.isNull(column)) null else cursor.getString(column))
            ?: throw RuntimeException("FATAL! Transaction doesn't have the primary key!")

        column = cursor.getColumnIndex("description")
        description = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("sum")
        sum = if(cursor.isNull(column)) 0.0 else cursor.getDouble(column)

        column = cursor.getColumnIndex("date")
        // A null date falls back to 0 seconds, which gives the epoch.
        val time = if(cursor.isNull(column)) 0.0 else cursor.getDouble(column)
        date = Date(( time * 1000.0 ).toLong())

        column = cursor.getColumnIndex("transactionType")
        transactionType = if(cursor.isNull(column)) 0 else cursor.getInt(column)

        column = cursor.getColumnIndex("cashFlowPrimaryKey")
        cashFlowPrimaryKey = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("secondCashFlowPrimaryKey")
        secondCashFlowPrimaryKey = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("assetsPrimaryKey")
        assetsPrimaryKey = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("liabilitiesPrimaryKey")
        liabilitiesPrimaryKey = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("secondSum")
        secondSum = if(cursor.isNull(column)) 0.0 else cursor.getDouble(column)

        column = cursor.getColumnIndex("classTypePrimaryKey")
        classTypePrimaryKey = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("interest")
        interest = if(cursor.isNull(column)) 0.0 else cursor.getDouble(column)

        column = cursor.getColumnIndex("principal")
        principal = if(cursor.isNull(column)) 0.0 else cursor.getDouble(column)

        column = cursor.getColumnIndex("extraPayment")
        extraPayment = if(cursor.isNull(column)) 0.0 else cursor.getDouble(column)

        column = cursor.getColumnIndex("payeePrimaryKey")
        payeePrimaryKey = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("transactionClassType")
        transactionClassType = if(cursor.isNull(column)) 0 else cursor.getInt(column)

        column = cursor.getColumnIndex("isBalanceChange")
        isBalanceChange = (if(cursor.isNull(column)) 0 else cursor.getInt(column))>0

        column = cursor.getColumnIndex("periodicityPrimaryKey")
        periodicityPrimaryKey = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("planPrimaryKey")
        planPrimaryKey = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("planDate")
        val timePlan = if(cursor.isNull(column)) 0.0 else cursor.getDouble(column)
        planDate = Date(( timePlan * 1000.0 ).toLong())

        column = cursor.getColumnIndex("balanceAdjasmentPK")
        balanceAdjasmentPK = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("isCleared")
        // A null value falls back to 1, so the transaction reads as cleared, matching the field's
        // default.
        isCleared = (if(cursor.isNull(column)) 1 else cursor.getInt(column))>0

        column = cursor.getColumnIndex("checkNumber")
        checkNumber = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("isDeleted")
        isDeleted = (if(cursor.isNull(column)) 0 else cursor.getInt(column))>0

        column = cursor.getColumnIndex("userId")
        userId = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("obCashFlowPrimaryKey")
        obCashFlowPrimaryKey = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("obSecondCashFlowPrimaryKey")
        obSecondCashFlowPrimaryKey = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("obSum")
        obSum = if(cursor.isNull(column)) 0.0 else cursor.getDouble(column)

        column = cursor.getColumnIndex("obSecondSum")
        obSecondSum = if(cursor.isNull(column)) 0.0 else cursor.getDouble(column)

        column = cursor.getColumnIndex("obTransactionId")
        obTransactionId = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("importType")
        importType = if(cursor.isNull(column)) 0 else cursor.getInt(column)

        column = cursor.getColumnIndex("importId")
        importId = if(cursor.isNull(column)) "" else cursor.getString(column)

        column = cursor.getColumnIndex("isPending")
        isPending = (if(cursor.isNull(column)) 0 else cursor.getInt(column))>0
        column = cursor.getColumnIndex("isIncome")
        isIncome = (if(cursor.isNull(column)) 0 else cursor.getInt(column))>0
        column = cursor.getColumnIndex("isHidden")
        isHidden = (if(cursor.isNull(column)) 0 else cursor.getInt(column))>0
    }

    /**
     * Returns the four balance keys in a fixed order: cash flow, second cash flow, liabilities,
     * assets. Unset keys appear as "" because both readers map null to "".
     */
    fun balancePKs(): Array<String> {
        return arrayOf(cashFlowPrimaryKey, secondCashFlowPrimaryKey, liabilitiesPrimaryKey, assetsPrimaryKey)
    }

    /**
     * Pairs a split's content values with its primary key, so the deferred job can delete and
     * reinsert that split row by key.
     */
    private class IDValues(var values: ContentValues, var id: String)

    fun commit() : MPDatabaseRunnable {
        logger.d(tag(), "commit ${primaryKey}")

        /**
         * The sums must be recomputed before getContentValues so that the stored sum agrees with
         * the splits being written.
         */
        updateSum()
        /**
         * Built now, so the split values are captured at commit time rather than when the job
         * runs.
         */
        val updateSplitTransactionsRunnable = updateSplitTransactions()
        val values = getContentValues()
        return object: MPDatabaseRunnable(this) {
            override fun run() {
                // The transaction row is written before its splits, and the sync action is
                // recorded only after both writes.
                database.insert(Entry.TABLE_NAME, null, values)
                // The split job runs on the same database as this insert, so both writes go
                // through one connection.
                updateSplitTransactionsRunnable.database = database
                updateSplitTransactionsRunnable.run()
                syncHelper.commitSyncAction(this, this@MPTransactionDatabaseLayer, MPSyncItem.SyncActionAdd, MPDataManagerEvent(MPTransactionBase.Events.Update, `object`))
            }
        }
    }

    /**
     * For every type except transfer, open balance and change balance, sum becomes the total of
     * the split sums, and each split gets this transaction's primary key as its parent. For
     * example, splits of 10.0 and 5.5 give 15.5. For the liabilities sale type, the sum is then
     * replaced by principal + interest + extraPayment, e.g. 100 + 8 + 2 = 110. That value is also
     * copied into the first split so the split row agrees with the total.
     */
    fun updateSum() {
        if (transactionType != MPTransactionType.TransactionTypeIdentifierTransfer && transactionType != MPTransactionType.TransactionTypeIdentifierOpenBalance && transactionType != MPTransactionType.TransactionTypeIdentifierChangeBalance) {
            sum = 0.0
            splitTransactions.forEach { split ->
                split.transactionsPrimaryKey = primaryKey
                sum += split.sum
            }
        }
        // This check comes after the split totalling, so for the liabilities sale type its result
        // overrides the split total.
        if (transactionType == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
            sum = principal + interest + extraPayment
            if (splitTransactions.isNotEmpty()) {
                splitTransactions[0].sum = sum
            }
        }
    }

    /**
     * Repeats the sum calculation from updateSum, but does not write into the first split. It
     * collects each split's content values at call time and returns a job that stores them when
     * run.
     */
    protected fun updateSplitTransactions() : MPDatabaseRunnable {
        var list = arrayListOf<IDValues>()
        if (transactionType != MPTransactionType.TransactionTypeIdentifierTransfer && transactionType != MPTransactionType.TransactionTypeIdentifierOpenBalance && transactionType != MPTransactionType.TransactionTypeIdentifierChangeBalance) {
            sum = 0.0
            splitTransactions.forEach { split ->
                split.transactionsPrimaryKey = primaryKey
                // getContentValues is called after the parent key is set, so the captured values
                // include it.
                list.add(IDValues(split.getContentValues(), split.primaryKey))
                sum += split.sum
            }
        }
        if (transactionType == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
            // The first split was already set by updateSum during commit, so here only the
            // transaction's own sum is recomputed.
            sum = principal + interest + extraPayment
        }
        return object : MPRunnableT<List<IDValues>>(list) {
            override fun run() {
                // The list passed to the constructor is returned here, so it is never null.
                val list = getData()!!
                list.forEach { values ->
                    database.delete("splitTransaction", "primaryKey = ?", arrayOf(values.id))
                    database.insert("splitTransaction", null, values.values)
                }
            }
        }
    }
}
