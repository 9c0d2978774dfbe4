/*
 * Supplies the composable content of the account row as reusable lambda values. The first takes an
 * AWSUserListItemViewModel.State under an AnimatedContentScope receiver and picks one row layout
 * per state. That row fills the width, is at least 44dp tall, has 8dp vertical padding and matches
 * its height to its tallest child. The second, under an AnimatedVisibilityScope receiver, draws
 * only a progress icon in the theme's placeholder color. Both read only their argument, string
 * resources and MaterialTheme.moneyProTheme, so they must run inside that theme.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.common.views.ProgressIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.Subtitle
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Suppress("ktlint")
object ComposableSingletonsAWSUserListItemViewKt {
  /**
   * Animated content of the account row, one layout per account state.
   */
  internal val accountStateContent: @Composable AnimatedContentScope.(AWSUserListItemViewModel.State) -> Unit =
      { currentState ->
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .heightIn(44.dp)
          .height(IntrinsicSize.Max)
          .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) { // this: RowScope
        // States that carry data (name, email) are matched with `is`; the others are compared as
        // single values. Each branch fills the surrounding Row.
        when (currentState) {
          is AWSUserListItemViewModel.State.AppVersionIsOut -> {
            // When the state has no name, the generic account title is used instead; for example,
            // a null name shows the MoneyProAccountTitle string.
            val name = currentState.name ?: stringResource(id = R.string.MoneyProAccountTitle,
                )
            // Only title and text are passed, so any remaining WarningStateContent parameters keep
            // their defaults here.
            WarningStateContent(title = name, text = stringResource(id =
                R.string.AppVersionIsOutOfDateLabel))
          }
          AWSUserListItemViewModel.State.Loading -> {
            // While loading, the title uses the lighter budgetLightText color.
            Title(
                text = stringResource(id = R.string.MoneyProAccountTitle),
                color = MaterialTheme.moneyProTheme.budgetLightText,
            )
            // The weight(1f) spacer takes all leftover row width, which pushes the progress icon
            // to the trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            ProgressIcon(color = MaterialTheme.moneyProTheme.placeholder)
          }
          AWSUserListItemViewModel.State.LostConnection -> {
            // This branch alone passes a color and a true flag, positionally, as
            // WarningStateContent's third and fourth arguments.
            WarningStateContent(
                title = stringResource(id = R.string.MoneyProAccountTitle),
                text = stringResource(id = R.string.FSNotInternetErrorText),
                MaterialTheme.moneyProTheme.budgetLightText,
                true,
            )
          }
          is AWSUserListItemViewModel.State.SignInRequired -> {
            // Uses the same null-name fallback to the generic account title as the out-of-date
            // state.
            val name = currentState.name ?: stringResource(id = R.string.MoneyProAccountTitle,
                )
            WarningStateContent(
                title = name,
                text = stringResource(id = R.string.SignInReqiredHint),
            )
          }
          // Signed out shows only the generic title and a disclosure indicator, without a
          // subtitle.
          AWSUserListItemViewModel.State.SignedOut -> {
            Title(text = stringResource(id = R.string.MoneyProAccountTitle))
            Spacer(modifier = Modifier.weight(1f))
            DisclosureIndicator()
          }
          is AWSUserListItemViewModel.State.SignedIn -> {
            // Name and email are stacked with a 4dp gap. The Row's IntrinsicSize.Max height grows
            // to fit this two-line column.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
              Title(text = currentState.name)
              Subtitle(text = currentState.email)
            }
            // Pushes the disclosure indicator to the trailing edge, as in the signed-out state.
            Spacer(modifier = Modifier.weight(1f))
            DisclosureIndicator()
          }
        }
      }
    }

  /**
   * Progress indicator shown while the visibility animation is active.
   */
  internal val progressIconContent: @Composable AnimatedVisibilityScope.() -> Unit =
      {
      ProgressIcon(color = MaterialTheme.moneyProTheme.placeholder)
    }
}
