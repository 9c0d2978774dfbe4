/*
 * Renders a clickable list row with a title at the start and a lock icon at the end, inside the
 * shared BaseListItem, which receives the click action; a preview shows it with sample text.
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

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem

/**
 * The modifier goes to the outer BaseListItem, not to the inner Row, so callers can style the
 * whole item.
 */
@Composable
fun LockedListItem(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit
) {
    BaseListItem(
        onClick = onClick,
        modifier = modifier,
        content = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .height(IntrinsicSize.Max)
                    .fillMaxWidth(),
            ) {
                Title(text = title)

                BaseIcon(
                    resId = R.drawable.ic_lock
                )
            }
        }
    )
}


@Preview(showBackground = true)
@Composable
private fun LockedListItemPreview() {
    // The vertical padding only spaces the preview item.
    LockedListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        title = "Title",
        onClick = {}
    )
}
