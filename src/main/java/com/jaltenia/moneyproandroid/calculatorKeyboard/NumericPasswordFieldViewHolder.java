/*
 * Tracks entry of a four-character numeric passcode and shows its progress in four image slots:
 * each entered digit turns one slot into the circle drawable, and the remaining slots show the
 * minus drawable. Keypad callbacks append or remove one character of the held string, and every
 * change redraws the slots. When the string reaches four characters it is handed to the hosting
 * PasswordActivity, but only if the context is one.
 */
package com.jaltenia.moneyproandroid.calculatorKeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.ui.PasswordActivity;

public class NumericPasswordFieldViewHolder implements MPPasswordKeyboard.ClickListener {
    public View view;
    final private Context context;
    final private Drawable circle;
    final private Drawable minus;
    final private ImageView[] symbols;
    final private MPThemeManager themeManager;
    private String pass;

    public NumericPasswordFieldViewHolder(View view, Context context, MPThemeManager themeManager) {
        this.context = context;
        this.view = view;

        this.themeManager = themeManager;

        symbols = new ImageView[4];
        symbols[0] = view.findViewById(R.id.numeric_pass1);
        symbols[1] = view.findViewById(R.id.numeric_pass2);
        symbols[2] = view.findViewById(R.id.numeric_pass3);
        symbols[3] = view.findViewById(R.id.numeric_pass4);

        circle = themeManager.circleIcon();
        minus = themeManager.minusIcon();

        // Starts with an empty string and every slot showing minus, so the view never shows a
        // stale entry.
        clear();
    }

    public void clear() {
        for (ImageView symbol : symbols) {
            symbol.setImageDrawable(minus);
        }

        pass = "";

        update();
    }

    @Override
    public void digitBtnClick(int digit) {
        pass = pass + digit;
        update();
        // The check is an exact match, so the action runs as the fourth character arrives; any
        // other context type leaves the completed code unused.
        if (pass.length() == 4) {
            if (context instanceof PasswordActivity) {
                ((PasswordActivity) context).action(pass);
            }
        }
    }

    @Override
    public void clearBtnClick() {
        // A clear press on an empty entry does nothing, which keeps substring from getting an end
        // index of -1.
        if (pass.length() > 0) {
            pass = pass.substring(0, pass.length() - 1);
            update();
        }
    }

    private void update() {
        // Slot i shows a circle while i is below the entry length; with "37", slots 0 and 1 show
        // circles and slots 2 and 3 show minus.
        for (int i = 0; i < symbols.length; i++) {
            if (i < pass.length())
                symbols[i].setImageDrawable(circle);
            else
                symbols[i].setImageDrawable(minus);
        }
    }
}
