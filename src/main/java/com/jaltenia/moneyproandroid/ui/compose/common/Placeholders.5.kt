package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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

// This file holds part of the placeholder helpers: a simple list row skeleton and
// several list and menu placeholders that wrap an animated background box.

@Composable
fun TotalListItemPlaceholder(modifier: Modifier = Modifier) {
    // Identical to DateTimeListItemPlaceholder: a label skeleton and chevron, with no trailing
    // value block.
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

@Composable
fun SimpleListItemPlaceholder(showTrailing: Boolean) {
    // fillMaxHeight lets CenterVertically center the blocks within the full height of the
    // enclosing box, not just the tallest child.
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

        // The weighted spacer takes all leftover width, pushing the optional value block and the
        // chevron to the end edge.
        Spacer(
            modifier = Modifier.weight(1f)
        )

        if (showTrailing) {
            // Padding comes before width, so this slot is 36dp wide and the drawn block is 30dp,
            // leaving a 6dp gap before the chevron.
            Box(
                modifier = Modifier
                    .padding(end = 6.dp)
                    .height(20.dp)
                    .width(30.dp)
                    .background(Colors.contentColor, shape = MaterialTheme.shapes.small)
            )
        }

        // The offset moves placement, and the background after it, 3dp right without changing the
        // 8dp layout width, so the chevron may draw past the row's end.
        Box(
            modifier = Modifier
                .width(8.dp)
                .height(16.dp)
                .offset(x = 3.dp)
                .background(Colors.contentColor, shape = MaterialTheme.shapes.small)
        )
    }
}

@Composable
fun UserListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Row (
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // With no size modifier this spacer takes no space.
                Spacer(
                    modifier = Modifier
                )


                ContentPlaceholder(
                    modifier = Modifier
                        .width(80.dp)
                        .height(20.dp)
                )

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

            // Horizontal padding gives this 8dp chevron a 20dp slot, where the other placeholders
            // use offset instead.
            ContentPlaceholder(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .width(8.dp)
                    .height(16.dp)
            )
        }
    }
}

@Composable
fun DeviceListItemPlaceholder(modifier: Modifier = Modifier, isCurrent: Boolean = false, themeAWS: Boolean = false) {
    // One colour is chosen here and passed to every block and to the background box, so the
    // skeleton follows a single theme.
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

            // Only the current device shows the wider 60dp badge block.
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
