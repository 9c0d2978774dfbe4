/*
 * Shows a section header titled from a section view model; initWithViewModel keeps the model and
 * ignores the position, and update copies the title into the row.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;

import com.jaltenia.moneypro.MVP.MVPBaseListItemViewHolder;
import com.jaltenia.moneypro.RecyclerView.SimpleListSectionViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;

public class MVPSimpleListSectionViewHolder extends SimpleListSectionViewHolder implements MVPBaseListItemViewHolder<MVPSectionCellViewModel> {

    private MVPSectionCellViewModel viewModel;

    public MVPSimpleListSectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initWithViewModel(MVPSectionCellViewModel viewModel, int position) {
        this.viewModel = viewModel;
        update();
    }

    @Override
    public void update() {
        // Re-reads the stored model, so calling it again shows a changed title.
        setTitle(viewModel.getTitle());
    }
}
