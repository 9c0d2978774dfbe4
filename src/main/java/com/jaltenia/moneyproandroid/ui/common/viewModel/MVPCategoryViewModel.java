/*
 * Mutable row model that a presenter fills through the setters and a list cell reads back. Until
 * they are set, the name is empty, the level is PARENT, and the icon, checkmark image and handler
 * are null.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import android.graphics.drawable.Drawable;

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel;

/**
 * Category (or transaction type) row: name, icon, level for the indent, an optional checkmark
 * image, and the handler called with the row's list position when it is tapped.
 */
public class MVPCategoryViewModel extends MVPBaseCellViewModel {

    public enum Level {
        PARENT,
        CHILD
    }

    public interface Handler {
        /**
         * The handler receives a position, not the row model, so the receiver looks the row up in
         * its own list.
         */
        void onClick(int position);
    }

    private String name = "";
    private Drawable icon = null;
    private Level level = Level.PARENT;
    private Drawable disclosureIndicatorImage = null;
    private Handler handler = null;

    public MVPCategoryViewModel() { }

    public String getName() {
        return name;
    }

    /**
     * There is no null check, so passing null replaces the empty default.
     */
    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Drawable getDisclosureIndicatorImage() {
        return disclosureIndicatorImage;
    }

    public void setDisclosureIndicatorImage(Drawable disclosureIndicatorImage) {
        this.disclosureIndicatorImage = disclosureIndicatorImage;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The handler is stored as given, and passing null clears any earlier handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
