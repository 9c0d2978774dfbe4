/*
 * Lists the actions a key can trigger: editing, saving, hiding, calculator operators, digits and
 * currency selection. Because the class is sealed, a when over it can be exhaustive.
 */
package com.jaltenia.moneyproandroid.ui.compose.keyboard

import androidx.compose.runtime.Stable

sealed class KeyType {

    @Stable
    data object Erase : KeyType()

    @Stable
    data object Save : KeyType()

    @Stable
    data object Fingerprint : KeyType()

    @Stable
    data object Hide : KeyType()

    @Stable
    data object Result : KeyType()

    /**
     * Any Int is accepted here, since no range check is made.
     */
    @Stable
    data class Digit(val digit: Int) : KeyType()

    @Stable
    data object Comma : KeyType()

    @Stable
    data object Addition : KeyType()

    @Stable
    data object Subtraction : KeyType()

    @Stable
    data object Multiplication : KeyType()

    @Stable
    data object Division : KeyType()

    @Stable
    data object Sign : KeyType()

    @Stable
    data class Currency(val currencyKey: String) : KeyType()
}
