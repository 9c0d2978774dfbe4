/*
 * Draws an 80 dp error banner: a rounded, tinted row that centers a circled error icon next to a
 * message. The isAWSTheme flag picks every color. When it is set, the colors come from the
 * destructive dialog color and the content is white. Otherwise they come from the theme's tint at
 * lower alphas. The private previews show the banner in both color modes.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * The default message is read from a string resource during composition, so callers that pass no
 * text get the currency-rate error string.
 */
@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    message: String = stringResource(id = R.string.GetCurrencyRateError),
    isAWSTheme: Boolean = false
) {
    // This alpha applies only to the icon tint, giving 0.9 in AWS mode and 0.85 otherwise.
    val destructiveBackgroundAlpha = if (isAWSTheme) 0.9f else 0.85f
    val errorColor = colorResource(id = R.color.dialog_destructive).copy(alpha = destructiveBackgroundAlpha)
    // The contentColor fills both the icon's circle and the text, so the icon's errorColor tint is
    // what sets it apart inside the circle.
    val contentColor = if (isAWSTheme) Color.White else MaterialTheme.moneyProTheme.tint.copy(alpha = 0.65f)
    // In AWS mode the background and the icon both come from dialog_destructive and differ only in
    // alpha, 0.55 against 0.9.
    val backgroundColor = if (isAWSTheme) colorResource(id = R.color.dialog_destructive).copy(alpha = 0.55f) else MaterialTheme.moneyProTheme.tint.copy(alpha = 0.35f)
    // The caller's modifier is applied first, so padding it carries, like the previews' 10 dp,
    // falls outside the rounded background.
    Row(modifier = modifier
        .fillMaxWidth()
        .height(80.dp)
        .background(backgroundColor, MaterialTheme.shapes.large),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The background is drawn before the 4 dp padding, so the circle is 35 + 2×4 = 43 dp
        // across around the icon.
        Box(
            modifier = Modifier
                .background(color = contentColor, shape = CircleShape)
                .padding(4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_error),
                tint = errorColor,
                contentDescription = "error_icon",
                modifier = Modifier.size(35.dp)
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = message, color = contentColor, fontSize = 17.sp, fontWeight = FontWeight.W500)
    }
}

/**
 * Each preview draws on a white background in a Pixel frame with 10 dp padding around the banner.
 */
@Composable
@Preview(
    device = Devices.PIXEL,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF.toLong()
)
private fun ErrorAWSWithoutMessage() {
    ErrorView(modifier = Modifier.padding(10.dp), isAWSTheme = true)
}

@Composable
@Preview(
    device = Devices.PIXEL,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF.toLong()
)
private fun ErrorAWSWithMessage() {
    ErrorView(modifier = Modifier.padding(10.dp), isAWSTheme = true)
}

@Composable
@Preview(
    device = Devices.PIXEL,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF.toLong()
)
private fun ErrorWithoutMessage() {
    ErrorView(modifier = Modifier.padding(10.dp))
}

@Composable
@Preview(
    device = Devices.PIXEL,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF.toLong()
)
private fun ErrorWithMessage() {
    ErrorView(modifier = Modifier.padding(10.dp))
}
