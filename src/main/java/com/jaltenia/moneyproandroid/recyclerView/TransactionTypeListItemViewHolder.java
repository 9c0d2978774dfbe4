/*
 * Shows a selectable list row with a checkbox image and a badge, both set by the caller; theming
 * is left to the base holder.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class TransactionTypeListItemViewHolder extends MPListItemViewHolder {

    private final ImageView mCheckbox;
    private final TextView mBadge;

    public TransactionTypeListItemViewHolder(View itemView, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, onClickListener, logger, themeManager);

        mCheckbox = itemView.findViewById(R.id.checkbox);
        mBadge = itemView.findViewById(R.id.badge);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
    }

    /**
     * The caller supplies the drawable for the checked or unchecked look; this holder keeps no
     * checked state of its own.
     */
    public void setCheckbox(Drawable drawable) {
        mCheckbox.setImageDrawable(drawable);
    }

    public void setCheckboxVisibility(int visibility) {
        mCheckbox.setVisibility(visibility);
    }

    /**
     * true shows the badge and false hides it. Hiding uses INVISIBLE, so the badge keeps its space
     * and the row's other views don't move.
     */
    public void setBudgeVisibility(boolean visibility) {
        if (visibility) {
            showBadge();
        }
        else {
            hideBadge();
        }
    }

    public void showBadge() {
        mBadge.setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        mBadge.setVisibility(View.INVISIBLE);
    }
}
