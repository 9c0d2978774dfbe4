/*
 * List row for picking a guide object such as a balance, with an optional icon, a title, a clear
 * button and a disclosure arrow. configure and configureBalance store the object as the view's
 * tag, then set the icon, title, colors and clear button, falling back to a placeholder title when
 * they receive null. applyCurrentTheme reads that tag and the disabled flag, so a repaint keeps
 * the placeholder color and the hidden arrow. setPlaceholder and setClearButtonOnClickListener
 * have to run before configure, which reads both.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

public class GuideObjectListItemViewHolder extends MPListItemViewHolder {

    private final ImageView mIcon;
    private final ImageButton mClearButton;
    private final ImageView mDisclosureIndicator;

    /**
     * This is the title shown when configure receives null. Until setPlaceholder is called it
     * stays null, and the title is set to null.
     */
    @Nullable
    private String mPlaceholder;

    /**
     * Kept so that applyCurrentTheme keeps the disclosure indicator empty after a repaint.
     */
    private boolean isDisabled = false;

    public GuideObjectListItemViewHolder(View itemView,
                                         @Nullable View.OnClickListener delegate,
                                         ILogger logger,
                                         MPThemeManager themeManager) {
        super(itemView, delegate, logger, themeManager);

        mIcon = itemView.findViewById(R.id.icon);
        mClearButton = itemView.findViewById(R.id.clear_button);
        mDisclosureIndicator = itemView.findViewById(R.id.disclosure_indicator);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // The tag set by configure shows whether a real object is on screen; a null tag keeps the
        // placeholder color.
        if (itemView.getTag() == null) {
            setTitleColor(themeManager.colorPlaceholder());
        } else {
            setTitleColor(themeManager.colorTint());
        }

        mClearButton.setImageDrawable(themeManager.clearIcon());

        // A disabled row gets an empty image, but the indicator view keeps its visibility.
        if (!isDisabled) {
            mDisclosureIndicator.setImageDrawable(themeManager.disclosureIndicator());
        } else {
            mDisclosureIndicator.setImageDrawable(null);
        }
    }

    public void setPlaceholder(@Nullable String placeholder) {
        mPlaceholder = placeholder;
    }

    public void setClearButtonOnClickListener(View.OnClickListener listener) {
        mClearButton.setOnClickListener(listener);
    }

    public void configure(MPGuideObject guideObject, MPIconManager iconManager) {
        // The tag is set before the null check, so a null object also clears any earlier tag and
        // the row is then themed as a placeholder.
        itemView.setTag(guideObject);

        if (guideObject != null) {
            if (guideObject.getImageName() == null || guideObject.getImageName().isEmpty()) {
                // With no image name, only an MPBalance falls back to its default guide image, and
                // any other object hides the icon.
                if (!(guideObject instanceof MPBalance)) {
                    mIcon.setVisibility(View.GONE);
                    mIcon.setImageDrawable(null);
                } else {
                    mIcon.setVisibility(View.VISIBLE);
                    mIcon.setImageDrawable(themeManager.guideImage(guideObject.defaultImageName()));
                }
            } else {
                mIcon.setVisibility(View.VISIBLE);
                // A custom image comes from the object itself through the icon manager, while a
                // built-in name is resolved by the theme manager.
                if (guideObject.isCustomImage()) {
                    mIcon.setImageDrawable(guideObject.image(themeManager, iconManager));
                } else {
                    mIcon.setImageDrawable(themeManager.guideImage(guideObject.getImageName()));
                }
            }

            setTitle(guideObject.getName());
            setTitleColor(themeManager.colorTint());

            // The clear button appears only if a listener is already attached.
            if (mClearButton.hasOnClickListeners()) {
                mClearButton.setVisibility(View.VISIBLE);
            } else {
                mClearButton.setVisibility(View.GONE);
            }
        } else {
            mIcon.setVisibility(View.GONE);
            mIcon.setImageDrawable(null);
            setTitle(mPlaceholder);
            setTitleColor(themeManager.colorPlaceholder());
            mClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * For a non-null balance the icon is always shown, looked up by name through the theme
     * manager. The title carries the sum, so a balance named Cash with sum string 100 shows "Cash:
     * 100".
     */
    public void configureBalance(MPBalance balance) {
        itemView.setTag(balance);

        if (balance != null) {
            if (balance.getImageName() == null || balance.getImageName().isEmpty()) {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageDrawable(themeManager.guideImage(balance.defaultImageName()));
            } else {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageDrawable(themeManager.guideImage(balance.getImageName()));
            }

            setTitle(String.format("%s: %s", balance.getName(), balance.sumString()));
            setTitleColor(themeManager.colorTint());

            if (mClearButton.hasOnClickListeners()) {
                mClearButton.setVisibility(View.VISIBLE);
            } else {
                mClearButton.setVisibility(View.GONE);
            }
        } else {
            mIcon.setVisibility(View.GONE);
            mIcon.setImageDrawable(null);
            setTitle(mPlaceholder);
            setTitleColor(themeManager.colorPlaceholder());
            mClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
        // The flag is stored so that a later applyCurrentTheme keeps the same indicator state.
        isDisabled = disabled;

        if (!isDisabled) {
            mDisclosureIndicator.setImageDrawable(themeManager.disclosureIndicator());
        } else {
            mDisclosureIndicator.setImageDrawable(null);
        }
    }

    public void setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
    }

    /**
     * applyCurrentTheme replaces this drawable with the theme's clear icon.
     */
    public void setClearButtonIcon(Drawable clearButtonIcon) {
        mClearButton.setImageDrawable(clearButtonIcon);
    }

    /**
     * applyCurrentTheme overwrites this with the theme indicator, or with null when the row is
     * disabled.
     */
    public void setDisclosureIndicatorIcon(Drawable disclosureIndicatorIcon) {
        mDisclosureIndicator.setImageDrawable(disclosureIndicatorIcon);
    }

    public void setIconVisibility(int visibility) {
        mIcon.setVisibility(visibility);
    }

    public void setClearButtonVisibility(int visibility) {
        mClearButton.setVisibility(visibility);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Factory
    ///////////////////////////////////////////////////////////////////////////

    public static class Factory {

        private final ILogger logger;
        private final MPThemeManager themeManager;

        @Inject
        public Factory(ILogger logger, MPThemeManager themeManager) {
            this.logger = logger;
            this.themeManager = themeManager;
        }

        /**
         * The delegate may be null, and every holder this Factory creates shares the same logger
         * and theme manager.
         */
        public GuideObjectListItemViewHolder create(View itemView, @Nullable View.OnClickListener delegate) {
            return new GuideObjectListItemViewHolder(itemView, delegate, logger, themeManager);
        }
    }
}
