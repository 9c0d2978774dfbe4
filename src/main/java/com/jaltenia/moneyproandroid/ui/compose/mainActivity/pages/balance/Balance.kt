/*
 * Models one balance list entry, whose integer type decides two overlapping flags.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.listItems.GuideItem
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

data class Balance(
    override val id: String,
    override val icon: GuideIcon?,
    val type: Int,
    override val name: String,
    val amount: Amount,
    val isHidden: Boolean,
    val isOnline: Boolean
) : GuideItem {

    /**
     * Types 0 and 2 count as assets and types 0 and 1 as cash, so type 0 is both and any other
     * value is neither.
     */
    fun isAsset(): Boolean = type == 0 || type == 2
    fun isCash(): Boolean = type == 0 || type == 1

}
