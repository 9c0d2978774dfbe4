package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

//region Category placeholder

@Composable
fun CategoryPlaceholder(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The measured width drives the gradient brush of each shape
        var topWidth by remember { mutableIntStateOf(0) }
        // Padding comes before the size callback, so the reported width leaves out 8dp on each
        // side. In the 100dp preview the circle spans 84dp.
        Box(
            Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(CircleShape)
                .onGloballyPositioned { topWidth = it.size.width }
                .background(Colors.brush(topWidth))
        )

        Spacer(modifier = Modifier.height(8.dp))

        // This is kept apart from topWidth because the 4dp padding gives a different width, 92dp
        // in the preview.
        var bottomWidth by remember { mutableIntStateOf(0) }
        Box(
            Modifier
                .padding(horizontal = 4.dp)
                .fillMaxWidth()
                .height(18.dp)
                .clip(shape = MaterialTheme.shapes.small)
                .onGloballyPositioned { bottomWidth = it.size.width }
                .background(Colors.brush(bottomWidth))
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CategoryPlaceholderPreview() {
    CategoryPlaceholder(
        modifier = Modifier
            .padding(10.dp)
            .width(100.dp)
    )
}

//endregion

//region Attachment placeholder

@Composable
fun AttachmentPlaceholder(
    modifier: Modifier = Modifier
) {
    // Clipping the container rounds the corners of both the square and the band.
    Box(
        modifier = modifier.clip(shape = MaterialTheme.shapes.small)
    ) {
        // Starts at 0, so the first frame builds the brush with a zero width. The layout callback
        // then stores the real width, and that state change recomposes with it.
        var width by remember { mutableIntStateOf(0) }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .onGloballyPositioned { width = it.size.width }
                .background(Colors.brush(width))
        )
        // Drawn after the square, so this tint band covers its bottom 18.5%. Its height follows
        // the outer Box, which the square's aspect ratio sizes.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.185f)
                .align(Alignment.BottomCenter)
                .background(MaterialTheme.moneyProTheme.tint.copy(alpha = 0.15f))
        )
    }
}

//endregion
