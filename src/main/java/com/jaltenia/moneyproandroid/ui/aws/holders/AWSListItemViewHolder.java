/*
 * List row holder with a signed-in title, a signed text line, an error badge and a disclosure
 * arrow. The constructor finds the views and sets the badge text to "!" once. Callers then fill
 * the texts and toggle the badge through the setters. applyCurrentTheme colors the title and text
 * from the theme and swaps in the theme's disclosure drawable.
 */
package com.jaltenia.moneyproandroid.ui.aws.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.MPListItemViewHolder;

public class AWSListItemViewHolder extends MPListItemViewHolder {
    private final TextView titleSigned;
    private final TextView textSigned;
    private final TextView errorIndicator;
    private final ImageView mDisclosureIndicator;

    public AWSListItemViewHolder(View view,
                                 View.OnClickListener listener,
                                 ILogger logger,
                                 MPThemeManager themeManager) {
        super(view, listener, logger, themeManager);

        titleSigned = view.findViewById(R.id.title_signed);
        textSigned = view.findViewById(R.id.text_signed);
        errorIndicator = view.findViewById(R.id.error_indicator);
        errorIndicator.setText("!");

        mDisclosureIndicator = view.findViewById(R.id.disclosure_indicator);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        titleSigned.setTextColor(themeManager.colorTint());

        // setTextColorSigned also writes this color, so whichever of the two runs last decides the
        // text color.
        textSigned.setTextColor(themeManager.colorBudgetLine());

        mDisclosureIndicator.setImageDrawable(themeManager.disclosureIndicator());
    }

    public void setTitleSigned(String title){
        titleSigned.setText(title);
    }

    public void setTextSigned(String text){
        textSigned.setText(text);
    }

    public void setTextColorSigned(int color) {
        textSigned.setTextColor(color);
    }

    /**
     * The value goes straight to setVisibility, so it should be View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    public void setErrorIndicatorVisibility(int visibility) {
        errorIndicator.setVisibility(visibility);
    }
}
