package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.State

/** Intercepts back press and invokes the current back action. */
internal class BackHandlerCallback(
    enabled: Boolean,
    val currentOnBackDelegate: State<() -> Unit>,
) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        // Reads the State at press time, so the latest lambda runs without re-registering.
        currentOnBackDelegate.value() // Back action delegated
    }
}
