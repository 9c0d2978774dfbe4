/*
 * Renders a red-tinted list row whose click hands off to the view model's deletion. The row keeps
 * no state of its own. The deletion runs asynchronously, so the click returns at once.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel

// Sandbox-only list item that deletes the Saltedge Partners customer of the first connection
@Composable
fun SandboxDeleteCustomerView(modifier: Modifier = Modifier,
                              drawDivider: Boolean = true,
                              model: SandboxDeleteCustomerViewModel = viewModel()) {
    // The click lambda is remembered per model instance, so recomposition keeps passing the same
    // lambda unless the model changes.
    BaseMoreListItemView(
        modifier = modifier.background(Color.Red.copy(alpha = 0.1f)),
        title = "DELETE SALTEDGE PARTNERS CUSTOMER",
        drawDivider = drawDivider,
        onClick = remember(model) {{ model.deleteSaltedgeCustomer() }}
    )
}
