/*
 * Cleanup for a Compose disposable effect: when the effect leaves composition, it pauses the
 * wrapped AR scene view and then destroys it.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import androidx.compose.runtime.DisposableEffectResult
import com.google.ar.sceneform.ArSceneView

class ArSceneDisposer(private val arSceneView: ArSceneView) : DisposableEffectResult {

    override fun dispose() {
        println("AR_DEBUG: Composable onDispose")
        arSceneView.pause()
        arSceneView.destroy()
    }
}
