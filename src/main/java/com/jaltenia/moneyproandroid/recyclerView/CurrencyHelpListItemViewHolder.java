/*
 * Non-clickable list row that shows a fixed currency help text and recolors it whenever the theme
 * is applied.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class CurrencyHelpListItemViewHolder extends MPBaseListItemViewHolder {

    private final TextView mHelpText;

    public CurrencyHelpListItemViewHolder(View itemView,
                                             MPThemeManager themeManager) {
        // A null delegate means this row gets no click handler from the base class.
        super(itemView, null, themeManager);

        mHelpText = itemView.findViewById(R.id.help_text);
        mHelpText.setText(R.string.CurrencyHelp);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        // The color is read from the theme manager on each call, so a theme switch updates the
        // text the next time this runs.
        mHelpText.setTextColor(themeManager.colorBudgetLightText());
    }
}
