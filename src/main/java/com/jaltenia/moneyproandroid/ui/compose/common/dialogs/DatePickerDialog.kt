/*
 * Shows a Material 3 date picker in a dialog that opens on the calendar day of initialDate and
 * reports the chosen day as a Date. The picker state works in UTC-midnight millis, so the local
 * day is converted in when the state is created and converted back to local midnight on confirm.
 * Confirm reports a date only when one is selected, then dismisses either way, while cancel only
 * dismisses.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogButton
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProDatePickerColors

import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialog(
    initialDate: Date,
    colors: DatePickerColors = moneyProDatePickerColors(),
    onDateSelected: (Date) -> Unit,
    onDismiss: () -> Unit,
) {
    // rememberDatePickerState reads initialSelectedDateMillis only on first composition, so a
    // later change to initialDate does not move the selection. For example, at 01:00 local time in
    // a UTC+2 zone the instant is still the previous day in UTC, so passing raw millis would
    // highlight the wrong day.
    val datePickerState = rememberDatePickerState(initialSelectedDateMillis = localToUtcMidnight(initialDate.time))
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            DialogButton(
                text = stringResource(R.string.OkButtonTitle),
                onClick = {
                    datePickerState.selectedDateMillis?.let {
                        // The returned Date is the start of the chosen day in the local zone, so
                        // any time of day carried by initialDate is lost.
                        val date = Date(utcMidnightToLocal(it))
                        onDateSelected(date)
                    }
                    onDismiss()
                },
            )
        },
        dismissButton = {
            DialogButton(
                text = stringResource(R.string.CancelButtonTitle),
                onClick = {
                    onDismiss()
                },
            )
        },
        colors = colors,
    ) {
        // Makes the dialog content color the default content color for anything inside the picker
        // that reads LocalContentColor.
        CompositionLocalProvider(
            LocalContentColor provides DialogDefaults.dialogContentColor(),
        ) {
            DatePicker(
                state = datePickerState,
                colors = colors,
            )
        }
    }
}

// The date picker works with UTC midnight; convert the local day to it.
private fun localToUtcMidnight(localMillis: Long): Long {
    val localDate = Instant.ofEpochMilli(localMillis)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()

    return localDate
        .atStartOfDay(ZoneOffset.UTC)
        .toInstant()
        .toEpochMilli()
}

// Converts the picker's UTC midnight back to the start of the same day in the local zone.
private fun utcMidnightToLocal(utcMillis: Long): Long {
    // Reading the day in UTC recovers exactly the calendar day the picker stored, whatever the
    // device zone.
    val utcDate = Instant.ofEpochMilli(utcMillis)
        .atZone(ZoneOffset.UTC)
        .toLocalDate()

    return utcDate
        .atStartOfDay(ZoneId.systemDefault())
        .toInstant()
        .toEpochMilli()
}

/**
 * Renders the dialog with today's date and callbacks that do nothing.
 */
@Preview
@Composable
private fun DatePickerDialogPreview() = MoneyProTheme(9) {
    DatePickerDialog(
        initialDate = Date(),
        onDateSelected = {},
        onDismiss = {},
    )
}
