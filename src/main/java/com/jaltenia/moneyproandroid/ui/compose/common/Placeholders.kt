/*
 * Draws skeleton rows and tiles shown while lists, users, categories, attachments and online items
 * are still loading. Most list placeholders hand a row of fixed-size shapes to
 * AnimatedBackgroundBox, and some pick AWSColors over Colors through a themeAWS flag. Several
 * delegate their inner row to shared builders such as the SimpleListItemPlaceholder overload that
 * takes showTrailing. Shapes filled by Colors.brush or AWSColors.brush need a pixel width. They
 * either measure themselves into remembered int state with onGloballyPositioned, so the first
 * frame uses 0 and a recomposition follows layout, or convert a fixed dp size with the screen
 * density. LoadingList repeats any of these placeholders a given number of times.
 */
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import com.jaltenia.moneyproandroid.ui.compose.common.views.CheckmarkIcon
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.draw.clip
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.MutableIntState

/**
 * Sizes its row to GuideItemEditViewSettings.minHeight and splits it into a round icon slot and a
 * bar that fills the rest. Each shape keeps its own measured width, so each brush is built for
 * that shape alone.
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
        // Starts at 0 because no layout has happened yet. The first frame paints with brush(0).
        // Then onGloballyPositioned stores the pixel width, and the state change recomposes the
        // Box with a brush of the real size.
        var width by remember { mutableIntStateOf(0) }
        // fillMaxHeight plus aspectRatio(1f) makes a square as tall as the row, whatever the row's
        // width; a row 48dp tall gives a 48dp by 48dp circle.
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
        // Separate from width, so the bar's brush follows the bar's own width and not the
        // circle's.
        var width1 by remember { mutableIntStateOf(0) }
        // weight(1f) gives this bar all the width left after the circle and the spacer, so its
        // measured width, and its brush, change with the screen width.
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
 * Skeleton of a balance row: an icon block, a two-line label column and a right-aligned two-line
 * value column. First lines use gray500 and second lines gray400.
 */
@Composable
fun BalanceListItemPlaceholder(modifier: Modifier = Modifier) {
    // The content lambda's receiver supplies weight, which the trailing Row below relies on to
    // take the space left after the icon and the label column.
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

                // A fixed 8dp gap. Because the spacer counts as a child, SpaceAround spreads any
                // spare column height around both bars and this spacer.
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
                // End alignment lines the 100dp and 60dp bars up on their right edges, so the
                // shorter second bar starts further right.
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
 * Same icon-and-label layout as the balance row without the trailing value column: a 120dp first
 * bar over a 50dp second bar.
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
 * A single 200dp label bar beside the icon block, for rows with one line of text.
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
 * Like GoalListItemPlaceholder but with a shorter 120dp bar in gray400.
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
 * Icon, two label bars and one gray600 amount bar. The weighted Row with End arrangement pushes
 * the amount bar to the right edge.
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

/**
 * Reserves a 50dp leading slot whether or not isCurrent is true, so current and non-current rows
 * keep their animated boxes aligned; only the checkmark depends on the flag.
 */
@Composable
fun AccountListItemPlaceholder(
    modifier: Modifier = Modifier,
    isCurrent: Boolean = true,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.width(50.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (isCurrent) {
                CheckmarkIcon(tint = Colors.contentColor)
            }
        }

        // Receives an empty content lambda, so nothing is placed inside the box here.
        AnimatedBackgroundBox {}
    }
}

/**
 * themeAWS picks both the shape color and the flag handed to AnimatedBackgroundBox, so the box and
 * its shapes switch palette together.
 */
@Composable
fun OnlineProviderListItemPlaceholder(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
) {
    val contentColor = if (themeAWS) AWSColors.contentColor else Colors.contentColor

    AnimatedBackgroundBox(
        themeAWS = themeAWS,
        modifier = modifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 50dp logo block. fillMaxHeight makes it as tall as the space the Row is given, the
            // same height the column beside it fills.
            Box(
                Modifier
                    .width(50.dp)
                    .fillMaxHeight()
                    .background(contentColor, MaterialTheme.shapes.small)
            )

            // SpaceBetween pins the 14dp title bar to the top and the 12dp subtitle bar to the
            // bottom of the available height. The 6dp start padding separates the column from the
            // logo.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 6.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    Modifier
                        .width(90.dp)
                        .height(14.dp)
                        .background(contentColor, MaterialTheme.shapes.small)
                )
                Box(
                    Modifier
                        .width(50.dp)
                        .height(12.dp)
                        .background(contentColor, MaterialTheme.shapes.small)
                )
            }

            // The weighted spacer takes all free width, which pushes the chevron shape to the far
            // end of the Row.
            Spacer(Modifier.weight(1f))

            // offset moves only the drawing 3dp to the right. The Row still lays the shape out in
            // its unshifted 8dp slot, so it sits closer to the edge without resizing anything.
            Box(
                Modifier
                    .width(8.dp)
                    .height(16.dp)
                    .offset(x = 3.dp)
                    .background(contentColor, MaterialTheme.shapes.small)
            )
        }
    }
}

