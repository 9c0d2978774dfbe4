/*
 * Loads the transactions parsed from a CSV file on the data manager, groups them into a "new"
 * section and an "already imported" section of view models, and reacts to the user's edits before
 * importing. lastClickedTransaction links a row tap to the later editor or category result, and
 * loadIsRunning and importIsRunning block overlapping loads, imports and exits. Edits are written
 * back to csvTransactions by primary key, and a category change may re-run auto-categorization
 * across the whole array, which rebuilds the view models.
 */
package com.jaltenia.moneypro.ui.Import.ImportTransactionListActivity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaltenia.moneypro.ActionSheetDialog;
import com.jaltenia.moneypro.ActionSheetDialogItem;
import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPBasePresenter;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.datamanager.MPCategory;
import com.jaltenia.moneypro.datamanager.MPTransaction;
import com.jaltenia.moneypro.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneypro.datamanager.base.MPLogicType;
import com.jaltenia.moneypro.datamanager.base.MPRunnable;
import com.jaltenia.moneypro.datamanager.logs.MPLog;
import com.jaltenia.moneypro.transactionsImport.common.MPCategorizationUtils;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvLogic;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvParser;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvTransaction;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTransactionViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImportTransactionListPresenter extends MVPBasePresenter<ImportTransactionListContract.View> implements ImportTransactionListContract.Presenter {

    private static final String TAG = "TransactionImport|ImportTransactionListPresenter";

    /**
     * View types shared with the activity's adapter to choose between a transaction row and a
     * section header.
     */
    public static final int TYPE_ROW = 1;
    public static final int TYPE_SECTION = 2;

    private MPCsvParser parser;

    /**
     * Positions in csvTransactions, split by whether each entry is already imported;
     * updateViewModels rebuilds them on every call.
     */
    private List<Integer> importedTransactionIndexes = new ArrayList<>();
    private List<Integer> newTransactionIndexes = new ArrayList<>();
    private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

    private List<MPCsvTransaction> csvTransactions;

    /**
     * Position in viewModels of the last tapped row, or -1 when none is waiting for a result.
     */
    private int lastClickedTransaction = -1;
    private boolean loadIsRunning = false;
    private boolean importIsRunning = false;

    @Override
    public void viewIsReady() {
        MPLog.d(TAG, "viewIsReady");

        super.viewIsReady();

        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewModel.setLeftBarButtonIcon(MPThemeManager.getInstance().backIcon());

        actionBarViewModel.setRightBarButtonText(getString(R.string.OfxImportButtonTitle));
        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE);

        view.setActionBarViewModel(actionBarViewModel);

        // The parser is fetched before loading, because loadTransactions and the import both call
        // it.
        parser = ((MPCsvLogic)mDataManager.getLogicForKey(MPLogicType.LogicCsv)).getParser();

        loadTransactions(new MPRunnable() {
            @Override
            public void run() {
                updateViewModels();

                view.showTransactions(viewModels);

                // Cleared here, in the completion callback, not in loadTransactions, so the flag
                // stays set until the list is shown.
                loadIsRunning = false;
            }
        });
    }

    @Override
    public void onRightBarButtonClick() {
        MPLog.d(TAG, "onRightBarButtonClick");

        // A null csvTransactions means loading has not finished, so there is nothing to import
        // yet.
        if(loadIsRunning || importIsRunning || csvTransactions == null)
            return;

        // Set before the import starts, so back presses during the import are ignored.
        importIsRunning = true;

        view.showLoading();

        // Drops entries already imported, so only new ones reach the parser. This changes
        // csvTransactions in place, and the view models built from it are not rebuilt.
        Iterator<MPCsvTransaction> iterator = csvTransactions.iterator();
        while(iterator.hasNext()) {
            MPCsvTransaction csvTransaction = iterator.next();

            if(csvTransaction.isImported()) {
                iterator.remove();
            }
        }

        parser.importTransactions(csvTransactions, new MPRunnable() {
            @Override
            public void run() {
                MPLog.d(TAG, "import completed");

                importIsRunning = false;

                // After import, if the rows went to the default balance, the list of imported
                // transactions for that balance opens; otherwise the main screen opens and the
                // task is cleared.
                if(parser.importedInDefaultBalance())
                    view.startImportedTransactionListActivity(parser.getDefaultBalancePk());
                else
                    view.startBalancePageFragment();
            }
        });
    }

    @Override
    public void onLeftBarButtonClick() {
        // Back and the left button are ignored during an import, so the screen cannot close
        // partway through it.
        if(!importIsRunning)
            view.finish();
    }

    @Override
    public void onTransactionActivityResult(MPTransaction transaction) {
        if(lastClickedTransaction == -1)
            return;

        // The row's previous transaction is read before the CSV entry is overwritten, so the old
        // and new categories can be compared.
        MPTransaction oldTransaction = ((MVPTransactionViewModel)viewModels.get(lastClickedTransaction)).getTransaction();
        findAndUpdateCsvTransaction(transaction);

        // Auto-categorization re-runs only when the edit set a category different from the old
        // one; the categories are compared as references. If it reports a change, every row is
        // rebuilt.
        if(oldTransaction != null && transaction.getFirstCategoryFromSplit() != null && oldTransaction.getFirstCategoryFromSplit() != transaction.getFirstCategoryFromSplit()) {
            if(MPCategorizationUtils.detectCategoriesForTransactionsInArray(transaction, csvTransactions))
                updateViewModels();
        }

        ((MVPTransactionViewModel)viewModels.get(lastClickedTransaction)).setTransaction(transaction);

        view.updateTransactions();

        lastClickedTransaction = -1;
    }

    @Override
    public void onCategoryListActivityResult(MPCategory category) {
        if(lastClickedTransaction == -1)
            return;

        MPTransaction transaction = ((MVPTransactionViewModel)viewModels.get(lastClickedTransaction)).getTransaction();
        // Any existing splits are dropped, so the picked category becomes the transaction's only
        // split.
        transaction.splitTransactions.clear();
        transaction.splitByCategory(category);

        findAndUpdateCsvTransaction(transaction);
        // The picked category is offered to auto-categorization for the other CSV entries; rows
        // are rebuilt only if it reports a change.
        if(MPCategorizationUtils.detectCategoriesForTransactionsInArray(transaction, csvTransactions))
            updateViewModels();

        ((MVPTransactionViewModel)viewModels.get(lastClickedTransaction)).setTransaction(transaction);

        view.updateTransactions();

        lastClickedTransaction = -1;
    }

    /**
     * Builds one transaction row. amountWidth is shared by all rows so amounts line up, and
     * transactions is the list from the updateViewModels call that created this row.
     */
    private MVPTransactionViewModel createTransactionVM(final MPTransaction transaction, float amountWidth, final List<MPTransaction> transactions) {

        MVPTransactionViewModel viewModel = new MVPTransactionViewModel(transaction, amountWidth, true);
        viewModel.setType(TYPE_ROW);

        // A single trash button; its tap reaches onButtonClick below.
        viewModel.setBtnDrawables(new ArrayList<Drawable>() {{
            add(MPThemeManager.getInstance().trashIcon());
        }});

        viewModel.setHandler(new MVPTransactionViewModel.Handler() {
            @Override
            public void onClick(int position) {
                // Remembers the row so onTransactionActivityResult knows which view model to
                // update.
                lastClickedTransaction = position;

                MPTransaction transaction = ((MVPTransactionViewModel)viewModels.get(position)).getTransaction();
                view.startTransactionActivity(transaction);
            }

            @Override
            public void onCategoryIconClick(int position) {

                lastClickedTransaction = position;

                MPTransaction transaction = ((MVPTransactionViewModel)viewModels.get(position)).getTransaction();
                // Category picking is offered only for uncategorized non-transfer (type 8) transactions
                if(transaction.getFirstCategoryFromSplit() != null || transaction.transactionType == 8)
                    return;

                // The picker gets flow type 1 for income and 2 for anything else.
                view.startCategoryListActivity(transaction.isIncome() ? 1 : 2);
            }

            @Override
            public void onButtonClick(int type, final int position) {
                // A one-item action sheet; picking its delete entry removes the row.
                view.showDialog(new ActionSheetDialogItem[] {new ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1)}, new ActionSheetDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(ActionSheetDialog dialog, ActionSheetDialogItem item) {
                        MPTransaction transaction = ((MVPTransactionViewModel)viewModels.get(position)).getTransaction();

                        // The transaction is removed from three places: the shared list, the
                        // matching CSV entry by primary key, and the row at this position.
                        transactions.remove(transaction);
                        findAndDeleteCsvTransaction(transaction);

                        viewModels.remove(position);

                        view.updateTransactions();
                    }
                });
            }
        });

        return viewModel;
    }

    /**
     * Does nothing while a load or import runs. Otherwise it shows the spinner and parses on the
     * data manager, then passes onComplete to the same execute call.
     */
    private void loadTransactions(final MPRunnable onComplete) {
        if(loadIsRunning || importIsRunning)
            return;

        MPLog.d(TAG, "loadTransactions");

        loadIsRunning = true;

        view.showLoading();

        mDataManager.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                try {
                    csvTransactions = parser.configureTransactionArray();
                }
                catch (Exception e) {
                    MPLog.exception(TAG, e);
                    // A parse failure is logged and treated as an empty file, so the screen still
                    // shows an empty list instead of staying on the spinner.
                    csvTransactions = new ArrayList<>();
                }
            }
        }, onComplete);
    }

    private void findAndUpdateCsvTransaction(MPTransaction transaction) {
        MPLog.d(TAG, "findAndUpdateCsvTransaction");

        // Every entry with the same primary key is replaced, not only the first.
        for(MPCsvTransaction csvTransaction : csvTransactions) {
            if(transaction.primaryKey.equals(csvTransaction.getTransaction().primaryKey))
                csvTransaction.setTransaction(transaction);
        }
    }

    private void findAndDeleteCsvTransaction(MPTransaction transaction) {
        MPLog.d(TAG, "findAndDeleteCsvTransaction");

        // Returns right after the removal, so the for-each loop does not step on after the list
        // has changed.
        for(MPCsvTransaction csvTransaction : csvTransactions) {
            if(transaction.primaryKey.equals(csvTransaction.getTransaction().primaryKey)) {
                csvTransactions.remove(csvTransaction);
                return;
            }
        }
    }

    /**
     * Rebuilds viewModels from csvTransactions: new entries come first, then imported ones, each
     * under a header. For example, [A imported, B new, C new] gives header "new", B, C, header
     * "imported", A, and dividers are turned off under C and A.
     */
    private void updateViewModels() {
        List<MPTransaction> transactions = new ArrayList<>();

        viewModels.clear();

        importedTransactionIndexes.clear();
        newTransactionIndexes.clear();

        for(MPCsvTransaction transaction : csvTransactions) {
            transactions.add(transaction.getTransaction());
            if(transaction.isImported()) {
                // indexOf finds the entry's position so the index matches the same position in
                // transactions.
                importedTransactionIndexes.add(csvTransactions.indexOf(transaction));
            }
            else {
                newTransactionIndexes.add(csvTransactions.indexOf(transaction));
            }
        }

        // Measured over all transactions at once, so both sections use one amount column width.
        final float amountWidth = MPApplication.getInstance().measureTransactionsAmountWidth(transactions, null);

        // A section is added only when it has rows, so an empty section shows no header.
        if(newTransactionIndexes.size() > 0) {
            MVPSectionCellViewModel viewModel = new MVPSectionCellViewModel();
            viewModel.setType(TYPE_SECTION);
            viewModel.setTitle(getString(R.string.NewOfxTitle));
            viewModels.add(viewModel);
            for (final int index : newTransactionIndexes) {
                MPTransaction transaction = transactions.get(index);
                MVPTransactionViewModel transactionViewModel = createTransactionVM(transaction, amountWidth, transactions);
                viewModels.add(transactionViewModel);
            }

            viewModels.get(viewModels.size()-1).setDrawDivider(false);
        }

        if(importedTransactionIndexes.size() > 0) {
            MVPSectionCellViewModel viewModel = new MVPSectionCellViewModel();
            viewModel.setType(TYPE_SECTION);
            viewModel.setTitle(getString(R.string.OfxImported));
            viewModels.add(viewModel);
            for (final int index : importedTransactionIndexes) {
                MPTransaction transaction = transactions.get(index);
                MVPTransactionViewModel transactionViewModel = createTransactionVM(transaction, amountWidth, transactions);
                viewModels.add(transactionViewModel);
            }

            viewModels.get(viewModels.size()-1).setDrawDivider(false);
        }
    }
}
