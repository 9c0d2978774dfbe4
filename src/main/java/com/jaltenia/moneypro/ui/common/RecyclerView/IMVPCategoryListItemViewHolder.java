/*
 * Binds an MVPGuideObjectViewModel to a filter list row. initWithViewModel stores the model, and
 * update() copies its name and icon into the row. The indent shows only for CHILD-level items, so
 * those rows appear nested.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;

import com.jaltenia.moneypro.RecyclerView.FilterListItemViewHolder;
import com.jaltenia.moneypro.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPGuideObjectViewModel;

public class IMVPCategoryListItemViewHolder extends FilterListItemViewHolder implements IMVPBaseListItemViewHolder<MVPGuideObjectViewModel> {
    private MVPGuideObjectViewModel viewModel;

    public IMVPCategoryListItemViewHolder(View itemView) {
        super(itemView);
    }

    public IMVPCategoryListItemViewHolder(View v, View.OnClickListener listener) {
        super(v, listener);
    }

    @Override
    public void initWithViewModel(MVPGuideObjectViewModel viewModel, int position) {
        this.viewModel = viewModel;
        update();
    }

    @Override
    public void update() {
        setTitle(viewModel.getName());

        setIcon(viewModel.getIcon());
        // Any level other than CHILD gets GONE, so the indent takes no space in the layout.
        setIndentVisibility(viewModel.getLevel() == MVPGuideObjectViewModel.Level.CHILD ? View.VISIBLE : View.GONE);
    }
}
