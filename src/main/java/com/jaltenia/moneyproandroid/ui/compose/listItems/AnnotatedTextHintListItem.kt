/*
 * Shows one left-aligned hint paragraph as a list row that reacts to a tap, plus a preview with a
 * tinted trailing line. BaseListItem supplies the row frame and the optional divider. The Text
 * inside fills the row width and calls onTextClick on any tap, with no ripple. Callers colour
 * parts of the text through AnnotatedString spans.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular

@Composable
fun AnnotatedTextHintListItem(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    textPadding: PaddingValues = PaddingValues(0.dp),
    drawDivider: Boolean = true,
    onTextClick: () -> Unit,
) {
    BaseListItem(modifier = modifier, drawDivider = drawDivider) {
        // remember keeps one interaction source across recompositions, so the clickable state is
        // not reset on each redraw.
        val source = remember { MutableInteractionSource() }
        // clickable comes before padding in the chain, so the textPadding area is also part of the
        // tap target.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = source,
                    indication = null,
                    onClick = onTextClick
                )
                .padding(textPadding),
            color = MaterialTheme.moneyProTheme.budgetLightText,
            fontSize = 13.sp,
            fontFamily = FontFamilyRegular,
            textAlign = TextAlign.Start,
        )
    }
}

@Composable
@Preview
private fun AnnotatedTextHintListItemPreview() {
    // The entire text is one click target, so tapping the first sentence also fires onTextClick,
    // not just the tinted line.
    AnnotatedTextHintListItem(
        text = buildAnnotatedString {
            append("Money Pro Sync is designed to protect your information and enable you to choose what you share.")
            // The newline puts the tinted phrase on its own line below the description.
            append("\n")
            withStyle(SpanStyle(color = MaterialTheme.moneyProTheme.tint)) {
                append("About Sync & Privacy")
            }
        },
        textPadding = PaddingValues(
            top = 5.dp,
            bottom = 30.dp
        ),
        onTextClick = {}
    )
}