/**
 * Same two-bar layout as the provider placeholder, without the logo block and ending in an 18dp
 * circle instead of a chevron.
 */
@Composable
fun OnlineConnectionListItemPlaceholder(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
) {
    val contentColor = if (themeAWS) AWSColors.contentColor else Colors.contentColor
    // The arguments are positional, so they depend on modifier and themeAWS being the first two
    // parameters of AnimatedBackgroundBox, in that order.
    AnimatedBackgroundBox(
        modifier,
        themeAWS,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 6.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Box(
                    modifier = Modifier
                        .width(90.dp)
                        .height(14.dp)
                        .background(contentColor, shape = MaterialTheme.shapes.small),
                )
                Box(
                    modifier = Modifier
                        .width(50.dp)
                        .height(12.dp)
                        .background(contentColor, shape = MaterialTheme.shapes.small),
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .background(contentColor, shape = CircleShape),
            )
        }
    }
}

/**
 * Draws three fixed tiles in a row 112dp high. Padding comes before background, so each 12dp end
 * gap stays unpainted. Each tile takes 76dp, 228dp in all, inside 20dp of horizontal padding on
 * each side.
 */
@Composable
fun SubscriptionListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    val contentColor = Colors.contentColor
    AnimatedBackgroundBox(
        modifier,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .height(112.dp),
        ) {
            repeat(3) {
                Box(
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .background(contentColor, shape = MaterialTheme.shapes.medium)
                        .width(64.dp)
                        .fillMaxHeight(),
                )
            }
        }
    }
}

/**
 * The expression body returns what Row returns. Every shape uses the given color except the
 * trailing chevron, which always uses Colors.contentColor.
 */
@Composable
fun subscriptionListItemPlaceholderContent(color: Color) =
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // Title bar 18dp high. SpaceBetween in the full-height column puts it at the top and
            // the 12dp subtitle bar at the bottom.
            Box(
                modifier = Modifier
                    .height(18.dp)
                    .width(120.dp)
                    .background(
                        color = color,
                        shape = MaterialTheme.shapes.small
                    )
            )
            Box(
                modifier = Modifier
                    .height(12.dp)
                    .width(80.dp)
                    .background(
                        color = color,
                        shape = MaterialTheme.shapes.small
                    )
            )
        }
        // The weighted spacer sends the 60dp amount bar and the chevron to the end, with 5dp
        // between them.
        Spacer(Modifier.weight(1f))
        Box(
            modifier = Modifier
                .height(17.dp)
                .width(60.dp)
                .background(
                    color = color,
                    shape = MaterialTheme.shapes.small
                )
        )
        Spacer(modifier = Modifier.width(5.dp))
        Box(
            modifier = Modifier
                .width(8.dp)
                .height(16.dp)
                .offset(x = 3.dp)
                .background(
                    color = Colors.contentColor,
                    shape = MaterialTheme.shapes.small
                )
        )
    }

/**
 * Wraps a shared row builder in the animated box. The split, amount and simple placeholders below
 * follow the same pattern and differ only in the builder they call.
 */
@Composable
fun CashListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        cashListItemPlaceholderContent()
    }
}

@Composable
fun SplitListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        splitListItemPlaceholderContent()
    }
}

@Composable
fun AmountListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        amountListItemPlaceholderContent()
    }
}

/**
 * Forwards withDetails unchanged. This overload takes a modifier, unlike the showTrailing overload
 * further down.
 */
@Composable
fun SimpleListItemPlaceholder(modifier: Modifier = Modifier, withDetails: Boolean = true) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        simpleListItemPlaceholderContent(withDetails = withDetails)
    }
}

// This file holds part of the placeholder helpers: a simple list row skeleton and
// several list and menu placeholders that wrap an animated background box.

