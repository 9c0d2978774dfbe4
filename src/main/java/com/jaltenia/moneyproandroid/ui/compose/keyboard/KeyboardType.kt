/*
 * Selects which keyboard variant to show. Calculator carries a currency key, and Password carries
 * a fingerprint-availability flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.keyboard

import androidx.compose.runtime.Stable

sealed class KeyboardType {

    @Stable
    data object CurrencyCalculator : KeyboardType()

    @Stable
    data object WidgetCalculator : KeyboardType()

    @Stable
    data class Calculator(val currencyKey: String) : KeyboardType()

    @Stable
    data class Password(val fingerprintAvailable: Boolean) : KeyboardType()
}
