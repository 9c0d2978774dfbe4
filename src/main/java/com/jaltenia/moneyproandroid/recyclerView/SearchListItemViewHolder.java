/*
 * Search row with a background, a search icon, a text field and a clear button. A watcher
 * installed in the constructor shows the clear button while the field holds text and hides it when
 * the field is empty. Tapping clear empties the field and reopens the soft keyboard. Callers add
 * their own watchers through addTextChangedListener to react to the query, and they can move focus
 * to the field and show the keyboard.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPEditText;

public class SearchListItemViewHolder extends MPBaseListItemViewHolder {

    private final View mBackground;
    private final ImageView mIcon;
    private final MPEditText mField;
    private final ImageButton mClearButton;

    public SearchListItemViewHolder(View rootView, MPThemeManager themeManager) {
        super(rootView, null, themeManager);

        mBackground = rootView.findViewById(R.id.background);
        mIcon = (ImageView) rootView.findViewById(R.id.icon);

        mField = (MPEditText) rootView.findViewById(R.id.field);
        // The watcher reads mClearButton only when the text changes. The first such change is the
        // setText at the end of the constructor, which runs after the button is assigned.
        mField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mClearButton.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space, so the field does not
                    // shift as text appears.
                    mClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        mClearButton = (ImageButton) rootView.findViewById(R.id.clear_button);
        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mField.setText("");
                mField.showSoftKeyboard();
            }
        });

        // This fires the watcher once, so the clear button starts hidden.
        mField.setText("");
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        mField.addTextChangedListener(textWatcher);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // The background is black at 30% alpha: 0.3 * 255 = 76.5, which the cast truncates to 76.
        mBackground.setBackground(themeManager.drawableForSimpleButton(ColorUtils.setAlphaComponent(Color.BLACK, (int)(0.3 * 255.0d))));
        mIcon.setImageDrawable(themeManager.searchIconLight());
        mField.setTextColor(themeManager.colorTint());
        mField.setHint(R.string.SearchType);
        mField.setHintTextColor(themeManager.colorPlaceholder());
        mClearButton.setImageDrawable(themeManager.clearIcon());
    }

    public void showSoftKeyboard() {
        mField.showSoftKeyboard();
    }

    public void requestFocus() {
        mField.requestFocus();
    }
}
