/*
 * Row holding a single icon view, built on MPBaseListItemViewHolder without a logger. The base
 * class sets up click handling, setIcon swaps the drawable, and setTag stores an arbitrary object
 * on the row view.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class IconManagerListItemViewHolder extends MPBaseListItemViewHolder {

    private final ImageView mIcon;

    public IconManagerListItemViewHolder(View itemView, View.OnClickListener onClickListener, MPThemeManager themeManager) {
        super(itemView, onClickListener, themeManager);

        mIcon = (ImageView) itemView.findViewById(R.id.icon);
    }

    public void setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
    }

    public void setTag (Object tag) {
        itemView.setTag(tag);
    }
}
