/*
 * Budget row with an icon drawn over a background image, actual and plan amounts, a currency label
 * and a delete button. The holder only exposes setters, so the binder decides values, colours and
 * visibilities. applyCurrentTheme makes the row background transparent, sets the delete icon and
 * dims the plan amount. The TYPE_ constants are the display modes that
 * BudgetListSectionViewHolder.configure compares its mode against.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class BudgetListItemViewHolder extends MPListItemViewHolder {

    /**
     * Display modes: actual with plan (0), actual only (1), and remaining (2), where remaining is
     * plan minus actual.
     */
    public static final int TYPE_ACTUAL_PLAN = 0;
    public static final int TYPE_ACTUAL = 1;
    public static final int TYPE_REMAINING = 2;

    private final ImageButton mDeleteButton;
    private final ImageView mIconBackground;
    private final ImageView mIcon;
    private final TextView mAmountFact;
    private final TextView mAmountPlan;
    private final TextView mCurrency;

    public BudgetListItemViewHolder(View itemView, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, onClickListener, logger, themeManager);

        mDeleteButton = itemView.findViewById(R.id.delete_button);
        mIconBackground = itemView.findViewById(R.id.icon_background);
        mIcon = itemView.findViewById(R.id.icon);
        mAmountFact = itemView.findViewById(R.id.amount_fact);
        mAmountPlan = itemView.findViewById(R.id.amount_plan);
        mCurrency = itemView.findViewById(R.id.currency);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        itemView.setBackgroundColor(Color.TRANSPARENT);

        mDeleteButton.setImageDrawable(themeManager.clearIcon());
        // Alpha 128 out of 255 draws the plan amount at about half opacity, so the actual amount
        // stands out.
        mAmountPlan.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128));
        mCurrency.setTextColor(themeManager.colorSumText());
    }

    public void setDeleteButtonVisibility(int visibility) {
        mDeleteButton.setVisibility(visibility);
    }

    public void setDeleteButtonOnClickListener(View.OnClickListener listener) {
        mDeleteButton.setOnClickListener(listener);
    }

    /**
     * The tag is set on the delete button rather than the row. A listener installed with
     * setDeleteButtonOnClickListener receives that button as its view and can read the object from
     * it.
     */
    public void setTag(Object object) {
        mDeleteButton.setTag(object);
    }

    public void setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }
    /**
     * Passes the icon view to the loader, which sets the image on it.
     */
    public void setIcon(MPImageLoader imageLoader) {
        imageLoader.loadToImageView(mIcon);
    }
    /**
     * Sets width and height to the same pixel size, then reassigns the params so the view lays out
     * again.
     */
    public void setIconSize(int size) {
        ViewGroup.LayoutParams lp = mIcon.getLayoutParams();
        lp.width = size;
        lp.height = size;
        mIcon.setLayoutParams(lp);
    }

    public void setAmountFactText(String text) {
        mAmountFact.setText(text);
    }
    public void setAmountPlanText(String text) {
        mAmountPlan.setText(text);
    }
    public void setAmountPlanVisibility(int visibility) {
        mAmountPlan.setVisibility(visibility);
    }
    public void setAmountFactTextColor(int color) {
        mAmountFact.setTextColor(color);
    }

    public void setCurrencyVisibility(int visibility) {
        mCurrency.setVisibility(visibility);
    }
    public void setCurrencyText(String text) {
        mCurrency.setText(text);
    }
    public void setCurrencyBackgroundColor(int color) {
        mCurrency.setBackgroundColor(color);
    }

    public void setIconBackground(Drawable background) {
        mIconBackground.setImageDrawable(background);
    }
}
