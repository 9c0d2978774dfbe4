/*
 * Shows expense and income totals at the foot of a transaction list. A caller fills a
 * TransactionListFooterInfo with sums and counts, then calls setInfo. setInfo hides each row whose
 * count is zero and formats the amounts with the default currency's decimal places.
 * applyCurrentTheme lets the base class style itself first and then tints all four text views. The
 * views are looked up once in the constructor, so the layout has to contain all four ids.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

public class TransactionListFooterViewHolder extends MPBaseListFooterViewHolder {

    /**
     * Mutable accumulator for the footer numbers. clear() puts all four fields back to zero so one
     * instance can be filled again.
     */
    public static class TransactionListFooterInfo{
        public double expenseAmount = 0.0;
        public int expenseCount = 0;
        public double incomeAmount = 0.0;
        public int incomeCount = 0;

        public void clear(){
            expenseAmount = 0.0;
            expenseCount = 0;
            incomeAmount = 0.0;
            incomeCount = 0;
        }
    }

    private final TextView mExpenseTitle;
    private final TextView mExpenseAmount;
    private final TextView mIncomeTitle;
    private final TextView mIncomeAmount;

    public TransactionListFooterViewHolder(View view,
                                           MPThemeManager themeManager,
                                           MPCommonSettingsBase commonSettings,
                                           MPNumberFormatter formatter,
                                           IDefaultCurrencyProvider defaultCurrencyProvider) {
        super(view,themeManager,commonSettings,formatter,defaultCurrencyProvider);

        mExpenseTitle = view.findViewById(R.id.expense_title);
        mExpenseAmount = view.findViewById(R.id.expense_amount);

        mIncomeTitle = view.findViewById(R.id.income_title);
        mIncomeAmount = view.findViewById(R.id.income_amount);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mExpenseTitle.setTextColor(themeManager.colorTint());
        mExpenseAmount.setTextColor(themeManager.colorTint());
        mIncomeTitle.setTextColor(themeManager.colorTint());
        mIncomeAmount.setTextColor(themeManager.colorTint());
    }

    /**
     * Visibility depends only on the counts, never on the amounts. For example, expenseCount 0
     * with expenseAmount 12.5 still hides both expense views. The titles are rebuilt from string
     * resources, with a colon appended, on every call.
     */
    public void setInfo(TransactionListFooterInfo info){
        mExpenseTitle.setVisibility(info.expenseCount == 0?View.GONE:View.VISIBLE);
        mExpenseAmount.setVisibility(info.expenseCount == 0?View.GONE:View.VISIBLE);

        mIncomeTitle.setVisibility(info.incomeCount == 0?View.GONE:View.VISIBLE);
        mIncomeAmount.setVisibility(info.incomeCount == 0?View.GONE:View.VISIBLE);

        String expenseTitle = itemView.getResources().getString(R.string.TotalExpensesTitle) + ":";
        mExpenseTitle.setText(expenseTitle);

        String incomeTitle = itemView.getResources().getString(R.string.TotalIncomeTitle) + ":";
        mIncomeTitle.setText(incomeTitle);

        // The setting picks between formatAmountDecimalJava and formatAmountJava. Both get the
        // same decimal-place count from the default currency provider, so any difference in output
        // comes from the formatter methods themselves.
        if(commonSettings.alwaysDisplayDecimalPartForTransaction()) {
            mExpenseAmount.setText(formatter.formatAmountDecimalJava(info.expenseAmount, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
            mIncomeAmount.setText(formatter.formatAmountDecimalJava(info.incomeAmount, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
        }
        else{
            mExpenseAmount.setText(formatter.formatAmountJava(info.expenseAmount, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
            mIncomeAmount.setText(formatter.formatAmountJava(info.incomeAmount, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
        }
    }
}
