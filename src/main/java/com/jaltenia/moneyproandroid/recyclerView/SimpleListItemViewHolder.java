/*
 * A general list row with an optional subtitle, hint, checkbox, detail text, disclosure indicator,
 * title icon, progress bar and error indicator, each looked up in the inflated layout. Layouts may
 * leave some of these views out. The constructor, applyCurrentTheme, setCheckbox and
 * setErrorIndicatorVisibility check for null, but the other setters expect their view to exist.
 * applyCurrentTheme uses colors from the theme manager, while applyAWSTheme applies one fixed
 * color to the hint, detail and disclosure indicator. setLoadingMode swaps the disclosure
 * indicator for the progress bar.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class SimpleListItemViewHolder extends MPListItemViewHolder {

    private final TextView mSubtitle;
    private final TextView mHint;
    private final ImageView mCheckbox;
    private final TextView mDetail;
    private final ImageView mDisclosureIndicator;
    private final ImageView mTitleIcon;
    private final ProgressBar mProgressBar;
    private TextView mErrorIndicator;

    public SimpleListItemViewHolder(View itemView, View.OnClickListener listener, ILogger logger, MPThemeManager themeManager) {
        super(itemView, listener, logger, themeManager);
        mSubtitle = itemView.findViewById(R.id.subtitle);
        mHint = itemView.findViewById(R.id.hint);
        mCheckbox = itemView.findViewById(R.id.checkbox);
        mDetail = itemView.findViewById(R.id.detail);
        mDisclosureIndicator = itemView.findViewById(R.id.disclosure_indicator);
        mTitleIcon = itemView.findViewById(R.id.title_icon);
        mProgressBar = itemView.findViewById(R.id.progress_bar);
        mErrorIndicator = itemView.findViewById(R.id.error_indicator);

        if (mErrorIndicator != null) {
            // The indicator shows a fixed exclamation mark until setErrorIndicatorText replaces
            // it.
            mErrorIndicator.setText("!");
        }
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        if (mHint != null) {
            mHint.setTextColor(themeManager.colorPlaceholder());
        }
        if (mDetail != null) {
            mDetail.setTextColor(themeManager.colorBudgetLightText());
        }
        if (mDisclosureIndicator != null) {
            mDisclosureIndicator.setImageDrawable(themeManager.disclosureIndicator());
        }
    }

    @Override
    public void applyAWSTheme() {
        super.applyAWSTheme();
        if (mHint != null) {
            mHint.setTextColor(MPThemeManager.awsColor());
        }
        // Unlike the hint, the detail and disclosure indicator are not null-checked here, so this
        // theme needs layouts that contain both.
        mDetail.setTextColor(MPThemeManager.awsColor());
        // Tints the stock disclosure drawable instead of using the indicator from the theme
        // manager.
        mDisclosureIndicator.setImageDrawable(themeManager.getDrawableTinted(R.drawable.ic_disclosure_indicator, MPThemeManager.awsColor()));
    }

    public void setHint(CharSequence text) {
        mHint.setText(text);
    }

    public void setHint(@StringRes int stringResId) {
        mHint.setText(stringResId);
    }

    public void setHintTextColor(@ColorInt int color) {
        mHint.setTextColor(color);
    }

    public void setHintVisibility(int visibility) {
        mHint.setVisibility(visibility);
    }

    public void setSubtitle(CharSequence text) {
        mSubtitle.setText(text);
    }

    public void setSubtitleTextColor(@ColorInt int color) {
        mSubtitle.setTextColor(color);
    }

    public void setSubtitleVisibility(int visibility) {
        mSubtitle.setVisibility(visibility);
    }

    public void setCheckbox(Drawable checkedImage) {
        if (mCheckbox != null) {
            mCheckbox.setImageDrawable(checkedImage);
        }
    }

    public void setDetail(CharSequence text) {
        mDetail.setText(text);
    }

    public void setDetail(@StringRes int stringResId) {
        mDetail.setText(stringResId);
    }

    public void setDetailTextColor(@ColorInt int color) {
        mDetail.setTextColor(color);
    }

    public void setDetailIcon(Drawable drawable) {
        // A 5 dp gap between the text and the icon, truncated to whole pixels: density 2.75 gives
        // 13.75, which becomes 13 px.
        mDetail.setCompoundDrawablePadding((int)(5 * itemView.getResources().getDisplayMetrics().density));
        // Places the icon in the right-hand slot; passing null removes it.
        mDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setDisclosureIndicatorVisibility(int visibility) {
        mDisclosureIndicator.setVisibility(visibility);
    }

    public void setDisclosureIndicator(Drawable drawable) {
        mDisclosureIndicator.setImageDrawable(drawable);
    }

    public ImageView getDisclosureIndicatorView() { return mDisclosureIndicator; }

    public void setDisclosureIndicatorOnClickListener(View.OnClickListener listener) {
        mDisclosureIndicator.setOnClickListener(listener);
    }

    /**
     * The values are in pixels, as View.setPadding takes them.
     */
    public void setDisclosureIndicatorPadding(int l, int t, int r, int b) {
        mDisclosureIndicator.setPadding(l, t, r, b);
    }

    /**
     * A null drawable hides the icon with GONE, so it takes no space; any other drawable shows it
     * again.
     */
    public void setTitleIcon(Drawable drawable) {
        if (drawable == null) {
            mTitleIcon.setVisibility(View.GONE);
        } else {
            mTitleIcon.setImageDrawable(drawable);
            mTitleIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setErrorIndicatorText(String text) {
        mErrorIndicator.setText(text);
    }

    public void setErrorIndicatorVisibility(int visibility) {
        if (mErrorIndicator != null) {
            mErrorIndicator.setVisibility(visibility);
        }
    }

    /**
     * Only one of the two views shows at a time. Leaving loading mode always shows the disclosure
     * indicator, even if it was hidden before.
     */
    public void setLoadingMode(boolean loading) {
        if (loading) {
            mProgressBar.setVisibility(View.VISIBLE);
            mDisclosureIndicator.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mDisclosureIndicator.setVisibility(View.VISIBLE);
        }
    }
}
