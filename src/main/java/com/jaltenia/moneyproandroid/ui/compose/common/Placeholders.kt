package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox
import com.jaltenia.moneyproandroid.ui.compose.views.GuideItemEditViewSettings

/**
 * Gradient placeholder for a guide item edit row: a circular icon followed by a bar filling the
 * rest of the row.
 */
@Composable
fun GuideItemEditViewPlaceholder(modifier: Modifier = Modifier) {

    // Placeholder brush sized to the measured width of the block it fills
    @Composable
    fun brush(width: Int): Brush { return Colors.brush(width) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(GuideItemEditViewSettings.minHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each block keeps its own measured width, so each gradient spans only that block. The
        // state starts at 0, so the first frame draws with brush(0). onGloballyPositioned then
        // writes the real width, which triggers a recomposition with the sized brush.
        var width by remember { mutableIntStateOf(0) }
        // fillMaxHeight with aspectRatio(1f) makes a square as tall as the row, so the circle's
        // diameter equals GuideItemEditViewSettings.minHeight.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .onGloballyPositioned { coordinates -> width = coordinates.size.width }
                .background(
                    brush = brush(width),
                    shape = CircleShape
                )
        )
        Spacer(modifier = Modifier.width(ListItemsParams.guideIconPadding))
        // A separate state from width, because a shared value would size both brushes to whichever
        // block was measured last.
        var width1 by remember { mutableIntStateOf(0) }
        // weight(1f) gives this bar whatever width is left after the circle and the spacer, so its
        // measured width changes with the row width.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .onGloballyPositioned { coordinates -> width1 = coordinates.size.width }
                .background(
                    brush = brush(width1),
                    shape = MaterialTheme.shapes.small
                )
        )
    }
}

/**
 * Balance row skeleton: icon, a title and subtitle pair on the left, and a two-line amount block
 * on the right.
 */
@Composable
fun BalanceListItemPlaceholder(modifier: Modifier = Modifier) {
    // The weight(1f) calls inside this content only compile if AnimatedBackgroundBox runs the
    // lambda in a row or column scope.
    AnimatedBackgroundBox(
        modifier = modifier,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(GuideItemEditViewSettings.iconWidth)
                    .background(color = Colors.gray500),
            )

            Spacer(modifier = Modifier.width(ListItemsParams.guideIconPadding))

            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceAround,
            ) {
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(50.dp)
                        .background(color = Colors.gray500),
                )

                // SpaceAround adds any spare height on top of this fixed gap. The two 20dp bars
                // and this spacer need at least 48dp of column height.
                Spacer(modifier = Modifier.height(8.dp))

                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(120.dp)
                        .background(color = Colors.gray400),
                )
            }

            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                // End alignment right-aligns the 100dp and 60dp bars, so their right edges line
                // up.
                Column(
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.SpaceAround,
                    modifier = Modifier.fillMaxHeight()
                ) {
                    Box(
                        modifier = Modifier
                            .height(20.dp)
                            .width(100.dp)
                            .background(color = Colors.gray500),
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Box(
                        modifier = Modifier
                            .height(20.dp)
                            .width(60.dp)
                            .background(color = Colors.gray400),
                    )
                }
            }
        }
    )
}

/**
 * Online account row skeleton: icon plus a wide title bar over a shorter subtitle bar, with no
 * trailing block.
 */
@Composable
fun OnlineAccountListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(GuideItemEditViewSettings.iconWidth)
                    .background(color = Colors.gray500),
            )

            Spacer(modifier = Modifier.width(ListItemsParams.guideIconPadding))

            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceAround,
            ) {
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(120.dp)
                        .background(color = Colors.gray500),
                )

                Spacer(modifier = Modifier.height(8.dp))

                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(50.dp)
                        .background(color = Colors.gray400),
                )
            }
        }
    )
}

/**
 * Goal row skeleton with a single 200dp bar.
 */
@Composable
fun GoalListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(GuideItemEditViewSettings.iconWidth)
                    .background(color = Colors.gray500),
            )

            Spacer(modifier = Modifier.width(ListItemsParams.guideIconPadding))

            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceAround,
            ) {
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(200.dp)
                        .background(color = Colors.gray500),
                )
            }
        }
    )
}

/**
 * Category row skeleton with a single lighter 120dp bar.
 */
@Composable
fun CategoryListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(GuideItemEditViewSettings.iconWidth)
                    .background(color = Colors.gray500),
            )

            Spacer(modifier = Modifier.width(ListItemsParams.guideIconPadding))

            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceAround,
            ) {
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(120.dp)
                        .background(color = Colors.gray400),
                )
            }
        }
    )
}

/**
 * Transaction row skeleton: icon, two text bars and one trailing amount bar.
 */
@Composable
fun TransactionListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(GuideItemEditViewSettings.iconWidth)
                    .background(color = Colors.gray500),
            )

            Spacer(modifier = Modifier.width(ListItemsParams.guideIconPadding))

            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceAround,
            ) {
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(120.dp)
                        .background(color = Colors.gray500),
                )

                Spacer(modifier = Modifier.height(8.dp))

                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(80.dp)
                        .background(color = Colors.gray400),
                )
            }

            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                // The parent Row centres this single bar vertically, unlike the two-bar columns
                // that use SpaceAround.
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(60.dp)
                        .background(color = Colors.gray600),
                )
            }
        }
    )
}
