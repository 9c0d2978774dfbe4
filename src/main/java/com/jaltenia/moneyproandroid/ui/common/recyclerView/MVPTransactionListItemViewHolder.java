/*
 * Binds a transaction row that has a swipe menu and an optional tappable category icon.
 * initWithViewModel stores the model and the row position, wires the row click to the model's
 * handler, and calls update. update rebuilds the swipe buttons from the model's drawables, and
 * each button reports its index and the row position. It then draws the transaction through the
 * inherited setTransaction and attaches an icon listener only when the transaction needs a
 * category chosen. The nested Factory keeps the seven injected collaborators, so each holder needs
 * only its row view.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TransactionListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel;

import javax.inject.Inject;

public class MVPTransactionListItemViewHolder extends TransactionListItemViewHolder implements IMVPBaseListItemViewHolder<MVPTransactionListItemViewModel> {

    private MVPTransactionListItemViewModel viewModel;
    /**
     * Row index from the latest bind. The swipe button and category icon lambdas built in update
     * read this field when clicked, so they report the index of the latest bind.
     */
    private int position;

    /**
     * Built by Factory.create() and by MVPListViewAdapter, which calls it through reflection (so it is public).
     */
    public MVPTransactionListItemViewHolder(View itemView,
                                             ILogger logger,
                                             MPIconManager iconManager,
                                             MPPayeeLogic payeeLogic,
                                             MPBalanceLogic balanceLogic,
                                             CategoryInteractor categoryInteractor,
                                             MPThemeManager themeManager,
                                             MPTransactionType.Factory factoryTransactionType) {
        // A null click listener goes to the base class, and the row click is set on each bind in
        // initWithViewModel instead.
        super(itemView, null, logger, iconManager, payeeLogic, balanceLogic,
                categoryInteractor, themeManager, factoryTransactionType);
    }

    @Override
    public void initWithViewModel(MVPTransactionListItemViewModel viewModel, int position) {
        this.viewModel = viewModel;
        this.position = position;

        setOnClickListener((view) -> viewModel.getHandler().onClick(position));
        update();
    }

    @Override
    public void update() {
        clearMenuItems();
        for (Drawable drawable : viewModel.getMenuButtonDrawables()) {
            // The index is looked up in the list so each button reports its place among the menu
            // drawables; for example, the third drawable gives buttonIndex 2. It is held in a
            // per-iteration local because the lambda can capture only effectively final variables.
            int buttonIndex = viewModel.getMenuButtonDrawables().indexOf(drawable);
            addMenuItem(new MPSwipeListItemViewHolder.SwipeMenuItem(drawable, view -> viewModel.getHandler().onButtonClick(buttonIndex, position)));
        }

        setTransaction(viewModel.getTransaction(), viewModel.getAmountWidth(), viewModel.isChooseCategoryMode());
        // needChooseCategory decides whether the icon is tappable. When no category choice is
        // needed, null is passed, so this bind gives the icon no click callback.
        setOnIconClickListener(viewModel.getTransaction().needChooseCategory(categoryInteractor) ?
                view -> viewModel.getHandler().onCategoryIconClick(position) :
        null);
    }

    /**
     * Holds the injected dependencies and passes the same references to every holder it creates.
     * create pairs them with a row view.
     */
    public static class Factory {
        private final ILogger logger;
        private final MPIconManager iconManager;
        private final MPPayeeLogic payeeLogic;
        private final MPBalanceLogic balanceLogic;
        private final CategoryInteractor categoryInteractor;
        private final MPThemeManager themeManager;
        private final MPTransactionType.Factory factoryTransactionType;

        @Inject
        public Factory(ILogger logger,
                       MPIconManager iconManager,
                       MPPayeeLogic payeeLogic,
                       MPBalanceLogic balanceLogic,
                       CategoryInteractor categoryInteractor,
                       MPThemeManager themeManager,
                       MPTransactionType.Factory factoryTransactionType) {
            this.logger = logger;
            this.iconManager = iconManager;
            this.payeeLogic = payeeLogic;
            this.balanceLogic = balanceLogic;
            this.categoryInteractor = categoryInteractor;
            this.themeManager = themeManager;
            this.factoryTransactionType = factoryTransactionType;
        }

        public MVPTransactionListItemViewHolder create(View itemView) {
            return new MVPTransactionListItemViewHolder(itemView, logger, iconManager, payeeLogic, balanceLogic,
                    categoryInteractor, themeManager, factoryTransactionType);
        }
    }
}
