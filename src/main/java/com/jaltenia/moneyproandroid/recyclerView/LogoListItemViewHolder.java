/*
 * Row holding a logo image, exposed as a public field for callers to set. A null click listener is
 * passed up, so the base constructor leaves the row neither clickable nor focusable.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.ImageView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class LogoListItemViewHolder extends MPListItemViewHolder {

    public ImageView mLogo;

    public LogoListItemViewHolder(View itemView, ILogger logger, MPThemeManager themeManager) {
        super(itemView, null, logger, themeManager);

        mLogo = (ImageView) itemView.findViewById(R.id.logo);
    }

    public void applyCurrentTheme() {
        super.applyCurrentTheme();
    }
}
