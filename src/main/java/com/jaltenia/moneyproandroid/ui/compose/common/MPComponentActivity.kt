package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import com.jaltenia.moneyproandroid.ui.compose.services.SnackbarService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MPComponentActivity<T> {




    /**
     * Both animations run in parallel with equal 400ms durations, so the scrim and navigation bar
     * color change together.
     */
    private fun CoroutineScope.animateDecorationBox(
        scrimAlphaAnimatable: Animatable<Float, AnimationVector1D>,
        isShowSheet: Boolean,
        navBarColorAnimatable: Animatable<Color, AnimationVector4D>,
        sheetBackgroundColor: Color
    ) {
        // scrim
        launch {
            scrimAlphaAnimatable.animateTo(
                targetValue = if (isShowSheet) 1f else 0f,
                animationSpec = tween(durationMillis = 400) // 400мс анимация
            )
        }
        // navBarColor
        launch {
            navBarColorAnimatable.animateTo(
                targetValue = if (isShowSheet) sheetBackgroundColor else Settings.navigationBarColor,
                animationSpec = tween(durationMillis = 400)
            )
        }
    }


    private suspend fun CoroutineScope.collectSnackbarEvents() {
        var job: Job? = null

        snackbarProvider.snackbarFlow.collect { event ->
            hideSnackbars()

            // Waits for the previous snackbar's coroutine to finish after hiding, so two snackbars
            // never run at once and callbacks fire in event order.
            job?.join()

            job = when (event) {
                is SnackbarService.Event.ShowSnackbar -> {
                    // UNDISPATCHED runs showSnackbar immediately up to its first suspension,
                    // before collect takes the next event.
                    launch(start = CoroutineStart.UNDISPATCHED) {
                        showSnackbar(
                            text = event.text,
                            duration = event.duration
                        )
                    }
                }
                is SnackbarService.Event.ShowSnackbarWithResult -> {
                    launch(start = CoroutineStart.UNDISPATCHED) {
                        showSnackbar(
                            text = event.text,
                            actionLabel = event.buttonText,
                            onActionPerformed = event.onPerformed,
                            onDismissed = event.onDismissed
                        )
                    }
                }
                // A null job means the next event has nothing to wait for.
                SnackbarService.Event.HideSnackbars -> null
            }
        }
    }













}
