/*
 * Maps a list index to the key of the Budget stored at that index.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

class BudgetItemKeyA(
    private val key: (Budget) -> Any,
    private val items: List<Budget>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any =
        key(items[index])
}
