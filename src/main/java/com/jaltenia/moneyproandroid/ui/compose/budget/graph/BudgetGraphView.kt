/*
 * Draws a scrollable budget bar graph with an overlaid line, sizing itself from its own measured
 * layout. The view-model entry measures its container once to pick an odd number of visible bars
 * and a gap width, then passes data lambdas through a private overload to the shared inner
 * composable. A second public overload draws a fixed map of bars with scrolling and the max label
 * turned off. The inner composable reads the lazy list's first visible index and offset, collects
 * the bars in view, derives min, max and the zero line, and hands them to BudgetRowView and
 * BudgetLineView. While loading, a staggered row of placeholder bars shows instead.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import kotlin.math.abs

/**
 * Loading is taken as true until the model's flow first emits, so the placeholder shows first.
 */
@Composable
fun BudgetGraphView(
    modifier: Modifier = Modifier,
    model: BudgetGraphViewModel = viewModel(),
) {
    val selectedIndex by model.selectedIndex.collectAsStateWithLifecycle()
    val isLoading by model.isLoading.collectAsStateWithLifecycle(true)
    var visibleBarsCount by remember { mutableIntStateOf(0) }
    val density = LocalDensity.current.density
    var barWidth by remember { mutableStateOf(0.dp) }
    // Part of a bar slot that is used as the gap between bars
    val barsPaddingRatio = 0.15f

    BudgetGraphView(
        modifier = modifier.onGloballyPositioned {
            // Measurement runs only while the count is still 0. An even result is always raised to
            // an odd one, so even a computed 0 becomes 1 and later layout passes skip this block.
            if (visibleBarsCount != 0) {
                return@onGloballyPositioned
            }

            val barsAreaWidth = (it.size.width / density).dp
            // The width of one bar slot comes from the height, as height / 2.15. For example, 200
            // dp tall gives about 93 dp per slot; 400 dp wide then fits 4 slots, which is raised
            // to 5, and the gap is 93 × 0.15 ≈ 14 dp.
            val barWidthWithPadding = ((it.size.height / density).dp / (2f + barsPaddingRatio))
            visibleBarsCount = (barsAreaWidth / (barWidthWithPadding)).toInt()
            // Keep an odd count so one bar sits in the middle
            if (visibleBarsCount % 2 == 0) {
                visibleBarsCount += 1
            }
            // This value is the gap between bars, not a bar's width. It is passed on as
            // barsPadding.
            barWidth = barWidthWithPadding * barsPaddingRatio
        },
        barsPadding = barWidth,
        isLoading = isLoading,
        barForIndex = { index -> model.barDataForIndex(index).collectAsStateWithLifecycle(null).value },
        periodTitle = { index -> model.periodTitle(index) },
        selectedIndex = selectedIndex,
        visibleBarsCount = visibleBarsCount,
        formatAmount = model::formatAmount,
        onItemSelected = model::onItemSelected
    )
}

/**
 * Draws a fixed set of bars with scrolling and the max-amount label disabled. The map size becomes
 * the visible count, and any index missing from the map yields null, which the inner composable
 * draws as a zero bar.
 */
@Composable
fun BudgetGraphView(
    modifier: Modifier = Modifier,
    barsPadding: Dp = 7.dp,
    bars: Map<Int, BudgetGraphViewModel.BudgetBar>,
    selectedIndex: Int,
) {
    BudgetGraphViewInner(
        modifier = modifier,
        barsPadding = barsPadding,
        isLoading = false,
        barForIndex = { index ->
            bars[index]
        },
        periodTitle = { "" },
        selectedIndex = selectedIndex,
        visibleBarsCount = bars.size,
        formatAmount = {
            Amount(it, "")
        },
        onItemSelected = {},
        showMaxAmount = false,
        scrollEnabled = false
    )
}

/**
 * Forwards the view-model lambdas and turns on the max-amount label and scrolling.
 */
@Composable
private fun BudgetGraphView(
    modifier: Modifier = Modifier,
    barsPadding: Dp = 7.dp,
    isLoading: Boolean,
    barForIndex: @Composable (Int) -> BudgetGraphViewModel.BudgetBar?,
    periodTitle: (Int) -> String,
    selectedIndex: Int,
    visibleBarsCount: Int,
    formatAmount: (Double) -> Amount,
    onItemSelected: (Int) -> Unit,
) {
    BudgetGraphViewInner(
        modifier = modifier,
        barsPadding = barsPadding,
        isLoading = isLoading,
        barForIndex = barForIndex,
        periodTitle = periodTitle,
        selectedIndex = selectedIndex,
        visibleBarsCount = visibleBarsCount,
        formatAmount = formatAmount,
        onItemSelected = onItemSelected,
        showMaxAmount = true,
        scrollEnabled = true
    )
}

