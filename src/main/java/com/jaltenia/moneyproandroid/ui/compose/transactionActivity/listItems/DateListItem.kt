/*
 * Renders a transaction's date, time and status row, and lets the user pick a new date or time
 * through dialogs whose result goes back through onDateChanged. A local transaction state, built
 * from isRegistered and the date, chooses the accent color and the status label. A launched effect
 * rebuilds that state when the inputs change, and again once an unregistered date's moment
 * arrives. Two remembered flags control whether each dialog is shown: clicking the date or time
 * text sets them, and the dialogs clear them. mergeDateAndTime keeps the original time of day when
 * only the day is picked.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.RoundedClickableSettings
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DatePickerDialog
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.Time
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.TimePickerDialog
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.roundedClickable

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Caller owns the date; this composable never changes it itself and only reports picks through
 * onDateChanged, so the shown values update when the caller passes a new date.
 */
@Composable
fun DateListItem(
    modifier: Modifier = Modifier,
    date: Date,
    isRegistered: Boolean,
    isSystem: Boolean,
    isPending: Boolean,
    isOnline: Boolean,
    isOnlyPlanned: Boolean,
    isSuggestedMode: Boolean,
    onDateChanged: (newDate: Date) -> Unit,
    onPeriodicityClick: () -> Unit,
) {

    val showDatePicker = remember { mutableStateOf(false) }
    val showTimePicker = remember { mutableStateOf(false) }

    // remember alone would keep the first computed state across new arguments; the effect below is
    // what refreshes it.
    val transactionState = remember {
        mutableStateOf(TransactionState.from(isRegistered, date))
    }

    // Keyed on date and isRegistered, so a change to either cancels any pending delay and
    // restarts. For an unregistered date 30 seconds ahead, delayMs is 30000 and the state is
    // recomputed after 30 s without the caller recomposing. For a date now or in the past, delayMs
    // is at most 0 and only the first assignment applies.
    LaunchedEffect(date, isRegistered) {
        transactionState.value = TransactionState.from(isRegistered, date)
        if (!isRegistered) {
            val currentTime = System.currentTimeMillis()
            val targetTime = date.time
            val delayMs = targetTime - currentTime

            if (delayMs > 0) {
                delay(delayMs.milliseconds)
                transactionState.value = TransactionState.from(false, date)
            }
        }
    }

    // Remembered so the formatters are not rebuilt on every recomposition; SHORT output follows
    // the device's default locale.
    val dateFormat = remember { SimpleDateFormat.getDateInstance(DateFormat.SHORT) }
    val timeFormat = remember { SimpleDateFormat.getTimeInstance(DateFormat.SHORT) }
    // A pending or online item is read-only: this flag disables the list item, the date and time
    // clicks, and the status click.
    val itemInteractionEnabled = !isPending && !isOnline

    // Priority runs from isSystem, to isPending, to the computed state. Any other state value
    // falls back to the plain tint.
    val targetColor = when {
        isSystem -> MaterialTheme.moneyProTheme.tint
        isPending -> MaterialTheme.moneyProTheme.transactionStatePlanned
        transactionState.value == TransactionState.Registered -> MaterialTheme.moneyProTheme.transactionStateRegistered
        transactionState.value == TransactionState.Planned -> MaterialTheme.moneyProTheme.transactionStatePlanned
        transactionState.value == TransactionState.Overdue -> MaterialTheme.moneyProTheme.transactionStateOverdue
        else -> MaterialTheme.moneyProTheme.tint
    }
    // Fades to the new color whenever targetColor changes, for example when the delayed state
    // update above fires.
    val accentColor by animateColorAsState(targetValue = targetColor, label = "ColorAnim")

    val textStyle = TextStyle(
        color = accentColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    )

    // The dialog is composed only while the flag is set. Both confirm and dismiss clear it, so it
    // closes either way.
    if (showDatePicker.value) {
        DatePickerDialog(
            initialDate = date,
            onDateSelected = { newDateTime ->
                // Preserve time from original `date` when setting new date
                onDateChanged(mergeDateAndTime(newDateTime, date))
                showDatePicker.value = false
            },
            onDismiss = { showDatePicker.value = false },
        )
    }

    if (showTimePicker.value) {
        // Seeds the picker with the current hour of day (0 to 23) and minute, read in the default
        // time zone.
        val calendar = Calendar.getInstance().apply { time = date }
        TimePickerDialog(
            time = Time(
                hours = calendar.get(Calendar.HOUR_OF_DAY),
                minutes = calendar.get(Calendar.MINUTE)
            ),
            onTimeSelected = { newTime ->
                val newCalendar = Calendar.getInstance().apply { 
                    // Starts from the current date so the day is kept, then zeroes seconds and
                    // milliseconds. For example, 14:05:37.250 with 09:30 picked becomes
                    // 09:30:00.000 on the same day.
                    time = date
                    set(Calendar.HOUR_OF_DAY, newTime.hours)
                    set(Calendar.MINUTE, newTime.minutes)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                onDateChanged(newCalendar.time)
                showTimePicker.value = false
            },
            onDismiss = { showTimePicker.value = false },
        )
    }

    BaseListItem(
        modifier = modifier,
        enabled = itemInteractionEnabled,
        drawDivider = false,
        content = {

            Row(
                modifier = Modifier.height(DateViewSettings.height),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // The negative offset lines the text up with the row's start, while the click
                // ripple's horizontal padding extends to the left of it.
                Text(
                    text = dateFormat.format(date),
                    modifier = Modifier
                        .offset(x = -RoundedClickableSettings.ripplePaddingHorizontal)
                        .roundedClickable(
                            enabled = itemInteractionEnabled,
                            onClick = { showDatePicker.value = true },
                        ),
                    style = textStyle,
                )

                Spacer(modifier = Modifier.width(4.dp))

                Text(
                    text = timeFormat.format(date),
                    modifier = Modifier
                        .roundedClickable(
                            enabled = itemInteractionEnabled,
                            onClick = { showTimePicker.value = true },
                        ),
                    style = textStyle.copy(fontSize = 12.sp),
                )

                // Takes all remaining width so the status block sits at the end of the row.
                Spacer(modifier = Modifier.weight(1f))

                // "Paid", "Overdue", "Planned", "Pending"
                if (!isSystem) {
                    // A pending item is animated as Planned, so a change of the underlying state
                    // while pending does not start a transition.
                    AnimatedContent(
                        targetState = when {
                            isPending -> TransactionState.Planned
                            else -> transactionState.value
                        },
                        label = "StatusAnim",
                    ) { state ->
                        val info: Pair<Int, Int> = when {
                            // Pending is checked before the state, so it shows its own title even
                            // though it reuses the registered icon.
                            isPending -> R.string.OBPendingTransactionTitle to R.drawable.ic_transaction_state_registered
                            state == TransactionState.Overdue -> R.string.OverdueTransactionTitle to R.drawable.ic_transaction_state_overdue
                            state == TransactionState.Planned -> R.string.PlannedTransactionTitle to R.drawable.ic_transaction_state_planned
                            else -> R.string.PaidTransactionTitle to R.drawable.ic_transaction_state_registered
                        }
                        val titleResId = info.first
                        val iconResId = info.second

                        // Besides the general read-only rule, periodicity is also blocked in
                        // only-planned and suggested modes.
                        val isPeriodicityClickable =
                            itemInteractionEnabled && !isOnlyPlanned && !isSuggestedMode

                        Row(
                            modifier = Modifier.roundedClickable(
                                enabled = isPeriodicityClickable,
                                onClick = { onPeriodicityClick() },
                            ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {

                            // The title is upper-cased with the default locale's rules.
                            Text(
                                text = stringResource(titleResId).uppercase(),
                                style = textStyle,
                            )

                            Spacer(modifier = Modifier.width(4.dp))

                            // Tinted with the same animated color as the text, so the icon and the
                            // label fade together.
                            BaseIcon(
                                resId = iconResId,
                                color = accentColor,
                            )
                        }
                    }
                }
            }
        },
    )
}

/**
 * Takes the year, month and day from newDatePart and the hour, minute, second and millisecond from
 * originalTime, both read in the default time zone. For example, a picked day at midnight merged
 * with an original time of 18:45:12.500 gives that day at 18:45:12.500.
 */
private fun mergeDateAndTime(newDatePart: Date, originalTime: Date): Date {
    val dateCalendar = Calendar.getInstance().apply { time = newDatePart }
    val timeCalendar = Calendar.getInstance().apply { time = originalTime }
    
    dateCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY))
    dateCalendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE))
    dateCalendar.set(Calendar.SECOND, timeCalendar.get(Calendar.SECOND))
    dateCalendar.set(Calendar.MILLISECOND, timeCalendar.get(Calendar.MILLISECOND))
    
    return dateCalendar.time
}


/**
 * Shows the item for a fixed timestamp with static flags, for the design-time preview.
 */
@Preview(showBackground = true)
@Composable
private fun DateListItemPreview() {

    val tempRegistered = remember { mutableStateOf(true) }

    DateListItem(
        date = Date(1771343924977L),
        isRegistered = tempRegistered.value,
        isSystem = false,
        isPending = false,
        isOnline = true,
        isOnlyPlanned = true,
        isSuggestedMode = false,
        onDateChanged = {},
        onPeriodicityClick = {
            tempRegistered.value = !tempRegistered.value
        },
    )
}
