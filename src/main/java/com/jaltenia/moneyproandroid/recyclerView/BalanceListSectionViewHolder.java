/*
 * Section header for a balance list, showing a title and an amount. Both are drawn in the theme's
 * tint colour on the placeholder background.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class BalanceListSectionViewHolder extends MPBaseListSectionViewHolder {
    private final TextView mTitle;
    private final TextView mAmount;

    /**
     * Kept here because the base constructor only receives the view, while applyCurrentTheme needs
     * the theme manager.
     */
    private final MPThemeManager themeManager;

	public BalanceListSectionViewHolder(View view, MPThemeManager themeManager) {
		super(view);

        mTitle = view.findViewById(R.id.title);
        mAmount = view.findViewById(R.id.amount);

        this.themeManager = themeManager;
	}

    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        itemView.setBackgroundColor(themeManager.colorPlaceholder());

        mTitle.setTextColor(themeManager.colorTint());
        mAmount.setTextColor(themeManager.colorTint());
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * Takes a string resource id rather than literal text.
     */
    public void setTitle(int resourceID) {
        mTitle.setText(resourceID);
    }

    public void setAmount(CharSequence amount) {
        mAmount.setText(amount);
    }
}
