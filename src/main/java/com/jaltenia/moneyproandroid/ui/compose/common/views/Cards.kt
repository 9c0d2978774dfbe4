/*
 * Draws rounded, tinted message cards that show an optional title above a message. Each public
 * card only picks a base color and a background brush, and then hands everything to the private
 * BaseCard, which does all the layout. The title text uses the base color at alpha 0.85 and the
 * message at alpha 0.7. The preview functions show each variant with the same sample text.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.common.loadingBrush
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular

@Composable
fun LoadingCard(modifier: Modifier = Modifier, title: String? = null, message: String) {
    BaseCard(
        modifier = modifier,
        title = title,
        titleColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.85f),
        message = message,
        messageColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.7f),
        backgroundBrush = loadingBrush()
    )
}

@Composable
fun InfoCard(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
    title: String? = null,
    message: String
) {
    // One base color drives all four shades below, so setting themeAWS to true changes the text
    // and the gradient together.
    val main: Color = if (themeAWS) awsColors.main else MaterialTheme.moneyProTheme.tint

    // The gradient runs from alpha 0.17 on the left to 0.11 on the right, which keeps the
    // background much fainter than the text drawn on it.
    BaseCard(
        modifier = modifier,
        title = title,
        titleColor = main.copy(alpha = 0.85f),
        message = message,
        messageColor = main.copy(alpha = 0.7f),
        backgroundBrush = Brush.horizontalGradient(
            colors = listOf(
                main.copy(alpha = 0.17f),
                main.copy(alpha = 0.11f)
            )
        )
    )
}

@Composable
fun AWSLoadingCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    message: String
) {
    // Uses the same text alphas as LoadingCard, but passes awsColors.main into loadingBrush, where
    // LoadingCard calls it with no argument.
    BaseCard(
        modifier = modifier,
        title = title,
        titleColor = awsColors.main.copy(alpha = 0.85f),
        message = message,
        messageColor = awsColors.main.copy(alpha = 0.7f),
        backgroundBrush = loadingBrush(awsColors.main)
    )
}

@Composable
private fun BaseCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleColor: Color,
    message: String,
    messageColor: Color,
    backgroundBrush: Brush
) {
    // Modifier order matters here: the caller's modifier comes first, so any size or outer padding
    // it sets sits outside the background. Background is applied before padding, so the rounded
    // 12dp shape covers the inner 16dp by 12dp padding and the text is inset within it.
    val modifier = modifier
        .wrapContentHeight()
        .background(backgroundBrush, RoundedCornerShape(12.dp))
        .padding(horizontal = 16.dp, vertical = 12.dp)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title skips both the title text and the 5dp spacer, so the message starts right
        // at the top padding with no gap.
        title?.let {
            Text(
                text = it,
                color = titleColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamilyRegular
            )
            Spacer(modifier = Modifier.height(5.dp))
        }
        // The message is always drawn, at 15sp regular weight, under the 17sp semibold title when
        // one is given.
        Text(
            text = message,
            color = messageColor,
            fontSize = 15.sp,
            fontFamily = FontFamilyRegular
        )
    }
}

@Preview(showBackground = true)
@Composable
fun LoadingViewPreview() {
    LoadingCard(
        title = "Title",
        message = "Sync will be disabled. Your profiles and data will remain accessible on your device."
    )
}

@Preview(showBackground = true)
@Composable
fun InfoViewPreview() {
    InfoCard(
        title = "Title",
        message = "Sync will be disabled. Your profiles and data will remain accessible on your device."
    )
}

@Preview(showBackground = true)
@Composable
fun AWSLoadingViewPreview() {
    AWSLoadingCard(
        title = "Title",
        message = "Sync will be disabled. Your profiles and data will remain accessible on your device."
    )
}

/**
 * The AWS info style has no composable of its own; it is InfoCard with themeAWS set to true.
 */
@Preview(showBackground = true)
@Composable
fun AWSInfoViewPreview() {
    InfoCard(
        themeAWS = true,
        title = "Title",
        message = "Sync will be disabled. Your profiles and data will remain accessible on your device."
    )
}
