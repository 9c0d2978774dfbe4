/*
 * Defines the app bar content swap. Incoming content fades in over 300ms while springing up from
 * 80% scale, and outgoing content fades and shrinks to 80% over 200ms; both are combined into one
 * ContentTransform.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

internal object AppBarAnimationSpecs {
    /**
     * A dampingRatio of 0.5 is below 1, so the scale overshoots full size before settling,
     * independent of the fade's fixed 300ms.
     */
    val enterTransition: EnterTransition = fadeIn(
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0
        )
    ) + scaleIn(
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
        initialScale = 0.8f
    )

    /**
     * Both parts are equal 200ms tweens, so fade and shrink end together, sooner than the enter
     * fade.
     */
    val exitTransition: ExitTransition = fadeOut(
        animationSpec = tween(
            durationMillis = 200,
            delayMillis = 0
        )
    ) + scaleOut(
        animationSpec = tween(
            durationMillis = 200,
            delayMillis = 0
        ),
        targetScale = 0.8f
    )

    /**
     * togetherWith runs both at once, so the old content is still leaving while the new appears.
     */
    val contentTransform: ContentTransform = enterTransition togetherWith exitTransition
}
