/*
 * Keeps one shared composable lambda that draws the info drawable tinted white, with a fixed
 * content description, for any slot that takes an icon lambda.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.jaltenia.moneyproandroid.R

internal object ComposableSingletonsSubscriptionActivityKt {

    /**
     * White info icon.
     */
    internal val infoIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = "info",
            tint = Color.White,
        )
    }
}
