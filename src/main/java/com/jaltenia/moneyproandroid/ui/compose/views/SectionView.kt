/*
 * Draws a full-width, 28dp section header with a background tint. The uppercased title sits on the
 * left, and an optional description sits on the right. The description animates whenever its text
 * changes. Two previews show the header with and without a description.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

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

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun SectionView(
    title: String,
    description: String = "",
) {
    // Both texts share this style so the title and the description match in color and size.
    val sectionTextStyle = TextStyle(
        color = MaterialTheme.moneyProTheme.tint,
        fontSize = 13.sp,
    )

    // SpaceBetween pins the title to the start and pushes the description to the far end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(28.dp)
            .background(MaterialTheme.moneyProTheme.placeholder)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title.uppercase(),
            style = sectionTextStyle,
        )
        // The empty default hides the description. Going from text to empty removes it at once,
        // without animation.
        if (description.isNotEmpty()) {
            // Keyed on the description string, so changing "100$" to "120$" animates between the
            // old and new text.
            AnimatedContent(
                targetState = description,
                label = "description",
            ) {
                Text(
                    text = it,
                    style = sectionTextStyle,
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SectionPreview() {
    SectionView("Title")
}

/**
 * Passes a description so the right-hand text is visible in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun SectionPreview2() {
    SectionView("Title", "100$")
}
