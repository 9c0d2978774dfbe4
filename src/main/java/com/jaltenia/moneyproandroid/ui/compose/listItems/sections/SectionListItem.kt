/*
 * Draws a full-width 28 dp section header row over the theme placeholder background. The row has
 * the upper-cased title at the start and an optional description at the end, both as 13 sp tint
 * text. The description sits inside AnimatedContent, so a new description string replaces the old
 * one with a transition. The two previews show the row without and with a description.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.sections

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun SectionListItem(
    title: String,
    description: String = ""
) {
    // One style is shared by both texts so that the title and description look the same.
    val style = TextStyle(
        color = MaterialTheme.moneyProTheme.tint,
        fontSize = 13.sp
    )
    // SpaceBetween pushes the title to the start and the description to the end; without a
    // description the title sits alone at the start.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(28.dp)
            .background(MaterialTheme.moneyProTheme.placeholder)
            .padding(horizontal = ListItemsParams.horizontalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title.uppercase(),
            style = style
        )
        // An empty description, which is the default, leaves out the animated slot, so the first
        // non-empty value appears with no transition.
        if (description.isNotEmpty()) {
            AnimatedContent(targetState = description, label = "description") { targetState ->
                Text(
                    text = targetState,
                    style = style,
                )
            }
        }
    }
}


@Composable
@Preview
private fun SectionListItemPreview() {
    // Only the title is given, which exercises the empty-description path.
    SectionListItem(title = "Title")
}

@Composable
@Preview
private fun SectionListItemPreview2() {
    // The description "100$" is drawn at the end of the row.
    SectionListItem(
        title = "Title",
        description = "100$")
}
