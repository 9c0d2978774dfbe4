/*
 * A list row holder that adds a checkmark image, set from a drawable, and a switch for whether the
 * whole row takes clicks; everything else comes from MPListItemViewHolder.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class SimpleCheckMarkListItemViewHolder extends MPListItemViewHolder {
    private final ImageView mCheckmark;

    public SimpleCheckMarkListItemViewHolder(View itemView, View.OnClickListener listener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, listener, logger, themeManager);

        mCheckmark = (ImageView) itemView.findViewById(R.id.checkmark);
    }

    /**
     * Takes a Drawable despite the parameter name, and passing null clears the image.
     */
    public void setCheckmark(Drawable resID) {
        mCheckmark.setImageDrawable(resID);
    }

    /**
     * Changes whether the whole row view takes clicks, not only the checkmark.
     */
    public void setClickable(boolean clickable) {
        itemView.setClickable(clickable);
    }

}
