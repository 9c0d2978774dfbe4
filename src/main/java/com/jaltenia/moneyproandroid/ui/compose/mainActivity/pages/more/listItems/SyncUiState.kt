/*
 * Bundles the item's sync state, null by default, with an error flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

data class SyncUiState(
    val state: SyncListItemViewModel.SyncState? = null,
    val hasError: Boolean = false,
)
