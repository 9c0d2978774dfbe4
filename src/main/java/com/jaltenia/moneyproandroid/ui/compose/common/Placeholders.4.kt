package com.jaltenia.moneyproandroid.ui.compose.common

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
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

/**
 * Every bar except the trailing one uses the given color with the small theme shape.
 */
@Composable
fun subscriptionListItemPlaceholderContent(color: Color) =
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fillMaxHeight with SpaceBetween pins the 18dp bar to the top and the 12dp bar to the
        // bottom of the row's height.
        Column(
            modifier = Modifier
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .height(18.dp)
                    .width(120.dp)
                    .background(
                        color = color,
                        shape = MaterialTheme.shapes.small
                    )
            )
            Box(
                modifier = Modifier
                    .height(12.dp)
                    .width(80.dp)
                    .background(
                        color = color,
                        shape = MaterialTheme.shapes.small
                    )
            )
        }
        // Takes all leftover width, so the two trailing bars sit against the row's end edge.
        Spacer(Modifier.weight(1f))
        Box(
            modifier = Modifier
                .height(17.dp)
                .width(60.dp)
                .background(
                    color = color,
                    shape = MaterialTheme.shapes.small
                )
        )
        Spacer(modifier = Modifier.width(5.dp))
        // Uses Colors.contentColor, not the passed color, so this bar ignores the caller's color.
        // The offset comes before background, so the fill is drawn 3dp to the right while the
        // measured 8dp width stays the same. The visible gap after the spacer becomes 5 + 3 = 8dp.
        Box(
            modifier = Modifier
                .width(8.dp)
                .height(16.dp)
                .offset(x = 3.dp)
                .background(
                    color = Colors.contentColor,
                    shape = MaterialTheme.shapes.small
                )
        )
    }

@Composable
fun CashListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        cashListItemPlaceholderContent()
    }
}

@Composable
fun SplitListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        splitListItemPlaceholderContent()
    }
}

@Composable
fun AmountListItemPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        amountListItemPlaceholderContent()
    }
}

/**
 * withDetails is passed through unchanged and defaults to true.
 */
@Composable
fun SimpleListItemPlaceholder(modifier: Modifier = Modifier, withDetails: Boolean = true) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        simpleListItemPlaceholderContent(withDetails = withDetails)
    }
}
