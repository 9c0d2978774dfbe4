/*
 * Measures and places the parts of a transaction row with two custom Compose measure policies. The
 * content layout measures the amount first at a fixed allocated width. It then derives the row
 * height from the labels and amount, sizes the icon from that height, fits the labels into what is
 * left, and can add a bottom row for balance and cleared. The metadata layout measures its
 * children from start to end, and each child may use only the width the earlier children left.
 * Both policies read children by position, so the order of the emitted children must match the
 * indices they measure.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Layout for the main content area of a transaction row.
 * Arranges: Icon | Labels | Amount, with an optional row below (Cleared on the left, Balance on the right).
 */
@Composable
fun TransactionContentLayout(
    modifier: Modifier = Modifier,
    amountWidth: Dp,
    showBalance: Boolean,
    showCleared: Boolean,
    icon: @Composable () -> Unit,
    labels: @Composable () -> Unit,
    amount: @Composable () -> Unit,
    balance: @Composable () -> Unit,
    cleared: @Composable () -> Unit,
) {
    // The policy is keyed on all three parameters because the two flags change how many children
    // exist. A policy left over from an earlier state could read indices 3 or 4 that are no longer
    // there.
    val measurePolicy = remember(amountWidth, showBalance, showCleared) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                val availableWidth = constraints.maxWidth
                val amountAllocatedWidth = amountWidth.roundToPx()
                // The clamp keeps an allocated width that is too wide usable: 120px in a 100px row
                // becomes a fixed width of 100px.
                val amountCappedWidth = amountAllocatedWidth.coerceIn(0, availableWidth)

                // The amount is measured first because every width after it is derived from its
                // capped width.
                val amountPlaceable = measurables[2].measure(
                    Constraints(
                        minWidth = amountCappedWidth,
                        maxWidth = amountCappedWidth,
                        maxHeight = constraints.maxHeight,
                    )
                )

                val amountPaddingPx = 8.dp.roundToPx()
                // At density 1, a 360px row with a 100px amount leaves 360 - 100 - 8 = 252px for
                // the icon and labels. The value floors at 0 when the amount fills the row.
                val remainingForIconAndTitle = (availableWidth - amountCappedWidth - amountPaddingPx).coerceAtLeast(0)

                val labelsStartOffset = ListItemsParams.guideIconPadding.roundToPx()

                // The labels height is asked at a width that subtracts only the start offset. The
                // icon width is not known yet, because it is derived from this height below.
                val contentHeight = maxOf(
                    measurables[1].minIntrinsicHeight((remainingForIconAndTitle - labelsStartOffset).coerceAtLeast(0)),
                    amountPlaceable.height
                ).coerceAtMost(constraints.maxHeight)

                // Icon is sized relative to the height of the content row
                val iconSize = (contentHeight * 0.65f).roundToInt().coerceAtMost(remainingForIconAndTitle)
                // With a 40px content height and a 16px offset, the icon is 26px and the labels
                // start at 42px. Both caps keep the labels width below from going negative.
                val contentPadding = (labelsStartOffset + iconSize).coerceAtMost(remainingForIconAndTitle)

                // The labels get a fixed size that fills the whole content height, and the
                // wrapping Box passes these minimums on to the labels content.
                val labelsPlaceable = measurables[1].measure(
                    Constraints.fixed(
                        width = remainingForIconAndTitle - contentPadding,
                        height = contentHeight,
                    )
                )

                val iconPlaceable = measurables[0].measure(
                    Constraints.fixed(width = iconSize, height = iconSize)
                )

                // Index 4 exists only when both flags are set, which matches the conditional
                // children emitted below. Its width equals the icon size, so it lines up under the
                // icon.
                val clearedPlaceable = if (showBalance && showCleared) {
                    measurables[4].measure(
                        Constraints(
                            minWidth = iconSize,
                            maxWidth = iconSize,
                            maxHeight = constraints.maxHeight,
                        )
                    )
                } else {
                    null
                }

                val balancePlaceable = if (showBalance) {
                    val clearedWidth = clearedPlaceable?.width ?: 0
                    // The balance may take the whole row except the cleared column. With no
                    // cleared child, it can use the full width.
                    measurables[3].measure(
                        Constraints(
                            maxWidth = (availableWidth - clearedWidth).coerceAtLeast(0),
                            maxHeight = constraints.maxHeight,
                        )
                    )
                } else {
                    null
                }

                val maxBottomHeight = maxOf(balancePlaceable?.height ?: 0, clearedPlaceable?.height ?: 0)
                // The 2dp gap is added only when a bottom row is present. Without that row, the
                // total height is just the content height.
                val bottomRowY = contentHeight + (if (showBalance) 2.dp.roundToPx() else 0)
                val totalHeight = constraints.constrainHeight(bottomRowY + maxBottomHeight)

                return layout(width = availableWidth, height = totalHeight) {
                    // placeRelative mirrors x in right-to-left layouts, so the icon and cleared
                    // sit at the start edge and the amount and balance sit at the end edge.
                    iconPlaceable.placeRelative(
                        x = 0,
                        y = (contentHeight - iconSize) / 2,
                    )

                    labelsPlaceable.placeRelative(
                        x = contentPadding,
                        y = 0,
                    )

                    amountPlaceable.placeRelative(
                        x = availableWidth - amountCappedWidth,
                        y = (contentHeight - amountPlaceable.height) / 2,
                    )

                    balancePlaceable?.placeRelative(
                        x = availableWidth - balancePlaceable.width,
                        y = bottomRowY + (maxBottomHeight - balancePlaceable.height) / 2,
                    )

                    clearedPlaceable?.placeRelative(
                        x = 0,
                        y = bottomRowY + (maxBottomHeight - clearedPlaceable.height) / 2,
                    )
                }
            }
        }
    }

    Layout(
        modifier = modifier,
        content = {
            Box(contentAlignment = Alignment.TopStart, propagateMinConstraints = true) { icon() }
            Box(contentAlignment = Alignment.TopStart, propagateMinConstraints = true) { labels() }
            Box(contentAlignment = Alignment.TopStart, propagateMinConstraints = true) { amount() }
            if (showBalance) {
                Box(contentAlignment = Alignment.TopStart) { balance() }
                if (showCleared) {
                    // When the cleared content is narrower than the icon-wide minimum, Center
                    // alignment centers it under the icon.
                    Box(contentAlignment = Alignment.Center) { cleared() }
                }
            }
        },
        measurePolicy = measurePolicy,
    )
}

