/*
 * Holds the content lambda for an animated warning label: the animation passes in each target
 * AnnotatedString, which is drawn at 12sp with a 13sp line height in a colour read from the
 * current moneyPro theme.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Keeping the lambda in an object val creates it once, so every use shares one instance.
 */
object ComposableSingletonsOnlineBankingWarningViewKt {
    // Animated content showing the current warning text.
    internal val warningTextContent: @Composable AnimatedContentScope.(AnnotatedString) -> Unit =
        { targetText: AnnotatedString ->
            Text(
                text = targetText,
                color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
                fontSize = 12.sp,
                lineHeight = 13.sp
            )
        }
}
