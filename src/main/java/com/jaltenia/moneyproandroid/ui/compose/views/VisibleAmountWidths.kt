/*
 * Finds the widest amount among those currently shown, reusing widths cached from the previous
 * call, and decides when a newly measured width should replace the current one.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import com.jaltenia.moneyproandroid.ui.compose.Amount

class VisibleAmountWidths {
    private var widths: Map<Amount, Int> = emptyMap()

    fun measure(
        amounts: List<Amount>,
        measureWidth: (Amount) -> Int,
    ): Int? {
        if (amounts.isEmpty()) {
            widths = emptyMap()
            return null
        }

        val nextWidths = HashMap<Amount, Int>(amounts.size)
        amounts.forEach { amount ->
            if (nextWidths[amount] == null) {
                // A cached width is reused instead of measuring again, and amounts missing from
                // this call drop out of the cache.
                nextWidths[amount] = widths[amount] ?: measureWidth(amount)
            }
        }

        widths = nextWidths
        return nextWidths.values.maxOrNull()
    }
}

internal fun shouldUpdateAmountWidth(
    currentWidth: Int,
    measuredWidth: Int,
    shrinkTolerance: Int,
): Boolean {
    // The width grows on any increase but shrinks only by at least the tolerance; with width 100
    // and tolerance 8, a measurement of 95 keeps 100 while 92 updates.
    return measuredWidth > currentWidth ||
        (measuredWidth < currentWidth && currentWidth - measuredWidth >= shrinkTolerance)
}
