/*
 * Binds an MPFilter to a list row. The title shows the filter name, an indent view appears when
 * the filter has a parent key, an icon comes from the filter's image or from a balance's default
 * image, and a checkmark image shows selection. Views are looked up once in init, which the
 * constructor calls, and configure runs on every bind, taking colors and icons from the theme
 * manager. Hidden filters draw both icon and title at alpha 128 of 255. The protected setters let
 * subclasses change the indent, icon and row alpha after binding.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.reports.MPFilter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class FilterListItemViewHolder extends MPListItemViewHolder {

    private ImageView mCheckBox;
    private View mSub;
    private ImageView mIcon;
    private TextView mTitle;

    /**
     * Looked up in configure by the filter's primary key to fetch a balance whose default image
     * serves as the icon.
     */
    private final MPBalanceLogic balanceLogic;

    /**
     * Replaces the view reference itself, not its image, so later configure calls draw into the
     * given view.
     */
    public void setIcon(ImageView icon) {
        mIcon = icon;
    }

    public void setTitle(TextView title) {
        mTitle = title;
    }

    public void setCheckBox(ImageView checkBox) {
        mCheckBox = checkBox;
    }

    public FilterListItemViewHolder(View itemView, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager, MPBalanceLogic balanceLogic) {
        super(itemView, onClickListener, logger, themeManager);
        this.balanceLogic = balanceLogic;
        init();
    }

    /**
     * Runs from the constructor so every view field is set before applyCurrentTheme or configure
     * uses it; an id missing from the layout leaves its field null.
     */
    private void init() {
        mSub = itemView.findViewById(R.id.sub);
        mIcon = (ImageView) itemView.findViewById(R.id.icon);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mCheckBox = (ImageView) itemView.findViewById(R.id.checkmark);
    }

    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mTitle.setTextColor(themeManager.colorTint());
    }

    public void configure(MPFilter filter, MPIconManager iconManager) {
        this.mTitle.setText(filter.getName());
        // A non-empty parent key marks a child filter, which is indented by showing the sub view;
        // both branches set visibility because a recycled row keeps the state of its last bind.
        if (TextUtils.isEmpty(filter.parentPrimaryKey)) {
            this.mSub.setVisibility(View.GONE);
        } else {
            this.mSub.setVisibility(View.VISIBLE);
        }

        // With neither an image name nor an image object, the icon is hidden and cleared so a
        // recycled row does not show the previous filter's icon.
        if (TextUtils.isEmpty(filter.getImageName()) && filter.image == null) {
            mIcon.setVisibility(View.GONE);
            mIcon.setImageDrawable(null);
        } else {
            if (filter.image != null) {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageDrawable(filter.image(themeManager, iconManager));

                // Alpha 128 of 255 draws a hidden filter's icon at about half opacity; the else
                // branch restores full opacity for reused rows.
                if (filter.isHidden) {
                    mIcon.setImageAlpha(128);
                } else {
                    mIcon.setImageAlpha(255);
                }
            } else {
                mIcon.setVisibility(View.VISIBLE);
                if (filter.getImageName().isEmpty()) {
                    MPBalance mpBalance = balanceLogic.getObject(filter.getPrimaryKey());
                    if (mpBalance != null) {
                        mIcon.setImageDrawable(themeManager.guideImage(mpBalance.defaultImageName()));
                    }
                } else {
                    mIcon.setImageDrawable(filter.image(themeManager, iconManager));
                }
                if (filter.isHidden) {
                    mIcon.setImageAlpha(128);
                } else {
                    mIcon.setImageAlpha(255);
                }
            }
        }

        // Reset to the tint on every bind so the dimming below starts from the full color, not
        // from a value left by an earlier hidden filter.
        this.mTitle.setTextColor(themeManager.colorTint());

        if (filter.isSelected) {
            setCheckbox(themeManager.checkmarkIcon());
        } else {
            setCheckbox(themeManager.emptyIcon());
        }

        // Must follow the reset above because it reads the current text color, e.g. a tint of
        // 0xFF336699 becomes 0x80336699.
        if (filter.isHidden) {
            mTitle.setTextColor(ColorUtils.setAlphaComponent(mTitle.getCurrentTextColor(), 128));
        }
    }

    public void setCheckbox(Drawable checkmarkImage) {
        mCheckBox.setImageDrawable(checkmarkImage);
    }

    protected void setIndentVisibility(int visibility) {
        mSub.setVisibility(visibility);
    }

    /**
     * A null drawable hides the icon view and any other drawable shows it.
     */
    protected void setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        if (icon == null) {
            mIcon.setVisibility(View.GONE);
        } else {
            mIcon.setVisibility(View.VISIBLE);
        }
    }

    protected void setAlpha(float alpha) {
        itemView.setAlpha(alpha);
    }


}
