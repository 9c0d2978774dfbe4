/*
 * Adapts an (index, item) key function to a by-index key, reading the transaction from items; an
 * out-of-range index throws.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import com.jaltenia.moneyproandroid.presentation.TransactionUI

class PlannedItemKey(
    private val key: (index: Int, item: TransactionUI.Item) -> Any,
    private val items: List<TransactionUI.Item>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(index, items[index])
}
