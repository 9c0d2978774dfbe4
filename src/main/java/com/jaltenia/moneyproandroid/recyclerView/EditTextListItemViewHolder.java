/*
 * List row around an editable text field that callers reach directly through its public field. The
 * base class gets no click listener, and theming tints the field text.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPEditText;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class EditTextListItemViewHolder extends MPListItemViewHolder {

    public MPEditText editText;

    public EditTextListItemViewHolder(View view, ILogger logger, MPThemeManager themeManager) {
        super(view, null, logger, themeManager);
        this.editText = (MPEditText) view.findViewById(R.id.edit_text);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        editText.setTextColor(themeManager.colorTint());
    }

    public void setText(String text) {
        editText.setText(text);
        // Moving the cursor to the end after replacing the text means new typing is appended
        // instead of starting at position zero.
        editText.setSelection(editText.getText().length());
    }
}
