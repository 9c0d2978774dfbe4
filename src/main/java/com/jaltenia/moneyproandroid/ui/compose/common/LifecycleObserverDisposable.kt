/*
 * Wraps a lifecycle observer as a DisposableEffect result, so disposing the effect detaches the
 * observer from the owner's lifecycle.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
