/*
 * Binds an MVPTextViewViewModel to a text row. initWithViewModel stores the model, and update()
 * copies its title and title color into the row. The position argument is not used.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;

import com.jaltenia.moneypro.RecyclerView.TextViewListItemViewHolder;
import com.jaltenia.moneypro.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTextViewViewModel;

public class IMVPTextViewListItemViewHolder extends TextViewListItemViewHolder implements IMVPBaseListItemViewHolder<MVPTextViewViewModel>{

    private MVPTextViewViewModel viewModel;

    public IMVPTextViewListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initWithViewModel(MVPTextViewViewModel viewModel, int position) {
        this.viewModel = viewModel;
        update();
    }

    @Override
    public void update() {
        setText(viewModel.getTitle());
        setTextColor(viewModel.getTitleColor());
    }
}
