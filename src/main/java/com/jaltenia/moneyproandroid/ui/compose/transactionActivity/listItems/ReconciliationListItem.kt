/*
 * Shows a fixed-height row with the cleared title on the left and a cleared or uncleared icon
 * button on the right. A tap on the row and a tap on the icon both call the same onClearedClick.
 * The component keeps no state of its own: the caller owns cleared and must flip it in that
 * callback, as the preview does with remembered state. When cleared changes, AnimatedContent
 * animates the swap between the two icons.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPIconButton
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItemSettings

@Composable
fun ReconciliationListItem(
    modifier: Modifier = Modifier,
    cleared: Boolean,
    onClearedClick: () -> Unit,
) {
    BaseListItem(
        modifier = modifier,
        onClick = { onClearedClick() },
    ) {
        // Height comes from BaseListItemSettings so this row lines up with other list items;
        // SpaceBetween pushes the title to the start and the icon to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(BaseListItemSettings.height),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Title(text = stringResource(R.string.IsClearedCellTitle))
            AnimatedContent(
                targetState = cleared,
            ) { isCleared ->
                val iconId = if (isCleared) R.drawable.ic_transaction_state_cleared
                else R.drawable.ic_transaction_state_uncleared
                // The icon button has its own click handler that calls the same callback as the
                // row.
                MPIconButton(
                    resId = iconId,
                    onClick = { onClearedClick() },
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ReconciliationListItemPreview() {
    // Remembered state lets the interactive preview toggle the icon and show the animation.
    var cleared by remember { mutableStateOf(false) }
    ReconciliationListItem(
        cleared = cleared,
        onClearedClick = { cleared = !cleared },
    )
}
