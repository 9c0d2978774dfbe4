/*
 * Cell view model for a row that shows a fixed label next to the chosen object's icon, name and
 * name colour, and that forwards taps to a Handler.
 */
package com.jaltenia.moneypro.ui.common.ViewModel;

import android.graphics.drawable.Drawable;

import com.jaltenia.moneypro.mvp.MVPBaseCellViewModel;

public class MVPChooseObjectCellViewModel extends MVPBaseCellViewModel {
    public MVPChooseObjectCellViewModel(String nameIn, Drawable choosedIconIn, String choosedNameIn, int choosedNameColorIn) {
        name = nameIn;
        choosedIcon = choosedIconIn;
        choosedName = choosedNameIn;
        choosedNameColor = choosedNameColorIn;
    }

    /**
     * Replaces only the chosen-object part; name is set once in the constructor and has no setter.
     */
    public void configureChoosedObject(String choosedNameIn, Drawable choosedIconIn, int choosedNameColorIn) {
        choosedName = choosedNameIn;
        choosedIcon = choosedIconIn;
        choosedNameColor = choosedNameColorIn;
    }

    public String getName() {
        return name;
    }

    public Drawable getChoosedIcon() {
        return choosedIcon;
    }

    public String getChoosedName() {
        return choosedName;
    }

    /**
     * Returns the colour int passed in, unchanged.
     */
    public int getChoosedNameColor() {
        return choosedNameColor;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handlerIn) {
        handler = handlerIn;
    }

    public static interface Handler {
        void onClick(int position);
    }

    private String name;
    private Drawable choosedIcon;
    private String choosedName;
    private int choosedNameColor;

    /**
     * Null until setHandler is called.
     */
    private Handler handler;
}
