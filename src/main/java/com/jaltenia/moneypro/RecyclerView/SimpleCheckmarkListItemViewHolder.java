/*
 * A RecyclerView row holder that adds a checkmark image to the base list item; the image view is
 * looked up once in the constructor and its drawable is swapped through setCheckmark.
 */
package com.jaltenia.moneypro.RecyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jaltenia.moneypro.R;

public class SimpleCheckmarkListItemViewHolder extends MPListItemViewHolder {
    private ImageView mCheckmark;

    public SimpleCheckmarkListItemViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);

        mCheckmark = (ImageView) itemView.findViewById(R.id.checkmark);
    }

    public void setCheckmark(Drawable checkmark) {
        mCheckmark.setImageDrawable(checkmark);
    }
}
