/*
 * Fills a filter-style row from a guide-object view model: its name, its icon, and an indent that
 * is shown only when the model's level is CHILD and hidden with GONE otherwise.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;

import com.jaltenia.moneypro.MVP.MVPBaseListItemViewHolder;
import com.jaltenia.moneypro.RecyclerView.FilterListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPGuideObjectViewModel;

public class MVPCategoryListItemViewHolder extends FilterListItemViewHolder implements MVPBaseListItemViewHolder<MVPGuideObjectViewModel> {

    private MVPGuideObjectViewModel viewModel;

    public MVPCategoryListItemViewHolder(View itemView) {
        super(itemView);
    }

    public MVPCategoryListItemViewHolder(View itemView, View.OnClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    @Override
    public void initWithViewModel(MVPGuideObjectViewModel viewModel, int position) {
        // The position is not used; the model is kept so update can re-read it later.
        this.viewModel = viewModel;
        update();
    }

    @Override
    public void update() {
        setTitle(viewModel.getName());
        setIcon(viewModel.getIcon());
        setIndentVisibility(viewModel.getLevel() == MVPGuideObjectViewModel.Level.CHILD ? View.VISIBLE : View.GONE);
    }
}
