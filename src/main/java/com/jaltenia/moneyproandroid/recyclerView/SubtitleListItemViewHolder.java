/*
 * List row with an optional subtitle and a disclosure indicator. The indicator drawable is set
 * once in the constructor, not during theming. Every subtitle operation is skipped when the layout
 * has no subtitle view, so the same holder works for layouts with or without one.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class SubtitleListItemViewHolder extends MPListItemViewHolder {

    private final TextView mSubTitle;
    private final ImageView mDisclosureIndicator;

    public SubtitleListItemViewHolder(View view, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(view, onClickListener, logger, themeManager);

        mSubTitle = (TextView) view.findViewById(R.id.subtitle);
        mDisclosureIndicator = (ImageView) view.findViewById(R.id.disclosure_indicator);
        mDisclosureIndicator.setImageDrawable(themeManager.disclosureIndicator());
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        if (mSubTitle != null)
            mSubTitle.setTextColor(themeManager.colorBudgetLightText());
    }

    public void setSubTitle(CharSequence subTitle) {
        if (mSubTitle != null)
            mSubTitle.setText(subTitle);
    }

    public void setSubTitle(int subTitleID) {
        if (mSubTitle != null)
            mSubTitle.setText(subTitleID);
    }

    /**
     * This returns null when the layout has no subtitle view, so callers must handle that case.
     */
    public CharSequence getSubTitle() {
        if (mSubTitle != null)
            return mSubTitle.getText();

        return null;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setSubTitleVisibility(int visible) {
        if (mSubTitle != null)
            mSubTitle.setVisibility(visible);
    }
}
