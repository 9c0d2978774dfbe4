/*
 * Swipeable list row that adds an amount and a date range text view to the base row. Theming runs
 * the base styling first, then colors the amount with the tint and the date range with the lighter
 * budget text color. Callers pass both texts already formatted, and the row click listener goes to
 * the base class.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class PlanItemListItemViewHolder extends MPSwipeListItemViewHolder {

    private final TextView mAmount;
    private final TextView mDateRange;

    public PlanItemListItemViewHolder(View view, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(view, onClickListener, logger, themeManager);

        mAmount = (TextView) view.findViewById(R.id.amount);
        mDateRange = (TextView) view.findViewById(R.id.date_range);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mAmount.setTextColor(themeManager.colorTint());
        mDateRange.setTextColor(themeManager.colorBudgetLightText());
    }

    public void setAmountText(String amountText) {
        mAmount.setText(amountText);
    }

    public void setDateRangeText(String text) {
        mDateRange.setText(text);
    }
}
