package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

@Composable
fun UserListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    AnimatedBackgroundBox(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.background(Color.Transparent)
        ) {
            // Padding comes before size and background, so only the 40dp circle is painted. The
            // whole slot is 64dp square (16+40+8 wide, 12+40+12 tall).
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, bottom = 12.dp, end = 8.dp)
                    .size(40.dp)
                    .background(color = Colors.contentColor, shape = CircleShape)
            )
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

@Composable
fun DeviceListItemPlaceholder(
    modifier: Modifier = Modifier,
    isCurrent: Boolean = false,
    themeAWS: Boolean = false,
) {
    // This must follow the same themeAWS flag as the animated background so the bars match the
    // theme around them.
    val contentColor = if (themeAWS) AWSColors.contentColor else Colors.contentColor
    AnimatedBackgroundBox(modifier = modifier, themeAWS = themeAWS) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When the device is current, SpaceBetween pins the name bar to the top and the second
            // bar to the bottom. Otherwise the single bar is centered vertically.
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
            // The weighted spacer takes all leftover width, so the trailing circle sits at the end
            // edge of the full-size row.
            Spacer(modifier = Modifier.weight(1f))
            // The trailing circle appears only for non-current rows. Current rows show the second
            // bar instead, so each row has exactly one of the two.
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
    DeviceListItemPlaceholder(isCurrent = false, themeAWS = true)
}

@Composable
fun BackupListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    // This placeholder has no themeAWS option and always uses the default colors.
    val contentColor = Colors.contentColor
    AnimatedBackgroundBox(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Weight gives this column the width left after the 20dp circle, which keeps the
            // circle at the end.
            Column(modifier = Modifier.weight(1f)) {
                // RoundedCornerShape(50) is a percentage, so an 18dp-high bar gets 9dp corners and
                // pill-shaped ends.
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
