/*
 * Shows a short hint text in the shared list-item container, colored from one of two theme
 * palettes. The caller passes the text and flags, the color is picked first, and BaseListItem then
 * wraps the Text. The previews show both palettes.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun TextHintListItem(
    modifier: Modifier = Modifier,
    text: String,
    isAWSTheme: Boolean = false,
    isDrawDivider: Boolean = false,
) {
    // The color is resolved on each composition. True uses awsColors.main and false uses the
    // moneyProTheme budgetLightText color.
    val textColor = if (isAWSTheme) {
        awsColors.main
    } else {
        MaterialTheme.moneyProTheme.budgetLightText
    }

    // The same isAWSTheme flag goes to themeAWS, so the container and the text follow one palette.
    // A divider is drawn only when the caller asks for one.
    BaseListItem(
        modifier = modifier,
        drawDivider = isDrawDivider,
        themeAWS = isAWSTheme,
    ) {
        // The 13 sp size is fixed. TextAlign.Center centers each wrapped line within the Text's
        // own width.
        Text(
            text = text,
            modifier = modifier,
            style =
                TextStyle(
                    color = textColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                ),
        )
    }
}

@Preview
@Composable
private fun TextHintListItemPreview() {
    TextHintListItem(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        text = "Describe the unique adaptations of a nocturnal rainforest creature and how they help it survive in its habitat.",
    )
}

@Preview
@Composable
private fun TextHintListItemCenterPreview() {
    // isDrawDivider = false matches the default, so this renders without a divider.
    TextHintListItem(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        text = "Describe the unique adaptations of a nocturnal rainforest creature and how they help it survive in its habitat.",
        isDrawDivider = false,
    )
}

@Preview
@Composable
private fun AWSTextHintListItemCenterPreview() {
    // Only this preview sets isAWSTheme, exercising the awsColors branch and the container's
    // themeAWS styling.
    TextHintListItem(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        text = "Describe the unique adaptations of a nocturnal rainforest creature and how they help it survive in its habitat.",
        isAWSTheme = true,
    )
}
