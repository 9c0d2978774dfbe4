package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Private, so only the IDE preview renders it.
 */
@Preview
@Composable
private fun LoadingListPreview() {
    LoadingList(count = 3) {
        // Pass through the modifier the list supplies for each item.
        BalanceListItemPlaceholder(modifier = it)
    }
}
