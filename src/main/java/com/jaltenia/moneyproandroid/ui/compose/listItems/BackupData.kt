/*
 * Holds one backup entry's id, name, date text, size, and auto flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

data class BackupData(
    val id: String,
    val name: String,
    val date: String,
    val size: Long,
    val isAuto: Boolean,
)
