/*
 * Cell view model wrapping one MPTransaction, the width given for its amount and whether the row
 * is in choose-category mode. It also carries button drawables and a Handler for taps.
 */
package com.jaltenia.moneypro.ui.common.ViewModel;

import android.graphics.drawable.Drawable;

import com.jaltenia.moneypro.datamanager.MPTransaction;
import com.jaltenia.moneypro.mvp.MVPBaseCellViewModel;

import java.util.List;

public class MVPTransactionViewModel extends MVPBaseCellViewModel {

    private float amountWidth = 0;
    private boolean chooseCategoryMode;
    private Handler handler;
    /**
     * Null until setBtnDrawables runs; the list is kept as passed.
     */
    private List<Drawable> btnDrawables;

    /**
     * amountWidth and chooseCategoryMode are fixed here because they have no setters, while
     * setTransaction can swap the transaction later.
     */
    public MVPTransactionViewModel(MPTransaction transactionIn, float amountWidthIn, boolean chooseCategoryModeIn) {
        this.transaction = transactionIn;
        this.amountWidth = amountWidthIn;
        this.chooseCategoryMode = chooseCategoryModeIn;
    }

    private MPTransaction transaction;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public List<Drawable> getBtnDrawables() {
        return btnDrawables;
    }

    public void setBtnDrawables(List<Drawable> btnDrawables) {
        this.btnDrawables = btnDrawables;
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
     * Every callback carries the row position, and onButtonClick also says which button was
     * pressed.
     */
    public static interface Handler {
        void onCategoryIconClick(int position);

        void onClick(int position);

        void onButtonClick(int position, int buttonIndex);
    }
}
