/*
 * Extends the platform time picker dialog so that the chosen time stays within an optional window.
 * The owner sets minHour/minMinute and maxHour/maxMinute after construction. Each pair of bounds
 * counts only when both of its values differ from -1. On each change, onTimeChanged pulls the hour
 * and minute back inside the window, pushes any correction to the widget, and then hands the
 * corrected time to the base class.
 */
package com.jaltenia.moneyproandroid.ui.dialogs

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker

class MPTimePickerDialog(
    context: Context?,
    themeResId: Int,
    listener: TimePickerDialog.OnTimeSetListener?,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean
) : TimePickerDialog(context, themeResId, listener, hourOfDay, minute, is24HourView) {

    /**
     * A value of -1 in either field of a pair turns that bound off.
     */
    var minHour = -1
    var minMinute = -1
    var maxHour = -1
    var maxMinute = -1

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        var hour = hourOfDay
        var newMinute = minute
        // Example with a minimum of 9:30: picking 8:45 raises the hour to 9 and keeps the minutes
        // at 45, giving 9:45. Picking 9:10 gives 9:30.
        if (minHour != -1 && minMinute != -1) {
            if (hour < minHour) {
                hour = minHour
            }
            if (hour == minHour && newMinute < minMinute) {
                newMinute = minMinute
            }
        }
        if (maxHour != -1 && maxMinute != -1) {
            if (hour > maxHour) {
                hour = maxHour
            }
            if (hour == maxHour && newMinute > maxMinute) {
                newMinute = maxMinute
            }
        }
        if (hour != hourOfDay || newMinute != minute) {
            updateTime(hour, newMinute)
        }
        // The base class receives the clamped values, not the raw ones from the widget.
        super.onTimeChanged(view, hour, newMinute)
    }
}
