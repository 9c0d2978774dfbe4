/*
 * Shared bottom sheet sizing: an icon size kept as a plain Int of dp, and a full-width text
 * modifier.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object BottomSheetDialogDefaults {
    const val ICON_SIZE_DP = 20
    /**
     * Adds 16dp above and below the text and 32dp on each side.
     */
    val textModifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 16.dp)
        .padding(horizontal = 32.dp)
}
