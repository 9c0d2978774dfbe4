/*
 * Binds a category header view and shows a category's icon, name and budget progress. The
 * constructor looks up the back button, category row, icon, title, disclosure indicator and
 * divider once. The back button's background is a BudgetCategoryBackgroundDrawable that this
 * holder makes from the injected factory and owns. setCategory feeds that drawable the category's
 * progress and sign. applyCurrentTheme installs the drawable, the theme colors and the theme
 * icons, and repaints the current category's icon, so it can be called again after a theme change.
 */
package com.jaltenia.moneyproandroid.controls;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;

public class CategoryHeaderViewHolder {
    private MPCategory category = null;
    private final MPThemeManager themeManager;
    private final MPIconManager iconManager;
    public View view;
    private final BudgetCategoryBackgroundDrawable backgroundDrawable;
    private final ImageButton backButton;
    private final View categoryView;
    private final ImageView icon;
    private final TextView title;
    private final ImageView disclosureIndicator;
    private final View divider;

    public CategoryHeaderViewHolder(View view,
                                    MPThemeManager themeManager,
                                    MPIconManager iconManager,
                                    BudgetCategoryBackgroundDrawable.Factory budgetCategoryBackgroundFactory) {
        this.view = view;
        this.themeManager = themeManager;
        this.iconManager = iconManager;
        // Each holder gets its own drawable, so progress set here never touches other headers.
        this.backgroundDrawable = budgetCategoryBackgroundFactory.create();
        this.backButton = this.view.findViewById(R.id.back_button);
        this.categoryView = this.view.findViewById(R.id.category_view);
        this.icon = this.view.findViewById(R.id.icon);
        this.title = this.view.findViewById(R.id.title);
        this.disclosureIndicator = this.view.findViewById(R.id.disclosure_indicator);
        this.divider = this.view.findViewById(R.id.divider);
    }

    public void applyCurrentTheme() {
        this.backButton.setBackground(this.backgroundDrawable);
        this.backButton.setImageDrawable(this.themeManager.backIconCentered());
        // Skipped while no category is set; setCategory fills the icon when one arrives.
        if (this.category != null) {
            this.icon.setImageDrawable(this.category.image(this.themeManager, this.iconManager));
        }
        this.title.setTextColor(this.themeManager.colorTint());
        this.disclosureIndicator.setImageDrawable(this.themeManager.forwardIcon());
        this.divider.setBackgroundColor(this.themeManager.colorTableViewCellSeparator());
    }

    public void setCategory(MPCategory category) {
        this.category = category;
        if (category != null) {
            // Custom images go into the background and clear the foreground, and built-in images
            // do the reverse, so the two never overlap.
            if (this.category.isCustomImage()) {
                this.icon.setBackground(this.category.image(this.themeManager, iconManager));
                this.icon.setImageDrawable(null);
            } else {
                this.icon.setBackground(null);
                this.icon.setImageDrawable(this.category.image(this.themeManager, iconManager));
            }
            this.title.setText(this.category.getName());
            // flow type 2 is drawn with the negative value color
            boolean isNegative = this.category.getFlowType() == MPCategory.FLOW_TYPE_OUT;
            this.backgroundDrawable.setIsNegative(isNegative);
            // The progress value is passed through unchanged. The drawable caps the arc at a full
            // circle and tints the disc once the value reaches 1.
            this.backgroundDrawable.setPercent(category.currentBudgetProgressValue());
        } else {
            this.icon.setImageDrawable(null);
            this.icon.setBackground(null);
            this.title.setText(null);
            // Only the progress is reset. The sign from the previous category stays, but it has no
            // visible effect at zero, because the arc sweeps 0 degrees and no tint is drawn.
            this.backgroundDrawable.setPercent(0);
        }
    }

    public MPCategory getCategory() {
        return this.category;
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    public void setCategoryViewOnClickListener(View.OnClickListener listener) {
        this.categoryView.setOnClickListener(listener);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the indicator gives up its layout space outside editing
     * mode.
     */
    public void setEditing(boolean isEditing) {
        if (isEditing) {
            this.disclosureIndicator.setVisibility(View.VISIBLE);
        } else {
            this.disclosureIndicator.setVisibility(View.GONE);
        }
    }

    public void show() {
        this.view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.view.setVisibility(View.GONE);
    }
}
