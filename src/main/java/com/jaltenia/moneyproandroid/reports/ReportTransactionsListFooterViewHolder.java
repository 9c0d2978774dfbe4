/*
 * Shows one footer row in a report's transaction list: a fixed total title and a formatted amount.
 * The holder looks up its views once in the constructor and keeps them. configure fills the text,
 * applyCurrentTheme tints both texts, and configureWidths sizes the amount column. Factory holds
 * four shared dependencies and hands the same ones to every holder it creates, so callers pass
 * only the row view.
 */
package com.jaltenia.moneyproandroid.reports;

import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListFooterViewHolder;

import javax.inject.Inject;

public class ReportTransactionsListFooterViewHolder extends MPBaseListFooterViewHolder {
    public View background;

    private final TextView mTitle;
    private final TextView mAmount;

    /**
     * The row layout must contain views with the ids background, title and amount, and the title
     * and amount views must be TextViews, or the casts throw.
     */
    protected ReportTransactionsListFooterViewHolder(View itemView, MPThemeManager themeManager, MPCommonSettingsBase commonSettings, MPNumberFormatter formatter, IDefaultCurrencyProvider defaultCurrencyProvider) {
        super(itemView, themeManager, commonSettings, formatter, defaultCurrencyProvider);

        this.background = itemView.findViewById(R.id.background);
        this.mTitle = (TextView) itemView.findViewById(R.id.title);
        this.mAmount = (TextView) itemView.findViewById(R.id.amount);
    }

    @Override
    public void applyCurrentTheme() {
        mTitle.setTextColor(themeManager.colorTint());
        mAmount.setTextColor(themeManager.colorTint());
    }


    public void configure(double amount) {
        mTitle.setText(R.string.InOutcomeTotalTitle);
        // The amount takes the default currency's symbol and decimal places, and a report setting
        // decides whether the decimal part is always shown.
        mAmount.setText(formatter.formatAmountNew(amount, commonSettings.alwaysDisplayDecimalFractionPartForReports(), defaultCurrencyProvider.getDefaultCurrencySymbol(), defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
    }

    void configureWidths(double maxWidth){
        // Adds 5 to the given width and rounds it to whole pixels: a maxWidth of 120.3 gives
        // 125.3, which rounds to 125.
        mAmount.setWidth((int)(Math.round(maxWidth + 5)));
    }

    public static class Factory {
        private final MPThemeManager themeManager;
        private final MPCommonSettingsBase commonSettings;
        private final MPNumberFormatter formatter;
        private final IDefaultCurrencyProvider defaultCurrencyProvider;

        @Inject
        public Factory(MPThemeManager themeManager,
                       MPCommonSettingsBase commonSettings,
                       MPNumberFormatter formatter,
                       IDefaultCurrencyProvider defaultCurrencyProvider) {

            this.themeManager = themeManager;
            this.commonSettings = commonSettings;
            this.formatter = formatter;
            this.defaultCurrencyProvider = defaultCurrencyProvider;
        }

        /**
         * Each call makes a new holder for the given view, and all of them share this factory's
         * dependency objects.
         */
        public ReportTransactionsListFooterViewHolder create(View itemView) {
            return new ReportTransactionsListFooterViewHolder(itemView, themeManager, commonSettings, formatter, defaultCurrencyProvider);
        }
    }
}
