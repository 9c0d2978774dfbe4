/*
 * Holds reusable composable lambdas for the AR screen's animated content: a move-device prompt, a
 * switch between that prompt and a loading view keyed on a Boolean, and a full-screen black
 * backdrop.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object ComposableSingletonsARActivity {
  internal val moveDeviceBlockContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    MoveDeviceBlock()
  }

  /**
   * When configured is true the loading view shows; otherwise the move-device prompt stays.
   */
  internal val moveDeviceOrLoadingContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { configured ->
    if (configured) {
      ARLoadingView()
    } else {
      MoveDeviceBlock()
    }
  }

  internal val blackBackdrop: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize().background(Color.Black))
  }
}
