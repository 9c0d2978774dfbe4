/*
 * Plain holder for a list row's title, detail, hint and three optional drawables (title icon,
 * disclosure indicator, checkbox), plus a Handler for taps. Every field is null until its setter
 * runs.
 */
package com.jaltenia.moneypro.ui.common.ViewModel;

import android.graphics.drawable.Drawable;

import com.jaltenia.moneypro.mvp.MVPBaseCellViewModel;

public class MVPSimpleListItemViewModel extends MVPBaseCellViewModel {

    private Handler handler;

    private String title;
    private String detail;
    private String hint;
    private Drawable titleIcon;
    private Drawable disclosureIndicator;
    /**
     * Each drawable is stored as given, so a null one is what its getter returns.
     */
    private Drawable checkbox;

    public Handler getHandler() {
        return handler;
    }

    public String getTitle() {
        return title;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public Drawable getCheckbox() {
        return checkbox;
    }

    public void setCheckbox(Drawable checkbox) {
        this.checkbox = checkbox;
    }

    public Drawable getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(Drawable titleIcon) {
        this.titleIcon = titleIcon;
    }

    public Drawable getDisclosureIndicator() {
        return disclosureIndicator;
    }

    public void setDisclosureIndicator(Drawable disclosureIndicator) {
        this.disclosureIndicator = disclosureIndicator;
    }

    /**
     * Separates a tap on the row from a tap on its disclosure indicator, so the two can lead to
     * different actions.
     */
    public interface Handler {
        void onClick();
        void onDisclosureIndicatorClick();
    }
}
