/*
 * Orders balances by ascending indexNumber alone and is the base that the name and primary-key
 * comparators can wrap.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance

import kotlin.comparisons.compareValues

internal class MPBalanceLogicKotlinIndexNumberComparator: Comparator<MPBalance> {

    override fun compare(first: MPBalance, second: MPBalance): Int {
        return compareValues(first.indexNumber, second.indexNumber)
    }
}
