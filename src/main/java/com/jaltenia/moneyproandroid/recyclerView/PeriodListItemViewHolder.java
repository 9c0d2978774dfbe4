/*
 * A period row made of two tappable halves, start and end, each with a title and a value, plus a
 * clear button. The caller fills in the texts through setters that take either text or a string
 * resource id. It attaches separate click listeners to each half and to the clear button.
 * applyCurrentTheme colors the titles with the placeholder color and the values with the tint
 * color, and sets the clear icon from the theme.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class PeriodListItemViewHolder extends MPBaseListItemViewHolder {

    private final View mStart;
    private final TextView mStartTitle;
    private final TextView mStartValue;
    private final View mEnd;
    private final TextView mEndTitle;
    private final TextView mEndValue;
    private final ImageButton mClearButton;

    public PeriodListItemViewHolder(@NonNull View itemView, MPThemeManager themeManager) {
        super(itemView, null, themeManager);

        mStart = itemView.findViewById(R.id.start);
        // Marked clickable so the whole start container responds to taps, not only its child
        // views.
        mStart.setClickable(true);
        mStartTitle = itemView.findViewById(R.id.start_title);
        mStartValue = itemView.findViewById(R.id.start_value);
        mEnd = itemView.findViewById(R.id.end);
        // Marked clickable for the same reason as the start container.
        mEnd.setClickable(true);
        mEndTitle = itemView.findViewById(R.id.end_title);
        mEndValue = itemView.findViewById(R.id.end_value);
        mClearButton = itemView.findViewById(R.id.clear_button);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mStartTitle.setTextColor(themeManager.colorPlaceholder());
        mStartValue.setTextColor(themeManager.colorTint());
        mEndTitle.setTextColor(themeManager.colorPlaceholder());
        mEndValue.setTextColor(themeManager.colorTint());
        // The clear icon comes from the theme manager, so it changes whenever the theme is
        // reapplied.
        mClearButton.setImageDrawable(themeManager.clearIconLight());
    }

    public void setStartTitle(CharSequence text) {
        mStartTitle.setText(text);
    }

    /**
     * The resource-id overloads resolve the string through the TextView's own context.
     */
    public void setStartTitle(@StringRes int stringResId) {
        mStartTitle.setText(stringResId);
    }

    public void setStartValue(CharSequence text) {
        mStartValue.setText(text);
    }

    public void setStartValue(@StringRes int stringResId) {
        mStartValue.setText(stringResId);
    }

    public void setEndTitle(CharSequence text) {
        mEndTitle.setText(text);
    }

    public void setEndTitle(@StringRes int stringResId) {
        mEndTitle.setText(stringResId);
    }

    public void setEndValue(CharSequence text) {
        mEndValue.setText(text);
    }

    public void setEndValue(@StringRes int stringResId) {
        mEndValue.setText(stringResId);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setClearButtonVisibility(int visibility) {
        mClearButton.setVisibility(visibility);
    }

    /**
     * The listener receives the start container view as its argument.
     */
    public void setStartOnClickListener(View.OnClickListener onClickListener) {
        mStart.setOnClickListener(onClickListener);
    }

    /**
     * The listener receives the end container view as its argument.
     */
    public void setEndOnClickListener(View.OnClickListener onClickListener) {
        mEnd.setOnClickListener(onClickListener);
    }

    public void setClearButtonOnClickListener(View.OnClickListener onClickListener) {
        mClearButton.setOnClickListener(onClickListener);
    }
}
