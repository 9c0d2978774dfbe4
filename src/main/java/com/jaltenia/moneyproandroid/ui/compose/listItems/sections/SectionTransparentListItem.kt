/*
 * Draws a section header: the title in upper case, tinted with the theme's tint colour, padded 8
 * dp above and below and kept to one line. A divider follows it in a column that stacks from the
 * top and aligns to the start.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.LocalAppLocale

@Composable
fun SectionTransparentListItem(
    modifier: Modifier = Modifier,
    title: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Upper-casing uses the locale provided through LocalAppLocale, so case rules follow that
        // locale rather than a fixed one.
        val currentLocale = LocalAppLocale.current
        Text(
            text = title.uppercase(currentLocale),
            color = MaterialTheme.moneyProTheme.tint,
            modifier = Modifier.padding(vertical = 8.dp),
            maxLines = 1,
        )

        // The divider is the column's last child, so every header ends with it under the title.
        ListItemDivider()
    }
}

@Preview
@Composable
private fun SectionTransparentListItemPreview() {
    SectionTransparentListItem(
        title = "Section Name"
    )
}
