package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.views.CheckmarkIcon
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

@Composable
fun NamedItemPlaceholder(
    modifier: Modifier = Modifier,
    withDisclosureIndicator: Boolean = false,
) {
    val contentColor = Colors.contentColor
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        // With SpaceBetween the label sits at the start and the optional indicator at the end;
        // with no indicator, the label alone stays at the start.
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
                // The offset moves the drawn indicator 3.dp toward the end without changing its
                // measured size, so it overhangs the row's end edge slightly.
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
        // The 50.dp box is laid out even when isCurrent is false, so every row in select mode
        // keeps its label at the same horizontal position whether or not the checkmark is drawn.
        Box(
            modifier = Modifier.width(50.dp),
            contentAlignment = Alignment.Center
        ) {
            if (isCurrent) {
                CheckmarkIcon(tint = Colors.contentColor)
            }
        }
    }

    AnimatedBackgroundBox {
        LabelPlaceholder(modifier = Modifier.height(24.dp))
    }
}
