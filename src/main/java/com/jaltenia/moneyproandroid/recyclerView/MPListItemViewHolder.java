/*
 * Adds an optional title view to the base list row, plus a logger for subclasses. Every title
 * method checks for null, so in layouts without a title id those calls do nothing and getTitle
 * returns null. The theme methods recolor the title after the base class sets the background, and
 * setDisabled also toggles whether the row is clickable.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class MPListItemViewHolder extends MPBaseListItemViewHolder {

    private final TextView title;

    protected final ILogger logger;

    public MPListItemViewHolder(View itemView, View.OnClickListener onClickListener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, onClickListener, themeManager);

        title = (TextView) itemView.findViewById(R.id.title);
        this.logger = logger;
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        if (title != null) {
            setTitleColor(themeManager.colorTint());
        }
    }

    @Override
    public void applyAWSTheme() {
        super.applyAWSTheme();
        if (title != null) {
            setTitleColor(MPThemeManager.awsColor());
        }
    }

    public void setTitle(CharSequence t) {
        if (title != null) {
            title.setText(t);
        }
    }

    public void setTitle(int rId) {
        if (title != null) {
            title.setText(rId);
        }
    }

    public CharSequence getTitle() {
        if (title != null) {
            return title.getText();
        } else {
            return null;
        }
    }

    public void setTitleColor(int color) {
        if (title != null) {
            title.setTextColor(color);
        }
    }

    public void setTitleVisibility(int visibility) {
        if (title != null) {
            title.setVisibility(visibility);
        }
    }

    public void setTitleLeftIcon(Drawable icon) {
        if (title != null) {
            // Sets only the left drawable, which clears any right icon set earlier;
            // setTitleRightIcon likewise clears the left one.
            title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    public void setTitleRightIcon(Drawable icon) {
        if (title != null) {
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            // Leaves a 5 dp gap between text and icon, e.g. 15 px at density 3.0; the int cast
            // drops any fraction.
            title.setCompoundDrawablePadding((int)((5 * itemView.getResources().getDisplayMetrics().density)));
        }
    }

    /**
     * Unlike the base version it also makes the row unclickable while disabled; enabling it again
     * makes it clickable even when no click listener is set.
     */
    @Override
    public void setDisabled(boolean disable) {
        itemView.setClickable(!disable);
        itemView.setEnabled(!disable);
        itemView.setAlpha(disable ? 0.5f : 1);
    }
}
