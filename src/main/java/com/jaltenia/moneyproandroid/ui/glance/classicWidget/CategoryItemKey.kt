package com.jaltenia.moneyproandroid.ui.glance.classicWidget

internal class CategoryItemKey(private val items: List<*>) : (Int) -> Long {
    /**
     * Every index maps to the same key, Long.MIN_VALUE. Indexing still throws for out-of-range
     * indices.
     */
    override fun invoke(index: Int): Long {
        items[index]
        // No stable id is provided for the item
        return Long.MIN_VALUE
    }
}
