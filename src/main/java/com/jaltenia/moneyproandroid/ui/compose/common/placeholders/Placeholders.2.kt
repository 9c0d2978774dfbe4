package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.views.CheckmarkIcon
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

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
        // This 50 dp column is kept even when isCurrent is false, so rows with and without the
        // checkmark line up.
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
                // The fill is transparent, so this box and the bar below set size and shape but
                // paint nothing themselves.
                Box(
                    modifier = Modifier
                        .width(12.dp)
                        .height(22.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(Color.Transparent),
                )
                Spacer(modifier = Modifier.width(6.dp))

                // Padding of 4 dp above and below the 14 dp bar makes it 22 dp tall, the same
                // height as the 12 dp block. weight(1f) gives it whatever width is left after the
                // 12 + 6 + 8 dp.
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

@Composable
fun OnlineProviderListItemPlaceholder(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false
) {
    // Chosen with the same themeAWS flag that is passed to AnimatedBackgroundBox, so the shimmer
    // matches the background theme.
    val contentColor = if (themeAWS) AWSColors.contentColor else Colors.contentColor

    AnimatedBackgroundBox(
        modifier = modifier,
        themeAWS = themeAWS
    ) {
        Row {
            // A 16 dp corner radius is half of the 32 dp side, so the clip is a circle.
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
