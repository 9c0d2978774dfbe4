/*
 * Draws a vertical chart legend in which each entry is a row with a rounded color swatch, its
 * title and its amount pushed to the far end. The swatch color comes from the palette by row index
 * and animates when that color changes. Tapping a row passes its index to onSelect.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.charts

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun LegendView(modifier: Modifier = Modifier, data: List<Legend>, colors: List<Color> = MaterialTheme.moneyProTheme.chartColors, onSelect: (Int) -> Unit) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The palette must hold at least one color whenever data is not empty, since the modulo
        // divides by its size. With three colors, index 4 takes colors[1].
        data.forEachIndexed { index, legend ->
            // Colors repeat cyclically when there are more entries than colors
            val color by animateColorAsState(
                targetValue = colors[index % colors.size],
                label = ""
            )
            // Only rows before the last get a 10dp bottom gap, so the list ends flush. Because
            // padding comes before clickable, that gap is not part of the tap target.
            Row(
                modifier = Modifier.padding(bottom = if (index < data.size - 1) 10.dp else 0.dp).clickable { onSelect(index) },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The end padding sits outside the fixed size, giving a 25dp swatch followed by a
                // 10dp gap before the title.
                Box(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(25.dp)
                        .background(color, RoundedCornerShape(8.dp))
                )
                Text(
                    text = legend.title,
                    style = TextStyle(
                        color = MaterialTheme.moneyProTheme.tint,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W600
                    )
                )
                // The weighted spacer takes the leftover width, which pushes the amount to the
                // row's end.
                Spacer(modifier = Modifier.weight(1f))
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

@Preview
@Composable
private fun LegendPreview() {
    val list = listOf(
        Legend(title = "Category 1", amount = "10$"),
        Legend(title = "Category 2", amount = "40$"),
        Legend(title = "Category 3", amount = "60$"),
    )
    // The preview uses the theme's default chart colors and ignores taps.
    LegendView(data = list) {}
}
