/*
 * List row with a title, a detail line and a remove button, with no click listener passed to the
 * base class. There are two theme paths. The current theme colors the texts from the theme manager
 * and tints a close icon with button colors derived from the disclosure indicator color. The AWS
 * theme uses fixed static AWS colors for both texts and the icon.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class RemoveButtonListItemViewHolder extends MPBaseListItemViewHolder {

    public TextView mTitleTextView;
    public TextView mDetailTextView;
    public ImageButton mRemoveButton;

    public RemoveButtonListItemViewHolder (View rootView,MPThemeManager themeManager) {
        super(rootView,null, themeManager);

        mTitleTextView = (TextView) rootView.findViewById(R.id.title);
        mDetailTextView = (TextView) rootView.findViewById(R.id.detail);
        mRemoveButton = (ImageButton) rootView.findViewById(R.id.remove_button);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mTitleTextView.setTextColor(themeManager.colorTint());
        mDetailTextView.setTextColor(themeManager.colorBudgetLightText());

        // The icon is re-tinted on every theming call, so the button follows whichever theme was
        // applied last.
        Drawable rdrawable = themeManager.getDrawableTinted(R.drawable.ic_close, themeManager.colorsForButton(themeManager.colorTableViewCellDisclosureIndicator()));
        mRemoveButton.setImageDrawable(rdrawable);
    }

    @Override
    public void applyAWSTheme() {
        super.applyAWSTheme();

        mTitleTextView.setTextColor(MPThemeManager.awsColor());
        mDetailTextView.setTextColor(MPThemeManager.awsColor());

        Drawable rdrawable = themeManager.getDrawableTinted(R.drawable.ic_close, MPThemeManager.awsButtonColors());
        mRemoveButton.setImageDrawable(rdrawable);
    }
}
