/*
 * Suspends until balancesFlow emits a non-null list holding a balance matching item, then returns
 * that list.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal suspend fun MPBalanceLogicKotlin.awaitSameBalance(item: MPBalance): List<MPBalance> =
    balancesFlow.filterNotNull().first { containsSameBalance(it, item) }
