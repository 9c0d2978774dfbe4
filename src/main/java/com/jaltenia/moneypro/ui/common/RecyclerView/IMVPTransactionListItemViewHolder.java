/*
 * Binds an MVPTransactionViewModel to a transaction row with swipe buttons. initWithViewModel
 * stores the model and position and sends row taps to the handler's onClick. update() rebuilds the
 * swipe buttons from getBtnDrawables() and draws the transaction using the model's amount width
 * and choose-category mode. The category icon is made tappable only when the transaction needs a
 * category chosen.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaltenia.moneypro.RecyclerView.MPSwipeListItemViewHolder;
import com.jaltenia.moneypro.RecyclerView.TransactionListItemViewHolder;
import com.jaltenia.moneypro.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTransactionViewModel;

public class IMVPTransactionListItemViewHolder extends TransactionListItemViewHolder implements IMVPBaseListItemViewHolder<MVPTransactionViewModel> {

    private MVPTransactionViewModel viewModel;
    private int position;

    public IMVPTransactionListItemViewHolder(View v, View.OnClickListener listener) {
        super(v, listener);
    }

    @Override
    public void initWithViewModel(MVPTransactionViewModel viewModel, int position) {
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
        // Clearing first keeps repeated update() calls from stacking buttons onto the menu.
        clearMenuItems();
        for(Drawable drawable:viewModel.getBtnDrawables()) {
            final int btnIndex = viewModel.getBtnDrawables().indexOf(drawable);
            addMenuItem(new MPSwipeListItemViewHolder.SwipeMenuItem(drawable, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.getHandler().onButtonClick(btnIndex, position);
                }
            }));
        }

        setTransaction(viewModel.getTransaction(), viewModel.getAmountWidth(), viewModel.isChooseCategoryMode());
        // Transactions whose needChooseCategory() is false get a null listener. Only rows that
        // need a category send icon taps to onCategoryIconClick with the stored position.
        setOnIconClickListener(viewModel.getTransaction().needChooseCategory() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.getHandler().onCategoryIconClick(position);
            }
        } : null);

    }
}
