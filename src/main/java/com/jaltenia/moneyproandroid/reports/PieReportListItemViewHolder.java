/*
 * Holds one row of a pie-report list: a colored rounded square plus a title text and an amount
 * text, looked up once by id in the constructor and then filled and styled through setters.
 * Callers set the text with addData and the look with configureRect and the size, color and bold
 * setters. Each setter changes only the view it names, so a recycled row keeps any style that is
 * not set again.
 */
package com.jaltenia.moneyproandroid.reports;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPRoundSquare;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder;

public class PieReportListItemViewHolder extends MPBaseListItemViewHolder {
    private final MPRoundSquare mRect;
    private final TextView mTitle;
    private final TextView mAmount;

    /**
     * The row view must contain children with the rect, title and amount ids; findViewById returns
     * null for a missing id, and the later setters would then throw.
     */
    public PieReportListItemViewHolder(View v,
                                View.OnClickListener listener,
                                ILogger logger,
                                MPThemeManager themeManager) {
        super(v, listener, themeManager);

        mRect = (MPRoundSquare)v.findViewById(R.id.rect);
        mTitle = (TextView) v.findViewById(R.id.title);
        mAmount = (TextView)v.findViewById(R.id.amount);
    }

    public void addData(String title, String amount) {
        this.mTitle.setText(title);
        this.mAmount.setText(amount);
    }

    public void configureRect(int color, float padding, float rounding) {
        this.mRect.setColor(color);
        this.mRect.setPadding(padding);
        this.mRect.setRounding(rounding);
    }

    /**
     * The size is in scaled pixels, the unit that TextView.setTextSize(float) uses.
     */
    public void setAmountTextSize(float size) {
        this.mAmount.setTextSize(size);
    }

    public void setAmountTextColor(int color) {
        this.mAmount.setTextColor(color);
    }

    /**
     * Passing a null typeface with a style makes TextView use the default family in that style, so
     * either branch also drops any custom font set earlier.
     */
    public void setAmountStyle(boolean bold) {
        if (bold)
            this.mAmount.setTypeface(null, Typeface.BOLD);
        else
            this.mAmount.setTypeface(null, Typeface.NORMAL);
    }

    public void setTitleTextSize(float size) {
        this.mTitle.setTextSize(size);
    }

    public void setTitleTextColor(int color) {
        this.mTitle.setTextColor(color);
    }

    public void setTitleStyle(boolean bold) {
        if (bold)
            this.mTitle.setTypeface(null, Typeface.BOLD);
        else
            this.mTitle.setTypeface(null, Typeface.NORMAL);
    }
}
