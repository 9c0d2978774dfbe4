/*
 * List row that wraps a single Button and passes styling, padding, icon, enabled-state and click
 * handling straight through to it. The constructor is protected, so holders are built through the
 * nested Factory. The Factory gets the theme manager by injection and hands it to each holder it
 * creates.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

import javax.inject.Inject;

public class ButtonListItemViewHolder extends MPBaseListItemViewHolder {
	private final Button mButton;

	protected ButtonListItemViewHolder(View view, MPThemeManager themeManager) {
		// The cast picks the base constructor overload that takes a View.OnClickListener. The row
		// itself gets no click listener; clicks are set on the button through
		// setButtonOnClickListener.
		super(view, (View.OnClickListener) null, themeManager);

		mButton = view.findViewById(R.id.button);
	}

	public void setButtonText(CharSequence text) {
		mButton.setText(text);
	}

	public void setButtonText(int resourceID) {
		mButton.setText(resourceID);
	}

    public void setButtonTextColor(int color) {
        mButton.setTextColor(color);
    }

	public void setButtonTextColor(ColorStateList colors) {
		mButton.setTextColor(colors);
	}

    public void setButtonTextSize(float size) {
        mButton.setTextSize(size);
    }

    public void setButtonPaintFlags(int flags) {
        // Adds flags to the current paint flags with a bitwise OR. Flags set earlier stay on, and
        // this method cannot clear them.
        mButton.setPaintFlags(mButton.getPaintFlags() | flags);
    }

    public void setButtonBackground(Drawable background) {
		mButton.setBackground(background);
	}

	public void setButtonBackground(int resourceID) { mButton.setBackgroundResource(resourceID); }

	public void setButtonOnClickListener(View.OnClickListener onClickListener) {
		mButton.setOnClickListener(onClickListener);
	}

	public void setButtonIcon(Drawable leftIcon, Drawable rightIcon) {
	    // Padding is reset to zero before the icons are placed, so any earlier setButtonPadding is
	    // lost. Call setButtonPadding after this to restore it.
	    mButton.setPadding(0, 0, 0, 0);
		mButton.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, rightIcon, null);
	}

	public void setButtonPadding(int left, int top, int right, int bottom) {
		mButton.setPadding(left, top, right, bottom);
	}

	public void setPadding(Integer left, Integer top, Integer right, Integer bottom) {
		// A null argument keeps that side's current padding. For example, setPadding(null, 10,
		// null, null) changes only the top.
		itemView.setPadding(left == null ? itemView.getPaddingLeft() : left, top == null ? itemView.getPaddingTop() : top, right == null ? itemView.getPaddingRight() : right, bottom == null ? itemView.getPaddingBottom() : bottom);
	}

	/**
	 * Also dims the button to half opacity when disabled, and back to full when enabled.
	 */
	public void setEnabled(boolean isEnabled) {
	    this.mButton.setEnabled(isEnabled);
	    if (isEnabled) {
	        this.mButton.setAlpha(1.0f);
        } else {
	        this.mButton.setAlpha(0.5f);
        }
	}

	/**
	 * Toggles only the enabled state and leaves alpha alone, so a fade from an earlier
	 * setEnabled(false) stays in place.
	 */
	public void setButtonEnabled(boolean isEnabled) {
		mButton.setEnabled(isEnabled);
	}

	public void setButtonTypeface(Typeface typeface) {
		mButton.setTypeface(typeface);
	}

	public void setButtonGravity(int gravity) {
		mButton.setGravity(gravity);
	}

	public void setButtonVisibility(int visibility) {
		mButton.setVisibility(visibility);
	}

	/**
	 * Holds the injected theme manager and creates one holder per view passed to create.
	 */
	public static class Factory {
		private final MPThemeManager themeManager;

		@Inject
		public Factory(MPThemeManager themeManager) {
			this.themeManager = themeManager;
		}

		public ButtonListItemViewHolder create(View v) {
			return new ButtonListItemViewHolder(v, themeManager);
		}
	}
}
