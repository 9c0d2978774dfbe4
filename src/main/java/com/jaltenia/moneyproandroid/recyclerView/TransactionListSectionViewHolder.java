/*
 * Shows a list section header with one title view, colored with the theme's tint each time the
 * theme is applied.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class TransactionListSectionViewHolder extends MPBaseListSectionViewHolder {

    private final TextView mTitle;
    private final MPThemeManager themeManager;

    public TransactionListSectionViewHolder(View itemView, MPThemeManager themeManager) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.title);
        this.themeManager = themeManager;
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        mTitle.setTextColor(themeManager.colorTint());
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * Takes a string resource id rather than text, which the TextView resolves through its own
     * resources.
     */
    public void setTitle(int resId) {
        mTitle.setText(resId);
    }
}
