/*
 * Drives one amount input row with a balance icon and acts as the calculator keyboard's click
 * listener for it. Keyboard callbacks such as setAmount, addSeparator, addFractalZero and the sign
 * methods update two things: a numeric amount field and the text shown in mAmount. These can drift
 * apart, because appending a separator or a zero changes only the text. Currency and focus-flag
 * callbacks do nothing, and getSubCurrencyPK always returns null.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;
import android.widget.ImageButton;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.MPCalcEditText;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava;
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder;

public class IWInputFieldListItemViewHolder extends MPBaseListItemViewHolder implements MPCalculatorKeyboard.ClickListener {
    /**
     * Value reported by getAmount. Only setAmount and the two sign methods change it; text
     * appended by addSeparator or addFractalZero never does.
     */
    private double amount = 0;
    /**
     * True while the text ends in a freshly appended separator. toNegativeValue reads it to put
     * the separator back after reformatting.
     */
    private boolean lastSymbolIsSeparator = false;
    /**
     * Separator most recently appended. It stays null until addSeparator first succeeds.
     */
    private String separator;

    public View view;
    public String balancePK;
    private ImageButton balanceIcon;

    private MPCalcEditText mAmount;

    /**
     * init has to run here so that mAmount and balanceIcon exist before any theme or keyboard
     * callback uses them.
     */
    IWInputFieldListItemViewHolder(View v, MPThemeManager themeManager) {
        super(v, null, themeManager);
        init(v);
    }


    /**
     * Looks up the amount field and the balance icon by id; both stay null if the layout lacks
     * those ids.
     */
    private void init(View v) {
        view = v;

        mAmount = v.findViewById(R.id.amount);
        balanceIcon = v.findViewById(R.id.balance_icon);
    }

    public void configure(Drawable iconDrawable) {
        balanceIcon.setBackground(iconDrawable);
    }

    void setBalanceIconOnClickListener(View.OnClickListener listener) {
        balanceIcon.setOnClickListener(listener);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mAmount.setTextColor(themeManager.colorTint());
        mAmount.setTextSize(18f);
    }

    /**
     * Rewrites the text from the formatted number. This drops any trailing separator, so the flag
     * is cleared to match.
     */
    @Override
    public void setAmount(double amount) {
        this.amount = amount;
        mAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount));
        lastSymbolIsSeparator = false;
    }

    /**
     * Unlike the one-argument form, this leaves lastSymbolIsSeparator unchanged.
     */
    @Override
    public void setAmount(double amount, int fractalLength) {
        this.amount = amount;
        mAmount.setText(MPNumberUtilsJava.formatCurrencyValue(amount, fractalLength));
    }

    /**
     * Appends the separator at most once: if the text already contains it anywhere, the method
     * returns and nothing changes.
     */
    @Override
    public void addSeparator(String separator) {
        String currentValue = mAmount.getText().toString();
        if (currentValue.contains(separator)) {
            return;
        }

        String newValue = currentValue + separator;
        mAmount.setText(newValue);
        lastSymbolIsSeparator = true;

        this.separator = separator;
    }

    /**
     * Appends a literal zero after the current text, for example "12," becomes "12,0"; amount
     * itself is not updated.
     */
    @Override
    public void addFractalZero() {
        String newValue = mAmount.getText().toString();
        newValue += "0";
        mAmount.setText(newValue);
        lastSymbolIsSeparator = false;
    }

    /**
     * Only clears the flag; any separator already in the text stays.
     */
    @Override
    public void removeSeparator() {
        if (mAmount == null) return;

        lastSymbolIsSeparator = false;
    }

    /**
     * The flag is saved first because setAmount clears it. Example: text "12," with amount 12
     * becomes amount -12, is reformatted, and then "," is appended again.
     */
    @Override
    public void toNegativeValue() {
        boolean lastSymbolIsSeparator = this.lastSymbolIsSeparator;
        amount = -amount;
        setAmount(amount);
        if (lastSymbolIsSeparator) addSeparator(separator);
    }

    /**
     * Flips the amount's sign and strips every minus sign from the text without reformatting, so a
     * trailing separator or typed zeros stay as shown.
     */
    @Override
    public void toPositiveValue() {
        amount = -amount;
        String newValue = mAmount.getText().toString();
        newValue = newValue.replace("-", "");
        mAmount.setText(newValue);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mAmount.setOnFocusChangeListener(listener);
    }

    @Override
    public void configureCurrency(String currency) {
        // noop
    }

    @Override
    public void configureSubCurrency(String subCurrency) {
        // noop
    }

    @Override
    public void setCurrencyFormat(boolean isSubCurrency) {
        // noop
    }

    @Override
    public void setFocus(boolean isFocus) {
        // noop
    }

    @Override
    public double getAmount() {
        return amount;
    }

    /**
     * Returns the same value as getAmount, with no conversion.
     */
    @Override
    public double getAmountForBalance() {
        return getAmount();
    }

    @Override
    public String getSubCurrencyPK() {
        return null;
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
        return balancePK;
    }

    @Override
    public Editable getEditable() {
        return mAmount.getText();
    }
}
