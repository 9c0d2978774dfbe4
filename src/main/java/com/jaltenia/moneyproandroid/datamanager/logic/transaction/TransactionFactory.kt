/*
 * Turns a plan transaction and its periodicity into concrete transactions for given dates. Callers
 * must assign planTransaction and planPeriodicity before any generate call. Each three-argument
 * generateTransactionForDate call adds one entry to one of two lists. Dated objects go to result:
 * the plan itself for once-type plans, or a copy built by the two-argument overload. Automatic
 * plans dated before now, when autogenerate is true, go to autoResults as ContentValues rows for
 * the transaction, its periodicity and its splits. Both lists accumulate across calls, but only
 * autoResults can be cleared.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import android.content.ContentValues
import android.content.Context

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils

import java.util.ArrayList
import java.util.Date

/**
 * With autogenerate false, every date takes the result path, whether or not the plan is automatic
 * or past.
 */
class TransactionFactory(val autogenerate: Boolean = true) {

    data class TransactionContentValues(
        val transaction: ContentValues,
        val transactionType: Int = 0,
        val isOnce: Boolean = false,
        val periodicity: ContentValues,
        val splits: List<ContentValues> = listOf()
    ) {
        /**
         * Looks up the four balance keys of the row in balanceLogic, asserting each key non-null
         * with !! before the lookup.
         */
        fun isHasOnlineBalance(balanceLogic: MPBalanceLogic): Boolean {
            val balances = listOf(
                transaction.getAsString("cashFlowPrimaryKey"),
                transaction.getAsString("secondCashFlowPrimaryKey"),
                transaction.getAsString("assetsPrimaryKey"),
                transaction.getAsString("liabilitiesPrimaryKey")
            )
            balances.forEach {
                val balance = balanceLogic.getObject(it!!)
                // Returns on the first balance whose isOBAccount is true; a null lookup result
                // counts as no match.
                if (balance?.isOBAccount() == true) return true
            }
            return false
        }
    }

    /**
     * result returns this same list typed as read-only, so a reference taken earlier still
     * reflects later additions.
     */
    private var _result = ArrayList<MPTransaction>()
    val result: List<MPTransaction>
        get() {
            return _result
        }
    /**
     * Same exposure pattern as _result; cleanAutoResults empties it in place, which also empties
     * any list previously read from autoResults.
     */
    private var _autoResults = ArrayList<TransactionContentValues>()
    val autoResults: List<TransactionContentValues>
        get() {
            return _autoResults
        }

    /**
     * _result has no counterpart, so it keeps growing for the factory's lifetime.
     */
    fun cleanAutoResults() {
        _autoResults.clear()
    }

