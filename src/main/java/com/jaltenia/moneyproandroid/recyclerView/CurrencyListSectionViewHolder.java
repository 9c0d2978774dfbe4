/*
 * Section header row holding one title view. Theming runs the base class styling first, then
 * clears the row background and tints the title. Callers set the title either as text or as a
 * string resource ID.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class CurrencyListSectionViewHolder extends MPBaseListSectionViewHolder {

    private final TextView mTitle;
    private final MPThemeManager themeManager;

    public CurrencyListSectionViewHolder(View rootView, MPThemeManager themeManager) {
        super(rootView);

        mTitle = (TextView) rootView.findViewById(R.id.title);
        this.themeManager = themeManager;
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // This runs after the base call, so it replaces any background the base class put on the
        // row.
        itemView.setBackgroundColor(Color.TRANSPARENT);
        mTitle.setTextColor(themeManager.colorTint());
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(int titleID) {
        mTitle.setText(titleID);
    }
}
