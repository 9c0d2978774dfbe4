/*
 * Draws placeholder list rows out of plain coloured bars shaped like a logo, a name, a balance and
 * a trailing navigation mark. Each function picks one content colour from AWSColors or Colors by
 * its themeAWS flag. It hands the caller's modifier and the same flag to AnimatedBackgroundBox and
 * lays the bars out in a Row inside it. Both functions build the same layout with the same sizes,
 * so an edit to one does not change the other. No state is shared and no call order is needed.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

/**
 * Placeholder for an online connection row; sizing of the whole row comes only from the modifier
 * passed in, since every bar here has a fixed width.
 */
@Composable
fun OnlineConnectionListItemPlaceholder(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
) {
    // One colour is reused for all four bars, so they always switch theme together.
    val color = if(themeAWS) AWSColors.contentColor else Colors.contentColor
    // The theme flag goes to the box as well, so the background and the bars follow the same theme
    // choice.
    AnimatedBackgroundBox(modifier = modifier, themeStyleAWS = themeAWS) {
        // CenterVertically only affects the fixed-height navigation bar; the logo and the text
        // column fill the height they are given.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            //logo
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .fillMaxHeight()
                    .background(
                        color = color,
                        shape = MaterialTheme.shapes.small
                    )
            )

            // SpaceBetween with fillMaxHeight pins the 14dp name bar to the top and the 12dp
            // balance bar to the bottom. For example, at a 40dp height there is a 14dp gap between
            // them.
            Column(modifier = Modifier
                .fillMaxHeight()
                .padding(start = 6.dp),
                verticalArrangement = Arrangement.SpaceBetween) {
                //onlineProvider name
                Box(
                    modifier = Modifier
                        .width(90.dp)
                        .height(14.dp)
                        .background(
                            color = color,
                            shape = MaterialTheme.shapes.small
                        )
                )

                //balance
                Box(
                    modifier = Modifier
                        .width(50.dp)
                        .height(12.dp)
                        .background(
                            color = color,
                            shape = MaterialTheme.shapes.small
                        )
                )
            }

            // weight(1f) is the Row scope modifier: the spacer takes all width left after the 50dp
            // logo, the padded column and the 8dp bar, pushing the navigation bar to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))

            //navigation
            Box(
                modifier = Modifier
                    .width(8.dp)
                    .height(16.dp)
                    .offset(3.dp)
                    .background(
                        color = color,
                        shape = MaterialTheme.shapes.small
                    )
            )
        }
    }
}

/**
 * Placeholder for an online provider row, with the same bar sizes and order as the connection
 * placeholder above.
 */
@Composable
fun OnlineProviderListItemPlaceholder(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
) {
    // Same colour choice as the connection placeholder, keeping both placeholders visually
    // identical under either theme.
    val color = if(themeAWS) AWSColors.contentColor else Colors.contentColor
    AnimatedBackgroundBox(modifier = modifier, themeStyleAWS = themeAWS) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            //logo
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .fillMaxHeight()
                    .background(
                        color = color,
                        shape = MaterialTheme.shapes.small
                    )
            )

            // Name bar at the top and balance bar at the bottom, spread apart by SpaceBetween over
            // the full height.
            Column(modifier = Modifier
                .fillMaxHeight()
                .padding(start = 6.dp),
                verticalArrangement = Arrangement.SpaceBetween) {
                //onlineProvider name
                Box(
                    modifier = Modifier
                        .width(90.dp)
                        .height(14.dp)
                        .background(
                            color = color,
                            shape = MaterialTheme.shapes.small
                        )
                )

                //balance
                Box(
                    modifier = Modifier
                        .width(50.dp)
                        .height(12.dp)
                        .background(
                            color = color,
                            shape = MaterialTheme.shapes.small
                        )
                )
            }

            // Takes the leftover width so the navigation bar sits at the end of the row.
            // offset(3.dp) then shifts it 3dp further right without changing its layout size.
            Spacer(modifier = Modifier.weight(1f))

            //navigation
            Box(
                modifier = Modifier
                    .width(8.dp)
                    .height(16.dp)
                    .offset(3.dp)
                    .background(
                        color = color,
                        shape = MaterialTheme.shapes.small
                    )
            )
        }
    }
}