@Composable
private fun BudgetGraphViewInner(
    modifier: Modifier = Modifier,
    barsPadding: Dp,
    isLoading: Boolean,
    barForIndex: @Composable (Int) -> BudgetGraphViewModel.BudgetBar?,
    periodTitle: (Int) -> String,
    selectedIndex: Int,
    visibleBarsCount: Int,
    formatAmount: (Double) -> Amount,
    onItemSelected: (Int) -> Unit,
    showMaxAmount: Boolean,
    scrollEnabled: Boolean
) {
    val density = LocalDensity.current.density
    val listState = rememberLazyListState()
    // Reading the first visible index and offset here makes this composable recompose whenever the
    // list scrolls.
    val currentIndex = listState.firstVisibleItemIndex
    val startOffset = listState.firstVisibleItemScrollOffset

    var maxText by remember { mutableStateOf<String>("") }

    // When the first item is partly scrolled off, one more bar peeks in on the right, so one extra
    // is fetched. For example, 5 visible bars with an offset of 12 gives 6.
    val barsCount = if (startOffset > 0) visibleBarsCount + 1 else visibleBarsCount

    // List items are shifted by Int.MAX_VALUE / 2 so the graph can scroll in both directions
    val dataToDraw = ArrayList<BudgetGraphViewModel.BudgetBar>(barsCount)
    for (index in 0 until barsCount) {
        // A bar with no data is treated as zero plan and zero fact, so the min and max below
        // always see barsCount entries.
        dataToDraw += barForIndex(currentIndex - Int.MAX_VALUE / 2 + index) ?: BudgetGraphViewModel.BudgetBar(0.0, 0.0)
    }

    val maxAmount = dataToDraw.maxOfOrNull { maxOf(it.plan, it.fact) } ?: 0.0
    // Zero is folded into the minimum so the range always reaches the zero line. For bars (100,
    // 80) and (50, -20), max is 100 and min is -20.
    val minAmount = dataToDraw.minOfOrNull { minOf(it.plan, minOf(it.fact, 0.0)) } ?: 0.0
    maxText = formatAmount(maxAmount).formatted(true)

    // The title is recomputed only when the first index or the visible count changes. It uses the
    // index just past the last visible bar, shifted back to data indexing.
    val periodTitleText by remember(currentIndex, visibleBarsCount) {
        derivedStateOf {
            periodTitle((currentIndex + visibleBarsCount) - Int.MAX_VALUE / 2)
        }
    }

    var barWidth by remember { mutableStateOf<Dp>(0.dp) }
    var height by remember { mutableStateOf<Dp>(0.dp) }

    var delta = 0.0
    // The zero line sits |max| / (|max| + |min|) of the height from the top. With max 100, min -20
    // and a height of 120 dp, delta is 120 and the line is at 100 dp. Before measurement, or when
    // both are zero, it sits at the middle and delta stays 0.
    val zeroPlotPosition = if (height == 0.dp || maxAmount == 0.0 && minAmount == 0.0) height / 2f else {
        delta = abs(maxAmount) + abs(minAmount)
        height * (abs(maxAmount) / delta.toFloat()).toFloat()
    }

    Column(
        modifier = modifier.onGloballyPositioned {
            // Measures only until both sizes are non-zero and there is at least one bar. The plot
            // height is the column minus the top text block and the bottom selector. The width
            // loses one gap per bar: with 400 dp, a 14 dp gap and 5 bars, each bar is (400 − 14 −
            // 56) / 5 = 66 dp.
            if ((barWidth == 0.dp || height == 0.dp) && visibleBarsCount > 0) {
                val obWidth = (it.size.width / density).dp
                val obHeight = (it.size.height / density).dp
                height = obHeight - (BudgetGraphSetting.topTextBlockPadding + BudgetGraphSetting.topTextBlockHeight + BudgetGraphSetting.bottomSelectorHeight)
                barWidth = ((obWidth - barsPadding) - (barsPadding * (visibleBarsCount - 1))) / visibleBarsCount
            }
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Swaps between the placeholder and the real graph when isLoading changes.
        AnimatedContent(
            targetState = isLoading,
            contentAlignment = Alignment.Center,
            label = "",
        ) { isLoading ->
            if (!isLoading) {
                Column {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(BudgetGraphSetting.topTextBlockHeight)
                            .padding(bottom = BudgetGraphSetting.topTextBlockPadding),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        val textStyle = TextStyle(fontSize = 14.sp, color = MaterialTheme.moneyProTheme.tint)
                        if (showMaxAmount) {
                            Text(
                                text = maxText,
                                style = textStyle
                            )
                        }

                        // The period title appears only while the list is being scrolled.
                        AnimatedVisibility(
                            listState.isScrollInProgress
                        ) {
                            Text(
                                text = periodTitleText,
                                style = textStyle,
                            )
                        }
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(height + BudgetGraphSetting.bottomSelectorHeight),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Bars and line are drawn only after the measurement above has produced
                        // positive sizes, since a zero width or height would collapse the layout.
                        androidx.compose.animation.AnimatedVisibility(visible = (barWidth > 0.dp && height > 0.dp && visibleBarsCount > 0)) {
                            BudgetRowView(
                                modifier = Modifier
                                    .zIndex(1f)
                                    .fillMaxSize(),
                                listState = listState,
                                scrollEnabled = scrollEnabled,
                                barWidth = barWidth,
                                barHeight = height,
                                bottomSelectorHeight = BudgetGraphSetting.bottomSelectorHeight,
                                padding = barsPadding,
                                selectedIndex = selectedIndex,
                                visibleBarsCount = visibleBarsCount,
                                min = minAmount,
                                max = maxAmount,
                                barForIndex = barForIndex,
                                onItemSelected = onItemSelected,
                            )

                            // The bar just left of the first visible one is put in front of
                            // dataToDraw. BudgetLineView therefore receives visible bars plus one
                            // on each side when the list is partly scrolled, together with
                            // startOffset.
                            val leftBarValue = barForIndex(currentIndex - Int.MAX_VALUE / 2 - 1) ?: BudgetGraphViewModel.BudgetBar(0.0, 0.0)
                            val barsFordraw = listOf(leftBarValue) + dataToDraw
                            BudgetLineView(
                                modifier = Modifier
                                    .zIndex(2f)
                                    .height(height),
                                bars = barsFordraw,
                                scrollOffset = startOffset,
                                padding = barsPadding,
                                barWidth = barWidth,
                                zeroHeight = zeroPlotPosition,
                                total = delta
                            )
                        }
                    }
                }
            } else {
                // Half of the header and selector height is applied above and half below. The two
                // halves add up to the full height the real graph reserves, so the placeholder
                // bars roughly match the plot area.
                LoadingGraphView(
                    modifier = Modifier.padding(vertical = (BudgetGraphSetting.topTextBlockPadding + BudgetGraphSetting.topTextBlockHeight + BudgetGraphSetting.bottomSelectorHeight) / 2),
                    barsPadding = barsPadding,
                    barsCount = visibleBarsCount,
                )
            }
        }
    }
}

