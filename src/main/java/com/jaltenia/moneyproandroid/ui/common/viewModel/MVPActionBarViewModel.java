/*
 * Plain state holder for an action bar: one title with its enabled flag, colour, drawable and
 * click listener, plus three button slots (left, right and a second right). Setters only write
 * fields and getters read them back. Nothing here redraws, so a view must read the values again
 * after they change. Each slot starts invisible, with no icon, empty text, enabled, the default
 * typeface and zero padding.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class MVPActionBarViewModel {
    /**
     * The three slots share one shape, but the setters differ by slot. Text and padding exist for
     * left and right, enabled and typeface only for right, and the second right slot has only
     * visibility and icon.
     */
    private final ButtonModel leftButtonModel = new ButtonModel();
    private final ButtonModel rightButtonModel = new ButtonModel();
    private final ButtonModel rightButton1Model = new ButtonModel();
    /**
     * The title starts empty and enabled; null colour, drawable and listener mean none has been
     * set.
     */
    private String title = "";
    private boolean titleEnabled = true;
    private ColorStateList titleTextColor = null;
    private Drawable titleLeftDrawable = null;
    private View.OnClickListener titleClickListener = null;

    public MVPActionBarViewModel() { }

    public void setLeftBarButtonText(String text) {
        leftButtonModel.text = text;
    }

    public void setRightBarButtonText(String text) {
        rightButtonModel.text = text;
    }

    public void setLeftBarButtonVisibility(int visibility) {
        leftButtonModel.visibility = visibility;
    }

    public void setRightBarButtonVisibility(int visibility) {
        rightButtonModel.visibility = visibility;
    }

    public void setRightBarButton1Visibility(int visibility) {
        rightButton1Model.visibility = visibility;
    }

    /**
     * Stores the caller's array itself, not a copy, so later writes to that array change the
     * stored padding.
     */
    public void setRightBarButtonPadding(int[] padding) {
        rightButtonModel.padding = padding;
    }

    public void setLeftBarButtonPadding(int[] padding) {
        leftButtonModel.padding = padding;
    }

    public void setLeftBarButtonIcon(Drawable icon) {
        leftButtonModel.icon = icon;
    }

    public void setRightBarButtonIcon(Drawable icon) {
        rightButtonModel.icon = icon;
    }

    public void setRightBarButton1Icon(Drawable icon) {
        rightButton1Model.icon = icon;
    }

    public void setRightBarButtonEnabled(boolean enabled) { rightButtonModel.enabled = enabled; }

    public void setRightBarButtonTypeface(Typeface typeface) { rightButtonModel.typeface = typeface; }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEnabled(boolean titleEnabled) {
        this.titleEnabled = titleEnabled;
    }

    public void setTitleTextColor(ColorStateList titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    /**
     * Writes the same field that getTitleRightDrawable returns.
     */
    public void setTitleRightDrawable(Drawable titleLeftDrawable) {
        this.titleLeftDrawable = titleLeftDrawable;
    }

    public void setTitleClickListener(View.OnClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public String getLeftBarButtonText() { return leftButtonModel.text; }

    public String getRightBarButtonText() { return rightButtonModel.text; }

    public int getLeftBarButtonVisibility() { return leftButtonModel.visibility; }

    public int getRightBarButtonVisibility() { return rightButtonModel.visibility; }

    public int getRightBarButton1Visibility() { return rightButton1Model.visibility; }

    public Drawable getLeftBarButtonIcon() { return leftButtonModel.icon; }

    public Drawable getRightBarButtonIcon() { return rightButtonModel.icon; }

    public Drawable getRightBarButton1Icon() { return rightButton1Model.icon; }

    public int[] getRightBarButtonPadding() { return rightButtonModel.padding; }

    public int[] getLeftBarButtonPadding() { return leftButtonModel.padding; }

    /**
     * Reads the same field as isRightBarButtonEnabled.
     */
    public boolean getRightBarButtonEnabled() { return rightButtonModel.enabled; }

    public boolean isRightBarButtonEnabled() { return rightButtonModel.enabled; }

    public Typeface getRightButtonTypeface() { return rightButtonModel.typeface; }

    public String getTitle() {
        return title;
    }

    public boolean isTitleEnabled() {
        return titleEnabled;
    }

    public ColorStateList getTitleTextColor() {
        return titleTextColor;
    }

    public Drawable getTitleRightDrawable() {
        return titleLeftDrawable;
    }

    public View.OnClickListener getTitleClickListener() {
        return titleClickListener;
    }

    private static class ButtonModel {
        /**
         * Starts INVISIBLE, so a slot reads as hidden until its visibility setter runs.
         */
        private int visibility = View.INVISIBLE;
        private Drawable icon = null;
        private String text = "";
        /**
         * The field is boxed, but the only setter takes a primitive, so it is never null and
         * unboxing in the getters cannot throw.
         */
        private Boolean enabled = true;
        private Typeface typeface = null;
        private int[] padding = {0, 0, 0, 0};
    }
}
