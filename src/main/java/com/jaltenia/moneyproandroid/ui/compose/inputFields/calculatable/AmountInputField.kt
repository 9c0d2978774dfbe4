/*
 * A Compose amount field shows a formatted committed amount while unfocused and, when focused and
 * enabled, drives a custom calculator keyboard whose keys feed a calculator state. Values typed in
 * a temporary sub-currency are converted back to the primary currency by multiplying by primary
 * rate over sub rate before being reported through onAmountChanged. Losing focus either commits a
 * pending operation or reverts the buffer to the amount, and then drops the sub-currency. When a
 * registry is provided through LocalAmountInputRegistry, it holds this field's AmountInputState,
 * whose onCommitPendingCalculations hook lets outside code commit a pending operation.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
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

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

// Global registry to hold current AmountInputState and provide a single entrypoint to commit pending calcs
val LocalAmountInputRegistry = staticCompositionLocalOf<AmountInputRegistry?> { null }

/**
 * A caller can pass its own focusRequester to move focus here from outside; the default is
 * remembered so that the same requester survives recomposition.
 */
@Composable
fun AmountInputField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    amount: Double,
    onAmountChanged: (Double) -> Unit,
    onSaveClick: (() -> Unit)? = null,
    currencyKey: String,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    val keyboard = LocalCustomKeyboardController.current
    // In inspection mode, such as previews, a remembered preview controller is used instead of
    // obtaining a ViewModel.
    val controller = if (LocalInspectionMode.current) {
        remember { PreviewAmountInputController() }
    } else {
        viewModel<AmountInputFieldModel>()
    }
    var isFocused by remember { mutableStateOf(false) }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // Get primary currency
    val primaryCurrency = controller.fetchCurrency(currencyKey) ?: throw IllegalStateException("Incorrect currency with key=$currencyKey")

    // Sub-currency magic state (temporary currency for input)
    var subCurrency by remember { mutableStateOf<AmountInputController.Currency?>(null) }

    // Current active currency (either primary or sub-currency)
    val currentCurrency = subCurrency ?: primaryCurrency

    // Calculator state
    val calcState = rememberCalculatorState(
        initialValue = amount,
        decimalPlaces = currentCurrency.decimalPlaces,
        onResultReady = { newValue ->
            // Convert back to primary currency if needed
            val finalValue = if (subCurrency != null) {
                // The result is turned back into the primary currency. For example, with a primary
                // rate of 1.0 and a sub rate of 0.5, typing 10 reports 10 * (1.0 / 0.5) = 20.
                newValue * (primaryCurrency.rate / subCurrency!!.rate)
            } else {
                newValue
            }
            onAmountChanged(finalValue)
        }
    )

    // Update decimal places when sub-currency changes
    LaunchedEffect(currentCurrency.decimalPlaces) {
        // This keeps the calculator's decimal places equal to those of whichever currency is
        // active, so switching currencies changes the precision it works with.
        calcState.decimalPlaces = currentCurrency.decimalPlaces
    }

    // Commit pending calculations and revert UI when focus is lost
    LaunchedEffect(amount, isFocused) {
        // The effect is keyed on amount as well as focus, so an outside change to amount while the
        // field is unfocused also re-syncs the buffer through the revert branch.
        if (!isFocused) {
            if (calcState.pendingOperation != null && calcState.storedValue != null) {
                // An empty or unparsable buffer counts as 0.0, so a stored 5 with a pending
                // operation and nothing typed yet is calculated as 5 op 0.
                val current = calcState.inputBuffer.toDoubleOrNull() ?: 0.0
                val result = calcState.calculate(calcState.storedValue!!, current, calcState.pendingOperation!!)
                val finalValue = if (subCurrency != null) {
                    result * (primaryCurrency.rate / subCurrency!!.rate)
                } else {
                    result
                }
                // The buffer is reset with the primary currency's decimal places because the
                // sub-currency is cleared just below.
                onAmountChanged(finalValue)
                // After committing, reset the buffer to the committed value
                calcState.forceUpdateBuffer(finalValue, primaryCurrency.decimalPlaces)
            } else {
                // Revert to committed value
                calcState.forceUpdateBuffer(amount, primaryCurrency.decimalPlaces)
            }

            // Reset sub-currency to default when losing focus
            subCurrency = null

            // Pending operation state is cleared in both branches, so the next focus starts a
            // fresh calculation.
            calcState.clearOperations()
        }
    }

    // State holder for external commit requests
    val amountInputState = rememberAmountInputState()
    val registry = LocalAmountInputRegistry.current
    // Registration follows the registry and the state instance: when the field leaves composition
    // or the registry changes, the old state is unregistered.
    DisposableEffect(registry, amountInputState) {
        registry?.register(amountInputState)
        onDispose { registry?.unregister(amountInputState) }
    }

    // Expose a hook to commit pending calculation from outside
    LaunchedEffect(calcState.inputBuffer, calcState.pendingOperation, calcState.storedValue, subCurrency, primaryCurrency) {
        // The hook is reassigned whenever the buffer, operation, stored value or currency changes,
        // so the closure sees current values. Unlike the focus-loss path, it resets the buffer to
        // the result in the active currency's precision and keeps the sub-currency.
        amountInputState.onCommitPendingCalculations = {
            if (calcState.pendingOperation != null && calcState.storedValue != null) {
                val current = calcState.inputBuffer.toDoubleOrNull() ?: 0.0
                val result = calcState.calculate(calcState.storedValue!!, current, calcState.pendingOperation!!)
                val finalValue = if (subCurrency != null) {
                    result * (primaryCurrency.rate / subCurrency!!.rate)
                } else {
                    result
                }
                onAmountChanged(finalValue)
                calcState.forceUpdateBuffer(result, (subCurrency ?: primaryCurrency).decimalPlaces)
                calcState.clearOperations()

            }
        }
    }

    // Show/hide keyboard based on focus
    LaunchedEffect(isFocused, currencyKey) {
        // A field that is focused but disabled falls through to hiding the keyboard.
        if (isFocused && enabled) {
            keyboard?.show(KeyboardType.Calculator(currencyKey = currencyKey)) { key ->
                when (key) {
                    is KeyType.Save -> {
                        onSaveClick?.invoke()
                    }
                    is KeyType.Currency -> {
                        // Handle sub-currency switching
                        val newSubCurrency = if (key.currencyKey != currencyKey) {
                            controller.fetchCurrency(key.currencyKey)
                        } else {
                            null // Back to primary currency
                        }

                        // Switch currency
                        subCurrency = newSubCurrency

                        // The buffer and any pending operation are evaluated and reported in
                        // primary terms using the rate of the currency just selected. The buffer
                        // and its operations are left as they are.
                        val currentCommitted = calcState.inputBuffer.toDoubleOrNull() ?: 0.0
                        val finalCurrent = if (calcState.pendingOperation != null && calcState.storedValue != null) {
                            calcState.calculate(calcState.storedValue!!, currentCommitted, calcState.pendingOperation!!)
                        } else {
                            currentCommitted
                        }

                        // Convert to the primary currency
                        var finalValue = finalCurrent
                        if (newSubCurrency != null) {
                            finalValue = finalCurrent * (primaryCurrency.rate / newSubCurrency.rate)
                        }
                        onAmountChanged(finalValue)
                    }
                    else -> {
                        // Handle calculator keys
                        calcState.handleKey(key)
                    }
                }
            }
            // Keep the field in view for a short while after the keyboard is shown
            launch {
                // bringIntoView is requested about every 16 ms for 350 ms, which is roughly 22
                // calls, while the keyboard appears and the layout shifts. The loop runs in the
                // effect's scope, so it is cancelled if focus or currencyKey changes.
                val startTime = System.currentTimeMillis()
                val duration = 350L // ms

                while (System.currentTimeMillis() - startTime < duration) {
                    bringIntoViewRequester.bringIntoView()
                    delay(16.milliseconds) // roughly one frame
                }
            }
        } else {
            keyboard?.hide()
        }
    }

    // Format fraction part with locale separator
    val decimalSeparator = remember { (DecimalFormat.getCurrencyInstance() as DecimalFormat).decimalFormatSymbols.decimalSeparator.toString() }

    val displayText = if (isFocused && enabled) {
        // The buffer always uses "." internally, and only the display swaps in the locale
        // separator. For example, "12.5" shows as "12,5" where the separator is a comma, and an
        // empty buffer shows "0".
        calcState.inputBuffer.replace(".", decimalSeparator).ifEmpty { "0" }.let {
            // Add sub-currency indication if active
            if (subCurrency != null) {
                "$it ${subCurrency!!.symbol}"
            } else {
                it
            }
        }
    } else {
        // When the field is unfocused or disabled, it shows the committed amount formatted in the
        // primary currency.
        controller.formatAmount(amount, false,
            currencySymbol = primaryCurrency.symbol,
            decimalPlaces = primaryCurrency.decimalPlaces)
    }

    // Shadow text (whole amount in primary currency when focused with a sub-currency active)
    val shadowText = remember(subCurrency, amount, primaryCurrency, isFocused) {
        // The shadow text appears only while focused with a sub-currency active, and it shows the
        // committed primary-currency amount beneath the typed value.
        if (isFocused && subCurrency != null) {
            controller.formatAmount(amount, false,
                currencySymbol = primaryCurrency.symbol,
                decimalPlaces = primaryCurrency.decimalPlaces)
        } else {
            null
        }
    }

    // onFocusChanged writes isFocused, which drives the keyboard, commit and display logic above;
    // a click requests focus through the same requester.
    BaseInputField(
        modifier = modifier.bringIntoViewRequester(bringIntoViewRequester)
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused },
        enabled = enabled,
        mainText = displayText,
        subText = shadowText,
        isFocused = isFocused,
        onClick = { focusRequester.requestFocus() }
    )
}

/**
 * The state is remembered per call site, so the registry registration and the commit hook both
 * target the same instance across recompositions.
 */
@Composable
fun rememberAmountInputState(): AmountInputState {
    return remember { AmountInputState() }
}
