package com.jaltenia.moneyproandroid.ui.compose.common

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

@Composable
fun DeviceListItemPlaceholder(
    modifier: Modifier = Modifier,
    twoLines: Boolean = false,
    showContent: Boolean = false,
) {
    // With showContent false the bars stay in the layout but are painted transparent, so the row
    // keeps the same size whichever way it is drawn.
    val color = if (showContent) Colors.contentColor else Color.Transparent

    Box(modifier = modifier) {
        AnimatedBackgroundBox(
            modifier =
                Modifier
                    .padding(horizontal = 20.dp, vertical = 8.dp)
                    .fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = if (!twoLines) Arrangement.Center else Arrangement.SpaceBetween,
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
                    if (twoLines) {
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
                // The weighted spacer takes the remaining width, pushing the circle to the end of
                // the row.
                Spacer(modifier = Modifier.weight(1f))
                // The trailing circle appears only in the single-line layout.
                if (!twoLines) {
                    Box(
                        modifier =
                            Modifier
                                .size(18.dp)
                                .background(color = color, shape = CircleShape),
                    )
                }
            }
        }

        // Drawn after the padded content, so it sits on top of it. matchParentSize also covers the
        // 20/8 dp padding. It is active only while showContent is false.
        AnimatedBackgroundBox(
            modifier = Modifier.matchParentSize(),
            isActive = !showContent,
            withGradient = false,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun DeviceListItemPlaceholderAWS() {
    DeviceListItemPlaceholder(twoLines = false, showContent = true)
}

@Composable
fun BackupListItemPlaceholder(modifier: Modifier = Modifier) {
    // This placeholder always paints its bars. There is no transparent mode and no overlay.
    val color = Colors.contentColor
    AnimatedBackgroundBox(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The bars sit at the top and bottom of whatever height the caller's modifier gives.
            // They only separate if that height exceeds 30 dp (18 + 12).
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
