/*
 * List-row holder for subscription items that adds a subtitle, a detail text and a disclosure
 * indicator to the base row, and restyles them whenever the base theming runs.
 */
package com.jaltenia.moneyproandroid.ui.recyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.MPListItemViewHolder;

public class SubscriptionListItemViewHolder extends MPListItemViewHolder {

    public TextView subtitle;
    public TextView detail;
    public ImageView disclosureIndicator;

    /**
     * Each view is looked up by id after the base setup; a layout lacking any of these ids leaves
     * that field null, and applyCurrentTheme would then fail.
     */
    public SubscriptionListItemViewHolder(View view, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(view, onClickListener, logger, themeManager);
        this.subtitle = view.findViewById(R.id.subtitle);
        this.detail = view.findViewById(R.id.detail);
        this.disclosureIndicator = view.findViewById(R.id.disclosure_indicator);
    }

    @Override
    public void applyCurrentTheme() {
        // The base styling runs first, then this row's extra views get the budget light-text color
        // and the theme's disclosure drawable.
        super.applyCurrentTheme();
        this.subtitle.setTextColor(themeManager.colorBudgetLightText());
        this.detail.setTextColor(themeManager.colorBudgetLightText());
        this.disclosureIndicator.setImageDrawable(themeManager.disclosureIndicator());
    }
}
