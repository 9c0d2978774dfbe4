/*
 * Pushes a simple-list view model's display values into the row and routes taps on the row and on
 * its disclosure indicator to separate methods of that model's handler.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;

import com.jaltenia.moneypro.MVP.MVPBaseListItemViewHolder;
import com.jaltenia.moneypro.RecyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSimpleListItemViewModel;

public class MVPSimpleListItemViewHolder extends SimpleListItemViewHolder implements MVPBaseListItemViewHolder<MVPSimpleListItemViewModel> {

    private MVPSimpleListItemViewModel viewModel;

    public MVPSimpleListItemViewHolder(View itemView) {
        super(itemView);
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

        // Both listeners read the viewModel field at click time, and the row handler gets no
        // position, so a rebind only has to swap the field; update resets both listeners every
        // time it runs.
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
