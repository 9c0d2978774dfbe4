/*
 * Defines the trailing indicator for a reports row, used inside animated content and chosen from a
 * three-state lock flag.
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

val lockStateIndicator: @Composable AnimatedContentScope.(Boolean?) -> Unit = { isLocked ->
    when (isLocked) {
        // When locked, it shows a 16 dp lock icon tinted with the theme's budget light text color.
        true -> {
            BaseIcon(
                modifier = Modifier.size(16.dp),
                resId = R.drawable.ic_lock,
                color = MaterialTheme.moneyProTheme.budgetLightText,
            )
        }
        // When unlocked, it shows the standard disclosure indicator.
        false -> {
            DisclosureIndicator()
        }
        // Null means the lock state is not known yet, so a progress icon in the placeholder color
        // is shown until a value arrives.
        null -> {
            ProgressIcon(color = MaterialTheme.moneyProTheme.placeholder)
        }
    }
}
