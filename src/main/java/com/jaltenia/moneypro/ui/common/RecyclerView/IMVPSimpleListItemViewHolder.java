/*
 * Binds an MVPSimpleListItemViewModel to a simple list row. update() copies the title, detail,
 * hint, checkbox, title icon and disclosure indicator into the row. It also wires row taps and
 * indicator taps to the model's handler.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;

import com.jaltenia.moneypro.RecyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneypro.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSimpleListItemViewModel;

public class IMVPSimpleListItemViewHolder extends SimpleListItemViewHolder implements IMVPBaseListItemViewHolder<MVPSimpleListItemViewModel> {
    private MVPSimpleListItemViewModel viewModel;

    public IMVPSimpleListItemViewHolder(View v) {
        super(v);
    }

    @Override
    public void initWithViewModel(MVPSimpleListItemViewModel viewModel, int position) {
        this.viewModel = viewModel;
        update();
    }

    @Override
    public void update() {
        setTitle(viewModel.getTitle());
        setDetail(viewModel.getDetail());
        setHint(viewModel.getHint());
        setCheckbox(viewModel.getCheckbox());
        setTitleIcon(viewModel.getTitleIcon());
        setDisclosureIndicator(viewModel.getDisclosureIndicator());
        // The listeners read the viewModel field when tapped, not when created. A tap therefore
        // reaches the handler of the model most recently bound, and setting them again on each
        // update() replaces the earlier pair.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.getHandler().onClick();
            }
        });
        setDisclosureIndicatorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.getHandler().onDisclosureIndicatorClick();
            }
        });
    }
}
