package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox
import com.jaltenia.moneyproandroid.ui.compose.views.GuideItemEditViewSettings

@Composable
fun GuideItemEditViewPlaceholder(
    modifier: Modifier = Modifier
) {
    // Shimmer brush sized to the measured width of the placeholder it fills
    val brush: @Composable (widthInPx: Int) -> Brush = { widthInPx ->
        Colors.brush(widthInPx)
    }
    // Both boxes fill this fixed height, so it sets both the icon's diameter and the bar's height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(GuideItemEditViewSettings.minHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Starts at 0, so the first frame draws the brush with zero width. The
        // onGloballyPositioned write below triggers a recomposition with the measured width. Later
        // layouts only recompose if the width actually changes, because writing an equal value
        // does not invalidate the state.
        val widthInPx = remember { mutableIntStateOf(0) }
        // fillMaxHeight with aspectRatio(1f) makes a square whose side is the row height. Sizing
        // from the available width would break the fixed height, so the side length comes from the
        // height.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f, matchHeightConstraintsFirst = false)
                .onGloballyPositioned {
                    widthInPx.intValue = it.size.width
                }
                .background(
                    brush = brush(widthInPx.intValue),
                    shape = CircleShape
                )
        )
        Spacer(modifier = Modifier.width(ListItemsParams.guideIconPadding))
        // Records the bar's measured width, so the brush spans the whole bar rather than the
        // square icon's width.
        val heightInPx = remember { mutableIntStateOf(0) }
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .onGloballyPositioned {
                    heightInPx.intValue = it.size.width
                }
                .background(
                    brush = brush(heightInPx.intValue),
                    shape = MaterialTheme.shapes.small
                )
        )
    }
}

@Composable
fun BalanceListItemPlaceholder(
    modifier: Modifier = Modifier
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        val spacerModifier = Modifier.height(10.dp)
        Column {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                Box(
                    modifier = Modifier.size(16.dp).shimmerBackground(roundedCornerSize = 100.dp)
                )
                Spacer(modifier = Modifier.width(16.dp))
                // This weighted spacer absorbs the free width, pushing the right-hand bar to the
                // row's end.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
                Spacer(modifier = Modifier.width(16.dp))
                Box(
                    modifier = Modifier.width(40.dp).height(10.dp).shimmerBackground(
                        shape = MaterialTheme.shapes.small
                    )
                )
            }
            // Adds 10 dp below the row inside the animated box.
            Spacer(modifier = spacerModifier)
        }
    }
}

@Composable
fun OnlineAccountListItemPlaceholder(
    modifier: Modifier = Modifier
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        // Same zero-then-measured cycle as the guide placeholder: the circle's brush is sized on
        // the next frame.
        val heightInPx = remember { mutableIntStateOf(0) }
        // The minimum height is twice the icon size plus padding on both sides. For example, a 24
        // dp icon with 8 dp padding gives 64 dp.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(
                    min = ListItemsParams.onlineAccountIconSize * 2 + ListItemsParams.balanceRowPadding * 2
                )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .size(48.dp)
                    .onGloballyPositioned {
                        heightInPx.intValue = it.size.width
                    }
                    .background(
                        brush = Colors.brush(heightInPx.intValue),
                        shape = CircleShape
                    )
            )
            // Pushes the pair of bars to the trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            Row(modifier = Modifier) {
                Box(
                    modifier = Modifier
                        .width(40.dp)
                        .height(10.dp)
                        .shimmerBackground(
                            shape = MaterialTheme.shapes.small
                        )
                )
                Spacer(modifier = Modifier.width(ListItemsParams.onlineAccountSpacerWidth))
                Box(
                    modifier = Modifier
                        .width(40.dp)
                        .height(10.dp)
                        .shimmerBackground(
                            shape = MaterialTheme.shapes.small
                        )
                )
            }
        }
    }
}

