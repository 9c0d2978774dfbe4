/*
 * Loads the transactions from a balance's last import, turns them into list rows for the view and
 * reacts to taps on those rows. The balance is looked up in a constructor. viewIsReady sets up the
 * action bar, shows the loading state and connects to the data manager, whose Connect event
 * triggers the database load. updateViewModels rebuilds one shared list holding a header followed
 * by one row per transaction, and the view keeps that same list, so edits here only need
 * updateTransactions. Row handlers store the tapped position in lastClickedTransaction, and the
 * result callbacks consume it and reset it to -1.
 */
package com.jaltenia.moneypro.ui.Import.ImportedTransactionListActivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jaltenia.moneypro.ActionSheetDialog;
import com.jaltenia.moneypro.ActionSheetDialogItem;
import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPBasePresenter;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.datamanager.MPBalance;
import com.jaltenia.moneypro.datamanager.MPCategory;
import com.jaltenia.moneypro.datamanager.MPTransaction;
import com.jaltenia.moneypro.datamanager.MPTransactionLogic;
import com.jaltenia.moneypro.datamanager.base.MPContext;
import com.jaltenia.moneypro.datamanager.base.MPDataManager;
import com.jaltenia.moneypro.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneypro.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneypro.datamanager.base.MPRunnable;
import com.jaltenia.moneypro.datamanager.logs.MPLog;
import com.jaltenia.moneypro.transactionsImport.MPImportLogLogic;
import com.jaltenia.moneypro.transactionsImport.common.MPCategorizationUtils;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSimpleListItemViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTransactionViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ImportedTransactionListPresenter extends MVPBasePresenter<ImportedTransactionListContract.View> implements ImportedTransactionListContract.Presenter, Observer {

    private static final String TAG = "TransactionImport|ImportedTransactionListPresenter";

    public static final String PARAM_BALANCE_PRIMARY_KEY               = "ImportTransactionListPresenter.BalancePrimaryKey";

    /**
     * Row types read by the adapter: TYPE_ROW is 1 and TYPE_HEADER is 2, and only the header type
     * gets the simple cell.
     */
    public static final int TYPE_ROW = 1;
    public static final int TYPE_HEADER = TYPE_ROW + 1;

    /**
     * Once built, index 0 holds the header and the transaction rows follow, so a row's position is
     * one more than its transaction's index in transactions.
     */
    private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();
    private List<MPTransaction> transactions;

    private MPBalance balance = null;

    /**
     * Position in viewModels of the row whose child screen is open, or -1 when none is pending;
     * tapping the third transaction stores 3, because the header holds 0.
     */
    private int lastClickedTransaction = -1;

    ImportedTransactionListPresenter(Intent intent){
        super();

        // A missing or empty key leaves balance null, and viewIsReady handles that by leaving for
        // the balance page.
        String balancePK = intent.getStringExtra(PARAM_BALANCE_PRIMARY_KEY);
        if (TextUtils.isEmpty(balancePK)){
            MPLog.d(TAG, "balancePK is empty");
            return;
        }

        balance = MPApplication.getMain().getLogicManager().balanceLogic.getObject(balancePK);
    }

    ImportedTransactionListPresenter(Bundle savedInstanceState){
        super();

        // Same lookup as the intent constructor, but the key is read from the saved state bundle.
        String balancePK = savedInstanceState.getString(PARAM_BALANCE_PRIMARY_KEY);
        if (TextUtils.isEmpty(balancePK)){
            MPLog.d(TAG, "balancePK is empty");
            return;
        }

        balance = MPApplication.getMain().getLogicManager().balanceLogic.getObject(balancePK);
    }

    @Override
    public void viewIsReady() {
        super.viewIsReady();

        // Without a balance nothing can be loaded, so the user is sent to the balance page and the
        // action bar and loading setup are skipped.
        if (balance == null) {

            MPLog.d(TAG, "balance is null");

            view.startBalancePageFragment();
            return;
        }


        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewModel.setLeftBarButtonIcon(MPThemeManager.getInstance().backIcon());

        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewModel.setRightBarButtonIcon(MPThemeManager.getInstance().searchIcon());

        actionBarViewModel.setRightBarButton1Visibility(View.VISIBLE);
        actionBarViewModel.setRightBarButton1Icon(MPThemeManager.getInstance().plusIcon());

        view.setActionBarViewModel(actionBarViewModel);

        view.setTitle(balance.name);

        view.showLoading();

        // This presenter registers as the observer; the Connect event it receives in update starts
        // loadTransactions.
        mDataManager.connect(new MPDataManagerEvent(MPDataManager.Events.Connect), this, true);

    }

    @Override
    public void onRightBarButtonClick() {
        view.startSearchActivity(balance.primaryKey);
    }

    @Override
    public void onRightBarButton1Click() {
        view.startTransactionActivity();
    }

    @Override
    public void onLeftBarButtonClick() {
        view.startBalancePageFragment();
    }

    @Override
    public void onTransactionActivityResult(MPTransaction transaction){
        MPLog.d(TAG, "onTransactionActivityResult with position = " + lastClickedTransaction);

        // A value of -1 means no row tap led to this result, so there is no row to update.
        if (lastClickedTransaction == -1)
            return;

        MPTransaction oldTransaction = ((MVPTransactionViewModel)viewModels.get(lastClickedTransaction)).getTransaction();

        // Categories are compared by reference. When the returned transaction has a first category
        // that is a different object, the rest of the list is re-categorized against it, and the
        // rows are rebuilt only if detection reports a change.
        if (oldTransaction != null
                && transaction.getFirstCategoryFromSplit() != null
                && oldTransaction.getFirstCategoryFromSplit() != transaction.getFirstCategoryFromSplit()){

            // The category changed, so re-detect categories for the rest of the list
            if (MPCategorizationUtils.detectCategoriesForTransactionsInArray(transaction, transactions))
                updateViewModels();

        }

        ((MVPTransactionViewModel)viewModels.get(lastClickedTransaction)).setTransaction(transaction);
        // The row at the stored position gets the returned transaction, the list is refreshed and
        // the pending position is cleared.
        view.updateTransactions();
        lastClickedTransaction = -1;

    }

    @Override
    public void onCategoryListActivityResult(MPCategory category){
        MPLog.d(TAG, "onCategoryListActivityResult with position = " + lastClickedTransaction);

        if (lastClickedTransaction == -1)
            return;

        MPTransaction transaction = ((MVPTransactionViewModel)viewModels.get(lastClickedTransaction)).getTransaction();
        // Existing splits are cleared before splitting by the picked category, so no earlier split
        // stays alongside it.
        transaction.splitTransactions.clear();
        transaction.splitByCategory(category);

        // The change is stored before re-detection, which uses this transaction as the reference
        // for the rest of the list.
        transactionLogic().updateObject(transaction);

        // Re-detect categories for the rest of the list based on the new one
        if (MPCategorizationUtils.detectCategoriesForTransactionsInArray(transaction, transactions))
            updateViewModels();

        ((MVPTransactionViewModel)viewModels.get(lastClickedTransaction)).setTransaction(transaction);
        view.updateTransactions();
        lastClickedTransaction = -1;
    }

    @Override
    public void update(Observable o, Object arg) {
        MPLog.d(TAG, "update");

        // A null argument is ignored, and events other than Connect do nothing.
        MPDataManagerEvent event = (MPDataManagerEvent)arg;

        if (event == null)
            return;

        if (event.isEvent(MPDataManager.Events.Connect)) {
            MPLog.d(TAG, "event: " + event.name);

            loadTransactions();
        }
    }

    private void loadTransactions(){
        mDataManager.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {

                try {
                    MPImportLogLogic importLogLogic = MPApplication.getMain().getLogicManager().importLogLogic;

                    // Fetches this balance's transactions from its last import date, through a
                    // context built on the runnable's database; updateViewModels then fills the
                    // shared row list.
                    transactions = importLogLogic.getLastImportedTransactionsForBalance(balance.primaryKey, balance.getLastImportDate(), new MPContext(database, mDataManager));
                    updateViewModels();
                }
                catch (Exception e){
                    // Any failure while loading is logged, and if a view is still attached the
                    // user is sent back to the balance page.
                    MPLog.exception(TAG, e);

                    if (view != null)
                        view.startBalancePageFragment();
                }
            }
        }, new MPRunnable() {
            @Override
            public void run() {

                // The view may have been detached by the time this runs, so it is checked first;
                // the view receives the presenter's own list.
                if (view != null)
                    view.showTransactions(viewModels);

            }
        });


    }

    private void updateViewModels(){

        // The list is cleared and refilled in place instead of being replaced, because the view
        // holds this same object.
        viewModels.clear();

        MVPSimpleListItemViewModel chartViewModel = new MVPSimpleListItemViewModel();

        chartViewModel.setTitle(getString(R.string.LastImportedHeaderTitle));
        chartViewModel.setDisclosureIndicator(MPThemeManager.getInstance().clearIcon());
        chartViewModel.setType(TYPE_HEADER);
        // The header's disclosure icon opens the balance's full transaction list, and a tap
        // elsewhere on the header does nothing.
        chartViewModel.setHandler(new MVPSimpleListItemViewModel.Handler() {
            @Override
            public void onDisclosureIndicatorClick() {
                // Start the list
                view.startBalanceTransactionListActivity(balance.primaryKey);
            }

            @Override
            public void onClick() {
                // Do nothing
            }
        });
        viewModels.add(chartViewModel);

        // A single width, measured across all transactions, is passed to every row.
        float maxWidth = MPApplication.getInstance().measureTransactionsAmountWidth(transactions, null);

        for (final MPTransaction transaction: transactions){
            MVPTransactionViewModel trViewModel = createTransactionVM(transaction, maxWidth, transactions);
            viewModels.add(trViewModel);
        }

        // The last cell loses its divider; when there are no transactions, this is the header
        // itself.
        viewModels.get(viewModels.size()-1).setDrawDivider(false);


    }

    private MVPTransactionViewModel createTransactionVM(final MPTransaction transaction, float maxWidth, final List<MPTransaction> transactions){
        MVPTransactionViewModel viewModel = new MVPTransactionViewModel(transaction, maxWidth, true);
        viewModel.setType(TYPE_ROW);
        // Each row gets one button, showing the trash icon.
        viewModel.setBtnDrawables(new ArrayList<Drawable>() {{
            add(MPThemeManager.getInstance().trashIcon());
        }});
        viewModel.setHandler(new MVPTransactionViewModel.Handler() {
            // Each tap records the row position before opening a child screen, so the matching
            // result callback knows which row to update.
            @Override
            public void onClick(int position) {
                // start transaction
                lastClickedTransaction = position;
                view.startTransactionActivity(transaction);
            }

            @Override
            public void onCategoryIconClick(int position) {
                // Change category
                lastClickedTransaction = position;
                // Income transactions request category flow type 1, and all others request 2.
                view.startCategoryListActivity(transaction.isIncome() ? 1 : 2);
            }

            @Override
            public void onButtonClick(int index, final int position) {
                ActionSheetDialogItem[] items = new ActionSheetDialogItem[1];
                // A single Delete entry; choosing it removes the transaction.
                items[0] = new ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1);

                view.showDialog(items, new ActionSheetDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(ActionSheetDialog dialog, ActionSheetDialogItem item) {
                        // The row is read at the position captured when the button was tapped.
                        MPTransaction tr = ((MVPTransactionViewModel)viewModels.get(position)).getTransaction();

                        // The stored transaction is deleted, then the in-memory lists drop it.
                        transactionLogic().deleteObject(tr, true);
                        // Removed from transactions by object rather than index, because its index
                        // there is one less than its row position.
                        transactions.remove(tr);
                        viewModels.remove(position);

                        view.updateTransactions();
                    }
                });
            }
        });

        return viewModel;
    }


    /**
     * Shortcut to the application's transaction logic, used here for updates and deletes.
     */
    private MPTransactionLogic transactionLogic(){
        return MPApplication.getMain().getLogicManager().transactionLogic;
    }

}
