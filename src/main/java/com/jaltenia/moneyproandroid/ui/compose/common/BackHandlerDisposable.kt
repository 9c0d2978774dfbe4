/*
 * Serves as a disposable effect result that unregisters a back callback when disposed.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.runtime.DisposableEffectResult

/** Remove back callback from invocation list */
internal class BackHandlerDisposable(private val backCallback: BackHandlerCallback) :
    DisposableEffectResult {
    override fun dispose() {
        backCallback.remove()
    }
}
