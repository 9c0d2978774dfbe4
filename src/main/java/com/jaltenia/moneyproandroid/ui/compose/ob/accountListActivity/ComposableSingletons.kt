/*
 * Holds a composable lambda that renders the online-account list placeholder with the given
 * modifier.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.OnlineAccountListItemPlaceholder

/**
 * A top-level value, so every use shares this single lambda instance.
 */
internal val onlineAccountPlaceholderItem: @Composable (modifier: Modifier) -> Unit = { modifier ->
    OnlineAccountListItemPlaceholder(modifier)
}
