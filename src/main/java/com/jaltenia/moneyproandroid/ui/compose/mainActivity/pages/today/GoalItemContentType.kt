package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import com.jaltenia.moneyproandroid.ui.compose.listItems.Goal

class GoalItemContentType(
    private val items: List<Goal>
) : Function1<Int, Any?> {
    // No content type: the item is read, but every entry maps to null.
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an index outside items, though its result is discarded.
        items[index]
        return null
    }
}
