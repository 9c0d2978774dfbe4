/*
 * List row with a checkbox image, an info button and a public subtitle view beside the base row
 * content. Callers set the checkbox drawable and give the info button its own click listener,
 * separate from the row listener passed to the base class. Theming sets the info icon and colors
 * the subtitle with the lighter budget text color.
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

public class ProfileListItemViewHolder extends MPListItemViewHolder {

    private final ImageView mCheckbox;
    private final ImageButton mInfoButton;
    public TextView subtitle;

    public ProfileListItemViewHolder(View view, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(view, onClickListener, logger, themeManager);

        mCheckbox = (ImageView) view.findViewById(R.id.checkbox);
        mInfoButton = (ImageButton) view.findViewById(R.id.info_button);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mInfoButton.setImageDrawable(themeManager.infoIcon());
        subtitle.setTextColor(themeManager.colorBudgetLightText());
    }

    public void setCheckbox(Drawable drawable) {
        mCheckbox.setImageDrawable(drawable);
    }

    public void setInfoButtonOnClickListener(View.OnClickListener onClickListener) {
        mInfoButton.setOnClickListener(onClickListener);
    }

    /**
     * The tag goes on the info button, not the row. A listener set through
     * setInfoButtonOnClickListener receives that button as its view, so it can read the tag from
     * it.
     */
    public void setTag(Object object) {
        mInfoButton.setTag(object);
    }
}
