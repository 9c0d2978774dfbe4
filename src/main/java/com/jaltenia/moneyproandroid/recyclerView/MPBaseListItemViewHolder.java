/*
 * Common base for list rows. It wraps the caller's click and long-click listeners in inner
 * listeners, sets whether the row is clickable and focusable from whether a click listener exists,
 * and takes the row background from the theme manager. The inner click listener throttles taps:
 * after one click it ignores further clicks for 1000 ms. setDisabled disables the row and dims it
 * to half opacity.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;

public class MPBaseListItemViewHolder extends RecyclerView.ViewHolder {

    protected final MPThemeManager themeManager;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    /**
     * Set on each accepted click and cleared 1000 ms later; any click that arrives in between
     * returns at once.
     */
    private boolean isClickBlocked = false;

    public MPBaseListItemViewHolder(View itemView, View.OnClickListener onClickListener, MPThemeManager themeManager) {
        super(itemView);
        // The inner long-click listener is always installed, even when no long-click listener is
        // set, and it consumes every long press by returning true.
        itemView.setOnLongClickListener(innerOnLongClickListener);
        this.onClickListener = onClickListener;
        this.themeManager = themeManager;

        if (onClickListener == null) {
            itemView.setClickable(false);
            itemView.setFocusable(false);
        } else {
            itemView.setClickable(true);
            itemView.setFocusable(true);
            itemView.setOnClickListener(innerOnClickListener);
        }
    }

    /**
     * A non-null listener is routed through innerOnClickListener so the throttle still applies;
     * null removes the click handler and makes the row neither clickable nor focusable.
     */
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

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
        final boolean isEnabled = this.onLongClickListener != null;
        itemView.setClickable(isEnabled);
        itemView.setFocusable(isEnabled);
    }

    private final View.OnClickListener innerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isClickBlocked) {
                return;
            }
            isClickBlocked = true;
            itemView.setClickable(false);
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
            // Handler() binds to the calling thread's looper, here the thread delivering the
            // click, so the unblock runs there 1000 ms later.
            new Handler().postDelayed(() -> {
                isClickBlocked = false;
                itemView.setClickable(true);
            }, 1000);
        }
    };

    private final View.OnLongClickListener innerOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            itemView.setClickable(false);
            if (onLongClickListener != null) {
                onLongClickListener.onLongClick(v);
            }
            return true;
        }
    };
    public void applyCurrentTheme() {
        itemView.setBackground(themeManager.drawableForListItem());
    }

    /**
     * Passes white at alpha 128 to the theme manager's list-item drawable instead of using the
     * default background.
     */
    public void applyAWSTheme () {
        itemView.setBackground(themeManager.drawableForListItem(Color.argb(128, 255, 255, 255)));
    }

    public void setDisabled(boolean disable) {
        itemView.setEnabled(!disable);
        itemView.setAlpha(disable ? 0.5f : 1);
    }

}
