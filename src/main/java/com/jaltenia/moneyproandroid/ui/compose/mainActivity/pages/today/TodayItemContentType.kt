package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

class TodayItemContentType(
    private val items: List<Any>
) : Function1<Int, Any?> {
    // No content type: the item is read, but every entry maps to null.
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index, though its result is discarded.
        items[index]
        return null
    }
}
