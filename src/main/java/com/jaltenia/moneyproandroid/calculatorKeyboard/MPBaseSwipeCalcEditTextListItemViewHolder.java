/*
 * A list-row view holder that edits a money amount typed on the calculator keyboard. It shows the
 * amount either in an editable field or, in disabled mode, in a read-only label, plus an optional
 * second line holding the same value converted into the balance currency. The number itself lives
 * in amount; setAmount, setFocus and configureSubCurrency rebuild the shown text from it, reading
 * symbol, decimal places and rate through currencyProvider by balanceCurrencyPK or subCurrencyPK.
 * balanceCurrencyPK is null until configureCurrency sets it, and most methods read it. The
 * separator and fractional-zero keys edit the shown text directly, and lastSymbolIsSeparator plus
 * separator let a later reformat put back a trailing separator.
 */
package com.jaltenia.moneyproandroid.calculatorKeyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPCalcEditText;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeListItemViewHolder;

public class MPBaseSwipeCalcEditTextListItemViewHolder extends MPSwipeListItemViewHolder implements MPCalculatorKeyboard.ClickListener {
    protected ICurrencyProvider currencyProvider;
    private MPCalcEditText mAmount;
    private TextView mSubAmount, mDisabledAmount;
    /**
     * A null subCurrencyPK means amount is in the balance currency; otherwise amount is in the
     * sub-currency and the second line shows the balance-currency value.
     */
    private String subCurrencyPK = null, balanceCurrencyPK;
    private final MPNumberFormatter formatter;
    /**
     * NaN until the first setAmount, so getAmount and getAmountForBalance return NaN before then.
     */
    private double amount = Double.NaN;
    private String separator;
    /**
     * hasFocus decides between bare-number and symbol formatting in setAmount;
     * lastSymbolIsSeparator records that the text ends in a separator the user typed.
     */
    private boolean isCurrencyFormat, lastSymbolIsSeparator = false, hasFocus = false, isDisabledAmountMode = false;

    public MPBaseSwipeCalcEditTextListItemViewHolder(View item, ILogger logger, MPThemeManager themeManager, ICurrencyProvider currencyProvider, MPNumberFormatter formatter) {
        super(item, null, logger, themeManager);

        this.currencyProvider = currencyProvider;
        this.formatter = formatter;

        init();
    }

    /**
     * Looks up the three views and hides the second line until a sub-currency is configured;
     * called from the constructor, after the currency provider and formatter are stored.
     */
    protected void init() {
        mAmount = itemView.findViewById(R.id.amount);
        mSubAmount = itemView.findViewById(R.id.sub_amount);
        mDisabledAmount = itemView.findViewById(R.id.disabled_amount);
        mSubAmount.setVisibility(View.GONE);
        // addAmountOnClickListener later replaces this focus-requesting listener on the same view.
        contentView.findViewById(R.id.amount_content).setOnClickListener(v -> {
            if (!mAmount.hasFocus()) {
                mAmount.requestFocus();
            }
        });
    }

