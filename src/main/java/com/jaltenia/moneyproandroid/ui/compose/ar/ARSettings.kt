/*
 * Shared sizing for AR screen Compose items: row height and rounded corner shape.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object ARSettings {
    val itemHeight = 56.dp
    val shape = RoundedCornerShape(22.dp)
}
