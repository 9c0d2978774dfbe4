/*
 * Declares a list item composable that takes a modifier, a drag callback defaulting to EMPTY, and
 * box-scoped content; its body is empty.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY

@Composable
fun TransactionWithSwipeMenuListItem(
    modifier: Modifier = Modifier,
    onMenuDragged: () -> Unit = EMPTY,
    content: @Composable BoxScope.() -> Unit
) {
}
