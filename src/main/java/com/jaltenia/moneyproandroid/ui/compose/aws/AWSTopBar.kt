/*
 * Draws a 40dp-high, full-width top bar with the title in the theme's main color and an optional
 * close icon on the right that forwards taps to onCloseClick. Equal 40dp slots on both sides keep
 * the title centered.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSCloseIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

@Composable
fun AWSTopBar(
    title: String,
    isCloseButtonVisible: Boolean = true,
    onCloseClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This left placeholder matches the 40dp close-icon slot, so SpaceBetween leaves the title
        // centered.
        Spacer(modifier = Modifier.width(40.dp))

        Title(text = title, fontSize = 21.sp, color = awsColors.main)

        // The slot keeps its 40dp width even when the icon is hidden, so the title does not shift.
        Box(modifier = Modifier.width(40.dp), contentAlignment = Alignment.TopStart) {
            if (isCloseButtonVisible) {
                AWSCloseIcon { onCloseClick() }
            }
        }
    }
}

/**
 * The preview relies on the default, so the close icon is shown.
 */
@Preview
@Composable
private fun AWSTopBarPreview() {
    AWSTopBar(
        title = "Title",
        onCloseClick = {}
    )
}
