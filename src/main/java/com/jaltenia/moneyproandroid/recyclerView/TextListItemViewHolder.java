/*
 * Text-entry row with a floating hint label, an optional clear button and an error indicator. Each
 * hint goes into both the edit text, where it shows while the field is empty, and a separate label
 * that is shown only once the field has text. The label's color follows focus, unless
 * alwaysHintActive pins it to a fixed color. Text edits reported through the change listener also
 * refresh the label and the clear button. A Factory injected with the theme manager creates
 * holders for a given row view.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPEditText;

import javax.inject.Inject;

/*
Text field widget with hint
 */
public class TextListItemViewHolder extends MPBaseListItemViewHolder {

    public TextView errorIndicator;
    private final MPEditText mText;
    private final ImageButton mClearButton;
    private final TextView mHint;
    /**
     * Records the caller's wish. updateClearButtonVisibility shows the button only when this is
     * true and the text is non-empty.
     */
    private boolean isClearButtonVisible = false;
    /**
     * Remembered so that setTextEditable(true) can restore the input type after it was set to
     * TYPE_NULL.
     */
    private boolean mMultiline = true;
    private boolean alwaysHintActive = false;

    protected TextListItemViewHolder(View itemView, View.OnClickListener clickListener, MPThemeManager themeManager) {
        super(itemView, clickListener, themeManager);

        mHint = itemView.findViewById(R.id.hint);

        mText = itemView.findViewById(R.id.text);
        // Returning false lets the system run its default handling of editor actions.
        mText.setOnEditorActionListener((textView, i, keyEvent) -> false);
        errorIndicator = itemView.findViewById(R.id.error_indicator);
        errorIndicator.setText("!");

        mClearButton = itemView.findViewById(R.id.clear_button);
    }

    @Override
    public void applyCurrentTheme() {

        super.applyCurrentTheme();

        updateHintColor();
        mText.setTextColor(themeManager.colorTint());
        mText.setHintTextColor(themeManager.colorPlaceholder());

        mClearButton.setImageDrawable(themeManager.clearIcon());
    }

    public void setHint(CharSequence hint) {

        mText.setHint(hint);
        mHint.setText(hint);
    }

    public void setHint(int hintResourceId) {

        mText.setHint(hintResourceId);
        mHint.setText(hintResourceId);
    }

    public CharSequence getHint() {

        return mText.getHint();
    }

    /**
     * A null text throws NullPointerException at text.length(). The cursor moves to the end, for
     * example position 3 for "abc". The hint is updated here because the watcher that refreshes it
     * exists only after setOnTextChangeListener.
     */
    public void setText(String text) {

        mText.setText(text);
        setSelection(text.length());

        updateHintVisibility();
    }

    /**
     * Returns an empty string rather than null when the edit text has no Editable.
     */
    public String getText() {

        Editable editable = mText.getText();
        if (editable != null) {
            return editable.toString();
        }

        return "";
    }

    /**
     * Enabling goes through setMultiline to restore the remembered line mode and text input type.
     * Disabling sets TYPE_NULL, which also takes away the soft keyboard.
     */
    public void setTextEditable(boolean editable) {

        if (editable) {
            setMultiline(mMultiline);
            mText.setClickable(true);
            mText.setFocusable(true);
            mText.setFocusableInTouchMode(true);
        }
        else {
            mText.setInputType(InputType.TYPE_NULL);
            mText.setClickable(false);
            mText.setFocusable(false);
            mText.setFocusableInTouchMode(false);
        }
    }

    public void setSelection(int position) {
        Editable editable = mText.getText();
        // Positions beyond the text length are skipped. With "abc", setSelection(5) does nothing
        // and setSelection(3) puts the cursor at the end.
        if ((editable != null) && (position <= editable.length())) {

            mText.setSelection(position);
        }
    }

    public void setImeOptions(int imeOptions) {
        mText.setImeOptions(imeOptions);
    }

    /**
     * The input type is the same in both modes (text, long-message variation, sentence
     * capitalization). Only the single-line setting changes.
     */
    public void setMultiline(boolean multiline) {

        mMultiline = multiline;

        mText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        mText.setSingleLine(!mMultiline);
    }

