/*
 * Binds an MVPSectionCellViewModel to a transaction list section header. initWithViewModel keeps
 * the model and update() copies its title into the header, so this and the simple list header use
 * the same model type.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;

import com.jaltenia.moneypro.RecyclerView.TransactionListSectionViewHolder;
import com.jaltenia.moneypro.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;

public class IMVPTransactionListSectionViewHolder extends TransactionListSectionViewHolder implements IMVPBaseListItemViewHolder<MVPSectionCellViewModel> {
    private MVPSectionCellViewModel viewModel;

    public IMVPTransactionListSectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initWithViewModel(MVPSectionCellViewModel viewModel, int position) {
        this.viewModel = viewModel;
        update();
    }

    @Override
    public void update() {
        setTitle(viewModel.getTitle());
    }
}
