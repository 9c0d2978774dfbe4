/*
 * List row that shows a currency flag image, built on MPBaseListItemViewHolder with the click
 * delegate and theme manager passed through.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class CurrencyFlagListItemViewHolder extends MPBaseListItemViewHolder {

    private final ImageView mFlag;

    public CurrencyFlagListItemViewHolder(View itemView,
                                             @Nullable View.OnClickListener delegate,
                                             MPThemeManager themeManager) {
        super(itemView, delegate, themeManager);
        // The layout must contain R.id.flag; otherwise mFlag is null and setFlag fails.
        mFlag = itemView.findViewById(R.id.flag);
    }

    public void setFlag(Drawable flag) {
        mFlag.setImageDrawable(flag);
    }

}
