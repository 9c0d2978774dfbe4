/*
 * Binds a swipe-row view model: the row shows its title, and taps go to the handler with the row's
 * position. Each drawable in the model becomes a swipe menu button that reports its own index and
 * the row position.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaltenia.moneypro.MVP.MVPBaseListItemViewHolder;
import com.jaltenia.moneypro.RecyclerView.MPSwipeListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSimpleSwipeViewModel;

public class MVPSimpleSwipeListItemViewHolder extends MPSwipeListItemViewHolder implements MVPBaseListItemViewHolder<MVPSimpleSwipeViewModel> {

    private MVPSimpleSwipeViewModel viewModel;
    /**
     * Kept so the menu-button listeners built in update, which takes no position, can report it.
     */
    private int position;

    public MVPSimpleSwipeListItemViewHolder(View itemView, View.OnClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    @Override
    public void initWithViewModel(MVPSimpleSwipeViewModel viewModel, final int position) {
        this.viewModel = viewModel;
        this.position = position;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.getHandler().onClick(position);
            }
        });
        update();
    }

    @Override
    public void update() {
        setTitle(viewModel.getTitle());
        // Clearing first keeps a rebind from adding to the previous model's buttons.
        clearMenuItems();
        for (Drawable drawable: viewModel.getBtnDrawables()) {
            // indexOf returns the first equal drawable, so with drawables [a, b, a] the buttons
            // report 0, 1, 0.
            final int btnIndex = viewModel.getBtnDrawables().indexOf(drawable);
            addMenuItem(new MPSwipeListItemViewHolder.SwipeMenuItem(drawable, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.getHandler().onButtonClick(btnIndex, position);
                }
            }));
        }
    }
}
