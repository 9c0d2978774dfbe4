/*
 * List row with a delete button and an accessory image, built on the base list item.
 * applyCurrentTheme puts the theme's disclosure indicator in the accessory slot, and
 * setAccessoryImage can replace it until the next theme pass. setTag stores an object on the
 * delete button, where the listener given to setDeleteButtonOnClickListener can read it from the
 * clicked view.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class ClassTypeListItemViewHolder extends MPListItemViewHolder {

    private final ImageButton mDeleteButton;
    private final ImageView mAccessoryImage;

    public ClassTypeListItemViewHolder(View itemView, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, onClickListener, logger, themeManager);

        mDeleteButton = itemView.findViewById(R.id.delete_button);
        mAccessoryImage = itemView.findViewById(R.id.accessory_image);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mAccessoryImage.setImageDrawable(themeManager.disclosureIndicator());
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * delete button only.
     */
    public void setDeleteButtonVisibility(int visibility) {
        mDeleteButton.setVisibility(visibility);
    }

    public void setDeleteButtonOnClickListener(View.OnClickListener listener) {
        mDeleteButton.setOnClickListener(listener);
    }

    public void setAccessoryImage(Drawable drawable) {
        mAccessoryImage.setImageDrawable(drawable);
    }

    public void setTag(Object object) {
        mDeleteButton.setTag(object);
    }
}
