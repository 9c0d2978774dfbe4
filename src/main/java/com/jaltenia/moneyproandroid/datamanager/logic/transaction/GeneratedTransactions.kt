/*
 * Expands the stored plans into transactions up to the stored date through the provider's
 * generator.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

import java.util.Date

internal class GeneratedTransactions(private val provider: TodayTransactionsProvider, private val plans: List<MPTransaction>?, private val to: Date?) {
    /**
     * Throws NullPointerException if plans or to is null.
     */
    suspend fun generate(database: SQLiteDatabase): List<MPTransaction> = provider.transactionGenerator.generateTransactionsFor(database, plans!!, null, to!!, true)
}
