/*
 * A row for entering a password, with a button that switches between masked and plain text. A
 * single flag, which starts as hidden, drives both the toggle icon and the input type of the edit
 * text. The input type is set in the constructor, while the icon is set by applyCurrentTheme and
 * by each tap on the toggle.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.text.InputType;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPEditText;

public class PasswordListItemViewHolder extends MPBaseListItemViewHolder {

    public TextView hintLabel;
    public MPEditText editText;
    public ImageButton toggleButton;

    private boolean hiddenPassword = true;

    public PasswordListItemViewHolder(View view, MPThemeManager themeManager) {
        super(view, null, themeManager);
        hintLabel = view.findViewById(R.id.hint);
        editText = view.findViewById(R.id.edit_text);
        toggleButton = view.findViewById(R.id.toggle_button);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenPassword = !hiddenPassword;
                updateToggleButton();
                updateEditText();
                // Puts the cursor back at the end of the text after the input type changes.
                editText.setSelection(editText.getText().length());
            }
        });
        updateEditText();
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        editText.setTextColor(themeManager.colorTint());
        editText.setHintTextColor(themeManager.colorPlaceholder());
        updateToggleButton();
    }

    /**
     * Shows the icon for the action a tap will perform: the show icon while the text is masked,
     * the hide icon while it is visible.
     */
    private void updateToggleButton() {
        if (hiddenPassword) {
            toggleButton.setImageDrawable(themeManager.showPasswordIcon());
        } else {
            toggleButton.setImageDrawable(themeManager.hidePasswordIcon());
        }
    }

    private void updateEditText() {
        if (hiddenPassword) {
            // The password variation masks the characters; plain TYPE_CLASS_TEXT shows them.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
