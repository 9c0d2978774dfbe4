/*
 * Renders the daily reminder settings as a switch row and a time row bound to
 * DailyReminderSettingsModel, and shows a time picker dialog on demand. State flows from the
 * model's uiState into the rows, and user actions go back through onReminderStatusChanged and
 * onTimeSet.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.Time
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.TimePickerDialog
import com.jaltenia.moneyproandroid.ui.compose.listItems.InfoListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem

@Composable
fun DailyReminderSettingsBackdrop(
    model: DailyReminderSettingsModel = viewModel()
) {
    // Collected with lifecycle awareness, so updates pause while the screen is not at least
    // started.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // Kept with remember rather than rememberSaveable, so an open picker is not restored after a
    // configuration change.
    val showTimePicker = remember { mutableStateOf(false) }

    SwitchListItem(
        title = stringResource(id = R.string.ReminderSettingsSwitchTitle),
        checked = uiState.value.reminderEnabled,
        onCheckedChange = { model.onReminderStatusChanged(it) },
    )

    // Shows the stored time through ReminderTime.description and is enabled only while the
    // reminder is switched on.
    InfoListItem(
        title = stringResource(id = R.string.ReminderSettingsTimeTitle),
        info = uiState.value.reminderTime.description(),
        enabled = uiState.value.reminderEnabled,
        onClick = { showTimePicker.value = true }
    )

    if (showTimePicker.value) {
        // Opens at the stored time; showTimePicker is cleared only by onDismiss, not by onTimeSelected.
        TimePickerDialog(
            time = Time(uiState.value.reminderTime.hourOfDay, uiState.value.reminderTime.minutes),
            onTimeSelected = { model.onTimeSet(it.hours, it.minutes) },
            onDismiss = { showTimePicker.value = false }
        )
    }
}
