package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

@Composable
fun OnlineConnectionListItemPlaceholder(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
) {
    // The same flag picks the bar color and is passed on, so bars and animated background share
    // one palette.
    val contentColor = if (themeAWS) AWSColors.contentColor else Colors.contentColor
    AnimatedBackgroundBox(
        modifier,
        themeAWS,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // fillMaxHeight with SpaceBetween pins the title bar to the top and the subtitle bar
            // to the bottom of the row's height.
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
            // The weighted spacer takes all leftover width, pushing the circle to the end edge.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .background(contentColor, shape = CircleShape),
            )
        }
    }
}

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
                // Padding comes before background, so the 12dp sits outside the painted shape and
                // works as a gap. Three bars take 3 × (64 + 12) = 228dp, including a trailing gap
                // after the last bar.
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
