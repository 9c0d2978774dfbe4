/*
 * Binds a transaction view model to a swipeable transaction row. Binding records the model and
 * position and sets the row tap handler. update then rebuilds the swipe buttons from the model's
 * drawables and renders the transaction with the model's amount width and category-choosing flag.
 * It makes the category icon tappable only for transactions that need a category.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaltenia.moneypro.MVP.MVPBaseListItemViewHolder;
import com.jaltenia.moneypro.RecyclerView.MPSwipeListItemViewHolder;
import com.jaltenia.moneypro.RecyclerView.TransactionListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTransactionViewModel;

public class MVPTransactionListItemViewHolder extends TransactionListItemViewHolder implements MVPBaseListItemViewHolder<MVPTransactionViewModel> {

    private MVPTransactionViewModel viewModel;
    private int position;

    public MVPTransactionListItemViewHolder(View itemView, View.OnClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    @Override
    public void initWithViewModel(MVPTransactionViewModel viewModel, final int position) {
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
        // Clearing first keeps a rebind from adding to the previous model's buttons.
        clearMenuItems();

        for (Drawable drawable: viewModel.getBtnDrawables()) {
            // indexOf yields the first matching drawable's index, so repeated drawables all report
            // the same index.
            final int btnIndex = viewModel.getBtnDrawables().indexOf(drawable);
            addMenuItem(new MPSwipeListItemViewHolder.SwipeMenuItem(drawable, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.getHandler().onButtonClick(btnIndex, position);
                }
            }));
        }

        setTransaction(viewModel.getTransaction(), viewModel.getAmountWidth(), viewModel.isChooseCategoryMode());
        // The icon handler is built only when the transaction still needs a category; otherwise
        // null is passed in place of a listener.
        View.OnClickListener iconOnClickListener = viewModel.getTransaction().needChooseCategory() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.getHandler().onCategoryIconClick(position);
            }
        } : null;
        setOnIconClickListener(iconOnClickListener);
    }
}
