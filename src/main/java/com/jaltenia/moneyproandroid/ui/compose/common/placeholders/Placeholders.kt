/*
 * Draws loading placeholders for list rows, buttons, category tiles, attachments and user headers,
 * each a layout of fixed-size or weighted bars and circles shaped like the content it stands in
 * for. Most of them put their bars inside AnimatedBackgroundBox and paint them with
 * Colors.contentColor, its AWSColors counterpart when themeAWS is set, or the shimmerBackground
 * and shimmerEffect modifiers. The rest paint a brush from Colors.brush or AWSColors.brush, which
 * takes a width in pixels. Some measure that width with onGloballyPositioned into remembered int
 * state, so the first frame draws with width 0 and the next recomposition uses the real width;
 * UserPlaceholderColumn and UserPlaceholderRow instead compute it from their fixed dp sizes and
 * the screen density. LoadingList stacks a chosen number of any of these placeholders with 10 dp
 * gaps, and the @Preview functions render a few of them.
 */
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.jaltenia.moneyproandroid.ui.compose.common.views.CheckmarkIcon
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Loading row for a guide item edit view: a square shimmer icon, a gap of guideIconPadding, then a
 * rounded shimmer bar taking the rest of the width, all at GuideItemEditViewSettings.minHeight.
 * Each part measures its own width, so each gets a brush sized to itself rather than one shared
 * brush.
 */
@Composable
fun GuideItemEditViewPlaceholder(
    modifier: Modifier = Modifier
) {
    // Shimmer brush sized to the measured width of the placeholder it fills
    val brush: @Composable (widthInPx: Int) -> Brush = { widthInPx ->
        Colors.brush(widthInPx)
    }
    // fillMaxWidth plus a fixed height gives both children a bounded height, which the
    // fillMaxHeight and aspectRatio calls below rely on to size the icon.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(GuideItemEditViewSettings.minHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon width in pixels. It starts at 0, so the first frame paints the brush built for
        // width 0 until onGloballyPositioned stores the real size and that state change recomposes
        // the row.
        val widthInPx = remember { mutableIntStateOf(0) }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f, matchHeightConstraintsFirst = false)
                .onGloballyPositioned {
                    // Storing an unchanged Int does not trigger another recomposition, so this
                    // settles after one extra pass unless the size later changes.
                    widthInPx.intValue = it.size.width
                }
                .background(
                    brush = brush(widthInPx.intValue),
                    shape = CircleShape
                )
        )
        Spacer(modifier = Modifier.width(ListItemsParams.guideIconPadding))
        // Holds the bar's measured width in pixels, since the callback below writes size.width; it
        // feeds the bar's own brush.
        val heightInPx = remember { mutableIntStateOf(0) }
        // weight(1f) gives the bar all the width left after the icon and the spacer, and
        // fillMaxHeight matches it to the row height.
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

/**
 * Loading row for a balance item: a 16 dp shimmer marker at the start, a 40 by 10 dp bar pushed to
 * the end, and 10 dp of empty space under the row.
 */
@Composable
fun BalanceListItemPlaceholder(
    modifier: Modifier = Modifier
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        // Shared height modifier for the gap placed under the row.
        val spacerModifier = Modifier.height(10.dp)
        Column {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                Box(
                    modifier = Modifier.size(16.dp).shimmerBackground(roundedCornerSize = 100.dp)
                )
                Spacer(modifier = Modifier.width(16.dp))
                // Takes all width left between the two fixed 16 dp spacers. Inside a Row the
                // weight decides this width, which pushes the trailing bar against the end.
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
            // The tallest row child is the 16 dp marker, so the column's content is 16 + 10 = 26
            // dp tall before anything AnimatedBackgroundBox adds.
            Spacer(modifier = spacerModifier)
        }
    }
}

/**
 * Loading row for an online account: a round shimmer logo at the start and two 40 by 10 dp bars at
 * the end, in a row at least tall enough for two icon sizes plus two row paddings.
 */