@Composable
fun TotalListItemPlaceholder(modifier: Modifier = Modifier) {
    // The named argument resolves the call to the showTrailing overload. The modifier reaches only
    // the outer box, not the inner row.
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        SimpleListItemPlaceholder(
            showTrailing = false
        )
    }
}

@Composable
fun DateTimeListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        SimpleListItemPlaceholder(
            showTrailing = false
        )
    }
}

/**
 * The only caller shown that passes true, which adds the 30dp trailing bar before the chevron.
 */
@Composable
fun TransactionMenuPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        SimpleListItemPlaceholder(
            showTrailing = true
        )
    }
}

/**
 * Row builder for labelled rows: an 80dp label at the start, then an optional 30dp bar and a
 * chevron at the end, all centered vertically in the full available height.
 */
@Composable
fun SimpleListItemPlaceholder(showTrailing: Boolean) {
    Row (
        modifier = Modifier
            .fillMaxHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(80.dp)
                .height(20.dp)
                .background(Colors.contentColor, shape = MaterialTheme.shapes.small)
        )

        // The weight takes all free width, so the trailing shapes stay against the end whatever
        // the row's width.
        Spacer(
            modifier = Modifier.weight(1f)
        )

        if (showTrailing) {
            Box(
                modifier = Modifier
                    .padding(end = 6.dp)
                    .height(20.dp)
                    .width(30.dp)
                    .background(Colors.contentColor, shape = MaterialTheme.shapes.small)
            )
        }

        // The chevron shape is drawn in every case; showTrailing only controls the bar before it.
        Box(
            modifier = Modifier
                .width(8.dp)
                .height(16.dp)
                .offset(x = 3.dp)
                .background(Colors.contentColor, shape = MaterialTheme.shapes.small)
        )
    }
}

/**
 * Two stacked label bars on the left, then a 30dp bar and a small 8 by 16dp shape on the right.
 * The last shape uses horizontal padding instead of offset, so it takes 20dp of width in layout.
 */
@Composable
fun UserListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Row (
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // A Spacer given no size measures to zero, so the first and last spacers in this
                // column add no height.
                Spacer(
                    modifier = Modifier
                )


                ContentPlaceholder(
                    modifier = Modifier
                        .width(80.dp)
                        .height(20.dp)
                )

                // 2dp keeps the two 20dp bars from touching, which makes the column 42dp tall.
                Spacer(
                    modifier = Modifier
                        .height(2.dp)
                )

                ContentPlaceholder(
                    modifier = Modifier
                        .width(200.dp)
                        .height(20.dp)
                )

                Spacer(
                    modifier = Modifier
                )
            }

            Spacer(
                modifier = Modifier.weight(1f)
            )


            ContentPlaceholder(
                modifier = Modifier
                    .width(30.dp)
                    .height(20.dp)
            )

            ContentPlaceholder(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .width(8.dp)
                    .height(16.dp)
            )
        }
    }
}

/**
 * isCurrent adds a 60dp bar before the chevron. themeAWS switches both the shape color and the box
 * palette.
 */
@Composable
fun DeviceListItemPlaceholder(modifier: Modifier = Modifier, isCurrent: Boolean = false, themeAWS: Boolean = false) {
    val contentColor = if (themeAWS) AWSColors.contentColor else Colors.contentColor
    AnimatedBackgroundBox(
        modifier = modifier,
        themeAWS = themeAWS
    ) {
        Row (
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Spacer(
                    modifier = Modifier
                )

                ContentPlaceholder(
                    modifier = Modifier
                        .width(80.dp)
                        .height(20.dp),
                    color = contentColor
                )

                Spacer(
                    modifier = Modifier
                        .height(2.dp)
                )

                ContentPlaceholder(
                    modifier = Modifier
                        .width(180.dp)
                        .height(20.dp),
                    color = contentColor
                )

                Spacer(
                    modifier = Modifier
                )
            }

            Spacer(
                modifier = Modifier.weight(1f)
            )

            // Only current devices show this bar. Otherwise the chevron alone sits at the end
            // after the weighted spacer.
            if (isCurrent) {
                ContentPlaceholder(
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .height(20.dp)
                        .width(60.dp),
                    color = contentColor
                )
            }


            Box(
                modifier = Modifier
                    .width(8.dp)
                    .height(16.dp)
                    .offset(x = 3.dp)
                    .background(
                        contentColor,
                        shape = MaterialTheme.shapes.small
                    )
            )
        }
    }
}

