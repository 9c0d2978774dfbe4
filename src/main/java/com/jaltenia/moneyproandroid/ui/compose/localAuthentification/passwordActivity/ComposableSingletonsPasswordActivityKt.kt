/*
 * Holds one composable lambda, with an AnimatedContentScope receiver, that draws its String
 * argument as a Title at 16 sp.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title

internal object ComposableSingletonsPasswordActivityKt {
    /**
     * As a val in an object, this one lambda instance is shared by every caller.
     */
    internal val animatedTitleContent: @Composable AnimatedContentScope.(String) -> Unit = { text ->
        Title(
            text = text,
            textSize = 16.sp,
        )
    }
}
