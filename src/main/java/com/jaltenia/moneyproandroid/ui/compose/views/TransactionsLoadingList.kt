/*
 * Delegates to LoadingList with the given count, drawing each placeholder row as an empty Box that
 * carries only the modifier LoadingList supplies.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList

@Composable
fun TransactionsLoadingList(
    modifier: Modifier = Modifier,
    count: Int,
) {
    LoadingList(modifier, count) { itemModifier ->
        Box(modifier = itemModifier)
    }
}

/**
 * Preview with three placeholder rows.
 */
@Preview
@Composable
private fun TransactionsLoadingListPreview() {
    TransactionsLoadingList(count = 3)
}
