/*
 * Creates one CalculatorInputState and keeps it across recompositions. remember has no keys, so
 * later changes to initialValue or decimalPlaces do not rebuild it. The wrapper lambda always
 * calls the latest onResultReady through rememberUpdatedState.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun rememberCalculatorState(
    initialValue: Double,
    decimalPlaces: Int,
    onResultReady: (Double) -> Unit
): CalculatorInputState {
    val currentOnResultReady by rememberUpdatedState(onResultReady)
    return remember {
        CalculatorInputState(
            initialValue = initialValue,
            decimalPlaces = decimalPlaces,
            onResultReady = { currentOnResultReady(it) }
        )
    }
}
