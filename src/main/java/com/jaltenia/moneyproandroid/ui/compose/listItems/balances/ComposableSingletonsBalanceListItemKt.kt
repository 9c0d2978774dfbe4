/*
 * Keeps one reusable composable lambda that draws the checkmark icon inside an animated-visibility
 * scope. It is declared as a var, so it can be reassigned.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.balances

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.jaltenia.moneyproandroid.ui.compose.common.views.CheckmarkIcon

internal object ComposableSingletonsBalanceListItemKt {
  
  internal var checkmarkContent: @Composable AnimatedVisibilityScope.() -> Unit = { CheckmarkIcon() }
}
