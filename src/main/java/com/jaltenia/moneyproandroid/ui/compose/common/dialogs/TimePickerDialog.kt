/*
 * Shows a Material 3 time picker inside an AlertDialog. The picker starts at the time passed in
 * and keeps its own hour and minute in remembered state. Only OK reads that state and reports it.
 * Cancel, back and outside taps close the dialog without reporting a time.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogButton
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTimePickerColors

/**
 * The time counterpart of DatePickerDialog: opens at the given time; OK hands the picked hours
 * and minutes to onTimeSelected, and both buttons close the dialog through onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialog(
    time: Time,
    onTimeSelected: (Time) -> Unit,
    onDismiss: () -> Unit,
) {
    // The state is remembered, so a later change to time while the dialog stays shown doesn't move
    // the picker. For example, 9:30 passed in sets the hour to 9 and the minute to 30.
    val timePickerState = rememberTimePickerState(
        initialHour = time.hours,
        initialMinute = time.minutes,
    )
    // A back press or outside tap calls onDismiss directly, and onTimeSelected is not called.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            DialogButton(
                text = stringResource(R.string.OkButtonTitle),
                onClick = {
                    onTimeSelected(Time(hours = timePickerState.hour, minutes = timePickerState.minute))
                    onDismiss()
                },
            )
        },
        dismissButton = {
            DialogButton(
                text = stringResource(R.string.CancelButtonTitle),
                onClick = { onDismiss() },
            )
        },
        text = {
            CompositionLocalProvider(
                LocalContentColor provides DialogDefaults.dialogContentColor(),
            ) {
                // The CompositionLocalProvider sets the picker's default content colour to the
                // dialog's colour. The picker's own colours come from moneyProTimePickerColors.
                TimePicker(
                    state = timePickerState,
                    colors = moneyProTimePickerColors(),
                )
            }
        },
    )
}
