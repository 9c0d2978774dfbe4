/*
 * Wraps the shared switch row as the Automatic toggle; the row holds no state, so the caller owns
 * `checked` and must update it in `onCheckedClick`, or the switch will not move.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem

@Composable
fun AutomaticListItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean,
    onCheckedClick: () -> Unit
) {
    // The Boolean that `onCheckedChange` supplies is dropped, so the caller gets only a bare click
    // and must invert its own flag.
    SwitchListItem(
        modifier = modifier,
        title = stringResource(R.string.TransactionClassTypeAutomatic),
        checked = checked,
        enabled = enabled,
        onCheckedChange = { onCheckedClick() }
    )
}

@Preview
@Composable
private fun AutomaticListItemPreview() {
    // `remember` keeps the flag across recompositions, so each click flips the stored value.
    var state by remember { mutableStateOf(false) }
    AutomaticListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        checked = state,
        onCheckedClick = { state = !state }
    )
}
