/*
 * Holds a reusable composable that draws the star drawable tinted with the app theme's tint color.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Composable singletons for RateListItemView.
 */
object ComposableSingletonsRateListItemViewKt {
  /**
   * Stored as a property, so every caller gets the same lambda object instead of a new one per
   * use.
   */
  internal val starIcon: @Composable (String) -> Unit = {
    Icon(painter = painterResource(R.drawable.ic_star), contentDescription = "Star Icon", tint = MaterialTheme.moneyProTheme.tint)
  }
}
