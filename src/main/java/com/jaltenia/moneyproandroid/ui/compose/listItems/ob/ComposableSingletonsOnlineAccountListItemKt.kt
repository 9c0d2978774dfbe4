package com.jaltenia.moneyproandroid.ui.compose.listItems.ob

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.jaltenia.moneyproandroid.ui.compose.common.views.CheckmarkIcon

/**
 * Shared content for the online account list item: a checkmark shown inside AnimatedVisibility.
 */
internal object ComposableSingletonsOnlineAccountListItemKt {
  /**
   * One shared lambda instance, so every item hands the same checkmark content to
   * AnimatedVisibility.
   */
  val checkmarkContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    CheckmarkIcon()
  }
}
