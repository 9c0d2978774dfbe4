package com.jaltenia.moneyproandroid.ui.compose.views

import com.jaltenia.moneyproandroid.presentation.TransactionUI

class TransactionListLazyContentType(private val items: List<TransactionUI.Item>) : (Int) -> Any? {
    // All items share one content type; the lookup still checks the index.
    override fun invoke(index: Int): Any? {
        // An index past the end of items throws here rather than returning null.
        items[index]
        return null
    }
}
