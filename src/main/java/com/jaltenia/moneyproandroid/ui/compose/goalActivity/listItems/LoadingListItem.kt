/*
 * A Compose list row with a title on the left and a progress indicator on the right, inside the
 * shared list-item container.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity.listItems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.common.views.ProgressIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem

@Composable
fun LoadingListItem(modifier: Modifier = Modifier, title: String) {
    // The caller's modifier goes to the outer container, not to the Row.
    BaseListItem(modifier = modifier) {
        // The Row is at least 48dp tall. IntrinsicSize.Max sizes it to its tallest child, and
        // SpaceBetween pushes the title and the icon to opposite edges.
        Row(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .height(IntrinsicSize.Max)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Title(text = title)
            ProgressIcon()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LoadingListItemPreview() {
    // Preview only. The vertical padding shows the spacing around the item.
    LoadingListItem(modifier = Modifier.padding(vertical = 10.dp), title = "Title")
}
