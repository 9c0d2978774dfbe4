/*
 * Breaks ties left by a wrapped comparator using balance name: the previous comparator decides
 * first, and names are compared only when it returns zero.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance

import kotlin.comparisons.compareValues

internal class MPBalanceLogicKotlinNameComparator(
    private val previous: Comparator<MPBalance>
): Comparator<MPBalance> {

    override fun compare(first: MPBalance, second: MPBalance): Int {
        previous.compare(first, second).let {
            if (it != 0) {
                return it
            }
        }
        // compareValues puts a null before any non-null value.
        return compareValues(first.name, second.name)
    }
}
