/*
 * A numeric keypad for password entry: the ten inherited digit keys, plus a clear key and an inert
 * filler key. The constructor looks up the buttons and wires their listeners in that order. Every
 * press is forwarded to the ClickListener given to setClickListener. That listener is read only
 * when a click happens and is not null-checked, so it must be set before the first tap.
 */
package com.jaltenia.moneyproandroid.calculatorKeyboard;

import android.view.View;
import android.widget.ImageButton;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class MPPasswordKeyboard extends MPBaseKeyboard {

    private ImageButton clearBtn;
    private ImageButton emptyBtn;

    private ClickListener clickListener;

    public MPPasswordKeyboard(View view, MPThemeManager theme) {
        super(view, theme);
        // These calls dispatch to the overrides below. Finding the buttons must come first,
        // because wiring the listeners dereferences clearBtn and every digit button.
        configureButtons();
        configureOnClickListeners();
    }

    @Override
    protected void configureButtons() {
        super.configureButtons();

        clearBtn = view.findViewById(R.id.clear_button);
        emptyBtn = view.findViewById(R.id.empty);
    }

    @Override
    protected void configureOnClickListeners() {
        super.configureOnClickListeners();

        // The lambda looks up clickListener at click time, so the listener can be set or replaced
        // after construction.
        clearBtn.setOnClickListener(view -> this.clickListener.clearBtnClick());
        clearBtn.setOnTouchListener(baseImageButtonOnTouchListener);

        for (int i = 0; i < digitButtons.length; i++) {
            digitButtons[i].setOnTouchListener(baseImageButtonOnTouchListener);
            // Each digit gets its own listener that captures its index, so tapping digitButtons[7]
            // calls digitBtnClick(7).
            digitButtons[i].setOnClickListener(new DigitOnClickListener(i));
        }
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        int colorCalculatorOther = themeManager.colorCalculatorOther();

        // The filler key only gets a background colour. It has no image and no click listener.
        emptyBtn.setBackgroundColor(colorCalculatorOther);
        clearBtn.setBackgroundColor(colorCalculatorOther);
        clearBtn.setImageDrawable(themeManager.imageCalculatorErase());
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private class DigitOnClickListener implements View.OnClickListener {

        int number = 0;

        DigitOnClickListener(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View view) {
            MPPasswordKeyboard.this.clickListener.digitBtnClick(this.number);
        }

    }

    public interface ClickListener {
        void digitBtnClick(int digit);
        void clearBtnClick();
    }
}
