/*
 * Provides animation timing constants, a point-distance helper and a two-pass layout that aligns a
 * column of amounts. WithCalculateWidth first composes and measures a hidden slot without limits,
 * turns its width into Dp, then composes the visible slot with that width. ListWithMeasuredAmounts
 * feeds it every amount stacked in a Column, so each LazyColumn row reserves room for the widest
 * amount.
 */
package com.jaltenia.moneyproandroid.ui.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.pow
import kotlin.math.sqrt

const val ANIMATION_MILLIS_FOR_SWIPE = 500
const val ANIMATION_MILLIS_FOR_BACKDROP = 400
const val ANIMATION_MILLIS_FOR_BOTTOM_SHEET = 400
const val SWIPE_PERCENT_TO_EXPAND = 0.7f

/**
 * Euclidean distance between two points: (0,0) and (3,4) give sqrt(9 + 16) = 5.
 */
fun distance(firstPoint: Offset, secondPoint: Offset): Float {
    return sqrt(
        (firstPoint.x - secondPoint.x).pow(2) + (firstPoint.y - secondPoint.y).pow(2)
    )
}

/**
 * Measures [contentForCalculate] without constraints and passes its width to [dependentContent],
 * which is the only content that gets placed.
 */
@Composable
fun WithCalculateWidth(
    modifier: Modifier = Modifier,
    contentForCalculate: @Composable (() -> Unit),
    dependentContent: @Composable ((Dp) -> Unit)
) {
    // The two slot ids must stay distinct so each slot keeps its own composition across measure
    // passes.
    SubcomposeLayout(modifier = modifier) { constraints ->
        val amountWidth = subcompose("viewToMeasure", content = contentForCalculate)
            .first()
            .measure(Constraints())
            .width
            .toDp()
        // Each slot must emit at least one layout node, because first() throws on an empty list.
        val itemsPlaceable = subcompose("content") { dependentContent.invoke(amountWidth) }
            .first()
            .measure(constraints = constraints)

        // Only the dependent slot is placed, so the measuring content takes up no space and is
        // never drawn.
        layout(width = itemsPlaceable.width, height = itemsPlaceable.height) {
            itemsPlaceable.place(x = 0, y = 0)
        }
    }
}

@Composable
fun ListWithMeasuredAmounts(items: List<Item>) = WithCalculateWidth(
    contentForCalculate = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A Column's width is its widest child, so every item is composed here, not lazily.
            for (item in items) {
                AmountItem(amount = item.amount)
            }
        }
    }
) { amountWidth ->
    LazyColumn {
        // A null key keys each row by its position.
        items(items.size, key = null, contentType = { null }) { cnt ->
            val item = items[cnt]
            Row {
                Text(
                    text = item.header,
                    modifier = Modifier
                        .heightIn(min = 32.dp)
                        .width(42.dp)
                )
                // Weight 1 gives the description whatever width the fixed header and amount box
                // leave.
                Text(
                    text = item.desc,
                    modifier = Modifier.weight(1f)
                )
                // With amounts measuring 40 px and 60 px, both boxes are at least 60 px wide, and
                // each amount is centred in its box.
                Box(
                    modifier = Modifier
                        .widthIn(min = amountWidth)
                        .heightIn(min = 32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    AmountItem(amount = item.amount)
                }
            }
        }
    }
}

@Composable
fun AmountItem(amount: String, modifier: Modifier = Modifier) {
    Text(
        text = amount,
        modifier = modifier.background(Color.Red)
    )
}

/**
 * One row of ListWithMeasuredAmounts: a short header, a description and a formatted amount.
 */
data class Item(
    val header: String,
    val desc: String,
    val amount: String,
)
