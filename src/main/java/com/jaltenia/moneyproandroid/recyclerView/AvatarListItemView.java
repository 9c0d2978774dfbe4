/*
 * Holds the image and title of an avatar-style list row and exposes both views publicly, so the
 * binder sets their content directly. applyCurrentTheme runs the base theming first, then colours
 * the title with the neutral sum text colour and gives it a simple-button background in the
 * neutral value colour.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class AvatarListItemView extends MPBaseListItemViewHolder {

    public final ImageView image;
    public final TextView title;

    public AvatarListItemView(View itemView, View.OnClickListener onClickListener, MPThemeManager themeManager) {
        super(itemView, onClickListener, themeManager);

        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        title.setTextColor(themeManager.colorNeutralSumText());
        title.setBackground(themeManager.drawableForSimpleButton(themeManager.colorNeutralValue()));
    }
}