@Composable
private fun LoadingGraphView(
    modifier: Modifier = Modifier,
    barsPadding: Dp,
    barsCount: Int,
) {
    val density = LocalDensity.current.density
    var barWidth by remember { mutableStateOf<Dp>(0.dp) }

    Row(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned {
                // Width is computed once, when it is still 0 and there are bars. One extra gap is
                // subtracted because the row's horizontal padding adds half a gap on each side.
                // For example, 300 dp, 7 dp gaps and 9 bars gives (300 − 56 − 7) / 9 ≈ 26.3 dp.
                if (barWidth == 0.dp && barsCount > 0) {
                    val width = (it.size.width / density).dp
                    barWidth = (width - (barsPadding * (barsCount - 1)) - barsPadding) / (barsCount)
                }
            }
            .padding(horizontal = barsPadding / 2f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        for (index in 0 until barsCount) {
            // The delay grows by 150 per bar, so the ninth bar gets 1200 and the bars start one
            // after another from left to right.
            LoadingBarView(
                modifier = Modifier.width(barWidth),
                delay = 150 * index
            )
            // Gaps go only between bars, which gives barsCount − 1 spacers to match the width
            // formula above.
            if (index != barsCount - 1) {
                Spacer(modifier = Modifier.width(barsPadding))
            }
        }
    }
}

/**
 * Shows the loading row with 9 bars at a fixed 60 dp height in light and dark themes.
 */
@Composable
@PreviewLightDark
private fun LoadingGraphPreview() {
    LoadingGraphView(
        modifier = Modifier
            .padding(vertical = 10.dp)
            .height(60.dp)
            .fillMaxWidth(),
        barsPadding = 7.dp,
        barsCount = 9
    )
}
