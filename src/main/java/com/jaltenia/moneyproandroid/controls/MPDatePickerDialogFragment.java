/*
 * Shows a DatePickerDialog preset to a chosen calendar day, with optional earliest and latest
 * selectable dates. Callers set the calendar, listener and bounds before the dialog is created.
 * onSaveInstanceState keeps the calendar and bounds so a recreated fragment restores them.
 */
package com.jaltenia.moneyproandroid.controls;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class MPDatePickerDialogFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener mOnDateSetListener;
    private Calendar mCalendar;
    /**
     * -1 means no bound, so that limit is left unset on the picker.
     */
    private long mMinDate = -1;
    private long mMaxDate = -1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // When recreated, the saved values replace whatever the setters stored.
        if (savedInstanceState != null) {
            mCalendar = (Calendar) savedInstanceState.getSerializable("calendar");
            mMinDate = savedInstanceState.getLong("minDate");
            mMaxDate = savedInstanceState.getLong("maxDate");
        }

        // With no calendar set or saved, the dialog opens on the current date.
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        int year = mCalendar.get(Calendar.YEAR);
        // Calendar months start at 0, which is what DatePickerDialog expects, so no adjustment is
        // needed.
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        // The listener may be null, in which case choosing a date reports to no one.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog, mOnDateSetListener, year, month, day);

        if (mMinDate != -1) {
            dialog.getDatePicker().setMinDate(mMinDate);
        }

        if (mMaxDate != -1) {
            dialog.getDatePicker().setMaxDate(mMaxDate);
        }

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the calendar and the two bounds are stored; the listener is not.
        outState.putSerializable("calendar", mCalendar);
        outState.putLong("minDate", mMinDate);
        outState.putLong("maxDate", mMaxDate);
    }

    public void setCalendar(Calendar cal) {
        mCalendar = cal;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        mOnDateSetListener = listener;
    }

    public void setMinDate(long date) {
        mMinDate = date;
    }

    public void setMaxDate(long date) {
        mMaxDate = date;
    }

}