/**
 * Two left-aligned bars, 80dp over 120dp. SpaceBetween in a full-height column pins them to the
 * top and bottom edges.
 */
@Composable
fun BackupListItemPlaceholder(modifier: Modifier = Modifier) {
    val color = Colors.contentColor
    AnimatedBackgroundBox(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier =
                        Modifier
                            .height(18.dp)
                            .width(80.dp)
                            .background(
                                color = color,
                                shape = MaterialTheme.shapes.small,
                            ),
                )
                Box(
                    modifier =
                        Modifier
                            .height(12.dp)
                            .width(120.dp)
                            .background(
                                color = color,
                                shape = MaterialTheme.shapes.small,
                            ),
                )
            }
        }
    }
}

@Composable
@Preview
fun BackupListItemPlaceholderAws() {
    BackupListItemPlaceholder()
}

/**
 * With withDisclosureIndicator false the Row has one child, and SpaceBetween places it at the
 * start. When true, the 140dp label and the chevron go to opposite ends.
 */
@Composable
fun NamedItemPlaceholder(
    modifier: Modifier = Modifier,
    withDisclosureIndicator: Boolean = false,
) {
    val contentColor = Colors.contentColor
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .height(18.dp)
                    .width(140.dp)
                    .background(color = contentColor, shape = MaterialTheme.shapes.small)
            )

            if (withDisclosureIndicator) {
                Box(
                    modifier = Modifier
                        .width(8.dp)
                        .height(16.dp)
                        .offset(x = 3.dp)
                        .background(color = Colors.contentColor, shape = MaterialTheme.shapes.small)
                )
            }
        }
    }
}

/**
 * The expression body returns the Row. The 50dp check slot exists only in selectMode, and
 * isCurrent is read only inside it, so isCurrent has no effect when selectMode is false.
 */
@Composable
fun CurrencyListItemPlaceholder(
    modifier: Modifier = Modifier,
    selectMode: Boolean = false,
    isCurrent: Boolean = true,
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    if (selectMode) {
        Box(
            modifier = Modifier.width(50.dp),
            contentAlignment = Alignment.Center
        ) {
            if (isCurrent) {
                CheckmarkIcon(tint = Colors.contentColor)
            }
        }
    }

    // Holds a label placeholder 24dp high.
    AnimatedBackgroundBox {
        LabelPlaceholder(modifier = Modifier.height(24.dp))
    }
}

//region Category placeholder

@Composable
fun CategoryPlaceholder(
    modifier: Modifier = Modifier
) {
    // A column with a round image and a caption bar. Each is clipped before its background, so the
    // brush is painted only inside the circle or the rounded rectangle.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The measured width drives the gradient brush of each shape
        var topWidth by remember { mutableIntStateOf(0) }
        // Measured after the 8dp horizontal padding. In the 100dp-wide preview the circle is 84dp
        // by 84dp, and topWidth becomes the pixel value of 84dp.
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

        var bottomWidth by remember { mutableIntStateOf(0) }
        // The 4dp padding makes the caption wider than the circle: 92dp against 84dp in a 100dp
        // column.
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
    // The outer clip gives the image and the band the same rounded corners. The outer Box has no
    // size of its own, so the square child sets its height.
    Box(
        modifier = modifier.clip(shape = MaterialTheme.shapes.small)
    ) {
        var width by remember { mutableIntStateOf(0) }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .onGloballyPositioned { width = it.size.width }
                .background(Colors.brush(width))
        )
        // fillMaxHeight(0.185f) takes a share of the outer Box's height, which the square sets. A
        // 100dp attachment gets an 18.5dp band along its bottom, tinted with the theme tint at 15%
        // alpha.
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

@Preview
@Composable
private fun AttachmentPlaceholderPreview() {
    AttachmentPlaceholder(
        Modifier
            .padding(10.dp)
            .width(100.dp)
    )
}

/**
 * Stacks an avatar and two name bars whose brushes are sized from fixed dp values rather than
 * measured ones, so no state or second pass is needed. themeAWS defaults to true, and it chooses
 * AWSColors for every shape.
 */
@Composable
fun UserPlaceholderColumn(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = true
) {
    // Brushes are sized in pixels, so each placeholder's dp size is scaled by the density
    val density = LocalDensity.current.density;
    // Each shape converts its size to pixels. With density 3.0, 100dp becomes 300 for the brush.
    // toInt truncates, so at 2.625 the 95dp bar gives 249.375, passed as 249.
    val size = 100.dp
    val width = 95.dp
    val width2 = 120.dp
    val padding = 10.dp
    val height = 14.dp

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The circle's brush is sized from the 100dp avatar, matching the shape's pixel width.
        Box(
            modifier = Modifier
                .size(size)
                .background(
                    brush = if (themeAWS) AWSColors.brush((size.value * density).toInt()) else Colors.brush(
                        (size.value * density).toInt()
                    ), shape = CircleShape
                )
        )

        Spacer(modifier = Modifier.height(padding))
        // Height is 1.5 times 14dp, which is 21dp, while the brush is sized by the 95dp width
        // only.
        Box(
            modifier = Modifier
                .width(width)
                .height(height * 1.5f)
                .background(
                    brush = if (themeAWS) AWSColors.brush((width.value * density).toInt()) else Colors.brush(
                        (width.value * density).toInt()
                    ), shape = MaterialTheme.shapes.small
                )
        )
        Spacer(modifier = Modifier.height(padding))
        Box(
            modifier = Modifier
                .width(width2)
                .height(height)
                .background(
                    brush = if (themeAWS) AWSColors.brush((width2.value * density).toInt()) else Colors.brush(
                        (width2.value * density).toInt()
                    ), shape = MaterialTheme.shapes.small
                )
        )
    }
}

