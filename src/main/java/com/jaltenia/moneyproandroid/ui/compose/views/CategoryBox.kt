/*
 * Wraps caller content in a clickable rounded box and passes the box's maximum width to that
 * content, so a cell can size itself to the space it gets.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CategoryBox(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable BoxScope.(maxWidth: Dp) -> Unit
) {
    // Clipping before clickable keeps the touch ripple inside the rounded shape; padding comes
    // last, so the padded edge still takes taps.
    BoxWithConstraints(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(
                top = 8.dp,
                bottom = 4.dp,
            ),
        contentAlignment = Alignment.TopCenter,
    ) {
        content(maxWidth)
    }
}
