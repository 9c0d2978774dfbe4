/*
 * Holds composable content as stored lambda values that callers can pass straight into slot
 * parameters. Because they live in an object, every caller gets the same lambda instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.base

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.common.views.CheckmarkIcon

internal object BaseListItemComposables {
    /**
     * The AnimatedVisibilityScope receiver makes this fit the content slot of AnimatedVisibility,
     * which shows and hides the checkmark.
     */
    val checkmarkIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        CheckmarkIcon()
    }

    /**
     * All five spacer values draw the same full-width 50 dp blank block, so using one in place of
     * another changes nothing on screen.
     */
    val spacer2: @Composable () -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(50.dp))
    }

    val spacer1: @Composable () -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(50.dp))
    }

    val spacer5: @Composable () -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(50.dp))
    }

    val spacer3: @Composable () -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(50.dp))
    }

    val spacer4: @Composable () -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(50.dp))
    }
}
