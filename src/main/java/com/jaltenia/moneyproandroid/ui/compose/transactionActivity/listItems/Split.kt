/*
 * Pairs an amount with an optional category as a GuideItem, whose icon and name both come from
 * that category.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.GuideItem
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

data class Split(
    override val id: String,
    val category: CategoryScreenModel.Category?,
    val amount: Double,
): GuideItem {
    override val icon: GuideIcon? get() = category?.icon
    /**
     * A null category gives an empty name.
     */
    override val name: String get() = category?.name.orEmpty()
}
