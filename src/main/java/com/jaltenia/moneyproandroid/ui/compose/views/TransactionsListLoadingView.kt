/*
 * Draws a loading state for a transaction list as a top-aligned vertical stack of placeholder
 * rows, with a preview showing three.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.TransactionListItemPlaceholder

/**
 * The caller's modifier applies only to the outer Column, and each placeholder starts from a fresh
 * Modifier.
 */
@Composable
fun TransactionsListLoadingView(count : Int, modifier : Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A count of zero or less draws nothing; with count 3, indices 0 and 1 get 10dp bottom
        // padding and index 2 gets 0dp.
        repeat(count) { index ->
            // Spacing below every placeholder except the last one
            TransactionListItemPlaceholder(
                modifier = Modifier.padding(bottom = if(index < count -1) 10.dp else 0.dp)
            )
        }
    }
}

@Preview(
    showBackground = true,
)
@Composable
private fun TransactionsLoadingPreview() {
    TransactionsListLoadingView(3)
}
