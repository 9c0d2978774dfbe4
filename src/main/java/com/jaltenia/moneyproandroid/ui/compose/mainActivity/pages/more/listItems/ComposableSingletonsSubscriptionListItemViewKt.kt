/*
 * Supplies parameterless composable lambdas for the subscription row. One draws a sync icon.
 * Another draws a gold icon and a sync icon with an 8dp gap. The last draws a fixed 44dp loading
 * row with a lighter title and a trailing progress icon. All icons are 24dp and tinted with the
 * theme's tableViewCellSeparator color. They read only resources and MaterialTheme.moneyProTheme,
 * so they need that theme in scope.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.ProgressIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Suppress("ktlint")
object ComposableSingletonsSubscriptionListItemViewKt {
  internal val syncIcon: @Composable () -> Unit =
      {
      Icon(
        painter = painterResource(id = R.drawable.ic_sync),
        contentDescription = "sync",
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.moneyProTheme.tableViewCellSeparator,
      )
    }

  /**
   * The two icons and the spacer have no layout of their own. Whatever layout calls this lambda
   * arranges them, so a Row places them side by side with an 8dp gap.
   */
  internal val goldAndSyncIcons: @Composable () -> Unit =
      {
      Icon(painter = painterResource(id = R.drawable.ic_subscription_gold),
          contentDescription = "gold", modifier = Modifier.size(24.dp), tint =
          MaterialTheme.moneyProTheme.tableViewCellSeparator)
      Spacer(modifier = Modifier.width(8.dp))
      Icon(
        painter = painterResource(id = R.drawable.ic_sync),
        contentDescription = "sync",
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.moneyProTheme.tableViewCellSeparator,
      )
    }

  /**
   * Subscription row shown while the subscription state is loading.
   */
  internal val loadingRow: @Composable () -> Unit =
      {
      Row(
        modifier = Modifier.fillMaxWidth().height(44.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The lighter budgetLightText color marks the row as still loading.
        Title(
            text = stringResource(id = R.string.FSSubscriptionCellTitle,
                ), color = MaterialTheme.moneyProTheme.budgetLightText)
        // The weighted spacer absorbs all free width, so SpaceBetween has nothing left to share.
        // The progress icon still ends up at the trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        ProgressIcon(color = MaterialTheme.moneyProTheme.placeholder)
      }
    }
}
