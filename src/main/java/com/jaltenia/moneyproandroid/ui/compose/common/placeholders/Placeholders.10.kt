package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp


@Composable
fun UserPlaceholderRow(modifier: Modifier = Modifier) {
    val density = LocalDensity.current.density
    val circleSize = 60.dp
    // The brush takes a pixel size rather than dp, so the dp value is scaled by screen density and
    // truncated. For example, 60dp at density 2.75 gives 165 px.
    val imageSizePx = (circleSize.value * density).toInt()

    val nameWidth = 95.dp
    val nameWidthPx = (nameWidth.value * density).toInt()
    // This is one and a half times the email bar's height, so 21dp.
    val nameHeight = 14.dp * 1.5f

    val emailWidth = 120.dp
    val emailWidthPx = (emailWidth.value * density).toInt()
    val emailHeight = 14.dp
    val padding = 10.dp

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The brush is sized to the circle's full pixel width.
        Box(
            modifier = Modifier
                .size(circleSize)
                .background(
                    brush = AWSColors.brush(imageSizePx),
                    shape = CircleShape
                )
        )
        // The height is pinned to the circle's 60dp, so SpaceEvenly spreads what is left over. The
        // bars and spacer take 21 + 10 + 14 = 45dp, which leaves 15dp for four gaps of 3.75dp
        // each.
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .height(circleSize),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .width(nameWidth)
                    .height(nameHeight)
                    .background(
                        brush = AWSColors.brush(nameWidthPx),
                        shape = MaterialTheme.shapes.small
                    )
            )
            Spacer(modifier = Modifier.height(padding))
            Box(
                modifier = Modifier
                    .width(emailWidth)
                    .height(emailHeight)
                    .background(
                        brush = AWSColors.brush(emailWidthPx),
                        shape = MaterialTheme.shapes.small
                    )
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun UserPlaceholderAWSPreview() {
    UserPlaceholderColumn()
}

@Preview(showBackground = true)
@Composable
private fun UserPlaceholderPreview() {
    UserPlaceholderColumn(dark = false)
}

@Preview(showBackground = true)
@Composable
private fun UserPlaceholderRowPreview() {
    UserPlaceholderRow()
}

@Composable
fun LoadingList(
    modifier: Modifier = Modifier,
    count: Int,
    item: @Composable (modifier: Modifier) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The range is empty when count is zero or negative, so nothing is drawn.
        for (index in 0..<count) {
            // Every item but the last gets a bottom gap
            item(
                Modifier.padding(bottom = if (index == count - 1) 0.dp else 10.dp)
            )
        }
    }
}
