/*
 * Holds one weekday header cell of the calendar grid: a single TextView whose title and color the
 * calendar adapter sets when binding positions 0 to 6.
 */
package com.jaltenia.moneyproandroid.ui.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;

public class CalendarWeekdayItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mDay;

    public CalendarWeekdayItemViewHolder(View itemView) {

        super(itemView);

        this.mDay = itemView.findViewById(R.id.day);
    }

    public void setTitle(String title) {

        mDay.setText(title);
    }

    public void setDayTextColor(int color) {

        mDay.setTextColor(color);
    }

}
