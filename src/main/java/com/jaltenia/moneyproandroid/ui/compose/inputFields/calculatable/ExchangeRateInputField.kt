/*
 * Lets the user edit an exchange rate through a custom calculator keyboard instead of the system
 * one. Focus drives the flow. Gaining focus shows the keyboard and sends its keys into the
 * calculator state. Losing focus hides the keyboard, finishes any pending operation and reports
 * the final rate through onRateChanged. While focused, the field shows the live calculator buffer;
 * otherwise it shows the rate rounded to decimalPlaces.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager

import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyType
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyboardType
import com.jaltenia.moneyproandroid.ui.compose.keyboard.LocalCustomKeyboardController
import com.jaltenia.moneyproandroid.ui.compose.themes.LocalAppLocale

import java.text.DecimalFormat

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun ExchangeRateInputField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    rate: Double,
    decimalPlaces: Int,
    onRateChanged: (Double) -> Unit,
    onSaveClick: (() -> Unit)? = null,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalCustomKeyboardController.current
    var isFocused by remember { mutableStateOf(false) }

    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    val calcState = rememberCalculatorState(
        initialValue = rate,
        decimalPlaces = decimalPlaces,
        onResultReady = onRateChanged
    )

    // Acts only while unfocused, so a new incoming rate resyncs the buffer without overwriting
    // what the user is typing.
    LaunchedEffect(rate, isFocused) {
        if (!isFocused) {
            if (calcState.pendingOperation != null && calcState.storedValue != null) {
                // An empty or unparsable buffer counts as 0.0, so a pending operation still
                // completes against zero.
                val next = calcState.inputBuffer.toDoubleOrNull() ?: 0.0
                val finalResult = calcState.calculate(calcState.storedValue!!, next, calcState.pendingOperation!!)
                onRateChanged(finalResult)
                calcState.forceUpdateBuffer(finalResult)
            } else {
                calcState.forceUpdateBuffer(rate)
            }
            // Clearing afterwards means the next focus starts with no leftover operation or stored
            // operand.
            calcState.clearOperations()
        }
    }

    LaunchedEffect(isFocused) {
        if (isFocused && enabled) {
            // Save and Hide are handled here, Currency keys are ignored, and every other key goes
            // to the calculator.
            keyboardController?.show(KeyboardType.CurrencyCalculator) { key ->
                when (key) {
                    is KeyType.Save -> {
                        onSaveClick?.invoke()
                    }
                    is KeyType.Currency -> {}
                    is KeyType.Hide -> {
                        keyboardController?.hide()
                        focusManager.clearFocus(true)
                    }
                    else -> calcState.handleKey(key)
                }
            }

            // Repeatedly bring the field into view for 350 ms
            launch {
                val startTime = System.currentTimeMillis()
                // Bounded by elapsed wall-clock time, not a count; at 16 ms spacing this is
                // roughly 22 calls.
                while (System.currentTimeMillis() - startTime < 350) {
                    bringIntoViewRequester.bringIntoView()
                    delay(16.milliseconds)
                }
            }
        } else {
            keyboardController?.hide()
            // Reached when unfocused or disabled; a field disabled while focused gives up its
            // focus here.
            if (isFocused) focusManager.clearFocus(true)
        }
    }

    val separator = remember {
        // Uses the default-locale currency format and is computed once, not on each recomposition.
        val formatter = DecimalFormat.getCurrencyInstance() as DecimalFormat
        formatter.decimalFormatSymbols.decimalSeparator.toString()
    }

    val displayValue = if (isFocused && enabled) {
        // The buffer always stores '.' internally; an empty buffer displays as "0".
        calcState.inputBuffer.replace(".", separator).ifEmpty { "0" }
    } else {
        // With decimalPlaces 4 and rate 1.23456, the pattern "%.4f" yields "1.2346".
        String.format(LocalAppLocale.current, "%.${decimalPlaces}f", rate)
    }

    BaseInputField(
        modifier = modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused },
        enabled = enabled,
        mainText = displayValue,
        subText = null,
        isFocused = isFocused,
        onClick = { focusRequester.requestFocus() }
    )
}