@Composable
fun OnlineAccountListItemPlaceholder(
    modifier: Modifier = Modifier
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        // Measured logo width in pixels for Colors.brush; it is 0 until the first layout pass
        // reports the size.
        val heightInPx = remember { mutableIntStateOf(0) }
        // The minimum height is onlineAccountIconSize * 2 + balanceRowPadding * 2; for example a
        // 24 dp icon and 8 dp padding give 48 + 16 = 64 dp.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(
                    min = ListItemsParams.onlineAccountIconSize * 2 + ListItemsParams.balanceRowPadding * 2
                )
        ) {
            // fillMaxHeight, aspectRatio and size(48.dp) all act on the logo. Earlier modifiers
            // pass their constraints down, so size is held within whatever fillMaxHeight and
            // aspectRatio allow.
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
            // Weighted spacer pushes the pair of bars to the end of the row.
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

/**
 * Loading row for a goal: an 18 dp round marker, two equal name bars sharing the middle, then a
 * column of two amount bars on the right whose width and gap come from showBalanceSettings.
 */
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
            // This inner row gets the width not used by the marker, the spacers and the amount
            // column. Its two bars both have weight 1f, so they split that width evenly after
            // goalHorizontalSpacerWidth; a 200 dp row with an 8 dp spacer gives two 96 dp bars.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .weight(1f)
            ) {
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
            // goalRowSpaceBetween keeps the amount column clear of the weighted bars.
            Spacer(
                modifier = Modifier
                    .width(ListItemsParams.goalRowSpaceBetween)
            )
            // The column is as wide as its widest child, and Alignment.End lines both bars up on
            // the right edge.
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

/**
 * Loading row for a category: a round marker sized by showEntryTypeSettings.circleSize and one bar
 * across the rest of the row, with categoryListItemVerticalPadding above and below.
 */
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
            // fillMaxWidth is applied first, so the bar takes the whole width left after the
            // marker and the spacer.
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

/**
 * Loading row for a transaction, laid out with the same transactionListItem paddings and
 * entry-image rules as a real row. The left side has an optional image, a text line and a short
 * bar; the right side has a bar above the literal text "Balance".
 */
@Composable
fun TransactionListItemPlaceholder(
    modifier: Modifier = Modifier
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        // Outer padding uses the iPad row values from transactionListItem. The spacers at the top
        // and bottom of the column add verticalPadding on each side.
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
            // SpaceBetween over the full width keeps the content to the two edges. The only child
            // is the weighted inner row, which takes all of that width.
            Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.weight(1.0f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The image slot and the spacer after it appear only when
                    // needTransactionEntryImage() returns true, so rows without an image start
                    // with the text column.
                    if (transactionListItem.needTransactionEntryImage()) {
                        // Both branches use the same size, transactionEntryImageRadius. Only the
                        // requested corner size differs: 100 dp for the round style and 2 dp
                        // otherwise.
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
                        // The gap comes from transactionEntrySpacing.widthSpacing(), so it is
                        // added only when an image slot is present.
                        Spacer(
                            modifier = Modifier.width(transactionEntrySpacing.widthSpacing())
                        )
                    }
                    // fillMaxWidth plus weight(1f) claims the free width.
                    // wrapContentWidth(Alignment.Start) then lets the content be narrower and sit
                    // at the start of that space.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1.0f)
                            .wrapContentWidth(Alignment.Start),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // A real Text with placeholderString, so this line has the height of one
                        // line of text in the current style rather than a fixed bar height.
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
                    // additionalSpacerWidth keeps the left text column apart from the right-hand
                    // column.
                    Spacer(modifier = Modifier.width(additionalSpacerWidth))
                    // IntrinsicSize.Max makes the column as tall as its children's largest
                    // intrinsic height. wrapContentWidth(Alignment.End) keeps it on the right.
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
                        // Literal text, so the height of the right column also follows the current
                        // text style.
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

/**
 * Loading row for an account: a 50 dp slot at the start that shows a checkmark when isCurrent is
 * true, then an AnimatedBackgroundBox holding a small tall block and a weighted bar.
 */
@Composable
fun AccountListItemPlaceholder(
    modifier: Modifier = Modifier,
    isCurrent: Boolean = true,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The slot keeps its 50 dp width even when isCurrent is false, so current and other rows
        // start their content at the same place.
        Box(
            modifier = Modifier.width(50.dp),
            contentAlignment = Alignment.Center
        ) {
            if (isCurrent) {
                CheckmarkIcon(color = Colors.contentColor)
            }
        }

        AnimatedBackgroundBox {
            Row {
                // Both shapes are clipped and then painted Color.Transparent. They take up space
                // and set the content height without painting a colour of their own.
                Box(
                    modifier = Modifier
                        .width(12.dp)
                        .height(22.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(Color.Transparent),
                )
                Spacer(modifier = Modifier.width(6.dp))

                // weight(1f) takes the width left after the 12 dp block and the 6 dp and 8 dp
                // spacers. The 4 dp vertical padding plus the 14 dp height gives 22 dp, which
                // matches the block's height.
                Box(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .height(14.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color.Transparent),
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

/**
 * Loading row for an online provider: a 32 dp logo clipped to a circle and a 16 dp square, both
 * drawn with shimmerEffect in the colour for the chosen theme.
 */
@Composable
fun OnlineProviderListItemPlaceholder(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false
) {
    // themeAWS switches the colour passed to shimmerEffect and the theme of AnimatedBackgroundBox
    // together, so the two always match.
    val contentColor = if (themeAWS) AWSColors.contentColor else Colors.contentColor

    AnimatedBackgroundBox(
        modifier = modifier,
        themeAWS = themeAWS
    ) {
        Row {
            // A 16 dp corner on a 32 dp box is half its side, so the clip is a full circle.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .shimmerEffect(contentColor)
            )
            Spacer(modifier = Modifier.width(8.dp))

            Box(modifier = Modifier.size(16.dp)
                .shimmerEffect(contentColor)
            )
        }
    }
}

// Content of the online connection list item placeholder.
@Composable
internal fun OnlineConnectionListItemPlaceholderContent(
    color: Color
) {
    // Paints solid bars in the given colour, with no shimmer and no background box of its own, so
    // any animation or backdrop comes from where it is placed.
    Row(
        Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // fillMaxHeight with SpaceBetween puts the 14 dp bar at the top and the 12 dp bar at the
        // bottom of the height the row receives.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 6.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(14.dp)
                    .background(color, shape = MaterialTheme.shapes.small)
            )
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .height(12.dp)
                    .background(color, shape = MaterialTheme.shapes.small)
            )
        }

        // Weighted spacer pushes the 18 dp circle to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        Box(
            modifier = Modifier
                .size(18.dp)
                .background(color, shape = CircleShape)
        )
    }
}

/**
 * Loading row for a subscription: a 120 dp title bar over an 80 dp subtitle bar at the start, then
 * a 60 dp amount bar and a small trailing block at the end, all in Colors.contentColor.
 */
@Composable
fun SubscriptionListItemPlaceholder(modifier: Modifier = Modifier) {
    val bgColor = Colors.contentColor

    AnimatedBackgroundBox(
        modifier = modifier,
        content = {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // Over the full row height, SpaceBetween puts the title bar at the top and the
                // subtitle bar at the bottom.
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .height(18.dp)
                            .width(120.dp)
                            .background(bgColor, shape = MaterialTheme.shapes.small)
                    )

                    Box(
                        modifier = Modifier
                            .height(12.dp)
                            .width(80.dp)
                            .background(bgColor, shape = MaterialTheme.shapes.small)
                    )
                }

                // Weighted spacer pushes the amount bar and the trailing block to the end.
                Spacer(modifier = Modifier.weight(1f))

                Box(
                    modifier = Modifier
                        .height(17.dp)
                        .width(60.dp)
                        .background(bgColor, shape = MaterialTheme.shapes.small)
                )

                Spacer(modifier = Modifier.width(5.dp))

                // offset(x = 3.dp) draws the 8 by 16 dp block 3 dp further toward the end without
                // changing the space it takes in the row. The same block closes several of the
                // rows below.
                Box(
                    modifier = Modifier
                        .width(8.dp)
                        .height(16.dp)
                        .offset(x = 3.dp)
                        .background(Colors.contentColor, shape = MaterialTheme.shapes.small)
                )
            }
        }
    )
}

