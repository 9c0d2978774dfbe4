/*
 * Shows the app logo image above the app name, centered horizontally in a column. The image is
 * forced into a square whose side is a fraction of the smaller of the width and height the column
 * offers it, so the logo scales with the space the caller gives it. The title text below keeps a
 * fixed size and uses the theme tint color.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun Logo(
    modifier: Modifier = Modifier,
    logoImageFraction: Float = 0.36F
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The custom layout ignores the image's natural size: with the default fraction 0.36 and a
        // 1000 by 2000 px column, the side is min(1000, 2000) * 0.36 = 360 px, and toInt truncates
        // any fractional pixel.
        Image(
            painter = painterResource(id = R.drawable.im_logo),
            contentDescription = "app_logo",
            modifier = Modifier
                .layout { measurable, constraints ->
                    // Square logo sized as a fraction of the smaller available dimension
                    val size = (minOf(constraints.maxWidth, constraints.maxHeight) * logoImageFraction).toInt()
                    // Setting min and max to the same value in both directions makes the image
                    // measure at exactly size by size.
                    val placeable = measurable.measure(
                        constraints.copy(
                            minWidth = size,
                            maxWidth = size,
                            minHeight = size,
                            maxHeight = size
                        )
                    )

                    // The layout reports the measured image size so the column reserves exactly
                    // that square, and the image sits at the slot's top-left corner.
                    layout(placeable.width, placeable.height) {
                        placeable.placeRelative(0, 0)
                    }
                }
        )
        // Vertical padding keeps a 6 dp gap between the logo and the title.
        Text(
            text = stringResource(id = R.string.app_name),
            modifier = Modifier.padding(vertical = 6.dp),
            color = MaterialTheme.moneyProTheme.tint,
            fontSize = 24.sp,
            fontWeight = FontWeight.W600
        )
    }
}

@Preview
@Composable
private fun LogoPreview() {
    MoneyProTheme {
        // fillMaxSize gives the column the whole preview area, so the logo side becomes 36% of the
        // preview's shorter edge.
        Logo(modifier = Modifier.fillMaxSize())
    }
}
