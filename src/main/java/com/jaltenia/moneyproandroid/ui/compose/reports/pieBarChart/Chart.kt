/*
 * Draws a drill-down chart report as a pie chart with a legend or as a bar chart, using the
 * model's state flow as its data. A placeholder shows until the state holds segments. Selecting a
 * segment pushes it onto the controller and then tells the model the index. Each back command from
 * the controller pops a segment and then calls the model's goBack. When the state returns to the
 * top level, the controller's segments are cleared and back navigation is turned off.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.PieBarChartPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * A default controller is remembered for this composition; the model is required and supplies all
 * displayed data.
 */
@Composable
fun Chart(
    modifier: Modifier = Modifier,
    isPieChart: Boolean = false,
    controller: ChartController = rememberChartController(),
    model: ChartModel<*>
) {
    // Collection pauses while the lifecycle is below its active state, and each new state value
    // recomposes the chart.
    val state by model.state.collectAsStateWithLifecycle()

    val segments = state.segments

    // Keyed on isTopLevel, so this runs only when that flag changes, not on every state emission.
    LaunchedEffect(state.isTopLevel) {
        controller.canGoBack = !state.isTopLevel
        // Clearing at the top level drops any segments left on the controller from an earlier
        // drill-down.
        if (state.isTopLevel) {
            controller.clearSegments()
        }
    }

    // Keyed on the controller and model, so one collector per pair. Each back command pops the
    // controller's segment before the model steps back, keeping the two in step.
    LaunchedEffect(controller, model) {
        controller.backCommands.collect {
            controller.popSegment()
            model.goBack()
        }
    }


    // The target is a Boolean, so only the switch between loading and loaded animates, not a
    // change from one segment list to another.
    AnimatedContent(
        targetState = segments != null,
        label = "",
        modifier = modifier
    ) { loaded ->
        if (!loaded || segments == null) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                PieBarChartPlaceholder(isPieChart = isPieChart)
            }
        } else {
            // The top level gets a two-entry list of positive and negative colours; deeper levels
            // use the theme's full chart palette.
            val colors = if (state.isTopLevel) {
                listOf(
                    MaterialTheme.moneyProTheme.positiveValue,
                    MaterialTheme.moneyProTheme.negativeValue
                )
            } else {
                MaterialTheme.moneyProTheme.chartColors
            }

            // The lambda parameter shadows the outer isPieChart and holds the animated target, so
            // content that is leaving still draws its own chart type.
            AnimatedContent(
                targetState = isPieChart,
                label = ""
            ) { isPieChart ->
                if (isPieChart) {
                    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        PieChart(
                            segments = segments,
                            title = state.title,
                            titleAmount = state.titleAmount,
                            colors = colors,
                            onSelect = remember(segments, controller, model) {
                                { index ->
                                    segments.getOrNull(index)?.let { segment ->
                                        controller.pushSegment(segment)
                                    }
                                    // The model is told about the index even when it is out of
                                    // range and nothing was pushed; the push comes first, matching
                                    // the pop-then-goBack order of the back path.
                                    model.segmentSelected(index)
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 10.dp)
                        )

                        // The legend rows are built from segments in the same order, so an index
                        // here selects the same segment as in the pie.
                        LegendView(
                            data = segments.map { Legend(it.title, it.amount) },
                            colors = colors,
                            onSelect = remember(segments, controller, model) {
                                { index ->
                                    segments.getOrNull(index)?.let { segment ->
                                        controller.pushSegment(segment)
                                    }
                                    model.segmentSelected(index)
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .verticalScroll(rememberScrollState())
                        )
                    }
                } else {
                    // The bar chart scrolls by itself and shares the pie's selection handler,
                    // keyed on segments so a new list gives a fresh lambda.
                    BarChart(
                        segments = segments,
                        colors = colors,
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                        onSelect = remember(segments, controller, model) {
                            { index ->
                                segments.getOrNull(index)?.let { segment ->
                                    controller.pushSegment(segment)
                                }
                                model.segmentSelected(index)
                            }
                        }
                    )
                }
            }
        }
    }


}
