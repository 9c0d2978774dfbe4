/*
 * Declares the two sides of the transaction-type picker: the presenter handles the back bar
 * button, and the view shows the row view models and finishes with the chosen type's primary key.
 */
package com.jaltenia.moneypro.ui.TransactionTypeListActivity;

import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPView;

import java.util.List;

public class TransactionTypeListActivityContract {
    interface Presenter extends IMVPPresenter<View> {
        void onLeftBarButtonClick();
    }

    interface View extends MVPView {
        void setResultAndFinish(String primaryKey);
        void initList(List<MVPBaseCellViewModel> viewModels);
    }
}
