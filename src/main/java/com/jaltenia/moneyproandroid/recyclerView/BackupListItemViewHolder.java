/*
 * Swipeable list row that adds a detail text line to the base swipe holder. applyCurrentTheme
 * gives the detail the theme's tint colour, and setDetail accepts either text or a string resource
 * id.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class BackupListItemViewHolder extends MPSwipeListItemViewHolder {

    private final TextView mDetail;

    public BackupListItemViewHolder(View itemView, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, onClickListener, logger, themeManager);

        mDetail = itemView.findViewById(R.id.detail);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mDetail.setTextColor(themeManager.colorTint());
    }

    public void setDetail(CharSequence detail) {
        mDetail.setText(detail);
    }

    /**
     * The int is passed to TextView.setText(int), so it must be a string resource id and not a
     * number to display.
     */
    public void setDetail(int detail) {
        mDetail.setText(detail);
    }
}
