package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.MockData

// Preview content: the mock transaction with its amount set to 100 and no-op callbacks.
internal val transactionItemPreview: @Composable () -> Unit = {
    TransactionItemView(
        modifier = Modifier.padding(vertical = 10.dp),
        transaction = MockData.mockTransaction.copy(
            amount = MockData.mockTransaction.amount.copy(
                amount = 100.0
            )
        ),
        canStartAlignmentAnimation = true,
        isTransactionDeletedNow = true,
        startSize = 100.dp,
        onAlignmentAnimationEnd = {},
        onDeleteSwipe = {},
        onAmountEditClicked = {},
        onPageEditDescriptionClicked = {},
        onDeleteClicked = {})
}
