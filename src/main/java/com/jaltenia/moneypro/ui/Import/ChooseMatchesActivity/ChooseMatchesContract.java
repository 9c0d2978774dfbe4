/*
 * Declares the two sides of the column-matching screen: the view renders the list, moves between
 * column pages and opens the picker screens, while the presenter reacts to the bar buttons and to
 * the key a picker returns.
 */
package com.jaltenia.moneypro.ui.Import.ChooseMatchesActivity;

import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPView;

import java.util.List;

public interface ChooseMatchesContract {
    interface View extends MVPView {
        void nextPage(int columnIndex);
        void prevPage();

        void initList(List<MVPBaseCellViewModel> data);
        void updateList();

        void startImportTransactionListActivity();
        void startChooseDateFormatActivity();

        void startCategoryListActivity(int type);
        void startPayeeListActivity();
        void startClassTypeListActivity();
        void startBalanceListActivity();
        void startTransactionTypeActivity();

        void setTitle(String title);
    }

    interface Presenter extends IMVPPresenter<ChooseMatchesContract.View> {
        void onLeftBarButtonClick();
        void onRightBarButtonClick();

        /**
         * Receives the picker's primary key, or null when none was read, for the row tapped last.
         */
        void onObjectChoosed(String pk);
    }
}
