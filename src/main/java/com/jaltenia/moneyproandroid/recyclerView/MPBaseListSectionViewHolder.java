/*
 * Base for section header rows with optional click handling. setOnClickListener enables clicks
 * only when a listener is given, routing them through a wrapper that makes the row unclickable for
 * 1000 ms after each tap; unlike the item holder, it has no separate block flag. applyCurrentTheme
 * is an empty hook.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MPBaseListSectionViewHolder extends RecyclerView.ViewHolder {

    private View.OnClickListener onClickListener;

    public MPBaseListSectionViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        final boolean isEnabled = this.onClickListener != null;
        if (isEnabled == true) {
            itemView.setOnClickListener(innerOnClickListener);
        } else {
            itemView.setOnClickListener(null);
        }
        itemView.setClickable(isEnabled);
        itemView.setFocusable(isEnabled);
    }

    private final View.OnClickListener innerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            itemView.setClickable(false);
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
            new Handler().postDelayed(() -> itemView.setClickable(true), 1000);
        }
    };

    public void applyCurrentTheme() {
    }
}
