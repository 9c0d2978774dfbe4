/*
 * Binds an MVPSectionCellViewModel to a simple list section header by storing the model and
 * copying its title through update(). The position argument is ignored, and update() can run again
 * to refresh the title.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;

import com.jaltenia.moneypro.RecyclerView.SimpleListSectionViewHolder;
import com.jaltenia.moneypro.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;

public class IMVPSimpleListSectionViewHolder extends SimpleListSectionViewHolder implements IMVPBaseListItemViewHolder<MVPSectionCellViewModel> {
    private MVPSectionCellViewModel viewModel;

    public IMVPSimpleListSectionViewHolder(View itemView) {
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
