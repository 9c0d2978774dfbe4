/*
 * Row with date, time and periodicity buttons for a transaction. setTransaction formats the date
 * and time in the locale's short style, then picks colours, the state label, the state icon, the
 * row opacity and the buttons' enabled state. Those depend on whether the type is a system type,
 * whether the transaction is registered and pending, and whether its date is already past. The
 * many setters let a caller override any single piece after or instead of setTransaction.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePeriodicityListItemViewHolder extends MPBaseListItemViewHolder {
    private final Button mDateButton;
    private final Button mTimeButton;
    private final Button mPeriodicityButton;

    /**
     * The listener goes to the base constructor. The date and time buttons get their own listeners
     * only through the setters below.
     */
    public DatePeriodicityListItemViewHolder(View view, View.OnClickListener dateTimeOnClickListener, MPThemeManager themeManager) {
        super(view, dateTimeOnClickListener, themeManager);

        mDateButton = view.findViewById(R.id.date_button);
        mTimeButton = view.findViewById(R.id.time_button);
        mPeriodicityButton = view.findViewById(R.id.periodicity_button);

    }

    public void setTransaction(MPTransactionBase transaction) {
        // Date and time
        DateFormat formatterDate = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
        mDateButton.setText(formatterDate.format(transaction.getDate()));
        DateFormat formatterTime = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);
        mTimeButton.setText(formatterTime.format(transaction.getDate()));

        // System transaction types show only a tinted date and time and hide the periodicity
        // button. The method then returns before any label, alpha or enabled changes.
        if (transaction.fetchTransactionType().isSystemTransactionType()) {
            mDateButton.setTextColor(themeManager.colorTint());
            mTimeButton.setTextColor(themeManager.colorTint());

            mPeriodicityButton.setVisibility(View.GONE);
            return;
        }

        // Shown again explicitly because an earlier bind of this holder may have hidden it.
        mPeriodicityButton.setVisibility(View.VISIBLE);

        // Payment state
        if (transaction.isRegistered()) {
            // Registered and pending: everything uses the planned colour, with the pending label
            // and the registered icon tinted planned. The whole row is faded to half opacity and
            // all three buttons are disabled.
            if (transaction.isPending()) {
                mDateButton.setTextColor(themeManager.colorTransactionStatePlanned());
                mTimeButton.setTextColor(themeManager.colorTransactionStatePlanned());

                mPeriodicityButton.setText(R.string.OBPendingTransactionTitle);
                mPeriodicityButton.setTextColor(themeManager.colorTransactionStatePlanned());
                mPeriodicityButton.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawableTinted(R.drawable.ic_transaction_state_registered, themeManager.colorTransactionStatePlanned()), null);

                itemView.setAlpha(0.5f);
                mDateButton.setEnabled(false);
                mTimeButton.setEnabled(false);
                mPeriodicityButton.setEnabled(false);
            } else {
                // Registered and not pending counts as paid: registered colour and icon, full
                // opacity, all buttons enabled.
                mDateButton.setTextColor(themeManager.colorTransactionStateRegistered());
                mTimeButton.setTextColor(themeManager.colorTransactionStateRegistered());

                mPeriodicityButton.setText(R.string.PaidTransactionTitle);
                mPeriodicityButton.setTextColor(themeManager.colorTransactionStateRegistered());
                mPeriodicityButton.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.transactionStateRegisteredIcon(), null);

                itemView.setAlpha(1.0f);
                mDateButton.setEnabled(true);
                mTimeButton.setEnabled(true);
                mPeriodicityButton.setEnabled(true);
            }
        }
        else {
            // An unregistered transaction is always opaque and editable. Only its label and colour
            // depend on the date.
            itemView.setAlpha(1.0f);
            mDateButton.setEnabled(true);
            mTimeButton.setEnabled(true);
            mPeriodicityButton.setEnabled(true);
            // Compared with the current instant, so a date even one millisecond in the past is
            // overdue. A future date, or one exactly equal to now, counts as planned.
            if (transaction.getDate().before(new Date())) {
                mDateButton.setTextColor(themeManager.colorTransactionStateOverdue());
                mTimeButton.setTextColor(themeManager.colorTransactionStateOverdue());

                mPeriodicityButton.setText(R.string.OverdueTransactionTitle);
                mPeriodicityButton.setTextColor(themeManager.colorTransactionStateOverdue());
                mPeriodicityButton.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.transactionStateOverdueIcon(), null);
            } else {
                mDateButton.setTextColor(themeManager.colorTransactionStatePlanned());
                mTimeButton.setTextColor(themeManager.colorTransactionStatePlanned());

                mPeriodicityButton.setText(R.string.PlannedTransactionTitle);
                mPeriodicityButton.setTextColor(themeManager.colorTransactionStatePlanned());
                mPeriodicityButton.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.transactionStatePlannedIcon(), null);
            }
        }
    }

    /**
     * Puts one listener on both buttons. The single-button setters below can then replace either
     * one.
     */
    public void setDateTimeOnClickListener(View.OnClickListener onClickListener) {
        mDateButton.setOnClickListener(onClickListener);
        mTimeButton.setOnClickListener(onClickListener);
    }

    public void setDateOnClickListener(View.OnClickListener onClickListener) {
        mDateButton.setOnClickListener(onClickListener);
    }

    public void setTimeOnClickListener(View.OnClickListener onClickListener) {
        mTimeButton.setOnClickListener(onClickListener);
    }

    public void setPeriodicityOnClickListener(View.OnClickListener onClickListener) {
        mPeriodicityButton.setOnClickListener(onClickListener);
    }

    /**
     * Changes only whether clicks are accepted. Unlike setPeriodicityEnabled, it leaves the
     * enabled look unchanged.
     */
    public void setPeriodicityClickable(boolean state) {
        mPeriodicityButton.setClickable(state);
    }

    /**
     * After the base class handles its part, the three buttons are made clickable or not. Their
     * enabled state and colours stay as they were.
     */
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);

        mDateButton.setClickable(!disabled);
        mTimeButton.setClickable(!disabled);
        mPeriodicityButton.setClickable(!disabled);
    }

    public void setDateButtonText(String text) {
        mDateButton.setText(text);
    }

    public void setTimeButtonText(String text) {
        mTimeButton.setText(text);
    }

    public void setPeriodicityText(String text) {
        mPeriodicityButton.setText(text);
    }

    public void setPeriodicityVisibility(int visibility) {
        mPeriodicityButton.setVisibility(visibility);
    }

    public void setPeriodicityTextColor(int color) {
        mPeriodicityButton.setTextColor(color);
    }

    public void setDateButtonTextColor(int color) {
        mDateButton.setTextColor(color);
    }

    public void setTimeButtonTextColor(int color) {
        mTimeButton.setTextColor(color);
    }

    public void setPeriodicityEnabled(boolean enabled) {
        mPeriodicityButton.setEnabled(enabled);
    }

    public void setDateButtonEnabled(boolean enabled) {
        mDateButton.setEnabled(enabled);
    }

    public void setTimeButtonEnabled(boolean enabled) {
        mTimeButton.setEnabled(enabled);
    }

    /**
     * The array must have at least four entries, in the order left, top, right, bottom. A shorter
     * array throws ArrayIndexOutOfBoundsException, and a null entry leaves that side without a
     * drawable.
     */
    public void setPeriodicityCompoundDrawablesWithIntrinsicBounds(Drawable[] drawables) {
        mPeriodicityButton.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Sets opacity on the whole row, replacing any alpha that setTransaction set.
     */
    public void setAlpha(float alpha) {
        itemView.setAlpha(alpha);
    }
}
