/*
 * Binds an MVPSimpleSwipeViewModel to a swipeable row. The title comes from the model, and each
 * drawable in getBtnDrawables() becomes one swipe menu button. Row taps send the bound position to
 * the handler's onClick. Button taps send the button index and the position to onButtonClick.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaltenia.moneypro.RecyclerView.MPSwipeListItemViewHolder;
import com.jaltenia.moneypro.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSimpleSwipeViewModel;

public class IMVPSimpleSwipeListItemViewHolder extends MPSwipeListItemViewHolder implements IMVPBaseListItemViewHolder<MVPSimpleSwipeViewModel> {

    private MVPSimpleSwipeViewModel viewModel;
    private int position;

    public IMVPSimpleSwipeListItemViewHolder(View itemView) {
        super(itemView);
    }

    public IMVPSimpleSwipeListItemViewHolder(View v, View.OnClickListener listener) {
        super(v, listener);
    }

    @Override
    public void initWithViewModel(MVPSimpleSwipeViewModel viewModel, int position) {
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

        // Clearing first stops a second update() or a rebind from adding buttons after the ones
        // already there.
        clearMenuItems();
        for(Drawable drawable:viewModel.getBtnDrawables()) {
            // The index is found by looking the drawable up in the model's list. For drawables [a,
            // b], the button for b reports 1.
            final int btnIndex = viewModel.getBtnDrawables().indexOf(drawable);
            addMenuItem(new SwipeMenuItem(drawable, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.getHandler().onButtonClick(btnIndex ,position);
                }
            }));
        }

    }
}
