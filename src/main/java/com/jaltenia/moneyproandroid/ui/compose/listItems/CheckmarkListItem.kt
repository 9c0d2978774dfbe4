/*
 * Shows a single-choice list row that pairs a title with a selection mark, plus a preview that
 * toggles it. The row passes its modifier, divider and enabled flags straight to BaseListItem. The
 * inner row height comes from SelectViewSettings.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.RowWithSelect

@Composable
fun CheckmarkListItem(
    modifier: Modifier = Modifier,
    title: String,
    selected: Boolean,
    enabled: Boolean = true,
    drawDivider: Boolean = true,
    onClick: () -> Unit
) {
    // Swapping in EMPTY means a tap can only turn selection on. Turning it off is left to whoever
    // owns the selected state.
    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        enabled = enabled,
        // An already selected item ignores clicks
        onClick = if (!selected) onClick else EMPTY
    ) {
        // The fixed height keeps rows the same size whether or not the mark is drawn.
        RowWithSelect(
            modifier = Modifier.height(SelectViewSettings.height),
            selected = selected
        ) {
            Title(text = title)
        }
    }
}

@Preview
@Composable
private fun CheckmarkListItemPreview() {
    // The state starts true, so the first frame shows a selected row and BaseListItem receives
    // EMPTY rather than the toggle below.
    var state by remember { mutableStateOf(true) }
    CheckmarkListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        title = "Title",
        selected = state,
        onClick = remember {
            {
                // The lambda is wrapped in remember so the same instance survives recomposition;
                // it flips the preview's local state.
                state = !state
            }
        }
    )
}
