/*
 * List row for amount entry that adds a tappable title to the calc edit text row from
 * MPBaseCalcEditTextListItemViewHolder. Instances are made through the nested Factory, which
 * Dagger fills with the logger, theme manager, number formatter and currency provider, so callers
 * supply only the view and the click delegate. The constructor calls init after the base
 * constructor, and init finds the title before it applies the theme.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

public class FormatAmountListItemViewHolder extends MPBaseCalcEditTextListItemViewHolder {

    private TextView mTitle;

    protected FormatAmountListItemViewHolder(View itemView, @Nullable View.OnClickListener delegate, ILogger logger, MPThemeManager themeManager, MPNumberFormatter numberFormatter, ICurrencyProvider currencyProvider) {
        super(itemView, delegate, logger, themeManager, numberFormatter, currencyProvider);

        // init runs once the base constructor has returned. It sets mTitle before calling
        // applyCurrentTheme, which reads mTitle.
        init();
    }

    @Override
    protected void init() {
        super.init();

        mTitle = itemView.findViewById(R.id.title);

        // The theme is applied at the end of init, so the title is already colored when the row
        // first appears.
        applyCurrentTheme();
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // The title uses the theme tint color, set after the base theming has run.
        mTitle.setTextColor(themeManager.colorTint());
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleOnClickListener(View.OnClickListener onClickListener) {
        mTitle.setOnClickListener(onClickListener);
    }

    public static class Factory {

        private final ILogger logger;
        private final MPThemeManager themeManager;
        private final MPNumberFormatter formatter;
        private final ICurrencyProvider currencyProvider;

        @Inject
        public Factory(ILogger logger, MPThemeManager themeManager, MPNumberFormatter formatter, ICurrencyProvider currencyProvider) {
            this.logger = logger;
            this.themeManager = themeManager;
            this.formatter = formatter;
            this.currencyProvider = currencyProvider;
        }

        /**
         * Only the view and the optional delegate vary per row, while the shared dependencies come
         * from this Factory's fields.
         */
        public FormatAmountListItemViewHolder create(View itemView, @Nullable View.OnClickListener delegate) {
            return new FormatAmountListItemViewHolder(itemView, delegate, logger, themeManager, formatter, currencyProvider);
        }
    }
}
