/*
 * Bundles fact, plan and remaining amounts into one immutable, value-compared data class.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.ui.compose.Amount

data class SectionAmountsInfo(
    val factAmount: Amount,
    val planAmount: Amount,
    val remainingAmount: Amount
)
