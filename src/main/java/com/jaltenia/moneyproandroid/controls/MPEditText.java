/*
 * An AppCompat edit text with helpers to show or hide the soft keyboard, and an option to swallow
 * the back key before the input method sees it. showSoftKeyboard first asks for focus and shows
 * the keyboard only if focus was granted. The no-argument form finds its Activity by unwrapping
 * the view's context.
 */
package com.jaltenia.moneyproandroid.controls;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class MPEditText extends AppCompatEditText {
    /**
     * When true, onKeyPreIme consumes back-key releases.
     */
    private boolean mDenyBackButton = false;

    public MPEditText(final Context context) {
        super(context);
    }

    public MPEditText(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MPEditText(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void showSoftKeyboard(final Activity activity) {
        // The keyboard is shown only when focus was obtained, since it attaches to the focused
        // view. SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        if (this.requestFocus()) {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showSoftKeyboard() {
        if (this.requestFocus()) {
            final Activity activity = this.getActivity();
            if (activity != null) {
                final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Walks down the ContextWrapper chain until it meets an Activity. It returns null when the
     * chain ends at a non-wrapper context without finding one.
     */
    public Activity getActivity() {
        Context context = this.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // For example, a themed wrapper around an Activity is unwrapped once, and the Activity
            // is returned on the next pass.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Hides by window token, so it works whether or not this view has focus. Before the view is
     * attached, the token is null.
     */
    public void hideSoftKeyboard(final Activity activity) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    public void setDenyBackButton(boolean denyBackButton) {
        mDenyBackButton = denyBackButton;
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        final int action = event.getAction();
        final int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_UP) {
                if (mDenyBackButton)
                    return true;
            }
        }

        // Events not consumed above go to dispatchKeyEvent, and its result decides whether the
        // input method still receives the event.
        return super.dispatchKeyEvent(event);
    }

}
