/*
 * Shows an MPTimePickerDialog for a Calendar supplied by the caller and sends the picked time to
 * the given listener. The constructor holds the starting calendar, the optional min/max bounds (-1
 * means unset) and the listener. onCreateDialog reads the hour and minute from the calendar,
 * builds the dialog with the activity's 12/24-hour setting, and copies the bounds onto it. An
 * instance built with no arguments has a null calendar and dismisses itself in onCreate.
 */
package com.jaltenia.moneyproandroid.ui.dialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat

import androidx.fragment.app.DialogFragment

import java.util.Calendar

class TimePickerDialogFragment(
    private val calendar: Calendar?,
    private val minHour: Int = -1,
    private val minMinute: Int = -1,
    private val maxHour: Int = -1,
    private val maxMinute: Int = -1,
    private val onTimeSetListener: TimePickerDialog.OnTimeSetListener?
) : DialogFragment() {

    /**
     * Used by the system when it recreates the fragment (e.g. after a rotation). The time and the
     * listener are gone then, so it closes itself.
     */
    constructor() : this(null, onTimeSetListener = null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (calendar == null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // HOUR_OF_DAY gives the hour from 0 to 23, the same range the picker and the min/max
        // bounds use.
        val hour = calendar!![Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
    
        val tpd: MPTimePickerDialog = MPTimePickerDialog(activity,
            android.R.style.Theme_DeviceDefault_Light_Dialog, onTimeSetListener, hour, minute,
            DateFormat.is24HourFormat(activity))
        // The bounds are copied onto the dialog after it is built, and the dialog reads them in
        // onTimeChanged.
        tpd.minHour = minHour
        tpd.minMinute = minMinute
        tpd.maxHour = maxHour
        tpd.maxMinute = maxMinute
    
        return tpd
    }
}
