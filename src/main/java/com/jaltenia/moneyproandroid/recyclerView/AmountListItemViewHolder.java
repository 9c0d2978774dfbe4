/*
 * Binds a list row that holds one editable amount field, writes formatted numbers into it and
 * keeps a single external text watcher attached. Focus handling clears a lone "0" when the user
 * enters the field and puts 0 back when an empty field is left. setAmount removes the watcher
 * while it writes text and adds it back afterwards, so its own updates are not reported as user
 * edits. The watcher must be registered through addAmountTextChangedListener for that toggling to
 * happen.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPEditText;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.text.DecimalFormat;

public class AmountListItemViewHolder extends MPListItemViewHolder {

    private final MPEditText mAmount;
    /**
     * The single watcher from addAmountTextChangedListener; both setAmount and that method read it
     * to remove the previous registration before adding one.
     */
    private TextWatcher amountTextWatcher;

    public AmountListItemViewHolder(View itemView, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, onClickListener, logger, themeManager);

        mAmount = itemView.findViewById(R.id.amount);
        // On gaining focus, a field showing exactly "0" is emptied and the keyboard opens, so the
        // user types over it. On losing focus, an empty field goes through setAmount(0.0), which
        // writes "0" because its early return only applies to a focused field.
        mAmount.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (mAmount.getText().toString().contentEquals("0")) {
                        mAmount.setText("");
                        mAmount.showSoftKeyboard();
                    }
                }
                else if(mAmount.getText().toString().isEmpty()) {
                    setAmount(0.0);
                }
        });
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mAmount.setTextColor(themeManager.colorTint());
    }

    public Editable getAmountText(){
        return mAmount.getText();
    }

    public void setAmount(double amount) {
        setAmount(amount, 2);
    }

    public void setAmount(double amount, int maxFractionDigits) {
        // While the field is focused, a zero amount is written as empty text instead of "0", which
        // matches the focus listener's clearing.
        if (amount == 0 && mAmount.hasFocus()) {
            mAmount.setText("");
            return;
        }

        // Uses the default locale's number format with no grouping and 0 to maxFractionDigits
        // decimals. With 2 digits, 1234.5 gives "1234.5" and 1234.567 gives "1234.57". Any comma
        // is then replaced by a dot.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance();
        decimalFormat.setMaximumFractionDigits(maxFractionDigits);
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setGroupingUsed(false);

        // The watcher is detached around setText so this write does not fire it, and the cursor is
        // moved to the end before the watcher is reattached.
        if (this.amountTextWatcher != null)
            mAmount.removeTextChangedListener(this.amountTextWatcher);
        mAmount.setText(decimalFormat.format(amount).replace(",", "."));
        mAmount.setSelection(mAmount.length());
        if (this.amountTextWatcher != null)
            mAmount.addTextChangedListener(this.amountTextWatcher);
    }

    public void addAmountTextChangedListener (TextWatcher textWatcher) {
        // Removing the earlier watcher keeps only one registered, so binding a recycled holder
        // again does not stack listeners.
        if (this.amountTextWatcher != null)
            mAmount.removeTextChangedListener(this.amountTextWatcher);
        this.amountTextWatcher = textWatcher;
        mAmount.addTextChangedListener(textWatcher);
    }

    public void setAmountEditable(boolean editable) {
        mAmount.setEnabled(editable);
        mAmount.setFocusable(editable);
    }

    /**
     * Moves the cursor after the existing text before asking for the keyboard.
     */
    public void showSoftKeyboard(Activity activity) {
        mAmount.setSelection(mAmount.length());
        mAmount.showSoftKeyboard(activity);
    }
}
