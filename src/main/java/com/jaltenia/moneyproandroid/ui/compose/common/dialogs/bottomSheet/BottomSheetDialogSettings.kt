/*
 * Holds the bottom sheet's white background, its 20dp icon size and one text modifier that fills
 * the width and insets text on all sides.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object BottomSheetDialogSettings {

    val BACKGROUND_COLOR = Color.White

    val iconSize = 20.dp

    private val horizontalTextPadding = 32.dp
    private val verticalTextPadding = 16.dp
    /**
     * Padding is applied in two passes, first 16dp top and bottom, then 32dp left and right, so
     * the text gets both insets.
     */
    val textModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 0.dp, vertical = verticalTextPadding)
        .padding(horizontal = horizontalTextPadding, vertical = 0.dp)
}
