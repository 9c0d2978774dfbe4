/*
 * Keeps one shared composable lambda, built with composableLambdaInstance, that draws the
 * periodicity menu's checkmark inside an AnimatedVisibilityScope. Callers reuse this single
 * instance instead of creating a new lambda on each composition.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

internal object ComposableSingletonsPeriodicityMenuKt {
  // Checkmark icon shown for the selected periodicity entry.
  @Suppress("UNCHECKED_CAST")
  internal val checkmarkContent: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
      key = 2034785267,
      tracked = false,
      block = @Composable fun AnimatedVisibilityScope.() {
          // With a null content description, accessibility services treat the icon as decorative,
          // and its colour follows the theme tint.
          Icon(
              painter = painterResource(
                  id = R.drawable.ic_checkmark,
              ),
              contentDescription = null,
              tint = MaterialTheme.moneyProTheme.tint,
          )
      }
  ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>
}
