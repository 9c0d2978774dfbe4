/*
 * Shows a money amount as a one-line, bold, centered label on a rounded tinted pill. The label is
 * wrapped in AnimatedContent keyed on the Amount, so passing a different Amount runs a content
 * transition.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * A null amountWidth lets the pill size to its text. Colors default to the theme's popover and
 * tint values.
 */
@Composable
fun AmountView(
    amount: Amount,
    amountWidth: Dp? = null,
    textColor: Color = MaterialTheme.moneyProTheme.popover,
    backgroundColor: Color = MaterialTheme.moneyProTheme.tint,
    modifier: Modifier = Modifier
) = AnimatedContent(targetState = amount, modifier = modifier, label = "") {
    // Background is applied before padding so it covers the padded area, and width comes after
    // padding so it limits only the text. For example, amountWidth 80.dp gives a pill 110.dp wide,
    // and text longer than that is cut with an ellipsis.
    Text(
        text = it.formattedOriginal(true),
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(3.dp))
            .padding(horizontal = 15.dp)
            .padding(vertical = 5.dp)
            .let { if (amountWidth != null) it.width(amountWidth) else it }
            .animateContentSize(),
        color = textColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center
        )
    )
}

/**
 * Previews a 100.0 amount with default theme colors and 10.dp outer padding.
 */
@Preview
@Composable
private fun AmountTextPreview() = AmountView(
    amount = Amount(100.0, "$"),
    modifier = Modifier
        .padding(10.dp)
)
