/*
 * Category picker row that shows an indent spacer, an optional icon and the category name.
 * configure sets every view state it touches on each call, so a recycled row carries nothing over
 * from its previous category. A custom category image is drawn as the icon's background, while a
 * built-in one comes from the theme's guide image as the foreground.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory;

public class CategoryPickerListItemViewHolder extends MPBaseListItemViewHolder {

    private final View mEmptySpace;
    private final ImageView mIcon;
    private final TextView mTitle;

    public CategoryPickerListItemViewHolder(View itemView, View.OnClickListener onClickListener, MPThemeManager themeManager) {
        super(itemView, onClickListener, themeManager);

        mEmptySpace = itemView.findViewById(R.id.empty_space);
        mIcon = itemView.findViewById(R.id.icon);
        mTitle = itemView.findViewById(R.id.title);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mTitle.setTextColor(themeManager.colorTint());
    }

    public void configure(MPCategory category, MPIconManager iconManager) {
        // An empty parent key marks a top-level category, so the spacer is removed. Any other key
        // indents the row as a child category.
        if (category.getParentPrimaryKey().isEmpty()) {
            mEmptySpace.setVisibility(View.GONE);
        } else {
            mEmptySpace.setVisibility(View.VISIBLE);
        }

        if (category.getImageName() != null && !category.getImageName().isEmpty()) {
            if (category.isCustomImage()) {
                mIcon.setVisibility(View.VISIBLE);
                // Custom images go on the background, so the foreground drawable is cleared here.
                // The guide-image branch clears the background instead, so the two sources never
                // show together.
                mIcon.setImageDrawable(null);
                mIcon.setBackground(category.image(themeManager, iconManager));
            } else {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setBackground(null);
                mIcon.setImageDrawable(themeManager.guideImage(category.getImageName()));
            }
        } else {
            // With no image name the icon is removed from the layout and its foreground cleared,
            // while its background is left unchanged.
            mIcon.setVisibility(View.GONE);
            mIcon.setImageDrawable(null);
        }

        mTitle.setText(category.getName());
        mTitle.setTextColor(themeManager.colorTint());
    }
}
