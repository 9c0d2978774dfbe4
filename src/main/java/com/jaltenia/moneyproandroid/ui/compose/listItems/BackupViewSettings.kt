/*
 * Holds the shared minimum row height for backup list items.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.ui.unit.dp

object BackupViewSettings {
    val height = 48.dp
}
