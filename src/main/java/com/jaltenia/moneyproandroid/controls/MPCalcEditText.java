package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Amount field of the calculator rows. Its input comes from the in-app calculator keyboard, so
 * focusing it does not bring up the soft keyboard.
 */
public class MPCalcEditText extends AppCompatEditText {

    public MPCalcEditText(Context context) {
        super(context);
        init();
    }

    public MPCalcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MPCalcEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setShowSoftInputOnFocus(false);
    }
}