    /**
     * A later setMultiline or setTextEditable(true) replaces this password input type with plain
     * text.
     */
    public void setPasswordMode() {
        mText.setFocusable(true);
        mText.setFocusableInTouchMode(true);
        mText.setDenyBackButton(true);
        mText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setTextOnClickListener(View.OnClickListener onClickListener) {
        mText.setOnClickListener(onClickListener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        mText.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Replaces any earlier focus listener. The hint color is updated before the caller's listener
     * runs, and a null listener throws when focus changes.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {

        mText.setOnFocusChangeListener((view, hasFocus) -> {

            updateHintColor();
            onFocusChangeListener.onFocusChange(view, hasFocus);
        });
    }

    /**
     * addTextChangedListener adds a watcher rather than replacing one, so each call adds another
     * watcher. The caller is notified first, then the hint label and clear button are refreshed.
     */
    public void setOnTextChangeListener(OnTextChangeListener textChangeListener) {

        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                textChangeListener.onTextChange(s.toString());
                updateHintVisibility();
                updateClearButtonVisibility();
            }
        });
    }

    /**
     * Hiding through this flag uses GONE, which frees the space, while empty text hides the button
     * with INVISIBLE. Passing true shows the button even over empty text until the next text
     * change.
     */
    public void setClearButtonVisible(boolean visible) {
        isClearButtonVisible = visible;

        int visibility = View.GONE;
        if (visible) {
            visibility = View.VISIBLE;
        }

        mClearButton.setVisibility(visibility);
    }

    public void setClearButtonAlpha(float alpha) {
        mClearButton.setAlpha(alpha);
    }

    public void setClearButtonOnClickListener(View.OnClickListener onClickListener) {
        mClearButton.setOnClickListener(onClickListener);
    }

    public boolean isFocused() {

        return mText.isFocused();
    }

    public void requestFocus(Activity activity) {

        // Posting delays the work until the view's message queue runs, so selection, focus and the
        // keyboard request apply after the row is attached.
        mText.post(() -> {
            setSelection(mText.getText().length());
            mText.requestFocusFromTouch();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(mText, 0);
        });
    }

    public void clearFocus(Activity activity) {

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public void requestFocus() {
        mText.showSoftKeyboard();
        setSelection(mText.getText().length());
    }

    /**
     * The label shows only when there is text, because an empty field already shows its own hint.
     * For example, "" gives INVISIBLE and "a" gives VISIBLE. INVISIBLE keeps the row height
     * steady.
     */
    private void updateHintVisibility() {
        int visibility;
        boolean mTextIsEmpty = mText.getText().toString().isEmpty();
        if (mTextIsEmpty) {
            visibility = View.INVISIBLE;
        } else {
            visibility = View.VISIBLE;
        }
        mHint.setVisibility(visibility);
    }

    private void updateClearButtonVisibility() {

        if (isClearButtonVisible) {

            String text = mText.getText().toString();
            int visibility = text.isEmpty() ? View.INVISIBLE : View.VISIBLE;
            mClearButton.setVisibility(visibility);

        } else {
            mClearButton.setVisibility(View.GONE);
        }

    }

    public void setAlwaysHintActive(boolean hintActive) {
        this.alwaysHintActive = hintActive;
        updateHintColor();
    }

    /**
     * alwaysHintActive takes precedence over focus. Otherwise a focused field gets the tint color
     * and an unfocused one the placeholder color.
     */
    private void updateHintColor() {
        if (alwaysHintActive) {
            mHint.setTextColor(themeManager.colorBudgetLightText());
            return;
        }

        if (mText.hasFocus()) {
            mHint.setTextColor(themeManager.colorTint());
        }
        else {
            mHint.setTextColor(themeManager.colorPlaceholder());
        }
    }

    public void setInputType(int inputType) {
        mText.setInputType(inputType);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    public void setTextSize(float textSize) {
        mText.setTextSize(textSize);
    }

    /**
     * A disabled row is also dimmed to half opacity, and enabling restores full opacity.
     */
    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
        itemView.setEnabled(!disabled);
        if (disabled) {
            itemView.setAlpha(0.5f);
        }
        else {
            itemView.setAlpha(1f);
        }
    }

    public interface OnTextChangeListener {
        void onTextChange(String newText);
    }

    /**
     * Carries the injected theme manager so callers supply only the row view and its click
     * listener.
     */
    public static class Factory {

        private final MPThemeManager themeManager;

        @Inject
        public Factory(MPThemeManager themeManager) {
            this.themeManager = themeManager;
        }

        public TextListItemViewHolder create(View itemView, View.OnClickListener clickListener) {
            return new TextListItemViewHolder(itemView, clickListener, themeManager);
        }
    }

}