    @Override
    public void applyCurrentTheme() {
        mAmount.setTextSize(18f);
        mAmount.setTextColor(themeManager.colorTint());

        mDisabledAmount.setTextSize(18f);
        mDisabledAmount.setTextColor(themeManager.colorTint());
        mDisabledAmount.setAlpha(0.5f);
        mSubAmount.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorPlaceholder(), 128));
    }

    /**
     * When focused with no sub-currency, only the bare number is shown so it can be edited.
     * Otherwise the currency symbol is added: the sub-currency's when one is set, else the balance's. Without currency format, up to 15 decimal
     * places are kept.
     */
    @Override
    public void setFocus(boolean isFocused) {
        // Stored so later setAmount calls choose the same bare or symbol format as this call.
        hasFocus = isFocused;
        if (isCurrencyFormat) {
            if (subCurrencyPK != null) {
                mAmount.setText(formatter.formatAmount(amount, currencyProvider.getObject(subCurrencyPK).symbol, currencyProvider.getObject(subCurrencyPK).decimalPlaces));
            } else {
                if (isFocused) {
                    mAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, currencyProvider.getObject(balanceCurrencyPK).decimalPlaces));
                } else {
                    mAmount.setText(formatter.formatAmount(amount, currencyProvider.getObject(balanceCurrencyPK).symbol, currencyProvider.getObject(balanceCurrencyPK).decimalPlaces));
                }
            }
        } else {
            mAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, 15));
        }
    }

    public void setAmountVisibility(int visibility) {
        if (isDisabledAmountMode) {
            mDisabledAmount.setVisibility(visibility);
        } else {
            mAmount.setVisibility(visibility);
        }
    }

    /**
     * A null key leaves sub-currency mode, converting amount back into the balance currency first;
     * a non-null key enters it unless it matches the balance currency's symbol, in which case the
     * amount is redrawn in the balance format.
     */
    @Override
    public void configureSubCurrency(String currencyPK) {
        if (currencyPK == null) {
            setResultForSubCurrency();
            mSubAmount.setVisibility(View.GONE);
        } else {
            if (!currencyPK.equals(currencyProvider.getObject(balanceCurrencyPK).symbol)) {
                subCurrencyPK = currencyPK;
                mSubAmount.setVisibility(View.VISIBLE);
            } else {
                subCurrencyPK = null;
                mAmount.setText(formatter.formatAmountJava(amount, currencyProvider.getObject(balanceCurrencyPK).symbol));
                mSubAmount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void configureCurrency(String currencyPK) {
        this.balanceCurrencyPK = currencyPK;
    }

    @Override
    public void setAmount(double amount) {
        this.amount = amount;
        if (isDisabledAmountMode) {
            mDisabledAmount.setText(formatter.formatAmountDecimal(amount, currencyProvider.getObject(balanceCurrencyPK).symbol, currencyProvider.getObject(balanceCurrencyPK).decimalPlaces));
        } else {
            if (subCurrencyPK != null) {
                // Converts through the two rates: amount 10 with balance rate 2 and sub rate 4
                // gives 10 * 2 / 4 = 5.
                double subAmount = (amount * currencyProvider.getObject(balanceCurrencyPK).rate) / currencyProvider.getObject(subCurrencyPK).rate;
                mAmount.setText(formatter.formatAmountDecimal(amount, currencyProvider.getObject(subCurrencyPK).symbol, currencyProvider.getObject(subCurrencyPK).decimalPlaces));
                mSubAmount.setText(formatter.formatAmountDecimal(subAmount, currencyProvider.getObject(balanceCurrencyPK).symbol, currencyProvider.getObject(balanceCurrencyPK).decimalPlaces));
            } else {
                if (hasFocus) {
                    mAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, currencyProvider.getObject(balanceCurrencyPK).decimalPlaces));
                } else {
                    mAmount.setText(formatter.formatAmount(amount, currencyProvider.getObject(balanceCurrencyPK).symbol, currencyProvider.getObject(balanceCurrencyPK).decimalPlaces));
                }
            }
            // Reformatting drops a separator the user just typed, for example "12," becomes "12",
            // so it is added back.
            if (lastSymbolIsSeparator) {
                addSeparator(separator);
            }
        }
    }

    @Override
    public void setAmount(double amount, int decimalPlaces) {
        this.amount = amount;
        if (isDisabledAmountMode) {
            if (subCurrencyPK != null) {
                mDisabledAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, decimalPlaces, currencyProvider.getObject(subCurrencyPK).symbol));
            } else {
                mDisabledAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, decimalPlaces));
            }
        } else {
            if (subCurrencyPK != null) {
                mAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, decimalPlaces, currencyProvider.getObject(subCurrencyPK).symbol));
            } else {
                mAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, decimalPlaces));
            }
            if (lastSymbolIsSeparator) {
                addSeparator(separator);
            }
        }
    }

    @Override
    public void addSeparator(String separator) {
        String oldValue = mAmount.getText().toString();
        String newValue;

        // A second tap of the separator key changes nothing.
        if (oldValue.contains(separator)) {
            return;
        }

        if (!oldValue.contains(currencyProvider.getObject(subCurrencyPK != null ? subCurrencyPK : balanceCurrencyPK).symbol)) {
            newValue = oldValue + separator;
        } else {
            String newAmount = MPNumberUtilsJava.formatCurrencyValue(amount, currencyProvider.getObject(subCurrencyPK != null ? subCurrencyPK : balanceCurrencyPK).decimalPlaces);
            // For a whole amount the number part is taken as its integer digits, e.g. 12.0 gives
            // "12", so the insert point is found after the last digit of the integer.
            if ((int) amount == amount) {
                String amountStr = String.valueOf((int) amount);
                newAmount = amountStr.replace(separator + "00", "");
            }
            if (oldValue.contains(separator)) {
                boolean shouldRemoveLastZero = String.valueOf(newAmount.charAt(newAmount.length() - 1)).equals("0");
                if (shouldRemoveLastZero) {
                    String tempNewAmount = newAmount.substring(0, newAmount.length() - 1);
                    newValue = addSeparatorLogic(oldValue, tempNewAmount, separator);
                } else {
                    newValue = addSeparatorLogic(oldValue, newAmount, separator);
                }
            } else {
                newValue = addSeparatorLogic(oldValue, newAmount, separator);
            }
        }

        mAmount.setText(newValue);
        // Remembered so setAmount and toNegativeValue can restore the separator after
        // reformatting.
        lastSymbolIsSeparator = true;
        this.separator = separator;
    }

    @Override
    public void addFractalZero() {
        String oldValue = mAmount.getText().toString();
        String newValue;

        String symbol = currencyProvider.getObject(subCurrencyPK != null ? subCurrencyPK : balanceCurrencyPK).symbol;

        if (oldValue.contains(symbol) && oldValue.indexOf(symbol) != 0) {
            newValue = oldValue.substring(0, oldValue.indexOf(symbol) - 1) + "0 " + symbol;
        } else {
            newValue = oldValue + "0";
        }
        mAmount.setText(newValue);
        // The text now ends in a digit, so a reformat must not re-add the separator.
        lastSymbolIsSeparator = false;
    }

    @Override
    public void removeSeparator() {
        if (mAmount != null && mAmount.getText() != null && separator != null) {
            Editable oldValue = mAmount.getText();
            if (oldValue != null) {
                String newValue = oldValue.toString().replace(separator, "");
                mAmount.setText(newValue);
                lastSymbolIsSeparator = false;
            }
        }
    }

    @Override
    public void toNegativeValue() {
        // The flag is read before setAmount. setAmount may already restore the separator, and then
        // the second addSeparator returns early because the text already contains it.
        boolean isSeparator = lastSymbolIsSeparator;
        double newAmount = -amount;
        setAmount(newAmount);
        if (isSeparator) {
            addSeparator(separator);
        }
    }

    @Override
    public void toPositiveValue() {
        double newAmount = -amount;
        amount = newAmount;
        mAmount.setText(mAmount.getText().toString().replace("-", ""));
        // The converted line is touched only while it is shown, that is, while a sub-currency is
        // set.
        if (mSubAmount.getVisibility() == View.VISIBLE) {
            mSubAmount.setText(mSubAmount.getText().toString().replace("-", ""));
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        mAmount.setOnFocusChangeListener(l);
    }

    @Override
    public void setCurrencyFormat(boolean value) {
        isCurrencyFormat = value;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public double getAmountForBalance() {
        if (subCurrencyPK != null) {
            return (amount * currencyProvider.getObject(balanceCurrencyPK).rate) / currencyProvider.getObject(subCurrencyPK).rate;
        }
        return amount;
    }

    @Override
    public void requestFocus() {
        mAmount.requestFocus();
    }

    @Override
    public void clearFocus() {
        mAmount.clearFocus();
    }

    /**
     * Puts the separator after the last occurrence, in oldValue, of newAmount's final character.
     * For "12 $" and "12" the last '2' is at index 1, endIndex is 2 and the result is "12, $". If
     * the character is absent, lastIndexOf gives -1, endIndex is 0 and the separator is put first.
     */
    private String addSeparatorLogic(String oldValue, String newAmount, String separator) {
        String newValue;
        int endIndex = oldValue.lastIndexOf(newAmount.charAt(newAmount.length() - 1)) + 1;
        newValue = oldValue.substring(0, endIndex) + separator + oldValue.substring(endIndex);
        return newValue;
    }

    @Override
    public String getBalanceCurrencyPK() {
        return balanceCurrencyPK;
    }

    @Override
    public String getSubCurrencyPK() {
        return subCurrencyPK;
    }

    @Override
    public Editable getEditable() {
        return mAmount.getText();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mAmount.addTextChangedListener(watcher);
    }

    /**
     * Replaces the focus request set in init, so the amount field no longer gets focus from the
     * container tap unless the new listener does it.
     */
    public void addAmountOnClickListener(View.OnClickListener listener) {
        contentView.findViewById(R.id.amount_content).setOnClickListener(listener);
        mDisabledAmount.setOnClickListener(listener);
    }

    /**
     * Folds the sub-currency value into the balance currency (amount 5 with sub rate 4 and balance
     * rate 2 becomes 10), clears the sub-currency and redraws unfocused with the balance symbol.
     */
    private void setResultForSubCurrency() {
        if (subCurrencyPK != null) {
            amount = (amount * currencyProvider.getObject(balanceCurrencyPK).rate) / currencyProvider.getObject(subCurrencyPK).rate;
            subCurrencyPK = null;
            setFocus(false);
            mSubAmount.setVisibility(View.GONE);
        }
    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    /**
     * Shows exactly one of the two amount views, then re-renders amount so the newly visible view
     * holds current text.
     */
    public void setAmountDisabled(boolean isDisabledAmountMode) {
        this.isDisabledAmountMode = isDisabledAmountMode;

        if (isDisabledAmountMode) {
            mDisabledAmount.setVisibility(View.VISIBLE);
            mAmount.setVisibility(View.GONE);
        } else {
            mAmount.setVisibility(View.VISIBLE);
            mDisabledAmount.setVisibility(View.GONE);
        }

        setAmount(amount);
    }
}
