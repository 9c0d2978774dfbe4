/*
 * Lays out the budget page as a graph above the budget data list, and hides all of it with a 150
 * ms fade while the menu is expanded. The page height is read from the column's first layout pass
 * and stored in remembered state. The graph is shown only once that value is set.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.budget.data.BudgetDataView
import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphView

@Composable
fun BudgetPageView(
    isEditMode: Boolean,
    menuExpanded: Boolean,
    onFinish: () -> Unit
) {
    val density = LocalDensity.current.density
    // Zero means the height has not been measured yet. The state is remembered outside the
    // AnimatedVisibility, so the measured value survives recomposition and the measurement is not
    // repeated.
    var graphHeight = remember { mutableStateOf(0.dp) }

    AnimatedVisibility(
        visible = !menuExpanded,
        exit = fadeOut(animationSpec = tween(durationMillis = 150)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp)
                .padding(top = 8.dp)
                .onGloballyPositioned { layoutCoordinates ->
                    // The graph takes 13% of the page height, measured once
                    if (graphHeight.value == 0.dp) {
                        val columnHeight = layoutCoordinates.size.height
                        // Pixels divided by density gives dp. For example, a 2000 px column at
                        // density 2.5 is 800 dp, so the graph gets 104 dp.
                        val height = (columnHeight / density).dp * 0.13f
                        graphHeight.value = height
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Stays hidden until the height is measured, so the graph never lays out at zero
            // height; it then animates in.
            AnimatedVisibility(visible = graphHeight.value > 0.dp) {
                BudgetGraphView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(graphHeight.value)
                )
            }

            BudgetDataView(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 8.dp),
                isEditMode = isEditMode,
                onFinish = { onFinish() }
            )
        }
    }
}
