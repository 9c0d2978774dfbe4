/*
 * Row holders are bound to a cell view model and its position, then refreshed through update.
 */
package com.jaltenia.moneypro.MVP;

public interface MVPBaseListItemViewHolder<T extends MVPBaseCellViewModel> {
    public void initWithViewModel(T viewModel, int position);
    public void update();
}
