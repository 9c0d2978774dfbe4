/*
 * Holds the one text shadow shared by the subscription dialog, a black shadow at 85% opacity
 * offset by three on each axis.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

object SubscriptionDialogSettings {
    private val textShadow = Shadow(
        color = Color.Black.copy(alpha = 0.85f),
        offset = Offset(3f, 3f),
        blurRadius = 4f
    )

    /**
     * Every call returns the same Shadow instance.
     */
    fun getTextShadow(): Shadow = textShadow
}
