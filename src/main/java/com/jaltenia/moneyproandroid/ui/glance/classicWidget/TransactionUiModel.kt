/*
 * Holds preformatted display values for one transaction row in the widget, keyed by its
 * MPTransaction.Key.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import android.graphics.Bitmap

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

data class TransactionUiModel(
    val key: MPTransaction.Key,
    val title: String,
    val dateText: String,
    val ownerName: String?,
    val hasAttachments: Boolean,

    val isOverdue: Boolean,
    val isIncome: Boolean,

    val amountString: String,

    val iconBitmap: Bitmap?,
)
