/*
 * List row holder that adds a detail text view to `MPListItemViewHolder`, colors it with the
 * budget light-text color whenever the theme is applied, and lets callers override padding one
 * side at a time.
 */
package com.jaltenia.moneyproandroid;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.MPListItemViewHolder;

public class RolloverListItemViewHolder extends MPListItemViewHolder {

    private final TextView mDetail;

    public RolloverListItemViewHolder(@NonNull View itemView, @NonNull ILogger logger, @NonNull MPThemeManager themeManager) {
        super(itemView, null, logger, themeManager);

        // The item layout must contain `R.id.detail`, or `mDetail` is null and every setter here
        // throws.
        mDetail = itemView.findViewById(R.id.detail);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        // Runs after the base styling so the detail color is set on every theme application.
        mDetail.setTextColor(themeManager.colorBudgetLightText());
    }

    public void setDetail(CharSequence detail) {
        mDetail.setText(detail);
    }

    public void setDetail(int res) {
        // `res` is a string resource id, which `TextView` resolves itself.
        mDetail.setText(res);
    }

    // A null side keeps the item view's current padding on that side
    public void setPadding(@Nullable Integer left, @Nullable Integer top, @Nullable Integer right, @Nullable Integer bottom) {
        // For example, `setPadding(16, null, null, null)` changes only the left padding and keeps
        // the other three sides.
        itemView.setPadding(
                left != null ? left : itemView.getPaddingLeft(),
                top != null ? top : itemView.getPaddingTop(),
                right != null ? right : itemView.getPaddingRight(),
                bottom != null ? bottom : itemView.getPaddingBottom()
        );
    }

}
