/*
 * Rebuilds the suggested transaction's splits as copies of the planned splits' categories and
 * sums, then fits them to newValue. A smaller total trims splits in order, and a larger one
 * appends an uncategorized split holding the excess.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction

internal fun TransactionScreenModel.changeSumsForSuggested(
    planned: MPTransaction,
    suggested: MPTransaction,
    newValue: Double
) {
    var oldSum = 0.0
    for (s in planned.splitTransactions) {
        oldSum += s.sum
    }

    suggested.clearSplitTransactions()
    for (p in planned.splitTransactions) {
        val s = MPSplitTransaction()
        s.transactionsPrimaryKey = suggested.primaryKey
        s.index = suggested.splitTransactions.size
        val cat = categoriesProvider.fetchCategory(p.categoryPrimaryKey)
        s.category = cat
        s.sum = p.sum
        suggested.addSplit(s)
    }

    var leftover = newValue
    if (oldSum > leftover) {
        // Example: splits of 30 and 50 (oldSum 80) with newValue 60. Leftover goes 30, then -20,
        // so the second split becomes 30. Any later splits are set to zero.
        for (s in suggested.splitTransactions) {
            if (leftover < 0) s.sum = 0.0
            else {
                leftover -= s.sum
                if (leftover < 0.0) s.sum += leftover
            }
        }
    } else if (oldSum < leftover) {
        val s = MPSplitTransaction()
        s.transactionsPrimaryKey = suggested.primaryKey
        s.index = suggested.splitTransactions.size
        s.sum = newValue - oldSum
        suggested.addSplit(s)
    }
    suggested.sum = newValue
}
