/*
 * Shows one list row made of an optional icon, a title and an editable amount, and takes the
 * amount handling from MPBaseSwipeCalcEditTextListItemViewHolder. configure sets up the row from a
 * guide object, or from the placeholder text when the object is null. It stores that object as the
 * item view's tag, and applyCurrentTheme later reads the tag to choose the title colour. While
 * configure runs, shouldHandleChanges is false, so code that reads the flag can ignore amount
 * changes made by configure itself. The nested Factory holds the injected services, so a caller
 * only has to supply the view and a click listener.
 */
package com.jaltenia.moneyproandroid.calculatorKeyboard;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

public class GuideObjectFormatAmountListItemViewHolder extends MPBaseSwipeCalcEditTextListItemViewHolder {
    private final TextView mTitle;
    private final ImageView mIcon;
    /**
     * Title text used when configure gets a null object; call setPlaceholder before configure, or
     * the title is set to null.
     */
    private String mPlaceholder;

    public MPSplitTransaction splitTransaction;

    /**
     * False only while configure is running, then set back to true.
     */
    public boolean shouldHandleChanges = true;

    private final MPIconManager iconManager;

    public GuideObjectFormatAmountListItemViewHolder(View itemView, View.OnClickListener deleteListener,
                                                     ILogger logger, MPThemeManager themeManager,
                                                     ICurrencyProvider currencyProvider, MPNumberFormatter formatter,
                                                     MPIconManager iconManager) {
        super(itemView, logger, themeManager, currencyProvider, formatter);
        this.iconManager = iconManager;
        // The listener is set on item_content, not on the whole item view; a later
        // setOnClickListener call replaces it on the same view.
        itemView.findViewById(R.id.item_content).setOnClickListener(deleteListener);

        mIcon = itemView.findViewById(R.id.icon);
        mTitle = itemView.findViewById(R.id.title);
    }


    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // A null tag means configure got no object, or has not run yet. This gives the same
        // placeholder colour that configure picks for a null object, so the colour stays the same
        // when the theme is reapplied.
        if (itemView.getTag() == null) {
            mTitle.setTextColor(themeManager.colorPlaceholder());
        } else {
            mTitle.setTextColor(themeManager.colorTint());
        }
    }

    @Override
    public double getAmountForBalance() {
        // When a sub-currency key is set, the amount is multiplied by the balance currency rate
        // and divided by the sub-currency rate. For example, an amount of 10 with a balance rate
        // of 2 and a sub rate of 4 gives 10 * 2 / 4 = 5. A null or empty key returns the amount
        // unchanged.
        if (getSubCurrencyPK() != null && !getSubCurrencyPK().isEmpty()) {
            return getAmount() *
                    currencyProvider.getObject(getBalanceCurrencyPK()).rate / currencyProvider.getObject(getSubCurrencyPK()).rate;
        } else {
            return getAmount();
        }
    }

    public void setPlaceholder(String placeholder) {
        mPlaceholder = placeholder;
    }

    public void addAmountTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
    }

    @Override
    public void addAmountOnClickListener(View.OnClickListener listener) {
        super.addAmountOnClickListener(listener);
    }


    public void configure(MPGuideObject obj, double amount) {
        // The flag is cleared before anything changes, so the setAmount call below is also
        // covered.
        shouldHandleChanges = false;
        // The tag is set first, even when it is null, so applyCurrentTheme sees the same object as
        // this method.
        itemView.setTag(obj);
        if (obj == null) {
            mIcon.setVisibility(View.GONE);
            mIcon.setImageDrawable(null);
            mTitle.setText(mPlaceholder);
            mTitle.setTextColor(themeManager.colorPlaceholder());

        } else {
            // The icon is chosen in this order: a non-empty image name (drawn by the object itself
            // when it is custom, or looked up by name in the theme); then, for a balance with no
            // image name, its default image; otherwise the icon is hidden and its drawable
            // cleared, so an image from an earlier use of this row does not stay.
            if (obj.getImageName() != null && !obj.getImageName().isEmpty()) {
                mIcon.setVisibility(View.VISIBLE);
                if (obj.isCustomImage()) {
                    mIcon.setImageDrawable(obj.image(themeManager, iconManager));
                } else {
                    mIcon.setImageDrawable(themeManager.guideImage(obj.getImageName()));
                }
            } else if (obj instanceof MPBalance) {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageDrawable(themeManager.guideImage(obj.defaultImageName()));
            } else {
                mIcon.setVisibility(View.GONE);
                mIcon.setImageDrawable(null);
            }
            mTitle.setText(obj.getName());
            mTitle.setTextColor(themeManager.colorTint());
        }

        // The amount is set last, while shouldHandleChanges is still false.
        setAmount(amount);
        shouldHandleChanges = true;
    }

    /**
     * Replaces the listener that the constructor attached to the same item_content view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        itemView.findViewById(R.id.item_content).setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    public void setIconVisibility(int visibility) {
        mIcon.setVisibility(visibility);
    }

    /**
     * Unlike configure, this leaves shouldHandleChanges and the title and icon as they are.
     */
    public void configureAmount(double amount) {
        super.setAmount(amount);
    }

    /**
     * Built by dependency injection; each create call returns a new holder that shares these five
     * services.
     */
    public static class Factory {
        private final ILogger logger;
        private final MPIconManager iconManager;
        private final MPThemeManager themeManager;
        private final ICurrencyProvider currencyProvider;
        private final MPNumberFormatter formatter;

        @Inject
        public Factory(ILogger logger,
                       MPIconManager iconManager,
                       MPThemeManager themeManager,
                       ICurrencyProvider currencyProvider,
                       MPNumberFormatter formatter) {
            this.logger = logger;
            this.iconManager = iconManager;
            this.themeManager = themeManager;
            this.currencyProvider = currencyProvider;
            this.formatter = formatter;
        }

        public GuideObjectFormatAmountListItemViewHolder create(View itemView, View.OnClickListener onSplitTransaction) {
            // The constructor takes themeManager before currencyProvider and iconManager last,
            // which is a different order from this factory's own fields.
            return new GuideObjectFormatAmountListItemViewHolder(itemView, onSplitTransaction, logger, themeManager, currencyProvider, formatter, iconManager);
        }
    }
}
