/*
 * List row with a checkbox image beside the base row content. The caller passes the drawable to
 * show, and the row click listener goes to the base class.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class ThemeListItemViewHolder extends MPListItemViewHolder {

    private final ImageView mCheckbox;

    public ThemeListItemViewHolder(View view, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(view, onClickListener, logger, themeManager);

        mCheckbox = (ImageView) view.findViewById(R.id.checkbox);
    }

    /**
     * This only calls the base class. The checkbox is not re-themed here, and its image comes
     * solely from setCheckbox.
     */
    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
    }

    public void setCheckbox(Drawable drawable) {
        mCheckbox.setImageDrawable(drawable);
    }
}
