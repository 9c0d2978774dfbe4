/*
 * Shows a transaction-list section header titled from a section view model; the model is stored on
 * bind and re-read by update, and the position is ignored.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;

import com.jaltenia.moneypro.MVP.MVPBaseListItemViewHolder;
import com.jaltenia.moneypro.RecyclerView.TransactionListSectionViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;

public class MVPTransactionListSectionViewHolder extends TransactionListSectionViewHolder implements MVPBaseListItemViewHolder<MVPSectionCellViewModel> {

    private MVPSectionCellViewModel viewModel;

    public MVPTransactionListSectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initWithViewModel(MVPSectionCellViewModel viewModel, int position) {
        this.viewModel = viewModel;
        update();
    }

    @Override
    public void update() {
        // Calling update again re-reads the stored model, so a changed title appears without
        // rebinding.
        setTitle(viewModel.getTitle());
    }
}
