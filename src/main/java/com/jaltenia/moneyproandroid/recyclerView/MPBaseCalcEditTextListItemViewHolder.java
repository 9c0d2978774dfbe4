/*
 * Displays and edits a money amount in a list row. The numeric value is kept in amount, and the
 * text of the amount field is rebuilt from it through the number formatter and the currency
 * provider. configureCurrency sets the balance currency key, and configureSubCurrency can add a
 * second currency. With a second currency, a secondary line shows the value converted as amount
 * times the balance rate divided by the sub rate. Calculator keyboard callbacks edit the shown
 * text directly, and lastSymbolIsSeparator and separator carry a typed separator across
 * reformatting, while focus decides whether the symbol is shown.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.MPCalcEditText;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class MPBaseCalcEditTextListItemViewHolder extends MPListItemViewHolder implements MPCalculatorKeyboard.ClickListener {
    private MPCalcEditText mAmount;
    private TextView mSubAmount;

    /**
     * Key of the main currency, looked up in currencyProvider for its symbol, rate and decimal
     * places. Set it with configureCurrency before amounts or focus changes reach the currency
     * paths.
     */
    private String balanceCurrencyPK;
    /**
     * Null means one currency only. Non-null makes the amount field use this currency's symbol and
     * shows the converted value in mSubAmount.
     */
    private String subCurrencyPK = null;
    private final MPNumberFormatter formatter;
    private final ICurrencyProvider currencyProvider;

    private String separator;
    /**
     * NaN marks that no amount has been set yet, and configureCurrency checks for it before
     * formatting.
     */
    private double amount = Double.NaN;
    private boolean isCurrencyFormat;
    /**
     * True right after the keyboard added a decimal separator that the numeric value cannot hold,
     * so the reformatting paths append it again.
     */
    private boolean lastSymbolIsSeparator = false;
    /**
     * Chooses between plain digits for editing (true) and text formatted with the symbol (false).
     */
    private boolean hasFocus = false;

    MPBaseCalcEditTextListItemViewHolder(View view, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager, MPNumberFormatter formatter, ICurrencyProvider currencyProvider) {
        super(view, onClickListener, logger, themeManager);
        this.formatter = formatter;
        this.currencyProvider = currencyProvider;
        init();
    }

    protected void init() {
        mAmount = (MPCalcEditText) itemView.findViewById(R.id.amount);
        mSubAmount = (TextView) itemView.findViewById(R.id.sub_amount);
        mSubAmount.setVisibility(View.GONE);

        final View content = itemView.findViewById(R.id.content);

        // A tap anywhere on the row content moves focus to the amount field, unless the field
        // already has it.
        content.setOnClickListener(v -> {
            if (!mAmount.hasFocus()) {
                mAmount.requestFocus();
            }
        });
    }

    @Override
    public void applyCurrentTheme() {
        mAmount.setTextSize(18.0f);
        mAmount.setTextColor(themeManager.colorTint());

        // Alpha 128 of 255 shows the placeholder color at about half opacity.
        mSubAmount.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorPlaceholder(), 128));
    }

    @Override
    public void setFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (isCurrencyFormat) {
            if (subCurrencyPK != null) {
                // Converts as amount times balance rate divided by sub rate. For amount 10,
                // balance rate 2 and sub rate 4, the secondary line gets 5.
                double subAmount = amount * currencyProvider.getObject(balanceCurrencyPK).rate;
                subAmount = subAmount / currencyProvider.getObject(subCurrencyPK).rate;
                mAmount.setText(formatter.formatAmount(amount, currencyProvider.getObject(subCurrencyPK).symbol, currencyProvider.getObject(subCurrencyPK).decimalPlaces));
                mSubAmount.setText(formatter.formatAmount(subAmount, currencyProvider.getObject(balanceCurrencyPK).symbol, currencyProvider.getObject(balanceCurrencyPK).decimalPlaces));
            } else {
                // While focused, the field shows only the number with the balance currency's
                // decimal places, so the user edits digits without the symbol. When focus is lost,
                // the symbol is added back.
                if (hasFocus) {
                    mAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, currencyProvider.getObject(balanceCurrencyPK).decimalPlaces));
                } else {
                    mAmount.setText(formatter.formatAmount(amount, currencyProvider.getObject(balanceCurrencyPK).symbol, currencyProvider.getObject(balanceCurrencyPK).decimalPlaces));
                }
            }
        } else {
            // Without currency format no symbol is used, and focus makes no difference.
            mAmount.setText(formatter.formatAmountDecimalJava(amount, 15));
        }
    }

    @Override
    public void configureSubCurrency(String symbol) {
        if (symbol != null) {
            // The argument is compared with the balance currency's symbol. On a match, the row
            // goes back to showing one currency; otherwise the argument is stored as the
            // sub-currency key and the secondary line is shown. Its text is filled only by a later
            // setAmount(double) or setFocus.
            boolean subCurrencyEqualsOfBalanceCurrency = symbol.equals(currencyProvider.getObject(balanceCurrencyPK).symbol);
            if (subCurrencyEqualsOfBalanceCurrency) {
                subCurrencyPK = null;
                mAmount.setText(formatter.formatAmountJava(amount, currencyProvider.getObject(balanceCurrencyPK).symbol));
                mSubAmount.setVisibility(View.GONE);
            } else {
                subCurrencyPK = symbol;
                mSubAmount.setVisibility(View.VISIBLE);
            }
        } else {
            // A null argument folds any current sub-currency amount into the converted value
            // before the secondary line is hidden.
            setResultForSubCurrency();
            mSubAmount.setVisibility(View.GONE);
        }
    }

    @Override
    public void configureCurrency(String symbol) {
        balanceCurrencyPK = symbol;
        // Skips formatting until an amount has been set, since amount starts as NaN.
        if (!Double.isNaN(amount)) {
            mAmount.setText(formatter.formatAmountJava(amount, currencyProvider.getObject(balanceCurrencyPK).symbol));
        }
    }

    @Override
    public void setAmount(double amount) {
        this.amount = amount;
        MPCurrency currencySymbolSelectItem;
        MPCurrency subCurrencySymbolSelectItem;

        currencySymbolSelectItem = currencyProvider.getObject(balanceCurrencyPK);
        subCurrencySymbolSelectItem = subCurrencyPK == null ? null : currencyProvider.getObject(subCurrencyPK);
        if (currencySymbolSelectItem == null)
            logger.d("MPBaseCalcEditTextListItemViewHolder", "null balance currency: " + balanceCurrencyPK);
        // Uses the same conversion as setFocus, but formats with formatAmountDecimal.
        if (subCurrencyPK != null) {
            double subAmount = amount * currencySymbolSelectItem.rate;
            subAmount = subAmount / subCurrencySymbolSelectItem.rate;
            mAmount.setText(formatter.formatAmountDecimal(amount, subCurrencySymbolSelectItem.symbol, subCurrencySymbolSelectItem.decimalPlaces));
            mSubAmount.setText(formatter.formatAmountDecimal(subAmount, currencySymbolSelectItem.symbol, currencySymbolSelectItem.decimalPlaces));
        } else {
            if (hasFocus) {
                mAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, currencySymbolSelectItem.decimalPlaces));
            } else {
                mAmount.setText(formatter.formatAmountDecimal(amount, currencySymbolSelectItem.symbol, currencySymbolSelectItem.decimalPlaces));
            }
        }

        // A full numeric set drops any pending separator, because the new text is built from
        // amount alone.
        lastSymbolIsSeparator = false;
    }

    /**
     * Used while typing. It formats with the given decimal places, adding the sub currency symbol
     * when one is set, then puts back a pending separator that the number cannot show. For
     * example, amount 12 after typing "12." still displays "12.".
     */
    @Override
    public void setAmount(double amount, int decimalPlaces) {
        this.amount = amount;
        if (subCurrencyPK != null) {
            mAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, decimalPlaces, currencyProvider.getObject(subCurrencyPK).symbol));
        } else {
            mAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, decimalPlaces));
        }
        if (lastSymbolIsSeparator) {
            addSeparator(separator);
        }
    }

    @Override
    public void addSeparator(String separator) {
        String amountText = mAmount.getText().toString();
        // Only one separator is allowed, so pressing the separator key again leaves the text
        // unchanged.
        if (amountText.contains(separator)) return;
        String addSeparatedAmount;
        // If the text does not contain the active currency's symbol, the separator simply goes on
        // the end.
        if (!amountText.contains(currencyProvider.getObject(subCurrencyPK != null ? subCurrencyPK : balanceCurrencyPK).symbol)) {
            addSeparatedAmount = amountText + separator;
        } else {
            // Insert the separator right after the last digit, before the currency symbol
            String formattedAmount = formatter.formatAmountDecimalJava(amount, currencyProvider.getObject(subCurrencyPK != null ? subCurrencyPK : balanceCurrencyPK).decimalPlaces);
            // For whole amounts the integer digits are used, so the search below looks for the
            // last digit of the integer part.
            if ((int) amount == amount) {
                formattedAmount = (String.valueOf((int) amount)).replace(separator + "00", "");
            }
            if (amountText.contains(separator)) {
                if (String.valueOf(formattedAmount.charAt(formattedAmount.length() - 1)).equals("0")) {
                    formattedAmount = formattedAmount.substring(0, formattedAmount.length() - 1);
                }
            }
            // The separator is inserted after the last place in the text where the amount's final
            // digit appears. For text "12 $" and amount 12, the last '2' is at index 1, which
            // gives "12. $".
            int lastNumber = amountText.lastIndexOf(formattedAmount.charAt(formattedAmount.length() - 1));

            addSeparatedAmount = amountText.substring(0, lastNumber + 1) + separator + amountText.substring(lastNumber + 1);
        }
        mAmount.setText(addSeparatedAmount);
        // Remembers the separator so that setAmount(double, int), toNegativeValue and
        // removeSeparator can reuse it.
        lastSymbolIsSeparator = true;
        this.separator = separator;
    }

    @Override
    public void addFractalZero() {
        String amountText = mAmount.getText().toString();
        String addedFractalZeroAmount;
        String currencySymbol = currencyProvider.getObject(subCurrencyPK != null ? subCurrencyPK : balanceCurrencyPK).symbol;
        // When a symbol is present, the character just before it is dropped and replaced by "0 ".
        // For "12. $" the symbol index is 4, so "12." plus "0 $" gives "12.0 $". This expects one
        // character, such as a space, to come before the symbol.
        if (amountText.contains(currencySymbol)) {
            int currencySymbolIndex = amountText.indexOf(currencySymbol);
            addedFractalZeroAmount = amountText.substring(0, currencySymbolIndex - 1) + "0 " + currencySymbol;
        } else {
            addedFractalZeroAmount = amountText + "0";
        }
        mAmount.setText(addedFractalZeroAmount);
        // After a digit the separator is no longer the last symbol, so later reformatting does not
        // append it again.
        lastSymbolIsSeparator = false;
    }

    @Override
    public void removeSeparator() {
        // Uses the separator saved by addSeparator. amount itself stays the same, since the
        // separator never changed it.
        mAmount.setText(mAmount.getText().toString().replace(separator, ""));
        lastSymbolIsSeparator = false;
    }

    @Override
    public void toNegativeValue() {
        // The flag is saved first because setAmount clears it. The separator is then put back onto
        // the reformatted negative text.
        boolean isSeparator = lastSymbolIsSeparator;
        amount *= -1;
        setAmount(amount);
        if (isSeparator) {
            addSeparator(separator);
        }
    }

    @Override
    public void toPositiveValue() {
        // Flips the sign and strips minus signs from both texts in place instead of reformatting,
        // so a trailing separator or zeros already shown stay as typed.
        amount *= -1;
        mAmount.setText(mAmount.getText().toString().replace("-", ""));
        if (mSubAmount.getVisibility() == View.VISIBLE) {
            mSubAmount.setText(mSubAmount.getText().toString().replace("-", ""));
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        mAmount.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    public void setCurrencyFormat(boolean isCurrencyFormat) {
        this.isCurrencyFormat = isCurrencyFormat;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public double getAmountForBalance() {
        // When a sub currency is shown, the stored amount is converted as balance rate over sub
        // rate, e.g. 10 × 2 / 4 = 5. Otherwise amount is returned as it is.
        if ((mSubAmount.getVisibility() == View.VISIBLE) && (subCurrencyPK != null)) {
            double subAmount = amount * currencyProvider.getObject(balanceCurrencyPK).rate / currencyProvider.getObject(subCurrencyPK).rate;
            return subAmount;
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

    @Override
    public String getBalanceCurrencyPK() {
        return balanceCurrencyPK;
    }

    @Override
    public String getSubCurrencyPK() {
        return subCurrencyPK;
    }

    /**
     * Turning off focusability as well keeps the field from taking focus. setDisabled and
     * setAmountDisabled leave focusability unchanged.
     */
    public void setAmountEditable(boolean editable) {
        mAmount.setEnabled(editable);
        mAmount.setFocusable(editable);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mAmount.addTextChangedListener(watcher);
    }

    public void setResultForSubCurrency() {
        // Order matters here. amount becomes the converted value and the sub-currency key is
        // cleared before setFocus(false) reformats, so that call takes the one-currency path with
        // the symbol. With currency format off, it shows the plain number instead.
        if (subCurrencyPK != null) {
            double subAmount = amount * currencyProvider.getObject(balanceCurrencyPK).rate;
            subAmount = subAmount / currencyProvider.getObject(subCurrencyPK).rate;
            amount = subAmount;
            subCurrencyPK = null;
            setFocus(false);
            mSubAmount.setVisibility(View.GONE);
            clearFocus();
        }
    }

    @Override
    public void setDisabled(boolean disabled) {
        // Besides the base row state, the amount field is disabled and dimmed to half opacity.
        // setAmountDisabled does the same to the field alone, without calling the base class.
        super.setDisabled(disabled);
        mAmount.setEnabled(!disabled);
        mAmount.setAlpha(disabled ? 0.5f : 1);
    }

    public void setAmountDisabled(boolean disabled) {
        mAmount.setEnabled(!disabled);
        mAmount.setAlpha(disabled ? 0.5f : 1);
    }

    @Override
    public Editable getEditable() {
        return null;
    }
}
