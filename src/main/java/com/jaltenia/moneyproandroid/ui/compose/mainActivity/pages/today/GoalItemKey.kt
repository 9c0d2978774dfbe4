/*
 * Adapts an (index, item) key function to take only an index, looking the goal up in items.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import com.jaltenia.moneyproandroid.ui.compose.listItems.Goal

class GoalItemKey(
    private val key: (index: Int, item: Goal) -> Any,
    private val items: List<Goal>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(index, items[index])
}
