/*
 * Transaction list section header. initWithViewModel keeps the MVPSectionCellViewModel, and update
 * copies its title into the title inherited from TransactionListSectionViewHolder. The position
 * argument is not used.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TransactionListSectionViewHolder;
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel;

public class MVPTransactionListSectionViewHolder extends TransactionListSectionViewHolder implements IMVPBaseListItemViewHolder<MVPSectionCellViewModel> {

    private MVPSectionCellViewModel viewModel;

    public MVPTransactionListSectionViewHolder(View itemView, MPThemeManager themeManager) {
        super(itemView, themeManager);
    }

    @Override
    public void initWithViewModel(MVPSectionCellViewModel viewModel, int position) {
        this.viewModel = viewModel;

        update();
    }

    @Override
    public void update() {
        // Throws NullPointerException if update runs before any initWithViewModel, since viewModel
        // starts as null.
        setTitle(viewModel.getTitle());
    }
}
