/*
 * Binds a category view model to a filter-style list row. initWithViewModel stores the model and
 * calls update at once, which pushes the name, icon, indent and disclosure image into setters
 * inherited from FilterListItemViewHolder. The nested Factory keeps the injected logger, theme
 * manager and balance logic, so a caller supplies only the row view and click listener.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FilterListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryViewModel;

import javax.inject.Inject;

public class MVPCategoryListItemViewHolder extends FilterListItemViewHolder implements IMVPBaseListItemViewHolder<MVPCategoryViewModel> {

    /**
     * Set by initWithViewModel. update reads it without a null check, so update must not run
     * before the first bind.
     */
    private MVPCategoryViewModel viewModel;

    public MVPCategoryListItemViewHolder(View itemView, View.OnClickListener listener, ILogger logger,
                                         MPThemeManager themeManager, MPBalanceLogic balanceLogic) {
        super(itemView, listener, logger, themeManager, balanceLogic);
    }

    @Override
    public void initWithViewModel(MVPCategoryViewModel viewModel, int position) {
        this.viewModel = viewModel;

        update();
    }

    @Override
    public void update() {
        setTitle(viewModel.getName());
        setIcon(viewModel.getIcon());
        // Only CHILD rows show the indent. Any other level, including null, yields GONE, so the
        // indent takes no layout space.
        setIndentVisibility(viewModel.getLevel() == MVPCategoryViewModel.Level.CHILD ? View.VISIBLE : View.GONE);
        setCheckbox(viewModel.getDisclosureIndicatorImage());
    }

    public static class Factory {
        private final ILogger logger;
        private final MPThemeManager themeManager;
        private final MPBalanceLogic balanceLogic;

        @Inject
        public Factory(ILogger logger, MPThemeManager themeManager, MPBalanceLogic balanceLogic) {
            this.logger = logger;
            this.themeManager = themeManager;
            this.balanceLogic = balanceLogic;
        }

        public MVPCategoryListItemViewHolder create(View itemView, View.OnClickListener listener) {
            return new MVPCategoryListItemViewHolder(itemView, listener, logger, themeManager, balanceLogic);
        }
    }
}
