/*
 * Shows one billing page as an icon above a title, taking the icon, title text and title color
 * through setters that only fill fields. The fields are applied when onCreateView inflates the
 * layout, so the setters must run before the view is created; later calls change the fields but
 * not the views already on screen.
 */
package com.jaltenia.moneyproandroid.billing;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltenia.moneyproandroid.R;

public class BillingPageFragment extends Fragment {
    /**
     * Held only in memory, not in arguments or saved state, so a fragment recreated by the system
     * starts with these empty.
     */
    private Drawable mIcon;
    private String mTitle;

    /**
     * Stays black unless setTitleColor is called first.
     */
    private int titleColor = Color.BLACK;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.view_billing_page, container, false);

        ImageView icon = rootView.findViewById(R.id.icon);
        icon.setImageDrawable(mIcon);

        TextView title = rootView.findViewById(R.id.title);
        title.setTextColor(titleColor);
        title.setText(mTitle);

        return rootView;
    }

    public void setIcon(Drawable mIcon) {
        this.mIcon = mIcon;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }
}