/**
 * Layout for a metadata row whose children are placed side by side.
 * The first child and the child at [ownerIndex] are capped at half of the width left after a fixed 38dp;
 * every other child may take whatever width remains.
 */
@Composable
fun TransactionMetadataLayout(
    modifier: Modifier = Modifier,
    ownerIndex: Int?,
    content: @Composable () -> Unit,
) {
    val measurePolicy = remember(ownerIndex) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                val availableWidth = constraints.maxWidth
                val fixedSpace = 38.dp

                val remainingSpace = availableWidth - fixedSpace.toPx()
                // At density 1, a 300px row leaves 262px after the fixed 38dp, so each capped
                // child gets at most 131px. The result floors at 0 in rows narrower than 38dp.
                val eachHalfMax = (remainingSpace / 2f).roundToInt()

                val eachHalfMaxPx = eachHalfMax.coerceAtLeast(0)

                val placed = mutableListOf<Placeable>()
                var used = 0

                measurables.forEachIndexed { index, measurable ->
                    val maxForMeasurable = if (index == 0 || (ownerIndex != null && index == ownerIndex)) {
                        min(eachHalfMaxPx, availableWidth - used)
                    } else {
                        availableWidth - used
                    }

                    val childConstraints = Constraints(maxWidth = maxForMeasurable, maxHeight = constraints.maxHeight)
                    val placeable = measurable.measure(childConstraints)
                    // Each child is no wider than its limit, so used stays within availableWidth
                    // and later limits are never negative.
                    used += placeable.width
                    placed.add(placeable)
                }

                // An empty row has height 0 before the incoming minimum height is applied.
                val contentHeight = placed.maxOfOrNull { it.height } ?: 0
                val totalHeight = constraints.constrainHeight(contentHeight)

                return layout(width = availableWidth, height = totalHeight) {
                    var x = 0

                    // Children are placed side by side from the start edge in measurement order,
                    // each centered vertically against the tallest child.
                    placed.forEach { placeable ->
                        val y = (contentHeight - placeable.height) / 2
                        placeable.placeRelative(x = x, y = y)
                        x += placeable.width
                    }
                }
            }
        }
    }

    Layout(
        modifier = modifier,
        content = content,
        measurePolicy = measurePolicy,
    )
}
