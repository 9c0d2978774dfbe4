/*
 * Wraps an inflated billing page view, finding its icon and title once in the constructor and
 * giving the title a fixed color from a resource. The setters then write straight to those live
 * views, so changes appear at once, unlike fragment setters that only store values.
 */
package com.jaltenia.moneyproandroid.billing;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltenia.moneyproandroid.R;

public class BillingPageViewHolder {
    public View pageView;
    private final ImageView icon;
    private final TextView title;

    public BillingPageViewHolder(View view) {
        pageView = view;
        icon = pageView.findViewById(R.id.icon);
        title = pageView.findViewById(R.id.title);
        title.setTextColor(ContextCompat.getColor(pageView.getContext(), R.color.unlock_text));
    }

    public void setIcon(Drawable icon) {
        this.icon.setImageDrawable(icon);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
