/*
 * Read-only text row built around one TextView found by the Text id. Its setters forward either to
 * that TextView or to the row view itself. Theme application colors the text with the theme's
 * bar-shadow color. A later setTextColor overrides that color until the theme is applied again.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class TextViewListItemViewHolder extends MPBaseListItemViewHolder {

    private final TextView mTextView;

    public TextViewListItemViewHolder(View itemView, View.OnClickListener clickListener, MPThemeManager themeManager) {
        super(itemView, clickListener, themeManager);

        mTextView = itemView.findViewById(R.id.Text);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mTextView.setTextColor(themeManager.colorBarShadow());
    }

    public void setText(CharSequence text) {

        mTextView.setText(text);
    }

    public void setText(int textres) {

        mTextView.setText(textres);
    }

    public void setTextSize(float size) {
        mTextView.setTextSize(size);
    }

    public void setGravity(int gravity) {
        mTextView.setGravity(gravity);
    }

    /**
     * The link color is set too, so auto-linked URLs match the text.
     */
    public void setTextColor(int textColor){
        mTextView.setTextColor(textColor);
        mTextView.setLinkTextColor(textColor);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mTextView.setPadding(left, top, right, bottom);
    }

    public void setBold(boolean bold) {
        // A null typeface makes TextView use the default typeface in the given style, so this
        // drops any family set by setFontFamily.
        mTextView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setPaintFlags(int flags) {
        // New flags are OR-ed into the current ones, so this can add flags such as underline but
        // never clear them.
        mTextView.setPaintFlags(flags | mTextView.getPaintFlags());
    }

    public void setFontFamily(String fontFamily) {
        // Uses the NORMAL style, so it also drops bold set earlier by setBold.
        Typeface tfDemi = Typeface.create(fontFamily, Typeface.NORMAL);
        mTextView.setTypeface(tfDemi);
    }

    public void setMovementMethod(MovementMethod movementMethod) {
        mTextView.setMovementMethod(movementMethod);
    }

    /**
     * Puts the icon on the left. The padding is in pixels.
     */
    public void setIcon(Drawable icon, int padding) {
        mTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        mTextView.setCompoundDrawablePadding(padding);
    }

    /**
     * Only web URLs are linkified, and LinkMovementMethod makes them tappable, replacing any
     * earlier movement method. The auto-link mask takes effect when text is next set, so call this
     * before setText.
     */
    public void setLinksClickable() {
        mTextView.setLinksClickable(true);
        mTextView.setAutoLinkMask(Linkify.WEB_URLS);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Applies to the whole row, not just the text view.
     */
    public void setClickable(boolean clickable) {
        itemView.setClickable(clickable);
    }

    public void setBackgroundColor(int color) {
        itemView.setBackgroundColor(color);
    }

    /**
     * Exposes the TextView for changes that these setters do not cover.
     */
    public TextView getTextView() {
        return mTextView;
    }
}
