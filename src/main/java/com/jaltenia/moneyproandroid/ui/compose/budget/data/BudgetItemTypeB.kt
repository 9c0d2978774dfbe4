/*
 * Maps a list index to the content type of that Budget. A null result is passed through unchanged.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

class BudgetItemTypeB(
    private val contentType: (Budget) -> Any?,
    private val items: List<Budget>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