@Composable
fun GoalListItemPlaceholder(
    modifier: Modifier = Modifier
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(
                    min = ListItemsParams.goalRowMinHeight
                )
        ) {
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .shimmerBackground(
                        shape = CircleShape
                    )
            )
            Spacer(modifier = Modifier.width(ListItemsParams.goalRowHorizontalPadding))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .weight(1f)
            ) {
                // Both bars carry weight 1f, so they split the inner row's width equally after the
                // spacer. Weight is parent data, so its place after shimmerBackground does not
                // change the layout.
                Box(
                    modifier = Modifier
                        .height(10.dp)
                        .shimmerBackground(
                            shape = MaterialTheme.shapes.small
                        )
                        .weight(1f)
                )
                Spacer(modifier = Modifier.width(ListItemsParams.goalHorizontalSpacerWidth))
                Box(
                    modifier = Modifier
                        .height(10.dp)
                        .shimmerBackground(
                            shape = MaterialTheme.shapes.small
                        )
                        .weight(1f)
                )
            }
            Spacer(
                modifier = Modifier
                    .width(ListItemsParams.goalRowSpaceBetween)
            )
            // Aligns the two fixed-width amount bars to the end edge of the row.
            Column(
                horizontalAlignment = Alignment.End
            ) {
                Box(
                    modifier = Modifier
                        .height(10.dp)
                        .width(showBalanceSettings.amountPlaceholderWidth)
                        .shimmerBackground(
                            shape = MaterialTheme.shapes.small
                        )
                )
                Spacer(modifier = Modifier.height(showBalanceSettings.amountSpacerHeight))
                Box(
                    modifier = Modifier
                        .height(10.dp)
                        .width(showBalanceSettings.amountPlaceholderWidth)
                        .shimmerBackground(
                            shape = MaterialTheme.shapes.small
                        )
                )
            }
        }
    }
}

@Composable
fun CategoryListItemPlaceholder(
    modifier: Modifier = Modifier
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = ListItemsParams.categoryListItemVerticalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(showEntryTypeSettings.circleSize)
                    .shimmerBackground(
                        shape = CircleShape
                    )
            )
            Spacer(modifier = Modifier.width(ListItemsParams.categoryListItemHorizontalPadding))
            // The bar takes the width that remains after the circle and the spacer.
            Box(
                modifier = Modifier
                    .height(10.dp)
                    .fillMaxWidth()
                    .shimmerBackground(
                        shape = MaterialTheme.shapes.small
                    )
                    .width(100.dp)
            )
        }
    }
}

@Composable
fun TransactionListItemPlaceholder(
    modifier: Modifier = Modifier
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        // This padding is applied outside the two verticalPadding spacers, so the total vertical
        // inset is iPadRowVerticalPadding plus verticalPadding on each side.
        val columnModifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    vertical = transactionListItem.iPadRowVerticalPadding,
                    horizontal = transactionListItem.iPadRowHorizontalPadding
                )
        Column(
            modifier = columnModifier
        ) {
            Spacer(
                modifier = Modifier
                    .height(transactionListItem.verticalPadding)
                    .fillMaxWidth()
            )
            Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.weight(1.0f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The image placeholder and its spacer appear only when entry images are
                    // needed. Without them, the text column starts flush at the row's leading
                    // edge.
                    if (transactionListItem.needTransactionEntryImage()) {
                        // Round images get a 100 dp corner. Others get 2 dp corners, matching the
                        // square image style.
                        if (transactionListItem.transactionEntryUseRoundImage) {
                            Box(
                                modifier = Modifier
                                    .size(transactionListItem.transactionEntryImageRadius)
                                    .shimmerBackground(roundedCornerSize = 100.dp)
                            )
                        } else {
                            Box(
                                modifier = Modifier
                                    .size(transactionListItem.transactionEntryImageRadius)
                                    .shimmerBackground(roundedCornerSize = 2.dp)
                            )
                        }
                        Spacer(
                            modifier = Modifier.width(transactionEntrySpacing.widthSpacing())
                        )
                    }
                    // The column takes all remaining width, but wrapContentWidth(Start) keeps its
                    // content at the leading edge.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1.0f)
                            .wrapContentWidth(Alignment.Start),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // A real Text line gives this slot the current text style's height, so the
                        // placeholder row matches a loaded row.
                        Text(
                            text = placeholderString,
                            minLines = 1,
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Box(
                            modifier = Modifier
                                .width(40.dp)
                                .height(10.dp)
                                .shimmerBackground(
                                    shape = MaterialTheme.shapes.small
                                )
                        )
                    }
                    Spacer(modifier = Modifier.width(additionalSpacerWidth))
                    // IntrinsicSize.Max sizes the column to its tallest child's intrinsic height,
                    // and Center then centres the bar and label within it.
                    Column(
                        modifier = Modifier
                            .height(IntrinsicSize.Max)
                            .wrapContentWidth(Alignment.End),
                        horizontalAlignment = Alignment.End,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .width(40.dp)
                                .height(10.dp)
                                .shimmerBackground(
                                    shape = MaterialTheme.shapes.small
                                )
                        )
                        // A real label sets the trailing column's width and height the same way a
                        // shown amount would.
                        Text(text = "Balance")
                    }
                }
            }
            Spacer(
                modifier = Modifier
                    .height(transactionListItem.verticalPadding)
                    .fillMaxWidth()
            )
        }
    }
}
