package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

/**
 * Represents a single attachment in the list.
 *
 * @property id Unique identifier for the attachment
 * @property path File path for the attachment
 * @property size File size in bytes
 * @property isTemp Whether this is a temp file
 */
data class Attachment(
    val id: String,
    val path: String,
    val size: Long,
    val isTemp: Boolean = false
)
