/*
 * Renders a row for choosing a date period made of a required start date, an optional end date and
 * a button that clears the end date. Clicking either read-only field opens a date picker. The
 * picked day is set to the start or the end of that day and passed up through the callbacks, so
 * the caller owns both dates. This composable only tracks which dialog is showing. When a pick
 * would put the end before the start, the other bound is reported first.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.mediumFormatted
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DatePickerDialog
import com.jaltenia.moneyproandroid.ui.compose.common.views.ClearIcon
import com.jaltenia.moneyproandroid.ui.compose.inputFields.TextField
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.LocalAppLocale
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.endOfDay
import com.jaltenia.moneyproandroid.ui.utils.startOfDay
import java.util.Date

@Composable
fun PeriodListItem(
    modifier: Modifier = Modifier,
    startDate: Date,
    endDate: Date?,
    onStartDateChange: (Date) -> Unit,
    onEndDateChange: (Date?) -> Unit
) {
    // Kept across recompositions by remember; each flag is reset when its dialog returns a date or
    // is dismissed.
    var isStartPickerVisible by remember { mutableStateOf(false) }
    var isEndPickerVisible by remember { mutableStateOf(false) }

    if (isStartPickerVisible) {
        DatePickerDialog(
            initialDate = startDate,
            onDateSelected = { newStart ->
                val normalizedStart = startOfDay(newStart)
                if (endDate != null && normalizedStart.after(endDate)) {
                    // A new start later than the current end pulls the end to the end of that same
                    // day. For example, with the end at 10 Mar 23:59 and 12 Mar picked as the
                    // start, the end becomes 12 Mar end-of-day before the start is reported.
                    onEndDateChange(endOfDay(normalizedStart))
                }
                onStartDateChange(normalizedStart)
                isStartPickerVisible = false
            },
            onDismiss = { isStartPickerVisible = false }
        )
    }

    if (isEndPickerVisible) {
        // An open-ended period opens the picker on the current moment.
        val endPickerDate = endDate ?: Date(System.currentTimeMillis())
        DatePickerDialog(
            initialDate = endPickerDate,
            onDateSelected = { newEnd ->
                val normalizedEnd = endOfDay(newEnd)
                if (normalizedEnd.before(startDate)) {
                    // Mirrors the start check: if the end is 5 Mar 00:00 and 3 Mar is picked as
                    // the end, the start moves to 3 Mar 00:00. Picking the start's own day never
                    // triggers this, because end-of-day is after start-of-day.
                    onStartDateChange(startOfDay(normalizedEnd))
                }
                onEndDateChange(normalizedEnd)
                isEndPickerVisible = false
            },
            onDismiss = { isEndPickerVisible = false }
        )
    }

    BaseListItem(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Not editable (enabled = false) with a no-op onTextChanged, so dates change only
            // through the picker dialogs that a click on the field opens.
            TextField(
                modifier = Modifier.weight(1f).clickable { isStartPickerVisible = true },
                text = startDate.mediumFormatted(LocalAppLocale.current),
                enabled = false,
                placeholder = stringResource(R.string.BeginPeriodTitle),
                onTextChanged = { }
            )
            // A null end date shows a fixed string resource as the field text instead of a
            // formatted date.
            TextField(
                modifier = Modifier.weight(1f).clickable { isEndPickerVisible = true },
                text = endDate?.mediumFormatted(LocalAppLocale.current)
                    ?: stringResource(R.string.PeriodicityItem_1),
                enabled = false,
                placeholder = stringResource(R.string.EndPeriodTitle),
                onTextChanged = { }
            )
            // Shown only while an end date exists; clearing reports null, which makes the period
            // open-ended.
            AnimatedVisibility(visible = endDate != null) {
                ClearIcon(onClick = {
                    onEndDateChange(null)
                })
            }
        }
    }
}

@Preview
@Composable
private fun PeriodListItemPreview() {
    MoneyProTheme(0) {
        // Previews the open-ended state, so the clear icon stays hidden.
        PeriodListItem(
            startDate = Date(),
            endDate = null,
            onStartDateChange = {},
            onEndDateChange = {}
        )
    }
}
