/*
 * Section header for budget lists that shows a title, an actual amount, a slash and a plan amount
 * for income, outcome or their total. configure picks the title and actual colour from the type.
 * It then formats the amounts with the default currency's decimal places, following the
 * always-show-decimals setting. Last, it applies the visibilities for a mode taken from
 * BudgetListItemViewHolder's TYPE_ constants. The public setters let callers change any of these
 * views directly.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

public class BudgetListSectionViewHolder extends MPBaseListSectionViewHolder {

    private final TextView mTitle;
    private final TextView mAmountFact;
    private final TextView mAmountSeparator;
    private final TextView mAmountPlan;

    private final MPThemeManager themeManager;
    private final MPCommonSettingsBase commonSettings;
    private final MPNumberFormatter formatter;
    private final IDefaultCurrencyProvider defaultCurrencyProvider;

    public BudgetListSectionViewHolder(View itemView, MPThemeManager themeManager, MPCommonSettingsBase commonSettings, MPNumberFormatter formatter, IDefaultCurrencyProvider defaultCurrencyProvider){
        super(itemView);

        this.themeManager = themeManager;
        this.commonSettings = commonSettings;
        this.formatter = formatter;
        this.defaultCurrencyProvider = defaultCurrencyProvider;

        mTitle = itemView.findViewById(R.id.title);
        mAmountFact = itemView.findViewById(R.id.amount_fact);
        mAmountSeparator = itemView.findViewById(R.id.amount_separator);
        mAmountPlan = itemView.findViewById(R.id.amount_plan);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mTitle.setTextColor(themeManager.colorTint());
        mAmountPlan.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128));
        mAmountSeparator.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128));
    }

    /**
     * type 2 means outcome, 1 means income and any other value means the combined total. bActual
     * or bPlan may be null to drop that amount. mode values other than the three TYPE_ constants
     * keep the visibilities set by the null checks above.
     */
    public void configure(int type, Double bActual, Double bPlan, int mode) {
        // Set section title
        if (type == 2) {
            mTitle.setText(R.string.OutcomeTitle);
            mAmountFact.setTextColor(themeManager.colorNegativeValue());
        } else if (type == 1) {
            mTitle.setText(R.string.IncomeTitle);
            mAmountFact.setTextColor(themeManager.colorPositiveValue());
        } else {
            mTitle.setText(R.string.InOutcomeTotalTitle);
            mAmountFact.setTextColor(themeManager.colorNeutralValue());
        }

        // Format values according to the user settings
        boolean displayBPlan = bActual != null && bPlan != null;
        // The currency symbol is added to the actual amount only when no plan amount accompanies
        // it. For example, with actual 320 and plan 500 the actual is formatted with an empty
        // currency string. Both branches pass the result through MPUtils.trimAdvanced and differ
        // only in whether formatAmountDecimal or formatAmount is used.
        if (bActual != null) {
            if (commonSettings.alwaysDisplayDecimalPartForBudget()) {
                String currency = "";
                if (!displayBPlan) {
                    currency = defaultCurrencyProvider.getDefaultCurrencySymbol();
                }
                mAmountFact.setText(MPUtils.trimAdvanced(formatter.formatAmountDecimal(bActual, currency, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces())));
            } else {
                String currency = "";
                if (!displayBPlan) {
                    currency = defaultCurrencyProvider.getDefaultCurrencySymbol();
                }
                mAmountFact.setText(MPUtils.trimAdvanced(formatter.formatAmount(bActual, currency, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces())));
            }
            mAmountFact.setVisibility(View.VISIBLE);
        } else {
            mAmountFact.setVisibility(View.GONE);
        }

        // The plan amount never gets a currency symbol. It uses the Java-formatting variants and
        // switches on the same always-show-decimals setting.
        if (bPlan != null) {
            if (commonSettings.alwaysDisplayDecimalPartForBudget()){
                mAmountPlan.setText(formatter.formatAmountDecimalJava(bPlan, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
            } else {
                mAmountPlan.setText(formatter.formatAmountJava(bPlan, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
            }
            mAmountPlan.setVisibility(View.VISIBLE);
        } else {
            mAmountPlan.setVisibility(View.GONE);
        }

        // The slash is always written, but it is shown only when both amounts exist.
        mAmountSeparator.setText("/");
        if (displayBPlan) {
            mAmountSeparator.setVisibility(View.VISIBLE);
        } else {
            mAmountSeparator.setVisibility(View.GONE);
        }

        // Show proper values according to the mode
        if (mode == BudgetListItemViewHolder.TYPE_ACTUAL_PLAN) {
            // In actual-and-plan mode each view is shown only when its amount exists.
            mAmountPlan.setVisibility(bPlan != null ? View.VISIBLE : View.GONE);
            mAmountSeparator.setVisibility(displayBPlan ? View.VISIBLE : View.GONE);
            mAmountFact.setVisibility(bActual != null ? View.VISIBLE : View.GONE);
        } else if (mode == BudgetListItemViewHolder.TYPE_ACTUAL){
            mAmountPlan.setVisibility(View.GONE);
            mAmountSeparator.setVisibility(View.GONE);
            mAmountFact.setVisibility(View.VISIBLE);
        } else if (mode == BudgetListItemViewHolder.TYPE_REMAINING){
            // A null amount counts as 0 here. For example, a plan of 500 and an actual of 320
            // show 180 in the plan view. Overspending gives a negative value: 500 - 620 = -120.
            double amount = (bPlan != null ? bPlan : 0d) - (bActual != null ? bActual : 0d);
            // The remaining value replaces the plan text written above. It uses the same formatter
            // choice as the plan amount but always goes into the plan view, even when bPlan is
            // null.
            if (commonSettings.alwaysDisplayDecimalPartForBudget()){
                mAmountPlan.setText(formatter.formatAmountDecimalJava(amount, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
            } else {
                mAmountPlan.setText(formatter.formatAmountJava(amount, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
            }
            // Only the plan view stays visible, so the header shows just the remaining figure.
            mAmountPlan.setVisibility(View.VISIBLE);
            mAmountSeparator.setVisibility(View.GONE);
            mAmountFact.setVisibility(View.GONE);
        }
    }

    /**
     * These setters write straight to the views. A later configure call overwrites the title, the
     * amount texts, the actual colour and all three visibilities, but leaves the plan and
     * separator colours unchanged.
     */
    public void setTitle(String text) {
        mTitle.setText(text);
    }
    public void setAmountFactText(String text) {
        mAmountFact.setText(text);
    }
    public void setAmountFactTextColor(int color) {
        mAmountFact.setTextColor(color);
    }
    public void setAmountFactVisibility(int visibility) {
        mAmountFact.setVisibility(visibility);
    }

    public void setAmountSeparatorTextColor(int color) {
        mAmountSeparator.setTextColor(color);
    }
    public void setAmountSeparatorVisibility(int visibility) {
        mAmountSeparator.setVisibility(visibility);
    }
    public void setAmountSeparatorText(String text) {
        mAmountSeparator.setText(text);
    }

    public void setAmountPlanText(String text) {
        mAmountPlan.setText(text);
    }
    public void setAmountPlanTextColor(int color) {
        mAmountPlan.setTextColor(color);
    }
    public void setAmountPlanVisibility(int visibility) {
        mAmountPlan.setVisibility(visibility);
    }
}
