/*
 * Holds the icon, title, detail, disclosure-indicator and info views of one list row. They are
 * found by id once, at construction, and recolored from the shared theme manager when
 * applyCurrentTheme runs after the base class's own theming.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class IconTitleDetailListItemViewHolder extends MPBaseListItemViewHolder {
    public ImageView imageView;
    public TextView titleTextView;
    public TextView detailTextView;
    public ImageView disclosureIndicator;
    public TextView infoTextView;

    public IconTitleDetailListItemViewHolder(View v, View.OnClickListener oncl, MPThemeManager tm) {

        super(v, oncl, tm);

        // findViewById returns null when the row has no view with that id, and of these fields
        // only detailTextView is checked before use.
        imageView = v.findViewById(R.id.icon);

        titleTextView = v.findViewById(R.id.title);

        detailTextView = v.findViewById(R.id.detail);

        disclosureIndicator = v.findViewById(R.id.disclosure_indicator);

        infoTextView = v.findViewById(R.id.info);
    }


    @Override
    public void applyCurrentTheme() {

        // Base theming runs first, so the colors set below are applied last and take effect on
        // these views.
        super.applyCurrentTheme();

        titleTextView.setTextColor(themeManager.colorTint());

        // The detail view may be absent from a row layout, so it is themed only when found. The
        // title and disclosure indicator views must exist, or this method throws.
        if (detailTextView != null)
            detailTextView.setTextColor(themeManager.colorBudgetLightText());

        disclosureIndicator.setImageDrawable(themeManager.disclosureIndicator());
    }
}
