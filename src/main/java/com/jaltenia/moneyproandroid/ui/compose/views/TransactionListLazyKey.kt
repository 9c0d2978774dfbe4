/*
 * Supplies lazy list keys by index, passing the caller's key function both the index and the item
 * at that position.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import com.jaltenia.moneyproandroid.presentation.TransactionUI

class TransactionListLazyKey(
    private val key: (Int, TransactionUI.Item) -> Any,
    private val items: List<TransactionUI.Item>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
