/*
 * Shows the transactions parsed from a CSV file before they are imported, lets the user edit,
 * categorize or delete them, and then starts the import. Each bar-button press and back press is
 * forwarded to the presenter, which decides what happens. Results from the transaction editor and
 * the category picker come back through onActivityResult and are handed to the presenter. The
 * adapter holds the same list object the presenter fills, so after an in-place change the
 * presenter only asks for updateTransactions, which redraws rows without passing a new list.
 */
package com.jaltenia.moneypro.ui.Import.ImportTransactionListActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jaltenia.moneypro.ActionSheetDialog;
import com.jaltenia.moneypro.ActionSheetDialogItem;
import com.jaltenia.moneypro.CategoryListActivity;
import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPAppCompatActivity;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MainActivity;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.RecyclerView.MPSwipeOnItemTouchListener;
import com.jaltenia.moneypro.TransactionActivity;
import com.jaltenia.moneypro.datamanager.MPCategory;
import com.jaltenia.moneypro.datamanager.MPTransaction;
import com.jaltenia.moneypro.datamanager.logs.MPLog;
import com.jaltenia.moneypro.ui.Import.ImportedTransactionListActivity.ImportedTransactionListActivity;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPTransactionListItemViewHolder;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPTransactionListSectionViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTransactionViewModel;

import java.util.ArrayList;
import java.util.List;

public class ImportTransactionListActivity extends MVPAppCompatActivity implements ImportTransactionListContract.View {

    private static final String TAG = "TransactionImport|ImportTransactionListActivity";

    /**
     * Request codes for the two child screens; onActivityResult tells their results apart by these
     * values.
     */
    private static final int REQUEST_CODE_TRANSACTION = 1000;
    private static final int REQUEST_CODE_CATEGORY = 1001;

    private ListViewAdapter mListViewAdapter;
    private RecyclerView mListView;
    private ProgressBar mProgressBar;

    private ImportTransactionListContract.Presenter presenter;

    @Override
    public IMVPPresenter presenterImpl() {
        return presenter;
    }

    @Override
    protected int contentViewId() {
        return R.layout.activity_import_transaction_list;
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        MPLog.d(TAG, "onLeftBarButtonClick");

        super.onLeftBarButtonClick(v);

        presenter.onLeftBarButtonClick();
    }

    /**
     * Does not call super, so the system never closes the screen by itself. The presenter finishes
     * it only when no import is running.
     */
    @Override
    public void onBackPressed() {
        MPLog.d(TAG, "onBackPressed");

        presenter.onLeftBarButtonClick();
    }


