/*
 * Maps a nullable Boolean to one of three trailing icons; the AnimatedContentScope receiver means
 * it runs as the content of an AnimatedContent, which animates between icons as the value changes.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.common.views.ProgressIcon
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

// Trailing icon of the reports row: lock, disclosure arrow, or a progress placeholder while unknown
internal val lambda1: @Composable AnimatedContentScope.(Boolean?) -> Unit = { locked ->
    when (locked) {
        // The when handles true, false and null, so each possible value draws exactly one icon and
        // needs no else branch.
        true -> {
            BaseIcon(
                resId = R.drawable.ic_lock,
                color = MaterialTheme.moneyProTheme.budgetLightText,
                modifier = Modifier
                    .size(16.dp)
            )
        }
        // An unlocked row shows the default disclosure indicator, with no extra styling.
        false -> {
            DisclosureIndicator()
        }
        null -> {
            // The placeholder colour is passed positionally as the first argument.
            ProgressIcon(
                MaterialTheme.moneyProTheme.placeholder
            )
        }
    }
}
