/*
 * Draws a vertical chart legend with one clickable row per entry, showing a colored swatch, the
 * title, and the amount pushed to the right. Each row takes its color by position from colors,
 * animates to it, and reports a tap by passing its index to onSelect.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * colors needs at least one color, because an empty list makes the index modulo throw
 * ArithmeticException.
 */
@Composable
fun LegendView(
    modifier: Modifier = Modifier,
    data: List<Legend>,
    colors: List<Color> = MaterialTheme.moneyProTheme.chartColors,
    onSelect: (Int) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row keeps its own animation state, so a changed colors list moves each swatch
        // smoothly to its new color instead of switching at once.
        data.onEachIndexed { index, legend ->
            // Colors repeat when there are more entries than colors
            val colorAnimated = animateColorAsState(colors[index % colors.size], label = "")
            // Bottom padding goes only between rows: with three entries, indices 0 and 1 get 10dp
            // and index 2 gets none. Padding is applied before clickable, so the gap is not
            // tappable.
            Row(
                modifier = Modifier
                    .padding(bottom = if (index < data.size - 1) 10.dp else 0.dp)
                    .clickable { onSelect.invoke(index) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // End padding comes before size and background, so only the 25dp rounded swatch is
                // colored and the 10dp gap after it stays clear.
                Box(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(25.dp)
                        .background(colorAnimated.value, RoundedCornerShape(8.dp))
                )

                Text(
                    text = legend.title,
                    style = TextStyle(
                        color = MaterialTheme.moneyProTheme.tint,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W600,
                    )
                )
                // Takes the row's leftover width, which pushes the amount to the far end.
                Spacer(Modifier.weight(1f))
                Text(
                    text = legend.amount,
                    style = TextStyle(
                        color = MaterialTheme.moneyProTheme.tint,
                        fontSize = 16.sp
                    )
                )
            }
        }
    }
}

/**
 * Renders three sample entries with an onSelect that does nothing.
 */
@Composable
private fun LegendPreview() {
    val list = listOf(
        Legend("Category 1", "10$"),
        Legend("Category 2", "40$"),
        Legend("Category 3", "60$")
    )

    LegendView(data = list, onSelect = {})
}
