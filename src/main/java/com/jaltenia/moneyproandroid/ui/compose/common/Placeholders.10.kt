package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
@Preview
private fun UserPlaceholderPreview() {
    UserPlaceholderColumn(withImage = false)
}

@Composable
@Preview
private fun UserPlaceholderAWSPreview() {
    UserPlaceholderColumn()
}

@Composable
@Preview
private fun UserPlaceholderRowPreview() {
    UserPlaceholderRow()
}

/**
 * A count of zero or less renders an empty Column; the caller's modifier styles the Column, not
 * the items.
 */
@Composable
fun LoadingList(
    modifier: Modifier = Modifier,
    count: Int,
    item: @Composable (modifier: Modifier) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Items are spaced by 10dp; the last one gets no bottom padding.
        for (i in 0 until count) {
            // With count 3 the paddings are 10dp, 10dp, 0dp; an item that ignores its modifier
            // loses the spacing.
            item(Modifier.padding(bottom = if (i == count - 1) 0.dp else 10.dp))
        }
    }
}
@Preview
@Composable
private fun LoadingListPreview() {
    LoadingList(
        count = 3,
        item = { UserPlaceholderColumn() }
    )
}

// Helper functions implementations

private fun setAttachmentPlaceholderState2(image: MutableIntState, width: Int) {
    // Writing intValue makes composables that read this state recompose with the new width.
    image.intValue = width
}

private fun setCategoryPlaceholderState2(image: MutableIntState, width: Int) {
    image.intValue = width
}

private fun setCategoryPlaceholderState6(image: MutableIntState, width: Int) {
    image.intValue = width
}

private fun setGuideItemEditViewPlaceholderState2(image: MutableIntState, width: Int) {
    image.intValue = width
}

private fun setGuideItemEditViewPlaceholderState6(image: MutableIntState, width: Int) {
    image.intValue = width
}
