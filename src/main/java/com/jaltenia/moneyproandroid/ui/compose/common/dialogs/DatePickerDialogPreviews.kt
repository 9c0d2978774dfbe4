/*
 * Renders the date picker dialog in Android Studio previews, once in the light theme and once in
 * the dark theme, on the app's popover surface color. The dialog's callbacks are empty, so picking
 * or dismissing in the preview changes nothing.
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

import java.util.Date

@PreviewLightDark
@Composable
fun DatePickerDialogPopoverPreview() {
    Surface(color = MaterialTheme.moneyProTheme.popover) {
        // The box fills the preview area with 16dp padding and pins the dialog to the top-start
        // corner instead of centering it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            DatePickerDialog(
                initialDate = Date(),
                onDateSelected = {},
                onDismiss = {}
            )
        }
    }
}
