/*
 * Holds the heart's width and pulse scale as Compose state, so readers recompose when either
 * changes. startBeating runs an endlessly restarting ValueAnimator that writes scale from 1 to 1 +
 * scaleStep and back every 500 ms. stopBeating cancels and releases it, and the isBeating flag
 * keeps repeated calls from doing their work twice.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import android.animation.ValueAnimator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

class HeartModel(
    width: Dp = 100.dp,
    val scaleStep: Float = 0.15f,
    topStretchProportion: Float = 0.1f,
    bottomStretchProportion: Float = 0.5f,
): ViewModel() {
    var width: Dp by mutableStateOf(width)
    /**
     * The proportion is clamped to 0.01–0.99, halved and offset by 0.5, so topStretch falls in
     * 0.505–0.995; the default 0.1 gives 0.55.
     */
    val topStretch = 0.5f + (topStretchProportion.coerceAtLeast(0.01f).coerceAtMost(0.99f) / 2)
    val bottomStretch = bottomStretchProportion.coerceAtLeast(0.01f).coerceAtMost(0.99f)
    var scale by mutableStateOf(1f)
        private set
    private var isBeating: Boolean by mutableStateOf(false)
    private var animator: ValueAnimator? = null

    fun updateSize(newValue: Dp) {
        // Widths below 60 dp are raised to 60 dp.
        val size = maxOf(newValue, 60.dp)
        if (width == size) return
        width = size
    }

    fun startBeating() {
        if (isBeating) return
        isBeating = true
        animator = ValueAnimator().apply {
            setFloatValues(1f, 1f + scaleStep, 1f)
            duration = ANIMATION_DURATION
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                scale = it.animatedValue as Float
            }
        }.also { it.start() }
    }

    fun stopBeating() {
        if (!isBeating) return
        isBeating = false
        animator?.cancel()
        animator = null
    }

    companion object {
        private const val HEART_BEAT = 120
        private const val ANIMATION_DURATION = 500L
    }
}
