/*
 * Binds one currency row of a recycler list. The constructor looks up the checkbox, flag, rate and
 * info-button views once, and the setters then push each item's images, text, listener and tag
 * into those cached views. applyCurrentTheme adds the rate colour and info icon on top of the base
 * holder's theming.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class CurrencyListItemViewHolder extends MPListItemViewHolder {
    private final ImageView mCheckbox;
    private final ImageView mFlag;
    private final TextView mRate;
    private final ImageButton mInfoButton;

    public CurrencyListItemViewHolder(View view, View.OnClickListener listener, ILogger logger, MPThemeManager themeManager) {
        super(view, listener, logger, themeManager);
        // The casts are unchecked, so the item layout must give these ids these view types; a
        // missing id leaves a null field.
        mCheckbox = (ImageView) view.findViewById(R.id.checkbox);
        mFlag = (ImageView) view.findViewById(R.id.flag);
        mRate = (TextView) view.findViewById(R.id.rate);
        mInfoButton = (ImageButton) view.findViewById(R.id.info_button);
    }

    @Override
    public void applyCurrentTheme() {
        // The parent's theming runs first, so the rate tint and info icon set below come after it.
        super.applyCurrentTheme();
        mRate.setTextColor(themeManager.colorTint());
        mInfoButton.setImageDrawable(themeManager.infoIcon());
    }

    public void setCheckbox(Drawable image) {
        mCheckbox.setImageDrawable(image);
    }

    public void setFlag(Drawable image) {
        mFlag.setImageDrawable(image);
    }

    public void setRate(String rate) {
        mRate.setText(rate);
    }

    public void setInfoButtonOnClickListener(View.OnClickListener listener) {
        mInfoButton.setOnClickListener(listener);
    }

    // The tag is stored on the info button so its click listener can identify the item.
    public void setTag(Object tag) {
        mInfoButton.setTag(tag);
    }
}
