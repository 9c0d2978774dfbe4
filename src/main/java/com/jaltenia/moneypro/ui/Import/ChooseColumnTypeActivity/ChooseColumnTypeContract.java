/*
 * Defines how the column-type import step's presenter and screen talk to each other. The view
 * exposes progress toggling and navigation to the previous or next column and to the later import
 * screens. It also exposes chooser and list updates, an error exit and permission requests. The
 * presenter receives the two bar button taps and the permission outcome, reduced to a single
 * granted flag.
 */
package com.jaltenia.moneypro.ui.Import.ChooseColumnTypeActivity;

import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPView;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPChooserModel;

import java.util.List;

public interface ChooseColumnTypeContract {
    interface View extends MVPView {
        void showProgressBar();
        void hideProgressBar();

        void prevPage();
        void nextPage(String filePath, int columnIndex);
        void startImportTransactionListActivity();
        void startChooseMatchesActivity(int type);
        void startChooseDateFormatActivity();

        void initChooser(MVPChooserModel chooserViewModel);
        void updateChooser();
        void initList(List<MVPBaseCellViewModel> viewModels);

        void finishWithError();
        /**
         * The view either reports a grant at once or forwards the system's later answer to the
         * presenter's onRequestPermissionsResult.
         */
        void requestPermission(String permission);
    }

    interface Presenter extends IMVPPresenter<View> {
        void onLeftBarButtonClick();
        void onRightBarButtonClick();
        void onRequestPermissionsResult(boolean granted);
    }
}
