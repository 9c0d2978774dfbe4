/*
 * Binds one report transaction row. It fills the date, account and amount text, plus either a
 * category or a second account and amount, then colors the text from the theme manager and sizes
 * the columns. The inflated layout decides which optional views exist. applyCurrentTheme and
 * configureWidths null-check the category, separator and second-account views, so one holder class
 * serves both row shapes, and callers pick the configure overload that matches the layout.
 */
package com.jaltenia.moneyproandroid.reports;

import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder;

public class ReportTransactionsListItemViewHolder extends MPBaseListItemViewHolder {

    public View background;
    private final TextView mDate;
    private final View mTop;
    private final TextView mCategory;
    private final TextView mAccount;
    private final TextView mAmount;
    private final View mBottom;
    private final View mSeparator;
    private final TextView mSecondAccount;
    private final TextView mSecondAmount;

    public ReportTransactionsListItemViewHolder(View itemView, MPThemeManager themeManager) {
        // The second argument is passed as null. The theme manager goes to the base class, and
        // applyCurrentTheme later reads it back as this.themeManager.
        super(itemView, null, themeManager);

        this.background = itemView.findViewById(R.id.background);
        this.mDate = itemView.findViewById(R.id.date);
        this.mTop = itemView.findViewById(R.id.top);
        this.mCategory = itemView.findViewById(R.id.category);
        this.mAccount = itemView.findViewById(R.id.account);
        this.mAmount = itemView.findViewById(R.id.amount);
        this.mBottom = itemView.findViewById(R.id.bottom);
        this.mSeparator = itemView.findViewById(R.id.separator);
        this.mSecondAccount = itemView.findViewById(R.id.second_account);
        this.mSecondAmount = itemView.findViewById(R.id.second_amount);
    }

    @Override
    public void applyCurrentTheme() {
        this.mDate.setTextColor(this.themeManager.colorTint());
        if (this.mCategory != null) {
            this.mCategory.setTextColor(this.themeManager.colorTint());
        }
        this.mAccount.setTextColor(this.themeManager.colorTint());
        this.mAmount.setTextColor(this.themeManager.colorTint());
        if (mSeparator != null) {
            this.mSeparator.setBackgroundColor(this.themeManager.colorTableViewCellSeparator());
        }
        if (this.mSecondAccount != null) {
            this.mSecondAccount.setTextColor(this.themeManager.colorTint());
        }
        if (this.mSecondAmount != null) {
            this.mSecondAmount.setTextColor(this.themeManager.colorTint());
        }
    }

    /**
     * Category-row overload. It sets mCategory with no null check, so it needs a layout that
     * contains the category view.
     */
    public void configure(String date, String category, String account, String amount) {
        this.mDate.setText(date);
        this.mCategory.setText(category);
        this.mAccount.setText(account);
        this.mAmount.setText(amount);
    }

    /**
     * Second-account overload. It needs both second_account and second_amount views in the layout
     * and leaves any category text untouched.
     */
    public void configure(String date, String account, String amount, String secondAccount, String secondAmount) {
        this.mDate.setText(date);
        this.mAccount.setText(account);
        this.mAmount.setText(amount);
        this.mSecondAccount.setText(secondAccount);
        this.mSecondAmount.setText(secondAmount);
    }

    /**
     * Category width is the screen width left after the date, account and padded amount columns,
     * minus 55 dp of spacing. For example, widthPixels 1080, density 2, date 200, account 300 and
     * amount 150 give 1080-200-300-155-50-60 = 315 px.
     */
    void configureWidths(float dateWidth, float categoryWidth, float accountWidth, float amountWidth) {
        this.mDate.setWidth(Math.round(dateWidth));
        if (this.mCategory != null) {
            float densityMultiplier = this.itemView.getResources().getDisplayMetrics().density;
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            float w = width - dateWidth - accountWidth - (amountWidth + 5) - 25 * densityMultiplier - densityMultiplier * 30;
            this.mCategory.setWidth(Math.round(w));
        }
        // Amount columns get 5 px more than the rounded measured width. That is the same padding
        // the category formula subtracts, so the column widths add up.
        this.mAmount.setWidth(Math.round(amountWidth) + 5);
        if(this.mSecondAmount != null) {
            this.mSecondAmount.setWidth(Math.round(amountWidth) + 5);
        }
    }
}
