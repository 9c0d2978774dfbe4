/*
 * Shows a budget category cell: an icon drawn over a progress background drawable, plus a delete
 * button. setCategory fills the cell from a category. A null category turns the cell into the add
 * button, with a plus icon, zero progress and the add title. getCategory exposes the bound
 * category, which the touch callback uses to decide what may be dragged or dropped onto.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class CategoryListItemViewHolder extends MPListItemViewHolder {
    /**
     * Each holder gets its own drawable from the factory, so the progress and sign of one cell
     * never change another cell.
     */
    private final BudgetCategoryBackgroundDrawable backgroundDrawable;
    private final ImageButton deleteButton;
    private final ImageView iconBackground;
    private final ImageView icon;

    /**
     * Null means this cell is the add button, not a real category.
     */
    private MPCategory category;

    protected CategoryListItemViewHolder(View itemView,
                                         View.OnClickListener onClickListener,
                                         ILogger logger,
                                         MPThemeManager themeManager,
                                         BudgetCategoryBackgroundDrawable.Factory factoryBackgroundDrawable) {
        super(itemView, onClickListener, logger, themeManager);
        backgroundDrawable = factoryBackgroundDrawable.create();

        deleteButton = itemView.findViewById(R.id.delete_button);
        iconBackground = itemView.findViewById(R.id.icon_background);
        icon = itemView.findViewById(R.id.icon);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // A transparent background lets the progress drawable set on iconBackground show through.
        itemView.setBackgroundColor(Color.TRANSPARENT);
        iconBackground.setImageDrawable(backgroundDrawable);
        deleteButton.setImageDrawable(themeManager.clearIcon());
    }

    public void setCategory(MPCategory category, MPIconManager icu) {
        this.category = category;

        if (category != null) {
            // A flow type of 2 counts as negative. That choice sets both the drawable's sign and
            // the tint colour (negative or positive value colour).
            boolean isNegative = category.getFlowType() == 2;
            int iconTintColor = isNegative ? themeManager.colorNegativeValue() : themeManager.colorPositiveValue();

            backgroundDrawable.setIsNegative(isNegative);
            backgroundDrawable.setPercent(category.currentBudgetProgressValue());

            // The icon is tinted only when progress is strictly above 1.0. For example, 1.2 gives
            // a tinted icon, while 1.0 or 0.4 gives the plain image.
            if (backgroundDrawable.getPercent() > 1.0d) {
                icon.setImageDrawable(category.imageTinted(iconTintColor, themeManager, icu));
            } else {
                icon.setImageDrawable(category.image(themeManager, icu));
            }

            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            float scale = itemView.getResources().getDisplayMetrics().density;
            // Custom images are sized to 59 dp and built-in icons to 36 dp. At density 2 that is
            // 118 px and 72 px square.
            if (category.isCustomImage()) {
                float defaultCustomImageSize = 59;
                layoutParams.width = Math.round(defaultCustomImageSize * scale);
                layoutParams.height = Math.round(defaultCustomImageSize * scale);

            } else {
                float defaultCustomImageSize = 36;
                layoutParams.width = Math.round(defaultCustomImageSize * scale);
                layoutParams.height = Math.round(defaultCustomImageSize * scale);
            }
            icon.setLayoutParams(layoutParams);

            setTitle(this.category.getName());
        } else {
            // Add category button
            icon.setImageDrawable(themeManager.plusIcon());
            // Progress is reset to zero so a recycled holder does not keep the previous category's
            // progress.
            backgroundDrawable.setPercent(0d);

            setTitle(R.string.AddButtonTitle);
        }
    }

    public MPCategory getCategory() {
        return category;
    }

    public void setDeleteButtonVisibility(int visibility) {
        deleteButton.setVisibility(visibility);
    }

    public void setDeleteButtonOnClickListener(View.OnClickListener onClickListener) {
        deleteButton.setOnClickListener(onClickListener);
    }

    /**
     * The tag goes on the delete button, not the row, so the delete listener can read which item
     * was tapped from the clicked view.
     */
    public void setTag(Object tag) {
        deleteButton.setTag(tag);
    }

    /**
     * Bundles the shared dependencies. create builds a holder for each view with its own click
     * listener and a new background drawable from the drawable factory.
     */
    public static class Factory {
        private final ILogger logger;
        private final MPThemeManager themeManager;
        private final BudgetCategoryBackgroundDrawable.Factory factoryBackgroundDrawable;

        public Factory(ILogger logger, MPThemeManager themeManager, BudgetCategoryBackgroundDrawable.Factory factoryBackgroundDrawable) {
            this.logger = logger;
            this.themeManager = themeManager;
            this.factoryBackgroundDrawable = factoryBackgroundDrawable;
        }

        public CategoryListItemViewHolder create(View view, View.OnClickListener onClickListener) {
            return new CategoryListItemViewHolder(view, onClickListener, logger, themeManager, factoryBackgroundDrawable);
        }
    }
}
