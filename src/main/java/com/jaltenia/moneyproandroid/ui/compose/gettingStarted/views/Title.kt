/*
 * Draws a screen title as centered, bold, white 28sp text, with 36dp of vertical padding added
 * after whatever modifier the caller passes. Two overloads share this styling: one takes a plain
 * string, and the other takes an annotated string plus a map of inline content, so that
 * placeholders in the title can be filled with composables. A preview shows the plain-string
 * version with a long title.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TopBarTitle(
    modifier: Modifier = Modifier,
    title: String,
) {
    val titleTextStyle = TextStyle(
        color = Color.White,
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
    )
    // The padding is chained after the caller's modifier, so it is applied inside any size or
    // padding the caller set.
    Text(
        modifier = modifier
            .padding(vertical = 36.dp),
        text = title,
        style = titleTextStyle,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun TopBarTitle(
    modifier: Modifier = Modifier,
    title: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>,
) {
    val titleTextStyle = TextStyle(
        color = Color.White,
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
    )
    // Each key in inlineContent must match the id of an inline placeholder in title for that
    // content to be drawn.
    Text(
        modifier = modifier
            .padding(vertical = 36.dp),
        text = title,
        style = titleTextStyle,
        textAlign = TextAlign.Center,
        inlineContent = inlineContent,
    )
}

@Composable
@Preview
private fun TopBarPreview() {
    TopBarTitle(title = "Title TitleTitle Title TitleTitleTitle Title")
}
