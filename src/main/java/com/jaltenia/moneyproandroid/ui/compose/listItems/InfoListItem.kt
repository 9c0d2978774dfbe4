/*
 * Renders a clickable list row inside BaseListItem, with a title on the left and a bold, tinted
 * info string on the right, plus a design-time preview. The enabled state and click handler go
 * straight to BaseListItem, and the row keeps no state of its own.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun InfoListItem(
    modifier: Modifier = Modifier,
    title: String,
    info: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    BaseListItem(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        content = {
            Row(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 0.dp)
                    .height(48.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Title(text = title)
                // SpaceBetween only spreads leftover space, so this spacer keeps at least 5dp
                // between a long title and the info text.
                Spacer(modifier = Modifier.width(5.dp))
                // Size, weight and the theme tint color are fixed here, so callers cannot style
                // the info text.
                Text(
                    text = info,
                    fontSize = 16.sp,
                    color = MaterialTheme.moneyProTheme.tint,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    )
}

/**
 * The preview uses sample strings and a no-op click, and leaves enabled at its default of true.
 */
@Composable
@Preview(showBackground = true)
private fun InfoListItemPreview() {
    InfoListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        title = "Title",
        info = "Info",
        onClick = {}
    )
}