    /**
     * Both lateinit properties must be set before either generate overload runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var planTransaction: MPTransaction
    lateinit var planPeriodicity: MPPeriodicity

    /**
     * Builds a detached copy of the plan for one date and stores nothing in the factory. The copy
     * gets a fresh periodicity with a new key that carries over type, endDate, count and isCustom,
     * and fresh splits with new keys.
     */
    fun generateTransactionForDate(
        date: Date,
        factoryTransaction: MPTransaction.Factory
    ): MPTransaction {
        val newPeriodicity = MPPeriodicity()
        newPeriodicity.primaryKey = MPPeriodicity.UUID()
        newPeriodicity.periodicityType = planPeriodicity.periodicityType
        newPeriodicity.endDate = planPeriodicity.endDate
        newPeriodicity.count = planPeriodicity.count
        newPeriodicity.isCustom = planPeriodicity.isCustom
        val newTransaction = factoryTransaction.create()
        newTransaction.periodicity = newPeriodicity
        newTransaction.periodicityPrimaryKey = newPeriodicity.primaryKey
        newTransaction.planPrimaryKey = planTransaction.primaryKey
        newTransaction.planDate = date
        newTransaction.primaryKey = newTransaction.generatePrimaryKeyFromPlan(planTransaction)
        newTransaction.date = date
        newTransaction.cashFlowPrimaryKey = planTransaction.cashFlowPrimaryKey
        newTransaction.secondCashFlowPrimaryKey = planTransaction.secondCashFlowPrimaryKey
        newTransaction.assetsPrimaryKey = planTransaction.assetsPrimaryKey
        newTransaction.liabilitiesPrimaryKey = planTransaction.liabilitiesPrimaryKey
        newTransaction.transactionType = planTransaction.transactionType
        newTransaction.transactionClassType = planTransaction.transactionClassType
        newTransaction.sum = planTransaction.sum
        newTransaction.description = planTransaction.description
        newTransaction.secondSum = planTransaction.secondSum
        newTransaction.classTypePrimaryKey = planTransaction.classTypePrimaryKey
        newTransaction.interest = planTransaction.interest
        newTransaction.principal = planTransaction.principal
        newTransaction.extraPayment = planTransaction.extraPayment
        newTransaction.payeePrimaryKey = planTransaction.payeePrimaryKey
        newTransaction.isBalanceChange = planTransaction.isBalanceChange
        newTransaction.balanceAdjasmentPK = planTransaction.balanceAdjasmentPK
        newTransaction.isDeleted = planTransaction.isDeleted
        newTransaction.isCleared = planTransaction.isCleared
        newTransaction.checkNumber = planTransaction.checkNumber
        newTransaction.userId = planTransaction.userId
        newTransaction.importId = planTransaction.importId
        // Splits reference newTransaction.primaryKey, so the key must be assigned above before
        // this loop runs.
        planTransaction.splitTransactions.forEach {
            val newSplit = MPSplitTransaction()
            newSplit.primaryKey = MPObject.UUID()
            newSplit.transactionsPrimaryKey = newTransaction.primaryKey
            newSplit.categoryPrimaryKey = it.categoryPrimaryKey
            newSplit.sum = it.sum
            newSplit.index = it.index
            newTransaction.addSplit(newSplit)
        }
        return newTransaction
    }

