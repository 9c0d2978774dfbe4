/*
 * Holds display state for an action bar with one left and two right buttons, each kept in its own
 * ButtonModel. Setters only store values and getters return them. Nothing here touches a view, so
 * whatever draws the bar must read the values back after a change.
 */
package com.jaltenia.moneypro.ui.common.ViewModel;

import android.graphics.drawable.Drawable;
import android.view.View;

public class MVPActionBarViewModel {

    /**
     * visibility takes the View constants VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftBarButtonVisibility(int visibility) {
        this.leftButtonModel.visibility = visibility;
    }

    public void setLeftBarButtonIcon(Drawable icon) {
        this.leftButtonModel.icon = icon;
    }

    public void setLeftBarButtonText(String text) {
        this.leftButtonModel.text = text;
    }

    public void setRightBarButtonVisibility(int visibility) {
        this.rightButtonModel.visibility = visibility;
    }

    public void setRightBarButtonIcon(Drawable icon) {
        this.rightButtonModel.icon = icon;
    }

    public void setRightBarButtonText(String text) {
        this.rightButtonModel.text = text;
    }

    public void setRightBarButton1Visibility(int visibility) {
        this.rightButton1Model.visibility = visibility;
    }

    public void setRightBarButton1Icon(Drawable icon) {
        this.rightButton1Model.icon = icon;
    }

    public int getLeftBarButtonVisibility() {
        return this.leftButtonModel.visibility;
    }

    public Drawable getLeftBarButtonIcon() {
        return this.leftButtonModel.icon;
    }

    public String getLeftBarButtonText() {
        return this.leftButtonModel.text;
    }

    public int getRightBarButtonVisibility() {
        return this.rightButtonModel.visibility;
    }

    public Drawable getRightBarButtonIcon() {
        return this.rightButtonModel.icon;
    }

    public String getRightBarButtonText() {
        return this.rightButtonModel.text;
    }

    public int getRightBarButton1Visibility() {
        return this.rightButton1Model.visibility;
    }

    public Drawable getRightBarButton1Icon() {
        return this.rightButton1Model.icon;
    }

    /**
     * Each slot starts hidden (View.INVISIBLE), with no icon and empty text, until a setter
     * changes it.
     */
    private class ButtonModel {
        private int visibility = View.INVISIBLE;
        private Drawable icon = null;
        private String text = "";
    }

    private ButtonModel leftButtonModel = new ButtonModel();
    private ButtonModel rightButtonModel = new ButtonModel();
    /**
     * The second right button has icon and visibility accessors but no text accessors, so its text
     * stays empty.
     */
    private ButtonModel rightButton1Model = new ButtonModel();
}
