/*
 * Fixed dp dimensions used to lay out attachment items.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import androidx.compose.ui.unit.dp

data object AttachmentViewSettings {
    val size = 72.dp // item size
    val padding = 16.dp
}
