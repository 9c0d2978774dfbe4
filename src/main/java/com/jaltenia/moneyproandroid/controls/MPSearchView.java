/*
 * Wraps an already inflated search bar layout. It looks up the background, icon, field and clear
 * button by id, applies theme colors and icons, and shows the clear button only while the field
 * holds text. Callers reach the field through the forwarding methods and show or hide the whole
 * bar through setVisibility.
 */
package com.jaltenia.moneyproandroid.controls;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class MPSearchView {
    private final View view;
    private final MPThemeManager themeManager;

    private View mBackground;
    private ImageView mIcon;
    private MPEditText mField;
    private ImageButton mClearButton;

    public MPSearchView(View view, MPThemeManager themeManager) {
        this.view = view;
        this.themeManager = themeManager;

        init();
    }

    private void init() {
        mBackground = view.findViewById(R.id.background);
        mIcon = view.findViewById(R.id.icon);
        mField = view.findViewById(R.id.field);
        // The watcher is added before mClearButton is looked up. That works because it fires only
        // on text changes, and the first change is the setText below, after the lookup.
        mField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.toString().length();

                // INVISIBLE keeps the button's space, so the field does not shift as the button
                // appears and disappears.
                if (length > 0) {
                    mClearButton.setVisibility(View.VISIBLE);
                } else {
                    mClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        mClearButton = view.findViewById(R.id.clear_button);
        // Clearing the text triggers the watcher, which hides the button; the keyboard is then
        // shown so typing can continue.
        mClearButton.setOnClickListener(view -> {
            mField.setText("");
            mField.showSoftKeyboard();
        });

        // Setting empty text runs the watcher once, so the clear button starts hidden.
        mField.setText("");
        // The background is a simple button drawable in black at alpha 76 out of 255, about 30 %
        // opacity.
        mBackground.setBackground(themeManager.drawableForSimpleButton(ColorUtils.setAlphaComponent(Color.BLACK, 76)));
        mIcon.setImageDrawable(themeManager.searchIconLight());
        mField.setTextColor(themeManager.colorTint());
        mField.setHint(R.string.SearchType);
        mField.setHintTextColor(themeManager.colorPlaceholder());
        mClearButton.setImageDrawable(themeManager.clearIcon());
    }

    /**
     * Added watchers run alongside the internal one that drives the clear button.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        mField.addTextChangedListener(watcher);
    }

    public void showSoftKeyboard() {
        mField.showSoftKeyboard();
    }

    public void requestFocus() {
        mField.requestFocus();
    }
    
    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }
}
