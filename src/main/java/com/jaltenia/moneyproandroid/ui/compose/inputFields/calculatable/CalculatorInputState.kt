/*
 * Holds a keypad amount field's text and pending arithmetic as Compose state, and turns each key
 * press into a new buffer. handleKey builds the next buffer from the current one. For operator and
 * result keys it also updates storedValue, pendingOperation and shouldResetBuffer. It then drops
 * the new buffer if it has more fraction digits than decimalPlaces. When the buffer is kept, it is
 * written and its numeric value is sent to onResultReady. forceUpdateBuffer and clearOperations
 * reset the text or the operation chain from outside without calling the callback.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyType
import java.util.Locale

/**
 * Manages the state of calculator
 *
 * @property maxAllowedAmount The maximum system value allowed for input
 * @property decimalPlaces The decimal precision of the input
 * @property onResultReady Callback to notify when value changes
 */
class CalculatorInputState(
    initialValue: Double,
    decimalPlaces: Int,
    private val maxAllowedAmount: Double = Settings.MAX_ALLOWED_AMOUNT,
    private val onResultReady: (Double) -> Unit
) {

    /**
     * Plain var, not Compose state, so changing it does not recompose; it is read on every key
     * press for the fraction-digit limit and result formatting.
     */
    var decimalPlaces: Int = decimalPlaces

    /**
     * A zero initialValue starts with an empty buffer.
     */
    var inputBuffer by mutableStateOf(formatForBuffer(initialValue, decimalPlaces))
        private set

    var storedValue by mutableStateOf<Double?>(null)
        private set

    var pendingOperation by mutableStateOf<KeyType?>(null)
        private set

    /**
     * True right after an operator or result key: the next digit or comma starts a fresh number,
     * and Erase and Sign are ignored.
     */
    var shouldResetBuffer by mutableStateOf(false)
        private set

    /**
     * Formats with the given decimals, then strips trailing zeros and a bare dot, e.g. 12.50 with
     * 2 gives "12.50" then "12.5"; zero gives an empty string.
     */
    fun formatForBuffer(value: Double, decimals: Int): String {
        if (value == 0.0) return ""
        val formatted = String.format(Locale.US, "%.${decimals}f", value)
        return if (formatted.contains('.')) formatted.trimEnd('0').trimEnd('.') else formatted
    }

    /**
     * Division by zero returns val1 unchanged, any non-operator key returns val2, and every result
     * is clamped to plus or minus maxAllowedAmount.
     */
    fun calculate(val1: Double, val2: Double, op: KeyType): Double {
        val result = when (op) {
            is KeyType.Addition -> val1 + val2
            is KeyType.Subtraction -> val1 - val2
            is KeyType.Multiplication -> val1 * val2
            is KeyType.Division -> if (val2 != 0.0) val1 / val2 else val1
            else -> val2
        }
        return result.coerceIn(-maxAllowedAmount, maxAllowedAmount)
    }

    fun handleKey(key: KeyType) {
        var nextBuffer = inputBuffer

        when (key) {
            is KeyType.Digit -> {
                // A digit after an operator or result, or over a lone "0", replaces the buffer;
                // otherwise it is appended, and the candidate is kept only within the allowed
                // range.
                val candidate = if (shouldResetBuffer) {
                    key.digit.toString()
                } else if (inputBuffer == "0") {
                    key.digit.toString()
                } else {
                    inputBuffer + key.digit
                }

                val amount = candidate.toDoubleOrNull() ?: 0.0
                if (amount <= maxAllowedAmount && amount >= -maxAllowedAmount) {
                    nextBuffer = candidate
                    shouldResetBuffer = false
                }
            }

            is KeyType.Comma -> {
                // The dot is added only once; an empty or reset buffer becomes "0.".
                if (shouldResetBuffer) {
                    nextBuffer = "0."
                    shouldResetBuffer = false
                } else if (!nextBuffer.contains(".")) {
                    nextBuffer = if (nextBuffer.isEmpty()) "0." else "$nextBuffer."
                }
            }

            is KeyType.Erase -> {
                if (!shouldResetBuffer && nextBuffer.isNotEmpty()) {
                    nextBuffer = nextBuffer.dropLast(1)
                }
            }

            is KeyType.Sign -> {
                if (!shouldResetBuffer) {
                    nextBuffer = if (nextBuffer.startsWith("-")) {
                        nextBuffer.substring(1)
                    } else {
                        if (nextBuffer.isEmpty()) "-" else "-$nextBuffer"
                    }
                }
            }

            is KeyType.Result -> {
                // Applies the pending operation, e.g. stored 8, Multiplication, buffer "2" gives
                // "16", then clears the chain; with no pending operation nothing changes.
                val current = nextBuffer.toDoubleOrNull() ?: 0.0
                val op = pendingOperation
                val stored = storedValue
                if (op != null && stored != null) {
                    val result = calculate(stored, current, op)
                    nextBuffer = formatForBuffer(result, decimalPlaces)
                    storedValue = null
                    pendingOperation = null
                    shouldResetBuffer = true
                }
            }

            is KeyType.Addition, is KeyType.Subtraction,
            is KeyType.Multiplication, is KeyType.Division -> {
                val current = nextBuffer.toDoubleOrNull() ?: 0.0
                val op = pendingOperation
                val stored = storedValue

                // Chained operators compute left to right: 5, Addition, 3, then Multiplication
                // shows "8" and stores 8; operators pressed back to back re-store the shown value
                // and replace the operation.
                if (op != null && stored != null && !shouldResetBuffer) {
                    val result = calculate(stored, current, op)
                    storedValue = result
                    nextBuffer = formatForBuffer(result, decimalPlaces)
                } else {
                    storedValue = current
                }

                pendingOperation = key
                shouldResetBuffer = true
            }

            else -> return
        }

        val decimals = nextBuffer.substringAfter(".", "")
        val endsWithZero = nextBuffer == "-"

        // Edits with too many fraction digits are dropped without writing the buffer or calling
        // onResultReady, e.g. "1.23" plus 4 with 2 places; skipped right after an operator or
        // result.
        if (nextBuffer.contains(".") && decimals.length > decimalPlaces && !shouldResetBuffer) {
            return
        }

        this@CalculatorInputState.inputBuffer = nextBuffer
        // A lone "-" or an empty buffer reports 0.0.
        val numericAmount = if (endsWithZero || nextBuffer.isEmpty()) {
            0.0
        } else {
            nextBuffer.toDoubleOrNull() ?: 0.0
        }
        onResultReady(numericAmount)
    }

    /**
     * Overwrites the input buffer with [amount], formatted to [newDecimalPlaces] or the current decimal places
     */
    fun forceUpdateBuffer(amount: Double, newDecimalPlaces: Int? = null) {
        // Leaves decimalPlaces itself unchanged.
        val precision = newDecimalPlaces ?: decimalPlaces
        this.inputBuffer = formatForBuffer(amount, precision)
    }

    fun clearOperations() {
        storedValue = null
        pendingOperation = null
        shouldResetBuffer = false
    }
}
