/*
 * Holds the largest absolute amount the calculator input accepts.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

internal object Settings {
    const val MAX_ALLOWED_AMOUNT = 1_000_000_000_000.0
}
