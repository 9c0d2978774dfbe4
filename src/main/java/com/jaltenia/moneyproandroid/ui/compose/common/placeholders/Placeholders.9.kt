package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun AttachmentPlaceholder(
    modifier: Modifier = Modifier
) {
    // The clip applies to both children, so the bottom strip shares the rounded corners.
    Box(
        modifier = modifier
            .clip(MaterialTheme.shapes.small),
        contentAlignment = Alignment.TopStart
    ) {
        // Measured width in pixels, used to size the shimmer brush
        val imageWidth = remember { mutableIntStateOf(0) }
        // Width starts at 0, so the first frame builds the brush from 0; the measured pixel width
        // written here triggers recomposition with the real width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .onGloballyPositioned { imageWidth.intValue = it.size.width }
                .background(Colors.brush(imageWidth.intValue))
        )

        // Drawn after the square, so it sits on top of it; with the 1:1 ratio a 100.dp-wide
        // placeholder gets a strip about 18.5.dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.185f)
                .align(Alignment.BottomCenter)
                .background(MaterialTheme.moneyProTheme.tint.copy(alpha = 0.15f))
        )
    }
}

@Composable
private fun AttachmentPlaceholderPreview() {
    AttachmentPlaceholder(
        modifier = Modifier.padding(10.dp).width(100.dp)
    )
}

@Composable
fun UserPlaceholderColumn(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = true
) {
    val density = LocalDensity.current.density

    val circleSize: Dp = 100.dp
    val roundedBarWidth: Dp = 95.dp
    val rectBarWidth: Dp = 120.dp
    val spaceBetweenItems: Dp = 10.dp
    val barHeight: Dp = 14.dp

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val brush = if (themeAWS) {
            // Brush width is in pixels, so dp is scaled by density and truncated: 100.dp at
            // density 2.75 gives 275.
            AWSColors.brush((circleSize.value * density).toInt())
        } else {
            Colors.brush((circleSize.value * density).toInt())
        }
        Box(
            modifier = Modifier
                .size(circleSize)
                .background(brush, CircleShape)
        )

        Spacer(Modifier.height(spaceBetweenItems))

        // Each brush spans only its own element's width, not the column's.
        val brush1 = if (themeAWS) {
            AWSColors.brush((roundedBarWidth.value * density).toInt())
        } else {
            Colors.brush((roundedBarWidth.value * density).toInt())
        }
        // This bar is 1.5 × 14.dp = 21.dp tall, taller than the bottom bar.
        Box(
            modifier = Modifier
                .width(roundedBarWidth)
                .height(barHeight * 1.5f)
                .background(brush1, MaterialTheme.shapes.small)
        )

        Spacer(Modifier.height(spaceBetweenItems))

        val brush2 = if (themeAWS) {
            AWSColors.brush((rectBarWidth.value * density).toInt())
        } else {
            Colors.brush((rectBarWidth.value * density).toInt())
        }
        Box(
            modifier = Modifier
                .width(rectBarWidth)
                .height(barHeight)
                .background(brush2, MaterialTheme.shapes.small)
        )
    }
}
