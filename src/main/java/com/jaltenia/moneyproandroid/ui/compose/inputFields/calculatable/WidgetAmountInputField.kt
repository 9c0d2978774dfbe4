/*
 * Shows an amount field that displays the formatted external amount when unfocused and a raw
 * calculator buffer while focused, feeding keys from a custom on-screen keyboard into a calculator
 * state. A controller looks up the currency and formats amounts. Results leave only through
 * onAmountChanged. When focus is lost, or when a registry asks for pending work to be committed,
 * any stored operand and pending operation are evaluated and the buffer is reset. Focus changes
 * also show or hide the keyboard and briefly keep the field scrolled into view.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyType
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyboardType
import com.jaltenia.moneyproandroid.ui.compose.keyboard.LocalCustomKeyboardController

import java.text.DecimalFormat
import java.text.NumberFormat

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun WidgetAmountInputField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    amount: Double,
    currencyKey: String,
    onAmountChanged: (Double) -> Unit,
    onSaveClick: (() -> Unit)? = null,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    val keyboardController = LocalCustomKeyboardController.current
    val isPreview = LocalInspectionMode.current

    // Inspection mode uses a remembered PreviewAmountInputController instead of creating the
    // AmountInputFieldModel view model.
    val calculatorInputController: AmountInputController = if (isPreview) {
        remember { PreviewAmountInputController() }
    } else {
        viewModel<AmountInputFieldModel>()
    }

    val isFocused = remember { mutableStateOf(false) }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // Fetch currency and initialize state. Precision will be initialized to decimalPlaces.
    val currency = calculatorInputController.fetchCurrency(currencyKey) ?: throw IllegalStateException("Incorrect currency with key=$currencyKey")
    val calcState = rememberCalculatorState(
        initialValue = amount,
        decimalPlaces = currency.decimalPlaces,
        onResultReady = onAmountChanged
    )

    // Update decimal places when the currency changes
    LaunchedEffect(currency.decimalPlaces) {
        // Keyed on the precision alone, so switching to a currency with the same decimalPlaces
        // does not relaunch this effect.
        calcState.decimalPlaces = currency.decimalPlaces
    }

    // Update buffer when amount changes externally (and not focused)
    LaunchedEffect(amount, isFocused.value) {
        // External amount changes are ignored while focused, so typing is not overwritten. On
        // focus loss, with stored 10, buffer "5" and a pending operation, the result is
        // calculate(10, 5, op). An empty or unparsable buffer counts as 0.0.
        if (!isFocused.value) {
             if (calcState.pendingOperation != null && calcState.storedValue != null) {
                 val current = calcState.inputBuffer.toDoubleOrNull() ?: 0.0
                 val stored = calcState.storedValue!!
                 val op = calcState.pendingOperation!!
                 
                 val result = calcState.calculate(stored, current, op)
                 
                 // Notify parent
                 onAmountChanged(result)
                 
                 // Update buffer for new start
                 calcState.forceUpdateBuffer(result, currency.decimalPlaces)
             } else {
                 // With no pending operation, the buffer is resynced to the external amount.
                 calcState.forceUpdateBuffer(amount, currency.decimalPlaces)
             }
             // Runs in both branches, so the next focus always starts without a stored operand or
             // operation.
             calcState.clearOperations()
        }
    }

    // Register commit callback
    val inputState = rememberAmountInputState()
    val registry = LocalAmountInputRegistry.current

    // A null registry means no commit hook. Unregistering on dispose stops the registry from
    // calling a field that has left the composition.
    DisposableEffect(registry, inputState) {
        registry?.register(inputState)
        onDispose { registry?.unregister(inputState) }
    }

    LaunchedEffect(calcState.inputBuffer, calcState.pendingOperation, calcState.storedValue, currency) {
        // The callback is rebuilt whenever the buffer, operation, stored value or currency
        // changes. It repeats the focus-loss evaluation but does nothing when no operation is
        // pending.
        inputState.onCommitPendingCalculations = {
            if (calcState.pendingOperation != null && calcState.storedValue != null) {
                val current = calcState.inputBuffer.toDoubleOrNull() ?: 0.0
                val stored = calcState.storedValue!!
                val op = calcState.pendingOperation!!
                
                val result = calcState.calculate(stored, current, op)
                
                onAmountChanged(result)
                calcState.forceUpdateBuffer(result, currency.decimalPlaces)
                calcState.clearOperations()
            }
        }
    }

    // Explicitly manage keyboard visibility based on focus
    LaunchedEffect(isFocused.value) {
        // A disabled field never shows the keyboard, even when focused; it falls through to the
        // hide branch.
        if (isFocused.value && enabled) {
            keyboardController?.show(KeyboardType.WidgetCalculator) { keyType ->
                when (keyType) {
                    is KeyType.Save -> {
                        // Save delegates to onSaveClick, which may be null, and is never passed to
                        // calcState.
                        onSaveClick?.invoke()
                    }
                    is KeyType.Currency -> {
                        // Currency keys are ignored.
                    }
                    else -> {
                        calcState.handleKey(keyType)
                    }
                }
            }
            
            // Keep bringing the field into view for a short while
            launch {
                // Launched in the effect's scope, so the loop is cancelled as soon as focus
                // changes. It calls bringIntoView about every 16 ms for 350 ms, roughly 22
                // attempts.
                val startTime = System.currentTimeMillis()
                val duration = 350L 
                
                while (System.currentTimeMillis() - startTime < duration) {
                    bringIntoViewRequester.bringIntoView()
                    delay(16.milliseconds) // Check every frame (approx 60fps)
                }
            }
        } else {
            // Runs on focus loss and also when the field is focused but disabled.
            keyboardController?.hide()
        }
    }

    // Get decimal separator
    val decimalSeparator = remember { 
        // Uses the default locale's currency format and is computed once, so a locale change later
        // is not picked up. The cast requires that format to be a DecimalFormat.
        val symbols = (NumberFormat.getCurrencyInstance() as DecimalFormat).decimalFormatSymbols
        symbols.decimalSeparator.toString()
    }

    val displayValue = if (isFocused.value && enabled) {
        // The buffer always uses '.' internally; "12.5" shows as "12,5" where the separator is a
        // comma, and an empty buffer shows "0".
        calcState.inputBuffer.replace(".", decimalSeparator).ifEmpty { "0" }
    } else {
        // When unfocused or disabled, the external amount is shown, not the buffer.
        calculatorInputController.formatAmount(
            amount,
            false,
            currency.symbol,
            currency.decimalPlaces
        )
    }

    // We pass onClick to allow requesting focus (which triggers the keyboard launch)
    BaseInputField(
        modifier = modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .focusRequester(focusRequester)
            .onFocusChanged { 
                // This state drives the keyboard, scrolling and buffer-sync effects above.
                isFocused.value = it.isFocused 
            },
        enabled = enabled,
        mainText = displayValue,
        isFocused = isFocused.value,
        onClick = {
            focusRequester.requestFocus()
        }
    )
}
