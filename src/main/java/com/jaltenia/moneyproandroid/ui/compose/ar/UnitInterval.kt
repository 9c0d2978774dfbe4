/*
 * Wraps a Float that must lie in [0,1] inclusive; any other value throws at construction.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

@JvmInline
value class UnitInterval(val value: Float) {
    init {
        require(value in 0f..1f) { "Must be in [0,1]" }
    }
}
