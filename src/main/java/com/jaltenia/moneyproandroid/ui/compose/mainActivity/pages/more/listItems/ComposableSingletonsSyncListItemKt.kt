/*
 * Supplies one composable lambda with an AnimatedVisibilityScope receiver. It draws a
 * WarningIconView inset 8dp from its start edge, which keeps the icon apart from whatever precedes
 * it in the row.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.views.WarningIconView

@Suppress("ktlint")
object ComposableSingletonsSyncListItemKt {
  /**
   * Warning icon shown while the visibility animation is active.
   */
  internal val warningIconContent: @Composable AnimatedVisibilityScope.() -> Unit =
      {
          WarningIconView(modifier = Modifier
          .padding(start = 8.dp))}
}
