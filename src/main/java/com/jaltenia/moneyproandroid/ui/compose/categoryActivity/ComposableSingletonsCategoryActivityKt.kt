/*
 * Holds a composable lambda for the category screen that draws a named-item placeholder with an
 * icon, passing on the caller's Modifier.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryActivity

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.NamedItemPlaceholder

object ComposableSingletonsCategoryActivityKt {
    internal val categoryListItemPlaceholder: @Composable (Modifier) -> Unit = { modifier ->
        NamedItemPlaceholder(modifier = modifier, hasIcon = true)
    }
}
