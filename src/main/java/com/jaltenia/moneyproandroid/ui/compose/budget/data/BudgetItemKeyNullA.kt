package com.jaltenia.moneyproandroid.ui.compose.budget.data

// Default content type for grid items: none.
object BudgetItemKeyNullA : (Any) -> Any? {
    /**
     * Every item gets null, so all items share one content type and their compositions can be
     * reused for one another.
     */
    override fun invoke(item: Any): Any? = null
}