/**
 * Loading row for a cash item: a 20 dp title bar over a 12 dp bar on the left and the 8 by 16 dp
 * trailing block on the right.
 */
@Composable
fun CashListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
        // The row has no width modifier, so it is as wide as its content or the parent's minimum
        // width, whichever is larger. SpaceBetween spreads only that extra width.
        Row(
            Modifier
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Box(
                    Modifier
                        .padding(end = Dimens.Padding1)
                        .height(20.dp)
                        .width(80.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
                // Dimens.Padding2 separates the two left-hand bars.
                Spacer(Modifier.height(Dimens.Padding2))
                Box(
                    Modifier
                        .padding(end = Dimens.Padding1)
                        .height(12.dp)
                        .width(40.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
            }
            Box(
                Modifier
                    .width(8.dp)
                    .height(16.dp)
                    .offset(x = 3.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
        }
    }
}

/**
 * Loading row for a split item: an 80 dp bar at the start and a 24 dp bar at the end. This row
 * fills the width, so SpaceBetween pushes the two bars to the edges.
 */
@Composable
fun SplitListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
        Row(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier
                    .padding(end = Dimens.Padding1)
                    .height(20.dp)
                    .width(80.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
            Box(
                Modifier
                    .height(12.dp)
                    .width(24.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
        }
    }
}

/**
 * Loading row for an amount item: a 140 dp name bar, a 60 dp amount bar and the trailing block,
 * spread by SpaceBetween in a row with no width modifier.
 */
@Composable
fun AmountListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
        Row(
            Modifier
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Box(
                    Modifier
                        .padding(end = Dimens.Padding1)
                        .height(20.dp)
                        .width(140.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
            }
            Column {
                Box(
                    Modifier
                        .height(20.dp)
                        .width(60.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
            }
            Box(
                Modifier
                    .width(8.dp)
                    .height(16.dp)
                    .offset(x = 3.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
        }
    }
}

/**
 * Loading row with an 80 dp name bar, a weighted gap, an optional 30 dp detail bar and the
 * trailing block.
 */
@Composable
fun SimpleListItemPlaceholder(modifier: Modifier = Modifier, withDetails: Boolean = true) {
    AnimatedBackgroundBox(modifier) {
        Row(
            Modifier
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier
                    .width(80.dp)
                    .height(20.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
            // Because of this weight the row takes all the width its parent allows, so the detail
            // bar and the block sit at the end.
            Spacer(Modifier.weight(1f))
            // When withDetails is false only the trailing block follows the gap.
            if(withDetails) {
                Box(
                    Modifier
                        .padding(end = 6.dp)
                        .height(20.dp)
                        .width(30.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
            }
            Box(
                Modifier
                    .width(8.dp)
                    .height(16.dp)
                    .offset(x = 3.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
        }
    }
}

/**
 * Loading row for a total: an 80 by 20 dp label bar and a 120 by 24 dp figure bar, both pushed to
 * the end by Arrangement.End.
 */
@Composable
fun TotalListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
        Row(
            Modifier
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier
                    .padding(end = Dimens.Padding1)
                    .height(20.dp)
                    .width(80.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
            Box(
                Modifier
                    .width(120.dp)
                    .height(24.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
        }
    }
}

/**
 * Loading row for a date and time item: an 80 dp label bar, two 32 dp tall bars 60 and 100 dp
 * wide, and the trailing block. The 32 dp bars set the content height.
 */
@Composable
fun DateTimeListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
        Row(
            Modifier
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Box(
                    Modifier
                        .padding(end = Dimens.Padding1)
                        .height(20.dp)
                        .width(80.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
            }
            Row {
                Box(
                    Modifier
                        .padding(end = Dimens.Padding05)
                        .height(32.dp)
                        .width(60.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
                Box(
                    Modifier
                        .padding(end = Dimens.Padding1)
                        .height(32.dp)
                        .width(100.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
            }
            Column {
                Box(
                    Modifier
                        .width(8.dp)
                        .height(16.dp)
                        .offset(x = 3.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
            }
        }
    }
}

/**
 * Loading block for a transaction menu: a 32 by 16 dp bar over a 140 by 20 dp bar, inside padding
 * taken from Dimens.
 */
@Composable
fun TransactionMenuPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
        // IntrinsicSize.Max on a column gives the children's stacked height: 16 dp plus
        // Dimens.Padd05 below it plus 20 dp, added to the column's top and bottom padding.
        Column(
            Modifier
                .padding(start = Dimens.Padding2, end = Dimens.Padding2, top = Dimens.Padding1, bottom = Dimens.Padding0)
                .height(IntrinsicSize.Max),
        ) {
            Box(
                Modifier
                    .padding(bottom = Dimens.Padding05)
                    .height(16.dp)
                    .width(32.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
            Box(
                Modifier
                    .height(20.dp)
                    .width(140.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
        }
    }
}

/**
 * Loading row for a user: a padded 40 dp circle followed by two 16 dp bars, 150 and 80 dp wide.
 */
@Composable
fun UserListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    AnimatedBackgroundBox(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.background(Color.Transparent)
        ) {
            // The padding goes around the circle, so the avatar takes (16 + 40 + 8) by (12 + 40 +
            // 12) = 64 by 64 dp.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, bottom = 12.dp, end = 8.dp)
                    .size(40.dp)
                    .background(color = Colors.contentColor, shape = CircleShape)
            )
        // The two bars and the 4 dp gap make 36 dp, centred vertically next to the avatar.
        Column(verticalArrangement = Arrangement.Center, modifier = Modifier.fillMaxHeight()) {
                Box(
                    modifier = Modifier
                        .height(16.dp)
                        .width(150.dp)
                        .background(color = Colors.contentColor, shape = MaterialTheme.shapes.small)
                )
                Box(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .height(16.dp)
                        .width(80.dp)
                        .background(color = Colors.contentColor, shape = MaterialTheme.shapes.small)
                )
            }
        }
    }
}

/**
 * Loading row for a device. When isCurrent is true it shows two bars spread to the top and bottom
 * and no trailing circle; when false it shows one centred bar and an 18 dp circle at the end.
 */
@Composable
fun DeviceListItemPlaceholder(
    modifier: Modifier = Modifier,
    isCurrent: Boolean = false,
    themeAWS: Boolean = false,
) {
    // themeAWS picks the bar colour and the AnimatedBackgroundBox theme together.
    val contentColor = if (themeAWS) AWSColors.contentColor else Colors.contentColor
    AnimatedBackgroundBox(modifier = modifier, themeAWS = themeAWS) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a single bar SpaceBetween would pin it to the top, so the non-current case uses
            // Center instead.
            Column(
                verticalArrangement = if (isCurrent) Arrangement.SpaceBetween else Arrangement.Center,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxHeight()
            ) {
                Box(
                    modifier = Modifier
                        .height(18.dp)
                        .width(80.dp)
                        .background(color = contentColor, shape = MaterialTheme.shapes.small)
                )
                if (isCurrent) {
                    Box(
                        modifier = Modifier
                            .height(12.dp)
                            .width(120.dp)
                            .background(color = contentColor, shape = MaterialTheme.shapes.small)
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            if (!isCurrent) {
                Box(
                    modifier = Modifier
                        .size(18.dp)
                        .background(color = contentColor, shape = CircleShape)
                )
            }
        }
    }
}

@Composable
private fun DeviceListItemPlaceholderAWS() {
    // Fixed AWS-themed, non-current form of the device placeholder.
    DeviceListItemPlaceholder(isCurrent = false, themeAWS = true)
}

/**
 * Loading row for a backup: a weighted column of two pill-shaped bars and a 20 dp circle at the
 * end.
 */
@Composable
fun BackupListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    val contentColor = Colors.contentColor
    AnimatedBackgroundBox(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // RoundedCornerShape(50) rounds each corner by 50 percent of the smaller side, so
                // on this 18 dp tall bar the ends are 9 dp half-circles.
                Box(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .height(18.dp)
                        .width(200.dp)
                        .background(color = contentColor, shape = RoundedCornerShape(50))
                )
                Box(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .height(14.dp)
                        .width(80.dp)
                        .background(color = contentColor, shape = RoundedCornerShape(50))
                )
            }
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .background(color = contentColor, shape = CircleShape)
            )
        }
    }
}

/**
 * Loading row for a named item: one 140 by 18 dp bar and, when withDisclosureIndicator is true,
 * the trailing block pushed to the far end by SpaceBetween in a full-size row.
 */
@Composable
fun NamedItemPlaceholder(
    modifier: Modifier = Modifier,
    withDisclosureIndicator: Boolean = false
) {
    val backgroundColor = Colors.contentColor

    AnimatedBackgroundBox(modifier) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .height(18.dp)
                    .width(140.dp)
                    .background(backgroundColor, MaterialTheme.shapes.small)
            )
            if (withDisclosureIndicator) {
                Box(
                    modifier = Modifier
                        .width(8.dp)
                        .height(16.dp)
                        .offset(x = 3.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
            }
        }
    }
}

/**
 * An empty AnimatedBackgroundBox, so only the box's own drawing shows, at the size set by modifier
 * and the box itself. The period placeholder below is built the same way.
 */
@Composable
fun AmountInputListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
    }
}

@Composable
fun PeriodListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
    }
}

/**
 * Loading row for a currency. selectMode adds the 50 dp checkmark slot, which holds a checkmark
 * only when isCurrent is true; outside select mode isCurrent has no effect.
 */
@Composable
fun CurrencyListItemPlaceholder(modifier: Modifier = Modifier, selectMode: Boolean = false, isCurrent: Boolean = true) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        if (selectMode) {
            // Reserved checkmark column shown only in select mode
            Box(modifier = Modifier.width(50.dp), contentAlignment = Alignment.Center) {
                if (isCurrent) {
                    CheckmarkIcon(color = Colors.contentColor)
                }
            }
        }
        AnimatedBackgroundBox {
            // No background of its own; this box sets the content size. Taken in order, the
            // modifiers give 70 by 16 dp: 20 dp start padding plus a 50 dp area, and the clip
            // covers the 50 by 8 dp left inside the 4 dp vertical padding.
            Box(
                modifier = Modifier.height(16.dp).padding(start = 20.dp).width(50.dp).padding(vertical = 4.dp).clip(RoundedCornerShape(4.dp))
            )
        }
    }

}

/**
 * Loading header: a full-width 16 dp content box with 12 dp start padding, clipped to 4 dp
 * corners, inside AnimatedBackgroundBox.
 */
@Composable
fun FlagHeaderPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .height(16.dp)
                .fillMaxWidth()
                .padding(start = 12.dp)
                .clip(RoundedCornerShape(4.dp))
        )
    }

}

/**
 * A full-width empty box inside AnimatedBackgroundBox, so the height comes from modifier or the
 * box itself. The switch, value and input text placeholders below are built the same way.
 */
@Composable
fun EditFieldListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

@Composable
fun SwitchListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

@Composable
fun ValueListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

@Composable
fun InputTextListItemPlaceholder(
    modifier: Modifier = Modifier,

    ) {
    AnimatedBackgroundBox(
        modifier = modifier

    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

/**
 * A 120 by 42 dp shimmer block. The clip comes before the background, so the brush fills only the
 * small rounded shape.
 */
@Composable
fun ButtonPlaceholder(modifier: Modifier = Modifier) {
    val brush: @Composable (Int) -> Brush = { widthInPx -> Colors.brush(widthInPx) }
    // Measured width in pixels for the brush. It is 0 on the first frame and then the laid-out
    // width, for example 240 px for 120 dp at density 2.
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
    // Previews the category tile at 100 dp wide inside 10 dp padding.
    CategoryPlaceholder(
        modifier = Modifier
            .padding(10.dp)
            .width(100.dp),
    )
}

/**
 * Category tile: a shimmer circle over a shimmer text bar, both as wide as the column, and each
 * measures its own width for its brush. At 100 dp the circle is 84 dp across (8 dp padding on each
 * side, then made square) and the bar is 92 by 18 dp, below an 8 dp gap.
 */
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
        // Circle width in pixels, 0 until the first layout pass reports it.
        var width by remember { mutableIntStateOf(0) }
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
        // Separate measurement for the text bar, which is wider than the circle because its
        // padding is 4 dp instead of 8 dp.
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

/**
 * Attachment tile: a square shimmer the width of the box, with a translucent tint strip along the
 * bottom. The outer clip rounds both children together.
 */
@Composable
fun AttachmentPlaceholder(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .clip(MaterialTheme.shapes.small),
        contentAlignment = Alignment.TopStart
    ) {
        // Measured width in pixels, used to size the shimmer brush
        val imageWidth = remember { mutableIntStateOf(0) }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .onGloballyPositioned { imageWidth.intValue = it.size.width }
                .background(Colors.brush(imageWidth.intValue))
        )

        // fillMaxHeight(0.185f) takes 18.5 percent of the height the Box passes down, and
        // align(BottomCenter) pins the strip to the bottom. The theme tint at 15 percent alpha
        // lets the shimmer show through.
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
    // Renders the attachment tile 100 dp wide inside 10 dp padding.
    AttachmentPlaceholder(
        modifier = Modifier.padding(10.dp).width(100.dp)
    )
}

/**
 * Centred column of a 100 dp circle, a 95 by 21 dp bar and a 120 by 14 dp bar, with 10 dp gaps;
 * themeAWS defaults to true. Brush widths come from the fixed dp sizes times the density, so they
 * are right on the first frame without measuring.
 */
@Composable
fun UserPlaceholderColumn(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = true
) {
    // Pixels per dp. Multiplying a Dp value by it and truncating with toInt gives whole pixels:
    // 100 dp at density 2.625 is 262.5, so 262 px.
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
        // The circle's brush uses its diameter, and each later bar builds its own brush from its
        // own width.
        val brush = if (themeAWS) {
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

        val brush1 = if (themeAWS) {
            AWSColors.brush((roundedBarWidth.value * density).toInt())
        } else {
            Colors.brush((roundedBarWidth.value * density).toInt())
        }
        // barHeight * 1.5f makes this bar 21 dp tall, above the 14 dp bar below.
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

/**
 * Row version of the user placeholder: a 60 dp circle beside a name bar and an email bar. Unlike
 * the column version it has no theme parameter and always uses AWSColors.
 */
@Composable
fun UserPlaceholderRow(modifier: Modifier = Modifier) {
    val density = LocalDensity.current.density
    val circleSize = 60.dp
    // Circle diameter in pixels for its brush, for example 60 dp at density 3 is 180 px.
    val imageSizePx = (circleSize.value * density).toInt()

    val nameWidth = 95.dp
    val nameWidthPx = (nameWidth.value * density).toInt()
    // 14 dp times 1.5 is 21 dp.
    val nameHeight = 14.dp * 1.5f

    val emailWidth = 120.dp
    val emailWidthPx = (emailWidth.value * density).toInt()
    val emailHeight = 14.dp
    val padding = 10.dp

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .size(circleSize)
                .background(
                    brush = AWSColors.brush(imageSizePx),
                    shape = CircleShape
                )
        )
        // The column is as tall as the 60 dp circle. SpaceEvenly splits the 15 dp left after the
        // 21 dp name bar, the 10 dp spacer and the 14 dp email bar into four gaps of 3.75 dp
        // around its three children.
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .height(circleSize),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .width(nameWidth)
                    .height(nameHeight)
                    .background(
                        brush = AWSColors.brush(nameWidthPx),
                        shape = MaterialTheme.shapes.small
                    )
            )
            Spacer(modifier = Modifier.height(padding))
            Box(
                modifier = Modifier
                    .width(emailWidth)
                    .height(emailHeight)
                    .background(
                        brush = AWSColors.brush(emailWidthPx),
                        shape = MaterialTheme.shapes.small
                    )
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun UserPlaceholderAWSPreview() {
    UserPlaceholderColumn()
}

@Preview(showBackground = true)
@Composable
private fun UserPlaceholderPreview() {
    UserPlaceholderColumn(themeAWS = false)
}

@Preview(showBackground = true)
@Composable
private fun UserPlaceholderRowPreview() {
    UserPlaceholderRow()
}

/**
 * Column of count placeholders drawn by item. Each call gets a Modifier that carries its bottom
 * gap, and item must apply it for the spacing to appear.
 */
@Composable
fun LoadingList(
    modifier: Modifier = Modifier,
    count: Int,
    item: @Composable (modifier: Modifier) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 0..<count is empty when count is 0 or less, so nothing is drawn. For count 3, indices 0
        // and 1 get 10 dp padding and index 2 gets none.
        for (index in 0..<count) {
            // Every item but the last gets a bottom gap
            item(
                Modifier.padding(bottom = if (index == count - 1) 0.dp else 10.dp)
            )
        }
    }
}

@Preview
@Composable
private fun LoadingListPreview() {
    // Three balance placeholders, each given the modifier that LoadingList passes in.
    LoadingList(count = 3) {
        BalanceListItemPlaceholder(modifier = it)
    }
}

/**
 * Loading row of an account box without a group header (the provider rows of the connect
 * screen): a round logo and one name bar.
 */
@Composable
fun AccountBoxNoGroupLoadingItem(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
) {
    // themeAWS picks the shimmer colour and the AnimatedBackgroundBox theme together.
    val contentColor = if (themeAWS) AWSColors.contentColor else Colors.contentColor

    AnimatedBackgroundBox(
        modifier = modifier,
        themeAWS = themeAWS
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circle clip comes before shimmerEffect, so the effect is kept inside the circle.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .shimmerEffect(contentColor)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The 2 dp corners make a nearly square bar, set 12 dp from the logo.
            Box(
                modifier = Modifier
                    .width(120.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .shimmerEffect(contentColor)
            )
        }
    }
}
