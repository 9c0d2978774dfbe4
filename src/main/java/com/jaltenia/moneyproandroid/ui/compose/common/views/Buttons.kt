/*
 * Provides two styled button composables. Both have a fixed 44 dp height, a 5 dp corner radius,
 * zero content padding and a centred Text title whose colour animates between the enabled and
 * disabled states. AWSButton draws an outlined button with a border that depends on its state and
 * white text when enabled. Button draws a filled Material 3 button using moneyProButtonColors.
 * Previews show each one in both states inside MoneyProTheme.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.AWSMoneyProButtonColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProButtonColors
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme

/**
 * The outlined variant. minWidth only sets a floor, 200 dp by default, so the button still grows
 * wider for long titles.
 */
@Composable
fun AWSButton(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean = true,
    fontSize: TextUnit = 19.sp,
    minWidth: Dp = 200.dp,
    onClick: () -> Unit,
) {
    val colors = AWSMoneyProButtonColors()
    // When enabled, the text is always white and ignores the content colour in colors; only the
    // disabled colour comes from colors. The animation smooths the change when enabled toggles.
    val textColor by animateColorAsState(
        targetValue =  if (enabled) {
            Color.White
        } else {
            colors.disabledContentColor
        },
        label = "text_color",
    )

    // Unlike the text colour, the border colour is not animated, so it switches at once when
    // enabled changes.
    val borderColor = if (enabled) {
        awsColors.active
    } else {
        awsColors.light
    }

    // Zero content padding gives the whole 44 dp by minWidth box to the title instead of the
    // default inner padding.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .height(44.dp)
            .widthIn(min = minWidth),
        enabled = enabled,
        shape = RoundedCornerShape(5.dp),
        colors = colors,
        border = BorderStroke(1.dp, borderColor),
        contentPadding = PaddingValues(0.dp),
        ) {
        // The colour set in the TextStyle takes precedence over the content colour the button
        // would otherwise provide to its content.
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = textColor,
                fontSize = fontSize,
            )
        )
    }
}

/**
 * The filled variant, with a fixed 200 dp minimum width and a choice of font weight; it has the
 * same name as the Material 3 Button.
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean = true,
    fontWeight: FontWeight = FontWeight.Normal,
    fontSize: TextUnit = 19.sp,
    onClick: () -> Unit,
) {
    val colors = moneyProButtonColors()
    // In both states the text colour comes from colors, so it matches the colours passed to the
    // button below.
    val textColor by animateColorAsState(
        targetValue =  if (enabled) {
            colors.contentColor
        } else {
            colors.disabledContentColor
        },
        label = "text_color",
    )

    // This call has no title argument, so it resolves to the Material 3 Button and does not
    // recurse into this function, which requires title.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(44.dp)
            .widthIn(min = 200.dp),
        enabled = enabled,
        shape = RoundedCornerShape(5.dp),
        colors = colors,
        contentPadding = PaddingValues(0.dp),
        ) {
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
            )
        )
    }
}

@Preview
@Composable
private fun ButtonPreview() {
    MoneyProTheme {
        Button(
            title = "Button",
            fontWeight = FontWeight.Bold,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ButtonDisabledPreview() {
    MoneyProTheme {
        Button(
            title = "Button",
            enabled = false,
            fontWeight = FontWeight.Bold,
            onClick = {}
        )
    }
}

/**
 * The previews for the AWS variant pass 15 sp to check the smaller text size against the 19 sp
 * default.
 */
@Preview
@Composable
private fun AWSButtonPreview() {
    MoneyProTheme {
        AWSButton(
            title = "Button",
            fontSize = 15.sp,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun AWSButtonDisabledPreview() {
    MoneyProTheme {
        AWSButton(
            title = "Button",
            enabled = false,
            fontSize = 15.sp,
            onClick = {}
        )
    }
}