/**
 * Horizontal variant with a 60dp avatar. It has no themeAWS flag and always uses AWSColors.
 */
@Composable
@Preview
fun UserPlaceholderRow(modifier: Modifier = Modifier) {
    val density = LocalDensity.current.density
    val size = 60.dp
    val width = 95.dp
    val width2 = 120.dp
    val padding = 10.dp
    val height = 14.dp

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .size(size)
                .background(
                    brush = AWSColors.brush((size.value * density).toInt()),
                    shape = CircleShape
                )
        )

        // The column is as tall as the avatar. Its three children take 21 + 10 + 14 = 45dp, and
        // SpaceEvenly splits the other 15dp into four gaps of 3.75dp.
        Column(
            Modifier
                .padding(start = 8.dp)
                .height(size),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .width(width)
                    .height(height * 1.5f)
                    .background(
                        brush = AWSColors.brush((width.value * density).toInt()),
                        shape = MaterialTheme.shapes.small
                    )
            )
            Spacer(Modifier.height(padding))
            Box(
                modifier = Modifier
                    .width(width2)
                    .height(height)
                    .background(
                        brush = AWSColors.brush((width2.value * density).toInt()),
                        shape = MaterialTheme.shapes.small
                    )
            )
        }
    }
}

@Composable
@Preview
private fun UserPlaceholderPreview() {
    // Passes false to show the Colors palette, since themeAWS defaults to true.
    UserPlaceholderColumn(themeAWS = false)
}

@Composable
@Preview
private fun UserPlaceholderAWSPreview() {
    // Relies on the default themeAWS of true, so every shape uses AWSColors.
    UserPlaceholderColumn()
}

@Composable
@Preview
private fun UserPlaceholderRowPreview() {
    UserPlaceholderRow()
}

/**
 * Emits count items from top to bottom. Each item must apply the Modifier it receives, or the
 * spacing between items is lost. A count of 0 or below emits nothing.
 */
@Composable
fun LoadingList(
    modifier: Modifier = Modifier,
    count: Int,
    item: @Composable (modifier: Modifier) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Items are spaced by 10dp; the last one gets no bottom padding.
        for (i in 0 until count) {
            // With count 3, items 0 and 1 get 10dp of bottom padding and item 2 gets none.
            item(Modifier.padding(bottom = if (i == count - 1) 0.dp else 10.dp))
        }
    }
}

@Preview
@Composable
private fun LoadingListPreview() {
    LoadingList(
        count = 3,
        item = { UserPlaceholderColumn() }
    )
}

// Helper functions implementations

private fun setAttachmentPlaceholderState2(image: MutableIntState, width: Int) {
    // Writes the width into the given state; any composable that reads its intValue recomposes
    // when the value changes.
    image.intValue = width
}

private fun setCategoryPlaceholderState2(image: MutableIntState, width: Int) {
    image.intValue = width
}

private fun setCategoryPlaceholderState6(image: MutableIntState, width: Int) {
    image.intValue = width
}

private fun setGuideItemEditViewPlaceholderState2(image: MutableIntState, width: Int) {
    image.intValue = width
}

private fun setGuideItemEditViewPlaceholderState6(image: MutableIntState, width: Int) {
    image.intValue = width
}
