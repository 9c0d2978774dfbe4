/*
 * Renders a list row for picking or clearing the end date of a repetition. The row stores no date
 * of its own: the caller passes `date` in and must feed each value from `onEndDateChanged` back,
 * as the preview does. Tapping the row opens a date picker, and a picked day goes through
 * `MPDateUtils.endOfDay` before the callback. A clear icon reports null instead.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import android.text.format.DateFormat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DatePickerDialog
import com.jaltenia.moneyproandroid.ui.compose.common.views.ClearIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.Detail
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItemSettings
import java.util.Date

@Composable
fun EndPeriodicityListItem(
    modifier: Modifier = Modifier,
    date: Date?,
    enabled: Boolean = true,
    onEndDateChanged: (Date?) -> Unit,
) {
    // With no end date the row shows a placeholder string; otherwise it shows the date in the
    // device's date format for the current context.
    val title = if (date == null)
        stringResource(id = R.string.PeriodicityItem_1)
    else {
        DateFormat.getDateFormat(LocalContext.current).format(date)
    }

    // `remember` keeps this flag across recompositions. It only controls whether the dialog is
    // shown and never holds the date.
    var showPicker by remember { mutableStateOf(false) }
    if (showPicker) {
        // The picker starts on the current end date, or on today when none is set. Picking a day
        // or dismissing the dialog both close it by clearing `showPicker`.
        DatePickerDialog(
            initialDate = date ?: Date(),
            onDateSelected = {
                onEndDateChanged(MPDateUtils.endOfDay(it))
                showPicker = false
            },
            onDismiss = {
                showPicker = false
            }
        )
    }

    BaseListItem(
        modifier = modifier,
        enabled = enabled,
        onClick = {
            showPicker = true
        }
    ) {
        Row(
            modifier = Modifier
                .height(height = BaseListItemSettings.height),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Title(
                text = stringResource(R.string.EndRepeatCellTitle)
            )

            // The weighted spacer takes the free width, so the detail, clear icon and indicator
            // sit at the trailing edge.
            Spacer(modifier = Modifier.weight(1f))

            Detail(title)

            // The clear icon appears only while a date is set. Its null result sends the row back
            // to the placeholder once the caller updates `date`.
            AnimatedVisibility(date != null) {
                ClearIcon(
                    modifier = Modifier.offset(x = 8.dp),
                    onClick = {
                        onEndDateChanged(null)
                    }
                )
            }

            DisclosureIndicator()
        }
    }

}

@Preview
@Composable
private fun EndPeriodicityListItemPreview() {
    // The preview stores the date locally and writes each callback value back, because the item
    // itself keeps no date.
    var date: Date? by remember { mutableStateOf(Date()) }

    EndPeriodicityListItem(
        date = date,
        onEndDateChanged = {
            date = it
        }
    )
}
