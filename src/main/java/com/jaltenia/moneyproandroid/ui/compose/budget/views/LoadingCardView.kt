/*
 * Draws a waiting card: a Box filled with a brush from animatedSweepBrush, made from two faint
 * shades of the theme tint, clipped to the theme's small shape, with the WaitMessage string
 * centered inside in half-alpha tint.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.animatedSweepBrush
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun LoadingCardView(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, so padding passed in, as in the preview, sits
    // outside the background, while the trailing 16 dp padding sits inside it; the 60 dp minimum
    // width covers both the background and that inner padding.
    Box(
        modifier = modifier
            .widthIn(min = 60.dp)
            .background(
                brush = animatedSweepBrush(
                    firstColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.05f),
                    secondColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.1f)
                ),
                shape = MaterialTheme.shapes.small
            )
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.WaitMessage),
            style = TextStyle(
                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                fontSize = 16.sp
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun LoadingCardPreview() {
    LoadingCardView(
        modifier = Modifier.padding(16.dp)
    )
}
