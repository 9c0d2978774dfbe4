package com.jaltenia.moneyproandroid.ui.compose

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * General settings for dialogs. Contains the dialog shape.
 */
object DialogSettings {

    /**
     * Must be composable because MaterialTheme.shapes is read from the current composition.
     */
    @Composable
    fun shape(): CornerBasedShape = MaterialTheme.shapes.large
}
