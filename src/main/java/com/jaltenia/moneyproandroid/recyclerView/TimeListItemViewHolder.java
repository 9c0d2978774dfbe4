/*
 * List row that adds a time text view to the base row, colored with the theme tint when theming
 * runs. Callers pass the time already formatted as text, and the row click listener goes to the
 * base class.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class TimeListItemViewHolder extends MPListItemViewHolder {

    private final TextView mTime;

    public TimeListItemViewHolder(View view, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(view, onClickListener, logger, themeManager);

        mTime = (TextView) view.findViewById(R.id.time);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mTime.setTextColor(themeManager.colorTint());
    }

    public void setTime(CharSequence timeText) {
        mTime.setText(timeText);
    }
}
