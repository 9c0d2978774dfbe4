/*
 * Supplies the page content lambda for a horizontal feature pager: each page index maps to one
 * feature page, rendered smaller than its slot. It lowers the local density and font scale by the
 * same coefficient, then has the layout and graphics-layer modifiers enlarge the measuring bounds
 * and scale the drawing back down.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.balance.FeatureBalancePage
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.budget.FeatureBudgetPage
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction.FeatureTransactionPage

/**
 * Pager page content drawn at 90% scale: the page is measured against bounds
 * enlarged by the inverse factor and then scaled down from the top-left corner.
 */
internal val featuresPageContent: @Composable PagerScope.(Int) -> Unit = { featureIndex ->
    val currentDensity = LocalDensity.current
    val paddingPartCoefficient = 0.9f
    CompositionLocalProvider(
        LocalDensity provides Density(
            currentDensity.density * paddingPartCoefficient,
            currentDensity.fontScale * paddingPartCoefficient
        )
    ) {
        val modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                scaleX = paddingPartCoefficient
                scaleY = paddingPartCoefficient
                // A top-left origin keeps the shrunk content flush with the slot's start edge; a
                // centered origin would inset it on every side.
                transformOrigin = TransformOrigin(0f, 0f)
            }
            .layout { measurable, constraints ->
                val expandedWidth = (constraints.maxWidth / paddingPartCoefficient).toInt()
                // For example, a 1080 px wide slot gives 1080 / 0.9 = 1200 px, and scaling by 0.9
                // draws those 1200 px back into 1080.
                val expandedHeight = (constraints.maxHeight / paddingPartCoefficient).toInt()
                val placeable = measurable.measure(
                    constraints.copy(maxWidth = expandedWidth, maxHeight = expandedHeight)
                )
                // Reports the original size to the parent, so the enlarged child does not widen
                // the pager's layout.
                layout(constraints.maxWidth, constraints.maxHeight) {
                    placeable.place(0, 0)
                }
            }
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // Indices other than 0, 1 and 2 leave the Box empty.
            when (featureIndex) {
                0 -> FeatureTransactionPage()
                1 -> FeatureBalancePage()
                2 -> FeatureBudgetPage()
            }
        }
    }
}
