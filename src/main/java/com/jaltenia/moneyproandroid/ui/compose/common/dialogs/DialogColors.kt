/*
 * Groups a dialog's container and content colors, plain and selected; DialogDefaults.colors fills
 * it from the theme.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

import androidx.compose.ui.graphics.Color

data class DialogColors(
    val containerColor: Color,
    val contentColor: Color,
    val selectedContainerColor: Color,
    val selectedContentColor: Color,
)
