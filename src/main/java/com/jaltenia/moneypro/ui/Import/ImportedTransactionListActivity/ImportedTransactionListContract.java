/*
 * Declares the two halves of the imported-transactions screen: the View that the activity
 * implements, which shows or refreshes the list, opens other screens and shows a dialog, and the
 * Presenter, which takes child-screen results and action-bar taps.
 */
package com.jaltenia.moneypro.ui.Import.ImportedTransactionListActivity;

import com.jaltenia.moneypro.ActionSheetDialog;
import com.jaltenia.moneypro.ActionSheetDialogItem;
import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPView;
import com.jaltenia.moneypro.datamanager.MPCategory;
import com.jaltenia.moneypro.datamanager.MPTransaction;

import java.util.List;

public class ImportedTransactionListContract {

    interface View extends MVPView {

        void showTransactions(List<MVPBaseCellViewModel> viewModels);

        /**
         * Refreshes without new data; the View relies on the list last given to showTransactions
         * having been changed in place.
         */
        void updateTransactions();

        void startTransactionActivity();
        void startTransactionActivity(MPTransaction transaction);
        void startBalanceTransactionListActivity(String balancePK);
        void startCategoryListActivity(int categoryType);
        void startSearchActivity(String balancePK);
        void startBalancePageFragment();

        void showDialog(ActionSheetDialogItem[] items, ActionSheetDialog.OnItemSelectListener listener);

        void showLoading();
    }

    interface Presenter extends IMVPPresenter<View> {

        void onTransactionActivityResult(MPTransaction transaction);
        void onCategoryListActivityResult(MPCategory category);

        void onLeftBarButtonClick();
        void onRightBarButton1Click();
        void onRightBarButtonClick();
    }
}
