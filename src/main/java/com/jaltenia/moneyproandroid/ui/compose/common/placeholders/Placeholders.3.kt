package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

// Content of the online connection list item placeholder.
@Composable
internal fun OnlineConnectionListItemPlaceholderContent(
    color: Color
) {
    Row(
        Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // With fillMaxHeight and SpaceBetween the two bars sit at the top and bottom of the
        // available height; with no spare height they stack with no gap.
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

        // Weighted spacer takes all leftover width, pushing the circle to the row's end whatever
        // the bars' widths.
        Spacer(modifier = Modifier.weight(1f))

        Box(
            modifier = Modifier
                .size(18.dp)
                .background(color, shape = CircleShape)
        )
    }
}

/**
 * Loading skeleton of a subscription row: two stacked bars at the start, then a wide and a narrow
 * bar at the end.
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

                // Same top/bottom spread as the connection placeholder, over the full row height.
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

                // Takes all leftover width, so the 60dp bar and the narrow bar stay pinned to the
                // end.
                Spacer(modifier = Modifier.weight(1f))

                Box(
                    modifier = Modifier
                        .height(17.dp)
                        .width(60.dp)
                        .background(bgColor, shape = MaterialTheme.shapes.small)
                )

                Spacer(modifier = Modifier.width(5.dp))

                // offset comes before background, so the painted bar moves 3dp right while its
                // layout slot stays put: the visible gap after the 60dp bar is 5 + 3 = 8dp, and
                // the bar draws 3dp past the row's end.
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
