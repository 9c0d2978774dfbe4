/*
 * Turns an item index into a Long key; an out-of-range index throws at items[index].
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

class TransactionKeySelector(private val items: List<TransactionUiModel>) :
    (Int) -> Long {
    override fun invoke(index: Int): Long {
        items[index]
        return Long.MIN_VALUE
    }
}
