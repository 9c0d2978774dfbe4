/*
 * Holds MAX_ALLOWED_AMOUNT, 1e12, as a compile-time Double constant.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

object Settings {
    const val MAX_ALLOWED_AMOUNT = 1_000_000_000_000.0
}
