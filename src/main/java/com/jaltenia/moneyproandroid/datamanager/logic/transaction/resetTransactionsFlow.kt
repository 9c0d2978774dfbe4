/*
 * Builds a cold flow that emits null, then the result of fetchTransactionsForToday, rerunning the
 * fetch for each new collector.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun TodayTransactionsProvider.resetTransactionsFlow(): Flow<List<MPTransaction>?> =
    flow {
        emit(null)
        emit(fetchTransactionsForToday())
    }
