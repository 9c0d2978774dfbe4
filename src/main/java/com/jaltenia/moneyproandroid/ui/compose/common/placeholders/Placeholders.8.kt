package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ButtonPlaceholder(modifier: Modifier = Modifier) {
    val brush: @Composable (Int) -> Brush = { widthInPx -> Colors.brush(widthInPx) }
    // Starts at 0 because the size is only known after layout. The first frame draws with
    // brush(0); writing the measured pixel width here recomposes the box with a brush sized to it.
    var width by remember { mutableIntStateOf(0) }
    Box(
        modifier = modifier
            .width(120.dp)
            .height(42.dp)
            .clip(MaterialTheme.shapes.small)
            .onGloballyPositioned { width = it.size.width }
            .background(brush(width)),
    )
}

@Preview(showBackground = true)
@Composable
private fun CategoryPlaceholderPreview() {
    CategoryPlaceholder(
        modifier = Modifier
            .padding(10.dp)
            .width(100.dp),
    )
}

@Composable
fun CategoryPlaceholder(
    modifier: Modifier = Modifier,
) {
    val brush: @Composable (Int) -> Brush = { widthInPx -> Colors.brush(widthInPx) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        // Kept inside the Column so each placeholder remembers its own measured width.
        var width by remember { mutableIntStateOf(0) }
        // Padding comes before fillMaxWidth, so the measured width excludes the 8.dp on each side.
        // aspectRatio(1f) makes the height equal that width, so the circle clip is round.
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(CircleShape)
                .onGloballyPositioned { width = it.size.width }
                .background(brush(width)),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Measured separately from the circle because this bar uses 4.dp padding, so its width
        // differs.
        var textWidth by remember { mutableIntStateOf(0) }
        Box(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .fillMaxWidth()
                .height(18.dp)
                .clip(MaterialTheme.shapes.small)
                .onGloballyPositioned { textWidth = it.size.width }
                .background(brush(textWidth)),
        )
    }
}
