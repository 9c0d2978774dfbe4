/*
 * Shows a text-only row whose text and text color are read from a text view model each time update
 * runs; the position passed to initWithViewModel is unused.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;

import com.jaltenia.moneypro.MVP.MVPBaseListItemViewHolder;
import com.jaltenia.moneypro.RecyclerView.TextViewListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTextViewViewModel;

public class MVPTextViewListItemViewHolder extends TextViewListItemViewHolder implements MVPBaseListItemViewHolder<MVPTextViewViewModel> {

    private MVPTextViewViewModel viewModel;

    public MVPTextViewListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initWithViewModel(MVPTextViewViewModel viewModel, int position) {
        // Stores the model so later update calls can refresh from it.
        this.viewModel = viewModel;
        update();
    }

    @Override
    public void update() {
        setText(viewModel.getTitle());
        setTextColor(viewModel.getTitleColor());
    }
}
