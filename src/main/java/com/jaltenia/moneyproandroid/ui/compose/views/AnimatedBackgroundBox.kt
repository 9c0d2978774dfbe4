/*
 * Draws a full-width rounded box with an animated gradient background whose brush is built from
 * the box's measured width, and shows the given content inside it with fixed padding. Two public
 * overloads pick how the brush is made (a themed brush from AWSColors or Colors, or
 * animatedLinearBrush from two given colors), and both forward to one private overload. That
 * overload keeps the width in remembered state, passes it to the brush on each composition and
 * updates it after layout. The first composition gets width 0, and later ones get the measured
 * width.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import com.jaltenia.moneyproandroid.ui.compose.common.animatedLinearBrush
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.AWSColors
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.Colors
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.Sizes

@Composable
fun AnimatedBackgroundBox(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
    useFixedHeight: Boolean = true,
    content: @Composable () -> Unit
) {
    // The theme is checked inside the lambda, so the brush follows themeAWS on each recomposition.
    AnimatedBackgroundBox(
        modifier = modifier,
        brush = {  if (themeAWS) {
            AWSColors.brush(it)
        } else {
            Colors.brush(it)
        } },
        useFixedHeight = useFixedHeight,
        content = content
    )
}

@Composable
fun AnimatedBackgroundBox(
    modifier: Modifier = Modifier,
    firstColor: Color,
    secondColor: Color,
    content: @Composable () -> Unit
) {
    // useFixedHeight is not passed, so this overload always uses the fixed height.
    AnimatedBackgroundBox(
        modifier = modifier,
        brush = { animatedLinearBrush(firstColor, secondColor, it) },
        content = content
    )
}

@Composable
private fun AnimatedBackgroundBox(
    modifier: Modifier = Modifier,
    brush: @Composable (Int) -> Brush,
    useFixedHeight: Boolean = true,
    content: @Composable () -> Unit
) {
    // Writing this after layout triggers recomposition, so the brush is rebuilt with the real
    // width.
    val width = remember { mutableIntStateOf(0) }

    // With false, the height follows the content plus padding.
    val heightModifier = if (useFixedHeight) Modifier.height(Sizes.height) else Modifier

    // The background comes before the padding, so it fills the padded area. The position callback
    // comes after the padding, so the width it reports excludes the horizontal padding.
    Box(
        modifier
            .fillMaxWidth()
            .then(heightModifier)
            .background(brush(width.intValue), shape = MaterialTheme.shapes.small)
            .padding(horizontal = Sizes.horizontalPadding)
            .padding(vertical = Sizes.verticalPadding)
            .onGloballyPositioned { coordinates ->
                // Store the box width from the LayoutCoordinates for the brush
                width.intValue = coordinates.size.width
            },
    ) {
        content()
    }
}
