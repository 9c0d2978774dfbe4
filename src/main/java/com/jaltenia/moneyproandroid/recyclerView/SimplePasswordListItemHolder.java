/*
 * Shows the progress of a four-digit simple password as four image slots and takes digit and
 * delete presses from the password keyboard. digitBtnClick and clearBtnClick edit the pass string,
 * and update repaints the slots and passes the new text to the hosting LoginActivity. The theme
 * manager supplies both icons.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPPasswordKeyboard;
import com.jaltenia.moneyproandroid.ui.LoginActivity;

/**
 * Holds the current entry in pass; the keyboard callbacks read it, so setText or clear should give
 * it a value before the first press.
 */
public class SimplePasswordListItemHolder extends MPBaseListItemViewHolder implements MPPasswordKeyboard.ClickListener {
    private Context context;
    private String pass;

    private final ImageView mChar1;
    private final ImageView mChar2;
    private final ImageView mChar3;
    private final ImageView mChar4;

    public SimplePasswordListItemHolder(View itemView, Context context, MPThemeManager themeManager) {
        super(itemView, null, themeManager);

        this.context = context;

        mChar1 = itemView.findViewById(R.id.char1);
        mChar2 = itemView.findViewById(R.id.char2);
        mChar3 = itemView.findViewById(R.id.char3);
        mChar4 = itemView.findViewById(R.id.char4);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
    }

    /**
     * Only stores the value. The slots are not repainted and LoginActivity is not told until the
     * next keypress.
     */
    public void setText(String pass) {
        this.pass = pass;
    }

    /**
     * A slot gets the circle icon when the entry is longer than its index, otherwise the minus
     * icon. For pass "12", l is 2, so slots 1 and 2 show circles and slots 3 and 4 show minus. An
     * entry longer than four fills all slots and is still reported in full.
     */
    private void update() {
        int l = pass.length();
        Drawable plusIcon = themeManager.circleIcon();
        Drawable minusIcon = themeManager.minusIcon();
        mChar1.setImageDrawable(l > 0 ? plusIcon : minusIcon);
        mChar2.setImageDrawable(l > 1 ? plusIcon : minusIcon);
        mChar3.setImageDrawable(l > 2 ? plusIcon : minusIcon);
        mChar4.setImageDrawable(l > 3 ? plusIcon : minusIcon);
        ((LoginActivity) this.context).simplePassTextChanged(this.pass);
    }

    /**
     * Resets the entry and the icons but does not call update, so LoginActivity is not sent the
     * empty text.
     */
    public void clear() {
        this.pass = "";

        Drawable minusIcon = themeManager.minusIcon();
        mChar1.setImageDrawable(minusIcon);
        mChar2.setImageDrawable(minusIcon);
        mChar3.setImageDrawable(minusIcon);
        mChar4.setImageDrawable(minusIcon);
    }

    @Override
    public void digitBtnClick(int digit) {
        this.pass += digit;
        update();
    }

    @Override
    public void clearBtnClick() {
        // On an empty entry the press does nothing, and no change is reported.
        if (this.pass.length() > 0) {
            this.pass = this.pass.substring(0, this.pass.length() - 1);
            update();
        }
    }
}
