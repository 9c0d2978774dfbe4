/*
 * Shows a money amount as a one-line pill: the formatted text on a background with 3 dp rounded
 * corners, using padding and a text style from AmountSettings. When a width is given, the pill
 * animates to it; when the width is null, the text sizes itself.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun Amount(
    modifier: Modifier = Modifier,
    amount: Amount,
    amountWidth: Dp? = null,
    textColor: Color = MaterialTheme.moneyProTheme.popover,
    backgroundColor: Color = MaterialTheme.moneyProTheme.tint,
) {
    // This runs on every composition, so a null width still needs a target, here 0 dp. The
    // modifier below never applies that target. If the width goes from null to 80 dp, the pill
    // grows from 0 dp up to 80 dp.
    val animatedAmountWidth = animateDpAsState(
        targetValue = amountWidth ?: 0.dp,
        label = "AmountWidthAnim"
    )

    val widthModifier = if (amountWidth != null) {
        modifier.width(animatedAmountWidth.value)
    } else modifier

    // The background is applied before the padding, so the coloured shape also covers the padding.
    // Under a fixed width, text that does not fit is cut off with an ellipsis.
    Text(
        modifier = widthModifier
            .background(backgroundColor, RoundedCornerShape(3.dp))
            .padding(horizontal = AmountSettings.horizontalPadding)
            .padding(vertical = AmountSettings.verticalPadding),
        color = textColor,
        text = amount.formattedOriginal(true),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AmountSettings.textStyle
    )
}

@Preview
@Composable
private fun AmountPreview() {
    Amount(
        modifier = Modifier.padding(10.dp),
        amount = Amount(100.0, "$")
    )
}
