/*
 * Adapts a span function over Budget to one over list positions. Each call looks up items[index]
 * and passes it with the grid scope, so an index outside items throws.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class BudgetItemSpanA(
    private val span: (LazyGridItemSpanScope, Budget) -> GridItemSpan,
    private val items: List<Budget>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span.invoke(scope, items[index])
}
