/*
 * Row model for one transaction in a list. It holds the transaction, an amount width, whether the
 * row is in category choosing mode, drawables for its menu buttons, and a Handler for taps. The
 * width and the mode are fixed at construction. The transaction, the drawables and the handler can
 * be replaced later, and the handler stays null until it is set.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import android.graphics.drawable.Drawable;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel;

import java.util.ArrayList;
import java.util.List;

public class MVPTransactionListItemViewModel extends MVPBaseCellViewModel {
    private final boolean chooseCategoryMode;

    private MPTransaction transaction;

    /**
     * Starts as an empty list; the setter stores the caller's list without copying it.
     */
    private List<Drawable> menuButtonDrawables = new ArrayList<>();

    private Handler handler;

    private final float amountWidth;

    public MVPTransactionListItemViewModel(MPTransaction transaction, float amountWidth, boolean chooseCategoryMode) {
        this.transaction = transaction;
        this.amountWidth = amountWidth;
        this.chooseCategoryMode = chooseCategoryMode;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public List<Drawable> getMenuButtonDrawables() {
        return menuButtonDrawables;
    }

    public void setMenuButtonDrawables(List<Drawable> menuButtonDrawables) {
        this.menuButtonDrawables = menuButtonDrawables;
    }

    public MPTransaction getTransaction() {
        return transaction;
    }

    public void setTransaction(MPTransaction transaction) {
        this.transaction = transaction;
    }

    public float getAmountWidth() {
        return amountWidth;
    }

    public boolean isChooseCategoryMode() {
        return chooseCategoryMode;
    }

    /**
     * Each callback gets the row; onButtonClick also gets the index of the button that was tapped.
     */
    public static interface Handler {
        void onClick(int row);
        void onCategoryIconClick(int row);
        void onButtonClick(int row, int buttonIndex);
    }
}
