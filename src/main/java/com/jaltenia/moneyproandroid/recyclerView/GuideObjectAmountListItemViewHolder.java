/*
 * Shows a guide object row with an icon, a title and an editable amount field, or a placeholder
 * title when no object is bound. configure stores the object as the row's tag, which
 * applyCurrentTheme later reads to pick the placeholder or tint color, and writes the amount
 * through setAmount. One caller-supplied TextWatcher is kept and detached around each write made
 * by setAmount, so those writes are not reported to it. The focus listener clears a lone "0" when
 * the field gains focus and writes 0 back when it is left empty.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPEditText;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.text.DecimalFormat;

public class GuideObjectAmountListItemViewHolder extends MPSwipeListItemViewHolder {
    private final ImageView mIcon;
    private final TextView mTitle;
    private final MPEditText mAmount;
    private TextWatcher amountTextWatcher;
    private String mPlaceholder;

    /**
     * Public flag set to false for the duration of configure and back to true at its end, so
     * outside listeners can tell bind-time changes from user edits.
     */
    public boolean shouldHandleChanges = true;

    public GuideObjectAmountListItemViewHolder(View itemView, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, onClickListener, logger, themeManager);

        mIcon = (ImageView) itemView.findViewById(R.id.icon);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mAmount = (MPEditText) itemView.findViewById(R.id.amount);
        // Blanking a lone "0" on focus goes through the attached watcher, while refilling an empty
        // field on blur goes through setAmount, which detaches the watcher first.
        mAmount.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                if (mAmount.getText().toString().contentEquals("0")) {
                    mAmount.setText("");
                    mAmount.showSoftKeyboard();
                }
            } else {
                if (mAmount.getText().toString().isEmpty() == true) {
                    setAmount(0);
                }
            }
        });
    }

    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // A null tag means configure last bound no object, so the title is the placeholder and
        // keeps the placeholder color.
        if (itemView.getTag() == null) {
            mTitle.setTextColor(themeManager.colorPlaceholder());
        } else {
            mTitle.setTextColor(themeManager.colorTint());
        }
        mAmount.setTextColor(themeManager.colorTint());
    }

    public void setPlaceholder (String title) {
        mPlaceholder = title;
    }

    /**
     * Holds at most one watcher: the earlier one is removed first, so repeated binds of a recycled
     * row do not stack listeners.
     */
    public void addAmountTextChangedListener (TextWatcher watcher) {
        if (amountTextWatcher != null) {
            mAmount.removeTextChangedListener(amountTextWatcher);
        }
        amountTextWatcher = watcher;
        mAmount.addTextChangedListener(amountTextWatcher);
    }

    public void setAmountVisibility(int visibility) {
        mAmount.setVisibility(visibility);
    }

    public Editable getAmountText() {
        return mAmount.getText();
    }

    public void configure(MPGuideObject guideObject, double amount) {
        shouldHandleChanges = false;

        itemView.setTag(guideObject);

        if (guideObject == null) {
            mIcon.setVisibility(View.GONE);
            mIcon.setImageDrawable(null);

            mTitle.setText(mPlaceholder);
            mTitle.setTextColor(themeManager.colorPlaceholder());
        } else {
            // Without an image name only balances get an icon, taken from their default image
            // name; other objects hide the icon.
            if ((guideObject.getImageName() == null || guideObject.getImageName().isEmpty() == true)) {
                if (guideObject instanceof MPBalance) {
                    mIcon.setVisibility(View.VISIBLE);
                    mIcon.setImageDrawable(themeManager.guideImage(guideObject.defaultImageName()));
                } else {
                    mIcon.setVisibility(View.GONE);
                    mIcon.setImageDrawable(null);
                }
            } else {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageDrawable(themeManager.guideImage(guideObject.getImageName()));
            }
            mTitle.setText(guideObject.getName());
            mTitle.setTextColor(themeManager.colorTint());
        }


        setAmount(amount);

        shouldHandleChanges = true;
    }

    public void setAmount(double d) {
        // Uses the default locale's number format with at most two fraction digits, no forced
        // trailing zeros and no grouping, e.g. 1234.5 gives "1234.5" and 3.456 gives "3.46"; the
        // replace turns a comma separator such as "1234,5" into a dot.
        DecimalFormat numberFormat = (DecimalFormat) DecimalFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setGroupingUsed(false);

        // Detached during setText so this programmatic change is not reported as an edit, then
        // attached again.
        if (amountTextWatcher != null) {
            mAmount.removeTextChangedListener(amountTextWatcher);
        }
        mAmount.setText(numberFormat.format(d).replace(",", "."));
        if (amountTextWatcher != null) {
            mAmount.addTextChangedListener(amountTextWatcher);
        }
        // Puts the cursor after the last character so typing appends to the amount.
        mAmount.setSelection(mAmount.length());
    }

    public boolean hasFocus() {
        return mAmount.hasFocus();
    }

    public void showSoftKeyboard(Activity activity) {
        mAmount.setSelection(mAmount.length());
        mAmount.showSoftKeyboard(activity);
    }

    public void hideSoftKeyboard(Activity activity) {
        mAmount.hideSoftKeyboard(activity);
    }
}
