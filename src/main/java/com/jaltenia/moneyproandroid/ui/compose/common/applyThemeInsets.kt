/*
 * Switches the window's system bars between hidden and shown according to whether the activity
 * reports full screen mode.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Hide or show system bars based on the theme */
internal fun applyThemeInsets(window: Window, view: View, activity: MPComponentActivity<*>) {
    WindowCompat.getInsetsController(window, view).also { controller ->
        if (activity.isFullScreen()) {
            controller.hide(WindowInsetsCompat.Type.systemBars())
            // While hidden, a swipe from the edge shows the bars temporarily rather than leaving
            // full screen.
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
