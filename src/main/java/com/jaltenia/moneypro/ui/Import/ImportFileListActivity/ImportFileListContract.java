/*
 * Declares the calls between the import file list screen and its presenter. The view offers three
 * display states, a dialog and two navigation calls. The presenter handles the two bar buttons.
 */
package com.jaltenia.moneypro.ui.Import.ImportFileListActivity;

import com.jaltenia.moneypro.ActionSheetDialog;
import com.jaltenia.moneypro.ActionSheetDialogItem;
import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPView;

import java.util.List;

public interface ImportFileListContract {
    interface View extends MVPView {
        void showProgressBar();
        void showInfo(String value);
        void showFiles(List<MVPBaseCellViewModel> viewModels);
        void showDialog(ActionSheetDialogItem[] items, ActionSheetDialog.OnItemSelectListener listener);
        /**
         * Opens the same screen in INFO mode, which shows only the explanatory message.
         */
        void startInfoActivity();
        void startChooseColumnActivity(String path);
    }

    interface Presenter extends IMVPPresenter<View> {
        void onRightBarButtonClick();

        void onLeftBarButtonClick();
    }
}
