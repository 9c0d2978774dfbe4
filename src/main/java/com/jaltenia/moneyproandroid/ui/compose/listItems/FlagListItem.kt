/*
 * Draws a list row holding a flag image, built on BaseListItem, which receives the caller's
 * modifier and divider flag. The nullable bitmap drives an AnimatedContent: null shows a
 * placeholder box, a loaded bitmap shows the image cropped with rounded corners, and the switch
 * between them is animated.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

@Composable
fun FlagListItem(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    bitmap: ImageBitmap?,
) {
    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(44.dp),
        ) {
            // Each new targetState animates the swap between branches; the fixed 40 by 30 dp box
            // keeps the row's size stable whether the placeholder or the image is shown.
            AnimatedContent(
                targetState = bitmap,
                modifier = Modifier
                    .width(40.dp)
                    .height(30.dp),
            ) { bitmapState ->
                if (bitmapState == null) {
                    // Placeholder shown while the flag image is not loaded yet
                    AnimatedBackgroundBox(
                        modifier = modifier
                            .fillMaxSize(),
                    ) {}
                } else {
                    // Crop fills the whole box, trimming edges when the bitmap's aspect ratio is
                    // not 4:3; a null contentDescription marks the image as decorative for
                    // accessibility.
                    Image(
                        bitmap = bitmapState,
                        contentDescription = null,
                        modifier = modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(4.dp)),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun FlagListItemPreview() {
    // Only the null placeholder state is previewed.
    FlagListItem(bitmap = null)
}
