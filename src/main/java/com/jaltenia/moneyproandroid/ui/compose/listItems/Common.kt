/*
 * Shared Compose pieces for list rows: one-line title and subtitle text, an icon slot and a themed
 * divider. Title and Subtitle differ only in default size and theme colour, and both pass through
 * one private text composable that animates whenever the string changes. ItemIcon animates between
 * drawables inside a fixed-size box.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun Title(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = MaterialTheme.moneyProTheme.tint
) {
    ListItemText(modifier, text, color, fontSize, fontWeight)
}

@Composable
fun Subtitle(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 12.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = MaterialTheme.moneyProTheme.budgetLightText
) {
    ListItemText(modifier, text, color, fontSize, fontWeight)
}

@Composable
private fun ListItemText(
    modifier: Modifier,
    text: String,
    color: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight
) {
    // Keying on the string means a new value animates in while the old one leaves; an unchanged
    // string starts no transition.
    AnimatedContent(label = "title_animation", targetState = text) {
        // The lambda's own state is shown rather than text, so the outgoing copy keeps its old
        // wording during the transition.
        Text(
            modifier = modifier,
            text = it,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

@Composable
fun ItemIcon(image: Drawable?, isCustom: Boolean = false) {
    // Custom images fill the 36dp box, while others get 28dp, leaving 4dp on each side.
    val iconSize = if (isCustom) 36.dp else 28.dp

    // The box stays 36dp whatever the icon, so rows keep their layout even when the image is null.
    Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
        AnimatedContent(
            label = "icon_animation",
            targetState = image
        ) {
            // A null image draws nothing, so moving to null animates the old icon out and leaves
            // empty space.
            if (it != null) {
                Image(
                    modifier = Modifier.size(iconSize),
                    painter = rememberDrawablePainter(drawable = it),
                    contentDescription = "item_icon"
                )
            }
        }
    }
}

@Composable
@Preview
fun ListItemTitlePreview() {
    Title(text = "Title")
}

@Composable
@Preview(backgroundColor = 0xFFFFFF)
fun ListItemSubtitlePreview() {
    Subtitle(text = "Title")
}

@Composable
fun ListItemDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.moneyProTheme.tableViewCellSeparator
) {
    HorizontalDivider(
        modifier = modifier,
        color = color,
        thickness = 1.dp
    )
}
