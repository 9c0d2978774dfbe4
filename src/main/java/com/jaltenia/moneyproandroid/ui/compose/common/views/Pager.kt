/*
 * Draws a row of dot indicators for a paged view, one per page, and fills the current page's dot
 * with a highlight color. Two public entry points choose the palette, one from fixed color
 * resources and one from the app theme. Both pass their colors to a private composable that draws
 * the dots, and the previews render each variant with five pages.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Uses the subscription color resources, so the dots do not follow the active theme.
 */
@Composable
fun AWSPagerNavigation(count: Int, currentPage: Int, modifier: Modifier = Modifier) {
    PagerNavigation(
        count,
        currentPage,
        colorResource(R.color.subscription_disabled),
        colorResource(R.color.subscription_text),
        modifier
    )
}

/**
 * Inactive dots take the theme's disclosure indicator color and the current dot takes the theme
 * tint.
 */
@Composable
fun PagerNavigation(count: Int, currentPage: Int, modifier: Modifier = Modifier) {
    PagerNavigation(
        count,
        currentPage,
        MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
        MaterialTheme.moneyProTheme.tint,
        modifier
    )
}

@Composable
private fun PagerNavigation(
    count: Int,
    currentPage: Int,
    color: Color,
    currentItemColor: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each dot is 9 dp with 5 dp padding on every side, so it takes 19 dp and five pages make
        // a row 95 dp wide. A currentPage outside 0 until count highlights no dot, and a count of
        // zero or less draws nothing.
        repeat(count) { item ->
            Box(
                modifier = Modifier
                    .padding(5.dp)
                    .size(9.dp)
                    .background(
                        color = if (item == currentPage) currentItemColor else color,
                        shape = CircleShape
                    )
            )
        }
    }
}

@Composable
@Preview
private fun AWSPagerNavigationPreview() {
    // Index 1 highlights the second of five dots.
    AWSPagerNavigation(5, 1)
}

@Composable
@Preview
private fun PagerNavigationPreview() {
    PagerNavigation(5, 1)
}
