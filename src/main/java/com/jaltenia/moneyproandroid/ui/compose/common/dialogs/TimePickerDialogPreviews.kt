/*
 * Renders the time picker dialog in Android Studio previews, in both the light and dark themes, on
 * the app's popover surface color. It uses the same padded, top-start layout as the date picker
 * preview, and its callbacks do nothing.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@PreviewLightDark
@Composable
fun TimePickerDialogPreview() {
    Surface(color = MaterialTheme.moneyProTheme.popover) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            TimePickerDialog(
                time = Time(hours = 19, minutes = 22),
                onTimeSelected = {},
                onDismiss = {}
            )
        }
    }
}
