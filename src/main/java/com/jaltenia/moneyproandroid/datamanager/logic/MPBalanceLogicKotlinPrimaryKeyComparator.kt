/*
 * Adds primary key as the last tie-breaker after a wrapped comparator, so balances that compare
 * equal there still get a fixed order when their keys differ.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance

import kotlin.comparisons.compareValues

internal class MPBalanceLogicKotlinPrimaryKeyComparator(
    private val previous: Comparator<MPBalance>
) : Comparator<MPBalance> {

    override fun compare(first: MPBalance, second: MPBalance): Int {
        previous.compare(first, second).let {
            if (it != 0) {
                return it
            }
        }
        return compareValues(first.primaryKey, second.primaryKey)
    }
}
