/*
 * Swipe-enabled row bound to an MVPSimpleSwipeViewModel. initWithViewModel stores the model, sends
 * clicks to its handler with the bound position, and calls update. update sets the title and
 * rebuilds the swipe menu from the model's items.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleSwipeViewModel;

public class MVPSimpleSwipeListItemViewHolder extends MPSwipeListItemViewHolder implements IMVPBaseListItemViewHolder<MVPSimpleSwipeViewModel> {

    private MVPSimpleSwipeViewModel viewModel;

    public MVPSimpleSwipeListItemViewHolder(View itemView, View.OnClickListener listener,
                                            ILogger logger, MPThemeManager themeManager) {
        super(itemView, listener, logger, themeManager);
    }

    @Override
    public void initWithViewModel(MVPSimpleSwipeViewModel viewModel, int position) {
        this.viewModel = viewModel;
        setOnClickListener((view) -> viewModel.getHandler().onClick(position));
        update();
    }

    @Override
    public void update() {
        setTitle(viewModel.getTitle());

        // Menu items are cleared first because RecyclerView reuses holders. Without this, each
        // rebind would add new buttons after the ones left from the previous model.
        clearMenuItems();
        for (MVPSimpleSwipeViewModel.SwipeItem swipeItem : viewModel.getSwipeItems()) {
            addMenuItem(new MPSwipeListItemViewHolder.SwipeMenuItem(swipeItem.getDrawable(), swipeItem.getListener()));
        }
    }
}
