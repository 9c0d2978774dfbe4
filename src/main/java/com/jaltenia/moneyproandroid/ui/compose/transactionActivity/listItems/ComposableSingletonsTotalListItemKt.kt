/*
 * Keeps one shared composable lambda that renders an amount string as an upper-cased bold title.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.jaltenia.moneyproandroid.ui.compose.listItems.Title

object ComposableSingletonsTotalListItemKt {
    /**
     * The AnimatedContentScope receiver lets it serve directly as animated-content body for each
     * new amount.
     */
    internal var amountTitleContent: @Composable AnimatedContentScope.(targetAmount: String) -> Unit =
        { targetAmount ->
            Title(
                text = targetAmount.uppercase(),
                fontWeight = FontWeight.Bold,
            )
        }
}
