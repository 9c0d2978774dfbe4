/*
 * Renders a red-tinted list row that calls disablePlaidItems on its view model when clicked. The
 * model defaults to the one viewModel() supplies for the current owner.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel

// Sandbox-only list item that disables the Plaid items
@Composable
internal fun SandboxDisableItemsView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    model: SandboxDisableItemsViewModel = viewModel()
) {
    // Keying remember on model keeps one onClick lambda across recompositions while the model
    // stays the same.
    BaseMoreListItemView(
        modifier = modifier.background(Color.Red.copy(alpha = 0.1f)),
        title = "DISABLE PLAID ITEMS",
        drawDivider = drawDivider,
        onClick = remember(model) {{ model.disablePlaidItems() }}
    )
}
