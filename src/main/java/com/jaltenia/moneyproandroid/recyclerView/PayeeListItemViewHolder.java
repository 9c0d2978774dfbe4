/*
 * A payee row with a trailing accessory image and a delete button. Applying the theme resets the
 * accessory to the disclosure indicator, so an image set through setAccessoryImage must be set
 * again after applyCurrentTheme.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class PayeeListItemViewHolder extends MPListItemViewHolder {

    private final ImageButton mDeleteButton;
    private final ImageView mAccessoryImage;

    public PayeeListItemViewHolder(View itemView, View.OnClickListener listener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, listener, logger, themeManager);

        mDeleteButton = itemView.findViewById(R.id.delete_button);
        mAccessoryImage = itemView.findViewById(R.id.accessory_image);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        mAccessoryImage.setImageDrawable(themeManager.disclosureIndicator());
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setDeleteButtonVisibility(int visibility) {
        mDeleteButton.setVisibility(visibility);
    }

    public void setDeleteButtonOnClickListener(View.OnClickListener onClickListener) {
        mDeleteButton.setOnClickListener(onClickListener);
    }

    public void setAccessoryImage(Drawable accessoryImage) {
        mAccessoryImage.setImageDrawable(accessoryImage);
    }

    /**
     * Tags only the delete button, not the row view, so a delete listener shared by many rows can
     * read the tag from the clicked view.
     */
    public void setTag(Object tag) {
        mDeleteButton.setTag(tag);
    }
}
