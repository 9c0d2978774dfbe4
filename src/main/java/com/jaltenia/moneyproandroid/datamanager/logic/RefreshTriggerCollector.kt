package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase

import kotlinx.coroutines.flow.FlowCollector

// Maps every database change notification to a refresh trigger.
class RefreshTriggerCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws for any value that is not an SQLiteDatabase, including null, which stops
        // collection.
        val db = value as SQLiteDatabase
        collector.emit(MPBalanceLogicKotlin.Trigger.Refresh)
    }
}