    @Override
    protected void onRightBarButtonClick(View v) {
        MPLog.d(TAG, "onRightBarButtonClick");

        super.onRightBarButtonClick(v);

        presenter.onRightBarButtonClick();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        MPLog.d(TAG, "init");

        // The presenter is created first and attached only after the list, adapter and progress
        // bar exist, because its callbacks drive those views.
        presenter = new ImportTransactionListPresenter();

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        mListView = (RecyclerView) findViewById(R.id.list_view);
        mListViewAdapter = new ListViewAdapter();

        MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(this, 15, 15);
        mListView.addItemDecoration(itemDecoration);
        // The adapter doubles as the decoration's callback, so each row's view model decides
        // whether a divider is drawn under it.
        itemDecoration.setDrawCallback(mListViewAdapter);

        mListView.setAdapter(mListViewAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addOnItemTouchListener(new MPSwipeOnItemTouchListener());

        setCustomTitle(R.string.TransactionsPageTitle);

        presenter.attachView(this);
    }

    /**
     * Only results with RESULT_OK are used; a cancelled editor or picker leaves the list
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_TRANSACTION:
                // The edited transaction comes back serialized under this key; a missing extra
                // gives null and is ignored.
                MPTransaction transaction = (MPTransaction)data.getSerializableExtra("TransactionActivity.Result");
                if(transaction != null)
                    presenter.onTransactionActivityResult(transaction);
                break;

            case REQUEST_CODE_CATEGORY:
                String categoryKey = data.getStringExtra("CategoryListActivity.Result");
                // An empty or missing key means no category was picked, so the method returns
                // before any lookup.
                if(TextUtils.isEmpty(categoryKey))
                    return;

                // The returned key is resolved through the category logic; if no category has that
                // key, the presenter is not called.
                MPCategory category = MPApplication.getMain().getLogicManager().categoryLogic.getObject(categoryKey);
                if(category != null)
                    presenter.onCategoryListActivityResult(category);

                break;
        }
    }

    /**
     * Reverses showLoading. The list becomes visible, both bar buttons are re-enabled, and the
     * presenter's list object is adopted as the adapter's data.
     */
    @Override
    public void showTransactions(List<MVPBaseCellViewModel> viewModelList) {
        mListView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        mActionBarViewHolder.setRightBarButtonEnabled(true);
        mActionBarViewHolder.setLeftBarButtonEnabled(true);

        mListViewAdapter.viewModels = viewModelList;
        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes rows only; it relies on the adapter already holding the presenter's list that was
     * just changed.
     */
    @Override
    public void updateTransactions() {
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog(ActionSheetDialogItem[] items, ActionSheetDialog.OnItemSelectListener listener) {
        ActionSheetDialog
                .create(this, items, listener)
                .show();
    }

    @Override
    public void startTransactionActivity(MPTransaction transaction) {
        // Opens the editor as a new, editable transaction coming from import, with the cash-flow
        // option disabled. The edited copy comes back under REQUEST_CODE_TRANSACTION.
        Intent transactionIntent = new Intent(ImportTransactionListActivity.this, TransactionActivity.class);

        transactionIntent.putExtra("com.jaltenia.moneypro.transaction_activity.transaction", transaction);
        transactionIntent.putExtra("com.jaltenia.moneypro.transaction_activity.is_editing", true);
        transactionIntent.putExtra("com.jaltenia.moneypro.transaction_activity.is_new", true);
        transactionIntent.putExtra("com.jaltenia.moneypro.transaction_activity.is_from_import", true);
        transactionIntent.putExtra("com.jaltenia.moneypro.transaction_activity.need_disable_cashflow", true);
        startActivityForResult(transactionIntent, REQUEST_CODE_TRANSACTION);
    }

    @Override
    public void startCategoryListActivity(int transactionsFlowType) {
        Intent intent = new Intent(ImportTransactionListActivity.this, CategoryListActivity.class);
        // The flow type chosen by the presenter (1 for income, 2 otherwise) is passed through so
        // the picker can show the matching categories.
        intent.putExtra("com.jaltenia.moneypro.category_list_activity.flow_type", transactionsFlowType);
        startActivityForResult(intent, REQUEST_CODE_CATEGORY);
    }

    @Override
    public void startBalancePageFragment() {
        Intent intent = new Intent(this, MainActivity.class);

        intent.putExtra("MainActivity.TabIndex", 1);
        // NEW_TASK together with CLEAR_TASK empties the task, so this screen and the import
        // screens before it are gone and back does not return to them. The main screen opens on
        // tab index 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }

    @Override
    public void startImportedTransactionListActivity(String balancePrimaryKey) {
        Intent intent = new Intent(this, ImportedTransactionListActivity.class);
        intent.putExtra("ImportTransactionListPresenter.BalancePrimaryKey", balancePrimaryKey);
        startActivity(intent);
    }

    /**
     * Used while loading and importing. Disabling both bar buttons blocks repeated presses while
     * the list is hidden.
     */
    @Override
    public void showLoading() {
        mListView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        mActionBarViewHolder.setRightBarButtonEnabled(false);
        mActionBarViewHolder.setLeftBarButtonEnabled(false);
    }

    /**
     * Draws the presenter's mix of section headers and transaction rows. Each row's view type and
     * divider flag are read from its view model.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {
        private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Any type other than TYPE_SECTION is treated as a transaction row.
            if(viewType == ImportTransactionListPresenter.TYPE_SECTION) {
                MVPTransactionListSectionViewHolder holder = new MVPTransactionListSectionViewHolder(getLayoutInflater().inflate(R.layout.list_section_transaction, parent, false));

                return holder;
            }
            else {
                MVPTransactionListItemViewHolder holder = new MVPTransactionListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_transaction, parent, false), null);

                return holder;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            // The holder is cast by the same type test used in onCreateViewHolder, so a view
            // model's type must match its class (section type with MVPSectionCellViewModel) or the
            // cast fails.
            int type = getItemViewType(position);

            if(type == ImportTransactionListPresenter.TYPE_SECTION) {
                MVPTransactionListSectionViewHolder viewHolder = (MVPTransactionListSectionViewHolder)holder;
                // The theme is applied on every bind because holders are recycled between rows.
                viewHolder.applyCurrentTheme();

                MVPSectionCellViewModel sectionCellViewModel = (MVPSectionCellViewModel)viewModels.get(position);
                viewHolder.initWithViewModel(sectionCellViewModel, position);
            }
            else {
                MVPTransactionListItemViewHolder viewHolder = (MVPTransactionListItemViewHolder)holder;
                viewHolder.applyCurrentTheme();

                MVPTransactionViewModel transactionViewModel = (MVPTransactionViewModel) viewModels.get(position);
                viewHolder.initWithViewModel(transactionViewModel, position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            MVPBaseCellViewModel viewModel = viewModels.get(position);
            return viewModel.getType();
        }

        @Override
        public int getItemCount() {
            return viewModels.size();
        }

        /**
         * Called by the divider decoration; updateViewModels turns this off for the last row of
         * each section.
         */
        @Override
        public boolean drawDividerForPosition(int position) {
            MVPBaseCellViewModel viewModel = viewModels.get(position);
            return viewModel.isDrawDivider();
        }
    }
}
