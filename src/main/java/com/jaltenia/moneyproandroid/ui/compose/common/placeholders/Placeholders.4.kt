package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

/**
 * Skeleton row for a cash item, drawn inside an AnimatedBackgroundBox: a two-line title block on
 * the left and a small trailing bar on the right.
 */
@Composable
fun CashListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
        // Without fillMaxWidth, SpaceBetween only spreads the children apart when the parent's
        // constraints make this Row wider than its content.
        Row(
            Modifier
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // Padding comes before the size and background, so the gap sits outside the 80x20
                // painted area instead of shrinking it.
                Box(
                    Modifier
                        .padding(end = Dimens.Padding1)
                        .height(20.dp)
                        .width(80.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
                Spacer(Modifier.height(Dimens.Padding2))
                Box(
                    Modifier
                        .padding(end = Dimens.Padding1)
                        .height(12.dp)
                        .width(40.dp)
                        .background(Colors.contentColor, MaterialTheme.shapes.small)
                )
            }
            // The offset comes after the size, so the 8x16 bar is drawn 3dp to the right without
            // changing the Row's layout. It can therefore paint past the Row's end edge.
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
 * Skeleton for a split row: a wide bar on the left and a short bar pushed to the far end.
 */
@Composable
fun SplitListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
        // Unlike the sibling rows, this one fills the available width itself, so SpaceBetween pins
        // the two bars to opposite edges.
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
 * Three blocks spread across the row: a 140dp title bar, a 60dp amount bar and the trailing bar.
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
 * withDetails adds a 30dp bar just before the trailing bar. Without it, only the title bar and the
 * trailing bar are shown.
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
            // The weighted spacer takes all leftover width, so everything after it stays flush
            // with the end whichever way withDetails is set.
            Spacer(Modifier.weight(1f))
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

@Composable
fun TotalListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
        // With Arrangement.End, both bars sit at the end. The first bar's end padding acts as the
        // gap between them.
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
            // The two 32dp-tall bars are kept in their own Row so that SpaceBetween treats them as
            // one middle block.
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

@Composable
fun TransactionMenuPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(modifier) {
        // Title bar stacked over a value bar. The Column's own padding sets the insets from the
        // box edges.
        Column(
            Modifier
                .padding(start = Dimens.Padding2, end = Dimens.Padding2, top = Dimens.Padding1, bottom = Dimens.Padding0)
                .height(20.dp),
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
