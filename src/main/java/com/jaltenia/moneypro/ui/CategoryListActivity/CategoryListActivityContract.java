/*
 * Defines the two sides of the category picker: the view can finish with a chosen primary key or
 * show a list of cell view models, and the presenter reacts only to the left bar button.
 */
package com.jaltenia.moneypro.ui.CategoryListActivity;

import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPView;

import java.util.List;

class CategoryListActivityContract {
    interface View extends MVPView {

        void setResultAndFinish(String primaryKey);

        void initList(List<MVPBaseCellViewModel> viewModels);
    }

    interface Presenter extends IMVPPresenter<View> {
        void onLeftBarButtonClick();
    }
}
