/*
 * Section header holder. initWithViewModel stores an MVPSectionCellViewModel, then update sets the
 * inherited title from it. The row position is ignored.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListSectionViewHolder;
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel;

public class MVPSimpleListSectionViewHolder extends SimpleListSectionViewHolder implements IMVPBaseListItemViewHolder<MVPSectionCellViewModel> {

    /**
     * Null until the first initWithViewModel, and update reads it without a check.
     */
    private MVPSectionCellViewModel viewModel;

    public MVPSimpleListSectionViewHolder(View itemView, MPThemeManager themeManager) {
        super(itemView, themeManager);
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
