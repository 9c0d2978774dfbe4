/*
 * Holds fixed white background, black text and 16sp button text values for alert dialogs.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object AlertDialogSettings {

    val dialogBackgroundColor = Color.White
    val dialogTextColor = Color.Black
    val buttonTextSp = 16.sp
}
