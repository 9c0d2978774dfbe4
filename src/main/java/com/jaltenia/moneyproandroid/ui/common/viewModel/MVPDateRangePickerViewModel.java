/*
 * Plain holder that a presenter fills and the picker side reads back through the getters. The type
 * defaults to TYPE_NORMAL, while both dates and the callback stay null until they are set.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import com.jaltenia.moneyproandroid.controls.MPDateRangePicker;
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel;

import java.util.Date;

/**
 * What a presenter hands to controls.MPDateRangePicker: the picker type (TYPE_NORMAL or
 * TYPE_PLANNED), the range, and the callback fired when the user changes the period.
 */
public class MVPDateRangePickerViewModel extends MVPBaseCellViewModel {
    private int datePickerType = MPDateRangePicker.TYPE_NORMAL;
    private Date startDate;
    private Date endDate;
    private MPDateRangePicker.MPDateRangePickerCallback callback;

    public MVPDateRangePickerViewModel() { }

    public int getDatePickerType() {
        return datePickerType;
    }

    public void setDatePickerType(int datePickerType) {
        this.datePickerType = datePickerType;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * The Date reference is stored as given, not copied. Later changes the caller makes to that
     * Date object therefore show through getStartDate.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * The end date is stored the same way, and nothing here checks that it falls after the start
     * date.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public MPDateRangePicker.MPDateRangePickerCallback getCallback() {
        return callback;
    }

    public void setCallback(MPDateRangePicker.MPDateRangePickerCallback callback) {
        this.callback = callback;
    }
}
