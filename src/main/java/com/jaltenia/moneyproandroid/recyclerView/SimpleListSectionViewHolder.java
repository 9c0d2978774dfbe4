/*
 * Section header row that shows one title. Each theme application first runs the base holder's
 * theming, then fills the whole row with the theme's placeholder color and colors the title with
 * the tint color. The title can be set from text or from a string resource, and an optional icon
 * can sit to its right.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class SimpleListSectionViewHolder extends MPBaseListSectionViewHolder {

    private final TextView mTitle;

    private final MPThemeManager themeManager;

    public SimpleListSectionViewHolder(View itemView, MPThemeManager themeManager) {

        super(itemView);
        mTitle = itemView.findViewById(R.id.title);

        this.themeManager = themeManager;
    }

    @Override
    public void applyCurrentTheme() {

        super.applyCurrentTheme();

        itemView.setBackgroundColor(themeManager.colorPlaceholder());
        mTitle.setTextColor(themeManager.colorTint());
    }

    public void setTitle(CharSequence title) {

        mTitle.setText(title);
    }

    public void setTitle(int titleResourceId) {

        mTitle.setText(titleResourceId);
    }

    /**
     * Sets only the right compound drawable, so passing null removes the icon. The padding of 5 is
     * in pixels. If the layout has no view with the title id, findViewById leaves mTitle null and
     * this call does nothing.
     */
    public void setTitleRightIcon(Drawable icon) {
        if (mTitle != null) {
            mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            mTitle.setCompoundDrawablePadding(5);
        }
    }
}
