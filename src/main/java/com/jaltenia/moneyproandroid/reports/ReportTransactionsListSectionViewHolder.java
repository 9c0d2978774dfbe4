/*
 * Binds the column header of a report transactions section: a title plus date, category, account
 * and amount labels, where the category label depends on the report type. configure must run
 * before configureWidths, because the width step sizes the category column only while it is
 * visible, and configure sets that visibility. The width formula is the same as the row holder's,
 * so the category and amount columns of header and rows line up.
 */
package com.jaltenia.moneyproandroid.reports;

import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListSectionViewHolder;

public class ReportTransactionsListSectionViewHolder extends MPBaseListSectionViewHolder {

    /**
     * Kept here because the base section holder receives only the item view.
     */
    private final MPThemeManager themeManager;
    private final View mColumns;
    private final TextView mDate;
    private final TextView mCategory;
    private final TextView mAccount;
    private final TextView mAmount;
    private final TextView mTitle;

    ReportTransactionsListSectionViewHolder(View itemView, MPThemeManager themeManager) {
        super(itemView);

        this.mColumns = itemView.findViewById(R.id.columns);
        this.mDate = itemView.findViewById(R.id.date);
        this.mCategory = itemView.findViewById(R.id.category);
        this.mAccount = itemView.findViewById(R.id.account);
        this.mAmount = itemView.findViewById(R.id.amount);
        this.mTitle = itemView.findViewById(R.id.title);

        this.themeManager = themeManager;
    }

    @Override
    public void applyCurrentTheme() {
        this.mColumns.setBackgroundColor(this.themeManager.colorTint());

        this.mDate.setTextColor(this.themeManager.colorDateRangeFocusedText());
        this.mCategory.setTextColor(this.themeManager.colorDateRangeFocusedText());
        this.mAccount.setTextColor(this.themeManager.colorDateRangeFocusedText());
        this.mAmount.setTextColor(this.themeManager.colorDateRangeFocusedText());

        this.mTitle.setTextColor(this.themeManager.colorTint());
    }

    public void configure(String title, int reportType) {
        this.mDate.setText(R.string.DateItem);
        this.mAccount.setText(R.string.CashFlowCellName);
        this.mAmount.setText(R.string.SumCellTitle);

        this.mTitle.setText(title);
        // Report type 2 drops the category column. Types 3 and 4 label it with the assets string,
        // 5 and 6 with the liabilities string. Any other value, including 0 or a negative number,
        // falls back to the category label.
        if (reportType == 2) {
            this.mCategory.setVisibility(View.GONE);
        } else {
            this.mCategory.setVisibility(View.VISIBLE);

            if (reportType == 3 || reportType == 4) {
                this.mCategory.setText(R.string.AssetsCellName);
            } else if (reportType == 5 || reportType == 6) {
                this.mCategory.setText(R.string.LiabilitiesCellName);
            } else {
                this.mCategory.setText(R.string.CategoryTypeName);
            }
        }
    }

    void configureWidths(float dateWidth, float categoryWidth, float accountWidth, float amountWidth) {
        this.mDate.setWidth(Math.round(dateWidth));
        // A GONE category column gets no width. For example, with type 2 only the date, account
        // and amount columns are sized.
        if (this.mCategory.getVisibility() == View.VISIBLE) {
            float densityMultiplier = this.itemView.getResources().getDisplayMetrics().density;
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            float w = width - dateWidth - accountWidth - (amountWidth + 5) - 25 * densityMultiplier - densityMultiplier * 30;
            this.mCategory.setWidth(Math.round(w));
        }
        // Unlike the row holder, the header also fixes the account column width.
        this.mAccount.setWidth(Math.round(accountWidth));
        this.mAmount.setWidth(Math.round(amountWidth) + 5);
    }
}
