/*
 * Decides whether a balance list holds an entry matching a given balance field by field, stopping
 * at the first match.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance

// Sums are compared with a small tolerance to ignore floating-point noise.
internal fun containsSameBalance(list: List<MPBalance>?, item: MPBalance): Boolean {
    var isSame = false
    // A null or empty list yields false.
    if (list != null && list.isNotEmpty()) {
        for (balance in list) {
            // All fields must match. For example, sums 10.00005 and 10.0 differ by 0.00005 and
            // still count as equal.
            if (balance.primaryKey == item.primaryKey &&
                balance.getName() == item.getName() &&
                balance.description == item.description &&
                balance.useReconcile == item.useReconcile &&
                balance.defaultCleared == item.defaultCleared &&
                balance.currencyKey == item.currencyKey &&
                balance.getImageName() == item.getImageName() &&
                Math.abs(balance.limitSum - item.limitSum) < 0.0001 &&
                Math.abs(balance.sum - item.sum) < 0.0001) {
                isSame = true
                break
            }
        }
    }
    return isSame
}
