package com.jaltenia.moneyproandroid.ui.compose.common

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

@Preview
@Composable
private fun AttachmentPlaceholderPreview() {
    AttachmentPlaceholder(
        Modifier
            .padding(10.dp)
            .width(100.dp)
    )
}

/**
 * Skeleton of an avatar above two text bars, all centred horizontally. themeAWS picks AWSColors
 * brushes; false picks Colors.
 */
@Composable
fun UserPlaceholderColumn(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = true
) {
    // Brushes are sized in pixels, so each placeholder's dp size is scaled by the density
    val density = LocalDensity.current.density;
    val size = 100.dp
    val width = 95.dp
    val width2 = 120.dp
    val padding = 10.dp
    val height = 14.dp

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The brush takes the box size in whole pixels. For example, 100dp at density 2.625 is
        // 262.5, truncated to 262.
        Box(
            modifier = Modifier
                .size(size)
                .background(
                    brush = if (themeAWS) AWSColors.brush((size.value * density).toInt()) else Colors.brush(
                        (size.value * density).toInt()
                    ), shape = CircleShape
                )
        )

        Spacer(modifier = Modifier.height(padding))
        // The title bar is 1.5 times the base height (14dp * 1.5 = 21dp). Its brush length follows
        // the 95dp width, not the height.
        Box(
            modifier = Modifier
                .width(width)
                .height(height * 1.5f)
                .background(
                    brush = if (themeAWS) AWSColors.brush((width.value * density).toInt()) else Colors.brush(
                        (width.value * density).toInt()
                    ), shape = MaterialTheme.shapes.small
                )
        )
        Spacer(modifier = Modifier.height(padding))
        Box(
            modifier = Modifier
                .width(width2)
                .height(height)
                .background(
                    brush = if (themeAWS) AWSColors.brush((width2.value * density).toInt()) else Colors.brush(
                        (width2.value * density).toInt()
                    ), shape = MaterialTheme.shapes.small
                )
        )
    }
}

/**
 * Unlike the column, this always uses AWSColors and has no theme switch.
 */
@Composable
@Preview
fun UserPlaceholderRow(modifier: Modifier = Modifier) {
    val density = LocalDensity.current.density
    val size = 60.dp
    val width = 95.dp
    val width2 = 120.dp
    val padding = 10.dp
    val height = 14.dp

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .background(
                    brush = AWSColors.brush((size.value * density).toInt()),
                    shape = CircleShape
                )
        )

        // Height is pinned to the 60dp avatar so SpaceEvenly spreads the leftover space. The
        // children take 21 + 10 + 14 = 45dp, so 15dp splits into four 3.75dp gaps.
        Column(
            Modifier
                .padding(start = 8.dp)
                .height(size),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .width(width)
                    .height(height * 1.5f)
                    .background(
                        brush = AWSColors.brush((width.value * density).toInt()),
                        shape = MaterialTheme.shapes.small
                    )
            )
            // This fixed gap counts as a child, so SpaceEvenly adds its spacing on both sides of
            // it as well.
            Spacer(Modifier.height(padding))
            Box(
                modifier = Modifier
                    .width(width2)
                    .height(height)
                    .background(
                        brush = AWSColors.brush((width2.value * density).toInt()),
                        shape = MaterialTheme.shapes.small
                    )
            )
        }
    }
}