    /**
     * Routes one date to result or autoResults. For example, an automatic plan dated yesterday
     * with autogenerate true yields content values, while the same plan dated tomorrow yields an
     * MPTransaction.
     */
    fun generateTransactionForDate(
        date: Date,
        applicationContext: Context,
        factoryTransaction: MPTransaction.Factory
    ) {
        val today = Date()
        // The auto path needs all three conditions: an automatic plan, a date strictly before the
        // current instant, and autogenerate true.
        if (!planTransaction.isAutomatic() || !date.before(today) || !autogenerate) {
            // A once-type plan adds the plan object itself, not a copy.
            if (planPeriodicity.isTypeOnce()) {
                _result.add(planTransaction)
            } else {
                val transaction = generateTransactionForDate(date, factoryTransaction)
                _result.add(transaction)
            }
            return
        }

        // Past automatic transactions are collected as raw content values instead of objects
        val isOnce = planPeriodicity.isTypeOnce()
        // A once-type plan reuses its periodicity key, while a recurring plan gets a new UUID per
        // generated date.
        val primaryKeyPeriodicity = if (isOnce) planPeriodicity.primaryKey else MPObject.UUID()
        val periodicityContentValues = ContentValues()
        periodicityContentValues.put("primaryKey", primaryKeyPeriodicity)
        // The periodicity type is written as 0 whatever the plan's type.
        periodicityContentValues.put("periodicityType", 0)
        val endDate = planPeriodicity.endDate
        if (endDate != null) {
            // Dates are stored as seconds since the epoch, as a double; for example, 1500 ms
            // becomes 1.5.
            periodicityContentValues.put("endDate", endDate.time / 1000.0)
        } else {
            periodicityContentValues.putNull("endDate")
        }
        periodicityContentValues.put("count", planPeriodicity.count)
        // Booleans are written as 1 or 0 throughout these rows.
        periodicityContentValues.put(
            "isCustom",
            if (planPeriodicity.isCustom) 1 else 0
        )

        val transactionContentValues = ContentValues()
        // A recurring plan's key is the plan key, a dot, then getYMD(date).asStringKey(), giving
        // one key per plan and date; a once-type plan keeps the plan key.
        val primaryKeyTransaction =
            if (isOnce) planTransaction.primaryKey else planTransaction.primaryKey + "." + MPDateUtils.getYMD(date).asStringKey()
        transactionContentValues.put(
            "primaryKey",
            primaryKeyTransaction
        );
        transactionContentValues.put(
            "cashFlowPrimaryKey",
            planTransaction.cashFlowPrimaryKey
        )
        transactionContentValues.put(
            "secondCashFlowPrimaryKey",
            planTransaction.secondCashFlowPrimaryKey
        )
        transactionContentValues.put(
            "assetsPrimaryKey",
            planTransaction.assetsPrimaryKey
        )
        transactionContentValues.put(
            "liabilitiesPrimaryKey",
            planTransaction.liabilitiesPrimaryKey
        )
        transactionContentValues.put(
            "transactionType",
            planTransaction.transactionType
        )
        // A once-type plan keeps its own date; a recurring plan uses the requested date.
        transactionContentValues.put(
            "date",
            (
                if (isOnce) {
                    planTransaction.date
                } else {
                    date
                }
            ).time / 1000.0
        )
        // Written as 0 here, whereas the object path copies the plan's transactionClassType.
        transactionContentValues.put(
            "transactionClassType",
            0
        )
        // A once-type plan keeps its existing planPrimaryKey; a generated occurrence points at the
        // plan itself.
        transactionContentValues.put(
            "planPrimaryKey",
            if (isOnce) {
                planTransaction.planPrimaryKey
            } else {
                planTransaction.primaryKey
            }
        )
        transactionContentValues.put(
            "planDate",
            (
                if (isOnce) {
                    // For a once-type plan, planDate must be non-null or !! throws.
                    planTransaction.planDate!!
                } else {
                    date
                }
            ).time / 1000.0
        )
        transactionContentValues.put("sum", planTransaction.sum)
        transactionContentValues.put(
            "extraPayment",
            planTransaction.extraPayment
        )
        // Appends the localized auto-transaction text on a new line, so "Rent" becomes "Rent", a
        // newline, then that text; an empty description yields the text alone.
        transactionContentValues.put(
            "description",
            if (planTransaction.description.count() == 0) {
                applicationContext.getString(R.string.AutoTransactionDescription)
            } else {
                planTransaction.description + "\n" + applicationContext.getString(R.string.AutoTransactionDescription)
            }
        )
        transactionContentValues.put("secondSum", planTransaction.secondSum)
        transactionContentValues.put(
            "classTypePrimaryKey",
            planTransaction.classTypePrimaryKey
        )
        transactionContentValues.put("interest", planTransaction.interest)
        transactionContentValues.put(
            "principal",
            planTransaction.principal
        )
        transactionContentValues.put(
            "payeePrimaryKey",
            planTransaction.payeePrimaryKey
        )
        transactionContentValues.put(
            "isBalanceChange",
            if (planTransaction.isBalanceChange) 1 else 0
        )
        transactionContentValues.put(
            "periodicityPrimaryKey",
            primaryKeyPeriodicity
        )
        // Forced to 0, whereas the object path copies the plan's isDeleted.
        transactionContentValues.put(
            "isDeleted",
            0
        )
        transactionContentValues.put(
            "balanceAdjasmentPK",
            planTransaction.balanceAdjasmentPK
        )
        transactionContentValues.put(
            "isCleared",
            if (planTransaction.isCleared) 1 else 0
        )
        transactionContentValues.put(
            "checkNumber",
            planTransaction.checkNumber
        )
        transactionContentValues.put("userId", planTransaction.userId)
        transactionContentValues.put("importId", planTransaction.importId)

        // Once-type splits keep their keys and recurring ones get new UUIDs; all reference
        // primaryKeyTransaction so they attach to the row above.
        val splitsContentValues = planTransaction.splitTransactions.map {
            val contentValues = ContentValues()
            contentValues.put(
                "primaryKey",
                if (isOnce) it.primaryKey else MPObject.UUID()
            )
            contentValues.put("transactionsPrimaryKey", primaryKeyTransaction)
            contentValues.put("categoryPrimaryKey", it.categoryPrimaryKey)
            contentValues.put("sum", it.sum)
            // The column name is backtick-quoted because INDEX is an SQL keyword.
            contentValues.put("`index`", it.index)
            contentValues
        }

        _autoResults.add(
            TransactionContentValues(
                transactionContentValues,
                planTransaction.transactionType,
                isOnce,
                periodicityContentValues,
                splitsContentValues
            )
        )
    }

}
