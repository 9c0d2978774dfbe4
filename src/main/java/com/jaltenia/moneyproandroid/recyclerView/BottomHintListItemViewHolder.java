/*
 * List row with a title, a detail line and a disclosure arrow. applyCurrentTheme colours the
 * detail with the budget light text colour and takes the arrow drawable from the theme. The title
 * and detail setters each accept either text or a string resource id.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class BottomHintListItemViewHolder extends MPListItemViewHolder {

    private final TextView mTitle;
    private final TextView mDetail;
    private final ImageView mDisclosureIndicator;

    public BottomHintListItemViewHolder(View itemView, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, onClickListener, logger, themeManager);

        mTitle = itemView.findViewById(R.id.title);
        mDetail = itemView.findViewById(R.id.detail);
        mDisclosureIndicator = itemView.findViewById(R.id.disclosure_indicator);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mDetail.setTextColor(themeManager.colorBudgetLightText());
        mDisclosureIndicator.setImageDrawable(themeManager.disclosureIndicator());
    }

    /**
     * Both title overloads write to the title view found in this row's own layout.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int title) {
        mTitle.setText(title);
    }

    public void setDetail(CharSequence detail) {
        mDetail.setText(detail);
    }

    /**
     * The int is passed to TextView.setText(int), so it must be a string resource id.
     */
    public void setDetail(int detail) {
        mDetail.setText(detail);
    }
}
