/*
 * Defines the two sides of the CSV import preview screen: the view calls that show and refresh the
 * list and open child screens, and the presenter calls that the view forwards for bar buttons and
 * child-screen results.
 */
package com.jaltenia.moneypro.ui.Import.ImportTransactionListActivity;

import com.jaltenia.moneypro.ActionSheetDialog;
import com.jaltenia.moneypro.ActionSheetDialogItem;
import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPView;
import com.jaltenia.moneypro.datamanager.MPCategory;
import com.jaltenia.moneypro.datamanager.MPTransaction;

import java.util.List;

public interface ImportTransactionListContract {

    interface View extends MVPView {
        void showLoading();

        void showTransactions(List<MVPBaseCellViewModel> viewModels);

        void updateTransactions();

        void showDialog(ActionSheetDialogItem[] items, ActionSheetDialog.OnItemSelectListener listener);

        void startTransactionActivity(MPTransaction transaction);

        void startCategoryListActivity(int transactionsFlowType);

        void startBalancePageFragment();

        void startImportedTransactionListActivity(String balancePrimaryKey);
    }

    /**
     * The two result callbacks apply to the row the user last tapped; the presenter ignores them
     * when no row is recorded.
     */
    interface Presenter extends IMVPPresenter<View> {

        void onRightBarButtonClick();

        void onLeftBarButtonClick();

        void onTransactionActivityResult(MPTransaction transaction);

        void onCategoryListActivityResult(MPCategory category);
    }
}
