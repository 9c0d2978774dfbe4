/*
 * Draws a three-segment switch in Compose, with a tinted pill sliding behind a bordered row of
 * three clickable labels to mark the selected segment. BudgetModeSelector measures the row after
 * layout, keeps that width as dp state, and derives the segment width and the pill's offset from
 * it. Item draws one label whose text colour animates between two theme colours. The caller owns
 * the selection: it passes selectedIndex and updates it from onItemSelected, as the preview does
 * with local state.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun BudgetModeSelector(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit
) {
    // Density is read here so the pixel width reported by onGloballyPositioned can be turned into
    // dp.
    val density = LocalDensity.current.density
    // Starts at 0.dp, so on the first frame the pill and segments have no width. The first layout
    // pass fills it in and triggers recomposition. For example, 300 px at density 2.0 gives 150.dp
    // and 50.dp segments.
    var width by remember { mutableStateOf(0.dp) }
    // Each of the three segments takes a third of the measured width
    val segmentWidth = width / 3

    // The target is segmentWidth * selectedIndex, so index 2 with 50.dp segments gives 100.dp.
    // Because the target also depends on the measured width, the pill also animates once when that
    // width first arrives.
    val animatedOffset by animateDpAsState(
        targetValue = segmentWidth * selectedIndex,
        animationSpec = tween(durationMillis = 800),
        label = "animated_offset"
    )

    // Only the edge pill gets rounded outer corners, 10.dp to match the row border. Index 0 rounds
    // the start side and index 2 (below) the end side, so the middle pill stays square.
    val animatedStartCorner by animateDpAsState(
        targetValue = if (selectedIndex == 0) 10.dp else 0.dp,
        animationSpec = tween(durationMillis = 800),
        label = ""
    )

    val animatedEndCorner by animateDpAsState(
        targetValue = if (selectedIndex == 2) 10.dp else 0.dp,
        animationSpec = tween(durationMillis = 800),
        label = ""
    )

    val tint = MaterialTheme.moneyProTheme.tint

    Box(
        modifier = modifier
            .height(32.dp)
    ) {
        // The pill comes before the Row in the Box, so it is drawn behind the labels.
        Box(
            modifier = Modifier
                .offset(x = animatedOffset)
                .width(segmentWidth)
                .fillMaxHeight()
                .background(
                    tint,
                    shape = RoundedCornerShape(
                        topStart = animatedStartCorner,
                        topEnd = animatedEndCorner,
                        bottomEnd = animatedEndCorner,
                        bottomStart = animatedStartCorner
                    )
                )
        )

        // This Row fills the 32.dp Box, draws the rounded outline of the whole control and is the
        // element whose size feeds the width state.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 1.dp,
                    color = tint,
                    shape = RoundedCornerShape(10.dp)
                )
                .onGloballyPositioned { layoutCoordinates ->
                    width = (layoutCoordinates.size.width / density).dp
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Titles come from string resources chosen by position.
            for (index in 0..2) {
                val title = if (index == 0) {
                    stringResource(R.string.PlanFactModeTitle)
                } else if (index == 1) {
                    stringResource(R.string.FactModeTitle)
                } else if (index == 2) {
                    stringResource(R.string.BudgetRemainingSegmentTitle)
                } else {
                    ""
                }
                val isSelected = index == selectedIndex

                // Only the middle segment gets a square border, and its two sides form the
                // dividers between the three labels.
                val borderModifier = if (index == 1) {
                    Modifier
                        .border(
                            width = 1.dp,
                            color = tint,
                        )
                } else {
                    Modifier
                }

                // Each label is given segmentWidth so it lines up with the pill's positions.
                Item(
                    modifier = borderModifier
                        .width(segmentWidth),
                    title = title,
                    isSelected = isSelected,
                    onClick = {
                        onItemSelected(index)
                    }
                )
            }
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
    // With indication set to null, a click triggers onClick with no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The selected label switches to popover so it stands out against the tint pill, and the
    // others use tint. The 800 ms timing matches the pill's animation.
    val color by animateColorAsState(
        targetValue = if (isSelected) {
            MaterialTheme.moneyProTheme.popover
        } else {
            MaterialTheme.moneyProTheme.tint
        },
        animationSpec = tween(800),
        label = "color"
    )
    Box(
        modifier = modifier
            .fillMaxHeight()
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
            )
        )
    }
}

@Preview
@Composable
private fun BudgetModeSelectorPreview() {
    // Holds the index locally so the preview can be clicked through interactively.
    var selectedIndex by remember { mutableStateOf(0) }
    BudgetModeSelector(
        selectedIndex = selectedIndex,
        onItemSelected = {
            selectedIndex = it
        }
    )
}
