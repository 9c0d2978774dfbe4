package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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

import com.jaltenia.moneyproandroid.ui.compose.common.views.CheckmarkIcon
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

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
            // The 50dp box is kept even without a checkmark, so current and other rows line up
            // their content.
            if (isCurrent) {
                CheckmarkIcon(tint = Colors.contentColor)
            }
        }

        AnimatedBackgroundBox {}
    }
}

@Composable
fun OnlineProviderListItemPlaceholder(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
) {
    // All placeholder shapes share one color, picked by the same theme flag passed to the
    // background.
    val contentColor = if (themeAWS) AWSColors.contentColor else Colors.contentColor

    AnimatedBackgroundBox(
        themeAWS = themeAWS,
        modifier = modifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier
                    .width(50.dp)
                    .fillMaxHeight()
                    .background(contentColor, MaterialTheme.shapes.small)
            )

            // Filling the height with SpaceBetween puts the two bars at the top and bottom edges.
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

            // The weighted Spacer takes all leftover width and pushes the last bar to the row's
            // end.
            Spacer(Modifier.weight(1f))

            // The offset moves the drawn bar 3dp to the right without changing the space it takes
            // in the row, so the Spacer's weight still measures against its 8dp width.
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
