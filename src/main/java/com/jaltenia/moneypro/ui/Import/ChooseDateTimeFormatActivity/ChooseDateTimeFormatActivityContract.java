/*
 * Declares the date-format step's view and presenter interfaces: the presenter fills the view's
 * list and chooser and opens the transaction list, while the view forwards the two bar-button
 * taps.
 */
package com.jaltenia.moneypro.ui.Import.ChooseDateTimeFormatActivity;

import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPView;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPChooserModel;

import java.util.List;

public class ChooseDateTimeFormatActivityContract {

    interface View extends MVPView {

        void initList(List<MVPBaseCellViewModel> viewModels);

        void initChooser(MVPChooserModel model);

        void updateChooser();

        void startImportTransactionListActivity();
    }

    interface Presenter extends IMVPPresenter<View> {

        void onRightBarButtonClick();

        void onLeftBarButtonClick();
    }
}
