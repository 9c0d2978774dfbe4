/*
 * A Compose segmented control draws a filled, sliding indicator behind a row of equal-width
 * tappable labels. The caller owns the selection: SegmentedControl receives selectedIndex and
 * reports taps through onItemSelected, so the indicator moves only when the caller passes the new
 * index back, as the previews do with remembered state. The index is animated as a float and
 * turned into an x offset inside drawBehind, while each Item animates its own text colour. The
 * indicator's corner radii also animate, so only a selection at either end gets rounded outer
 * corners.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun SegmentedControl(
    modifier: Modifier = Modifier,
    items: List<String>,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit
) {
    // Fewer than two items throws during composition, before any state or animation is created.
    if (items.count() < 2) {
        throw IllegalArgumentException("Segmented control requires at least 2 items!")
    }

    val theme = MaterialTheme.moneyProTheme

    val borderRadius: Dp = 10.dp

    // Animating the index rather than a pixel offset keeps the indicator aligned if the width
    // changes; a jump from 0 to 2 passes through fractional values and slides across the middle
    // segment over 300 ms.
    val animatedIndex by animateFloatAsState(
        targetValue = selectedIndex.toFloat(),
        animationSpec = tween(durationMillis = 300),
        label = "animated_index"
    )
    // Left corners are rounded only while the first segment is selected, matching the 10 dp outer
    // border; inner selections get square edges. These radii use the default animation spec, not
    // the 300 ms tween.
    val leftRadius by animateDpAsState(
        targetValue = if (selectedIndex == 0) borderRadius else 0.dp,
        label = "left_radius"
    )
    val rightRadius by animateDpAsState(
        targetValue = if (selectedIndex == items.count() - 1) borderRadius else 0.dp,
        label = "right_radius"
    )

    // With weighted children, IntrinsicSize.Max gives every segment the width the widest label
    // needs, and IntrinsicSize.Min height lets each fillMaxHeight item share one row height.
    Row(
        modifier = modifier
            .width(IntrinsicSize.Max)
            .height(IntrinsicSize.Min)
            .defaultMinSize(minHeight = 32.dp)
            .border(width = 1.dp, color = theme.tint, shape = RoundedCornerShape(borderRadius))
            .drawBehind {
                // Example: a 300 px row with 3 items gives 100 px segments, and animatedIndex 1.5
                // puts the indicator's left edge at 150 px.
                val segmentWidth = size.width / items.count()
                val selectedXPosition = animatedIndex * segmentWidth

                // Draw the selection indicator
                val path = Path()
                val roundRect = RoundRect(
                    left = selectedXPosition,
                    top = 0f,
                    right = selectedXPosition + segmentWidth,
                    bottom = size.height,
                    topLeftCornerRadius = CornerRadius(leftRadius.toPx()),
                    topRightCornerRadius = CornerRadius(rightRadius.toPx()),
                    bottomRightCornerRadius = CornerRadius(rightRadius.toPx()),
                    bottomLeftCornerRadius = CornerRadius(leftRadius.toPx())
                )
                path.addRoundRect(roundRect)
                drawPath(path, color = theme.tint)

                // Draw separator lines
                for (i in 1 until items.count()) {
                    val x = i * segmentWidth
                    drawLine(
                        color = theme.tint,
                        start = Offset(x, 0f),
                        end = Offset(x, size.height),
                        strokeWidth = 1.dp.toPx()
                    )
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Equal weights keep each item exactly segmentWidth wide, so the drawn indicator lines up
        // with the tapped label; the callback reports the index, not the title.
        items.forEachIndexed { index, item ->
            Item(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                title = item,
                isSelected = index == selectedIndex,
                onClick = { onItemSelected(index) }
            )
        }
    }
}

@Composable
private fun Item(
    modifier: Modifier = Modifier,
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val theme = MaterialTheme.moneyProTheme

    // Remembered so the source survives recomposition; with indication set to null a tap shows no
    // ripple, leaving the colour change and sliding indicator as the only feedback.
    val interactionSource = remember { MutableInteractionSource() }

    // Selected text takes the popover colour so it reads against the tint-filled indicator;
    // unselected text uses tint over the plain background.
    val color by animateColorAsState(
        targetValue = if (isSelected) theme.popover else theme.tint,
        animationSpec = tween(durationMillis = 300),
        label = "color"
    )

    // Padding is applied before clickable, so the 10 dp on each side lies outside the tap area.
    Box(
        modifier = modifier
            .padding(horizontal = 10.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = title,
            style = TextStyle(
                color = color,
                fontSize = 13.sp,
                fontWeight = FontWeight.W600
            ),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SegmentedControl2Preview() {
    // The preview keeps its own selection and writes back the tapped index, which is what lets the
    // indicator move when the preview is interactive.
    var selectedIndex by remember { mutableIntStateOf(0) }
    SegmentedControl(
        modifier = Modifier.padding(10.dp),
        items = listOf("Item 1", "Item 2"),
        selectedIndex = selectedIndex,
        onItemSelected = { selectedIndex = it }
    )
}

@Preview(showBackground = true)
@Composable
private fun SegmentedControl3Preview() {
    var selectedIndex by remember { mutableIntStateOf(0) }
    SegmentedControl(
        modifier = Modifier.padding(10.dp),
        items = listOf("Item 1", "Item 2", "Item 3"),
        selectedIndex = selectedIndex,
        onItemSelected = { selectedIndex = it }
    )
}

@Preview(showBackground = true)
@Composable
private fun SegmentedControl4Preview() {
    var selectedIndex by remember { mutableIntStateOf(0) }
    // fillMaxWidth comes before the control's intrinsic width, so the row spans the available
    // width and the four segments split it evenly.
    SegmentedControl(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        items = listOf("Item 1", "Item 2", "Item 3", "item 4"),
        selectedIndex = selectedIndex,
        onItemSelected = { selectedIndex = it }
    )
}
