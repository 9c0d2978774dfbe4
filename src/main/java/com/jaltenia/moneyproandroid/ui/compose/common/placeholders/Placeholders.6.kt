package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

@Composable
fun BackupListItemPlaceholder(modifier: Modifier = Modifier) {
    val backgroundColor = Colors.contentColor

    AnimatedBackgroundBox(modifier) {
        Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // fillMaxHeight plus SpaceBetween pushes the 18dp bar to the top and the 12dp bar to
            // the bottom, so their gap grows with the height the caller's modifier gives.
            Column(modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start) {
                Box(
                    modifier = Modifier
                        .height(18.dp)
                        .width(80.dp)
                        .background(backgroundColor, MaterialTheme.shapes.small)
                )
                Box(
                    modifier = Modifier
                        .height(12.dp)
                        .width(120.dp)
                        .background(backgroundColor, MaterialTheme.shapes.small)
                )
            }
        }
    }
}

@Composable
fun NamedItemPlaceholder(
    modifier: Modifier = Modifier,
    withDisclosureIndicator: Boolean = false
) {
    val backgroundColor = Colors.contentColor

    AnimatedBackgroundBox(modifier) {
        // SpaceBetween pins the title bar to the start and the optional indicator to the end; with
        // the indicator off, the single bar still sits at the start.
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
                // offset moves only where the bar is drawn, 3dp toward the end edge, without
                // changing its measured size, so the SpaceBetween spacing is worked out as if it
                // were not shifted.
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
