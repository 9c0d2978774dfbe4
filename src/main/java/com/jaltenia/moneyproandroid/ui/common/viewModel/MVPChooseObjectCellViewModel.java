/*
 * Cell model with a fixed label and a changeable chosen object, shown by its name, icon and text
 * colour, plus a handler for taps. The constructor sets all four values. configureChoosedObject
 * later replaces the chosen three together and leaves the label as it is. The handler stays null
 * until setHandler runs and receives the position given by whoever calls it.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import android.graphics.drawable.Drawable;

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel;

public class MVPChooseObjectCellViewModel extends MVPBaseCellViewModel{

    private final String name;
    private Drawable choosedIcon;
    private String choosedName;
    private int choosedNameColor;
    private Handler handler;

    public MVPChooseObjectCellViewModel(String name, Drawable choosedIcon, String choosedName, int choosedNameColor) {
        this.name = name;
        this.choosedIcon = choosedIcon;
        this.choosedName = choosedName;
        this.choosedNameColor = choosedNameColor;
    }

    public void configureChoosedObject(String choosedName, Drawable choosedIcon, int choosedNameColor) {
        this.choosedName = choosedName;
        this.choosedIcon = choosedIcon;
        this.choosedNameColor = choosedNameColor;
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

    public int getChoosedNameColor() {
        return choosedNameColor;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Implemented by the owner of the cells; the int is a position supplied by the caller.
     */
    public static interface Handler {
        void onClick(int position);
    }
}
