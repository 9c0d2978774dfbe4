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

        // Rebuilt from the current amounts only, so widths of amounts no longer shown drop out.
        // Known widths are reused rather than measured again.
        val nextWidths = HashMap<Amount, Int>(amounts.size)
        amounts.forEach { amount ->
            if (nextWidths[amount] == null) {
                nextWidths[amount] = widths[amount] ?: measureWidth(amount)
            }
        }

        widths = nextWidths
        return nextWidths.values.maxOrNull()
    }
}
