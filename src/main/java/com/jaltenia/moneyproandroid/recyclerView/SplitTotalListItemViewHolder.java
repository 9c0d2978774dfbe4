/*
 * List row that shows the sum of a set of split amounts, with an add button beside it. The nested
 * Factory is built by injection and holds the context, logger, theme manager, number formatter and
 * default-currency provider. It hands these to each holder it creates, so callers supply only the
 * row view and its click listener. configure sums the amounts and takes the currency from the
 * selected account or from the default provider. It then writes an upper-cased "TITLE: amount"
 * line that is visible only when more than one amount is present. Theming and disabling extend the
 * base holder to cover the add button.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

public class SplitTotalListItemViewHolder extends MPListItemViewHolder {

    private final MPNumberFormatter formatter;
    private final IDefaultCurrencyProvider defaultCurrencyProvider;
    private final Context applicationContext;

    private final ImageButton mAddButton;

    protected SplitTotalListItemViewHolder(View itemView, View.OnClickListener clickListener, Context applicationContext, ILogger logger, MPThemeManager themeManager, MPNumberFormatter formatter, IDefaultCurrencyProvider defaultCurrencyProvider) {

        super(itemView, clickListener, logger, themeManager);

        this.applicationContext = applicationContext;
        this.formatter = formatter;
        this.defaultCurrencyProvider = defaultCurrencyProvider;

        mAddButton = itemView.findViewById(R.id.add_button);
    }

    @Override
    public void applyCurrentTheme() {

        super.applyCurrentTheme();

        // The add icon comes from the theme manager, so it is set again on every theme application
        // rather than once in the constructor.
        mAddButton.setImageDrawable(themeManager.addIcon());
    }

    public void setAddButtonOnClickListener(View.OnClickListener onClickListener) {

        mAddButton.setOnClickListener(onClickListener);
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setAddButtonVisibility(int visibility) {
        mAddButton.setVisibility(visibility);
    }

    /*
    config view with amounts array and selected account

    to calculate total:
        - take all amounts, sum them up
        - take currency of selected account, if selected account has no attached currency, use default one
        - depending on number of items in amounts array
            >  greater than one - show total
            = equal to one - hide total
     */
    public void configure(double[] amounts, MPBalance selectedAccount) {

        // Plain summation, for example {10.5, 4.5} gives 15.0. An empty array gives 0.0, and a
        // null array throws NullPointerException in the loop.
        double totalAmount = 0.0;
        for (double eachAmount : amounts) {
            totalAmount += eachAmount;
        }

        // The symbol and the decimal places come from the same source. The account's currency is
        // used only when both the account and its currency are non-null; otherwise both values
        // come from the default provider, so the two are never mixed.
        String currencySymbol = (selectedAccount != null && selectedAccount.getCurrency() != null) ? selectedAccount.getCurrency().symbol : defaultCurrencyProvider.getDefaultCurrencySymbol();
        int currencyDecimalPlaces = (selectedAccount != null && selectedAccount.getCurrency() != null) ? selectedAccount.getCurrency().decimalPlaces : defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces();

        // The label is the string resource upper-cased with the default locale. It is followed by
        // ": " and the amount formatted with the chosen symbol and decimal places.
        setTitle(String.format("%s: %s", applicationContext.getString(R.string.InOutcomeTotalTitle).toUpperCase(), formatter.formatAmount(totalAmount, currencySymbol, currencyDecimalPlaces)));

        // With one amount or none, the title is INVISIBLE and keeps its layout space. For example,
        // {20.0} hides it, while {12.0, 8.0} shows a total of 20.0.
        if (amounts.length > 1) {
            setTitleVisibility(View.VISIBLE);
        }
        else {
            setTitleVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setDisabled(boolean disabled) {

        super.setDisabled(disabled);

        // The add button follows the row's disabled state, so a disabled row also rejects add
        // taps.
        mAddButton.setEnabled(!disabled);
    }

    /**
     * Holds the shared dependencies once, so each new row only needs its view and click listener.
     */
    public static class Factory {

        private final Context applicationContext;
        private final ILogger logger;
        private final MPThemeManager themeManager;
        private final MPNumberFormatter formatter;
        private final IDefaultCurrencyProvider defaultCurrencyProvider;

        @Inject
        public Factory(Context applicationContext, ILogger logger, MPThemeManager themeManager, MPNumberFormatter formatter, IDefaultCurrencyProvider defaultCurrencyProvider) {
            this.applicationContext = applicationContext;
            this.logger = logger;
            this.themeManager = themeManager;
            this.formatter = formatter;
            this.defaultCurrencyProvider = defaultCurrencyProvider;
        }

        public SplitTotalListItemViewHolder create(View itemView, View.OnClickListener clickListener) {
            return new SplitTotalListItemViewHolder(itemView, clickListener, applicationContext, logger, themeManager, formatter, defaultCurrencyProvider);
        }
    }
}
