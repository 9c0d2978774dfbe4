/*
 * Renders a hint row: the given text, centred in the main AWS colour at 13sp, inside a
 * BaseListItem that can draw a divider.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.listItems

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

/**
 * The modifier goes to the BaseListItem container, while textPadding pads only the text;
 * drawDivider defaults to true and is passed straight through.
 */
@Composable
fun AWSTextHintListItem(
    text: String,
    textPadding: PaddingValues = PaddingValues(0.dp),
    drawDivider: Boolean = true,
    modifier: Modifier = Modifier,
) {
    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider
    ) {
        Text(
            modifier = Modifier.padding(textPadding),
            text = text,
            color = awsColors.main,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Preview(
    showBackground = true
)
/**
 * A preview with a background that passes only the required text, so every other parameter keeps
 * its default.
 */
@Composable
private fun AWSTextHintListItemPreview() {
    AWSTextHintListItem(text = "AWSTextHintListItem")
}
