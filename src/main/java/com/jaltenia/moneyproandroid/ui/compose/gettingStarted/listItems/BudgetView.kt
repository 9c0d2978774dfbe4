/*
 * Declares the BudgetView composable, whose body draws no content.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.listItems

import androidx.compose.runtime.Composable

@Composable
public fun BudgetView() {
}
