/*
 * Shows the transactions from a balance's most recent import as a list, with a progress bar until
 * the presenter delivers rows. The activity is the passive side of an MVP pair. init builds the
 * presenter from the launch intent or from saved state, wires the RecyclerView and then attaches
 * itself. Action-bar taps, back presses and results from child screens go to the presenter, which
 * calls back through the View methods to open screens or refresh the list. The adapter holds the
 * same view-model list object that the presenter edits, so a refresh only needs to notify the
 * adapter.
 */
package com.jaltenia.moneypro.ui.Import.ImportedTransactionListActivity;

import android.annotation.SuppressLint;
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
import com.jaltenia.moneypro.BalanceTransactionListActivity;
import com.jaltenia.moneypro.CategoryListActivity;
import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPAppCompatActivity;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MainActivity;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.RecyclerView.MPSwipeOnItemTouchListener;
import com.jaltenia.moneypro.SearchActivity;
import com.jaltenia.moneypro.TransactionActivity;
import com.jaltenia.moneypro.datamanager.MPCategory;
import com.jaltenia.moneypro.datamanager.MPTransaction;
import com.jaltenia.moneypro.datamanager.logs.MPLog;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPSimpleListItemViewHolder;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPTransactionListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSimpleListItemViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTransactionViewModel;

import java.util.ArrayList;
import java.util.List;

public class ImportedTransactionListActivity extends MVPAppCompatActivity implements ImportedTransactionListContract.View {

    private static final String TAG = "TransactionImport|ImportedTransactionListActivity";

    /**
     * Request codes for child screens; onActivityResult uses them to tell an edited transaction, a
     * picked category and a return from the balance transaction list apart.
     */
    private static final int REQUEST_CODE_TRANSACTION = 1000;
    private static final int REQUEST_CODE_CATEGORY = 1001;
    private static final int REQUEST_CODE_FINISH = 1002;


    private ImportedTransactionListContract.Presenter presenter;
    @Override
    public IMVPPresenter presenterImpl() {
        return presenter;
    }

//    region Views

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private ProgressBar mProgressBar;

    /**
     * Renders a mixed list of header and transaction cells, choosing the holder by each view
     * model's type, and answers the divider decoration's question for each position.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        /**
         * Starts empty and is replaced by showTransactions with the presenter's own list, so later
         * in-place edits by the presenter appear after notifyDataSetChanged.
         */
        private List<MVPBaseCellViewModel>  viewModels = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only TYPE_HEADER gets the simple layout; any other type, such as TYPE_ROW, becomes a
            // transaction cell.
            if (viewType == ImportedTransactionListPresenter.TYPE_HEADER)
                return new MVPSimpleListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_simple, parent, false));
            else
                return new MVPTransactionListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_transaction, parent, false), null);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The casts below depend on each model's type matching its class: a header model must
            // be an MVPSimpleListItemViewModel and any other an MVPTransactionViewModel.
            if (getItemViewType(position) == ImportedTransactionListPresenter.TYPE_HEADER){
                MVPSimpleListItemViewHolder simpleHolder = (MVPSimpleListItemViewHolder) holder;
                // The theme is applied on every bind, not only when the holder is created, so a
                // recycled holder is styled again before it gets new data.
                simpleHolder.applyCurrentTheme();
                simpleHolder.initWithViewModel((MVPSimpleListItemViewModel) viewModels.get(position), position);
            }
            else {
                MVPTransactionListItemViewHolder trHolder = (MVPTransactionListItemViewHolder) holder;
                trHolder.applyCurrentTheme();
                trHolder.initWithViewModel((MVPTransactionViewModel) viewModels.get(position), position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return viewModels.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return viewModels.size();
        }

        /**
         * Called by MPDividerItemDecoration through the draw callback set in init; the presenter
         * clears this flag on the last cell, so no divider is drawn under it.
         */
        @Override
        public boolean drawDividerForPosition(int position) {
            return viewModels.get(position).isDrawDivider();
        }
    }

//    endregion

//    region Activity LifeCycle

    @Override
    protected void onLeftBarButtonClick(View v) {
        // The presenter turns this tap into a jump to the balance page in MainActivity.
        MPLog.d(TAG, "onLeftBarButtonClick");
        super.onLeftBarButtonClick(v);
        presenter.onLeftBarButtonClick();
    }

    @Override
    public void onBackPressed() {
        MPLog.d(TAG, "onBackPressed");
        // Default back handling runs first, and then the presenter is told, just as for the left
        // bar button.
        super.onBackPressed();
        presenter.onLeftBarButtonClick();
    }

    @Override
    protected void onRightBarButtonClick(View v) {
        MPLog.d(TAG, "onRightBarButtonClick");
        super.onRightBarButtonClick(v);
        // The presenter opens search for this balance from the right button and a blank new
        // transaction from right button 1.
        presenter.onRightBarButtonClick();
    }

    @Override
    protected void onRightBarButton1Click(View v) {
        MPLog.d(TAG, "onRightBarButton1Click");
        super.onRightBarButton1Click(v);
        presenter.onRightBarButton1Click();
    }

    @Override
    protected int contentViewId() {
        return R.layout.activity_imported_transaction_list;
    }

    @Override
    protected int customActionBarId() {
        // The action bar layout must provide the left button and both right buttons, since the
        // presenter makes all three visible.
        return R.layout.custom_action_bar_2r;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        MPLog.d(TAG, "init");

        // A null bundle means a fresh launch, so the balance key comes from the intent extras;
        // otherwise it is read back from the saved state.
        if (savedInstanceState == null) {
            presenter = new ImportedTransactionListPresenter(getIntent());
        }
        else {
            presenter = new ImportedTransactionListPresenter(savedInstanceState);
        }

        mProgressBar = findViewById(R.id.progress_bar);
        mListView = findViewById(R.id.list_view);
        mListViewAdapter = new ListViewAdapter();
        // The decoration asks the adapter, through its draw callback, whether each position gets a
        // divider.
        MPDividerItemDecoration decoration = new MPDividerItemDecoration(this, 15, 15);
        mListView.addItemDecoration(decoration);
        decoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addOnItemTouchListener(new MPSwipeOnItemTouchListener());

        // Attached last, after the list and progress bar are found, so any calls the presenter
        // makes into the view find both fields set.
        presenter.attachView(this);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MPLog.d(TAG, String.format("onActivityResult with requestCode = %d, result code = %d", requestCode, resultCode));
        super.onActivityResult(requestCode, resultCode, data);

        // Checked before the result code: coming back from the balance transaction list always
        // sends the user to the balance page, whatever that screen returned.
        if (requestCode == REQUEST_CODE_FINISH){
            presenter.onLeftBarButtonClick();
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case REQUEST_CODE_TRANSACTION: {
                    // The edited transaction comes back as a serializable extra; when it is absent
                    // the presenter is not called.
                    MPTransaction transaction = (MPTransaction) data.getSerializableExtra("TransactionActivity.Result");
                    if (transaction != null)
                        presenter.onTransactionActivityResult(transaction);
                }break;

                case REQUEST_CODE_CATEGORY: {
                    String categoryPK = data.getStringExtra("CategoryListActivity.Result");

                    // An empty key ends the method, and a key that finds no category is ignored as
                    // well.
                    if (TextUtils.isEmpty(categoryPK))
                        return;

                    // The picked category is loaded by its primary key before the presenter
                    // receives it.
                    MPCategory category = MPApplication.getMain().getLogicManager().categoryLogic.getObject(categoryPK);

                    if (category != null)
                        presenter.onCategoryListActivityResult(category);

                }break;
            }

        }

    }

//    endregion

//    region TransactionListView



    @Override
    public void startTransactionActivity() {
        MPLog.d(TAG, "startTransactionActivity");
        Intent newTransactionIntent = new Intent(this, TransactionActivity.class);
        // Opened with is_editing false and no transaction; it uses request code 0, which is not
        // one of the codes onActivityResult switches on.
        newTransactionIntent.putExtra("com.jaltenia.moneypro.transaction_activity.is_editing", false);
        newTransactionIntent.putExtra("com.jaltenia.moneypro.transaction_activity.transaction_type", 0);
        startActivityForResult(newTransactionIntent, 0);
    }

    @Override
    public void startTransactionActivity(MPTransaction transaction) {
        MPLog.d(TAG, "startTransactionActivity with transaction");
        Intent editTransactionIntent = new Intent(this, TransactionActivity.class);
        // The imported transaction is passed for editing and marked as new and from import; the
        // result returns under REQUEST_CODE_TRANSACTION.
        editTransactionIntent.putExtra("com.jaltenia.moneypro.transaction_activity.transaction", transaction);
        editTransactionIntent.putExtra("com.jaltenia.moneypro.transaction_activity.is_editing", true);
        editTransactionIntent.putExtra("com.jaltenia.moneypro.transaction_activity.is_new", true);
        editTransactionIntent.putExtra("com.jaltenia.moneypro.transaction_activity.is_from_import", true);
        startActivityForResult(editTransactionIntent, REQUEST_CODE_TRANSACTION);
    }

    @Override
    public void startBalanceTransactionListActivity(String balanceId) {
        MPLog.d(TAG, "startBalanceTransactionListActivity");
        Intent intent = new Intent(this, BalanceTransactionListActivity.class);
        intent.putExtra("com.jaltenia.moneypro.balance_transaction_list_activity.primary_key", balanceId);
        // The return from this screen is caught by the REQUEST_CODE_FINISH check in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_FINISH);
    }

    @Override
    public void startCategoryListActivity(int categoryType) {
        MPLog.d(TAG, "startCategoryListActivity");
        Intent categoryListIntent = new Intent(this, CategoryListActivity.class);
        // categoryType is the flow type the presenter picks from the transaction: 1 for income and
        // 2 otherwise.
        categoryListIntent.putExtra("com.jaltenia.moneypro.category_list_activity.flow_type", categoryType);
        startActivityForResult(categoryListIntent, REQUEST_CODE_CATEGORY);
    }

    @Override
    public void startSearchActivity(String balanceId) {
        MPLog.d(TAG, "startSearchActivity");
        Intent searchActivity = new Intent(this, SearchActivity.class);
        searchActivity.putExtra("com.jaltenia.moneypro.search_activity.balance_primary_key", balanceId);
        // Started with plain startActivity, so search returns no result to this screen.
        startActivity(searchActivity);
    }

    @Override
    public void startBalancePageFragment() {
        MPLog.d(TAG, "startBalancePageFragment");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("MainActivity.TabIndex", 1);
        // NEW_TASK with CLEAR_TASK clears the existing task, this screen included, so MainActivity
        // opens on tab index 1 as the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showTransactions(List<MVPBaseCellViewModel> viewModels) {
        MPLog.d(TAG, "showTransactions " + viewModels.size());
        mListView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        // The adapter keeps the presenter's list object itself, which is why updateTransactions
        // can refresh with a notify alone.
        mListViewAdapter.viewModels = viewModels;
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateTransactions() {
        // No data is passed, because the presenter has already changed the shared list in place.
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog(ActionSheetDialogItem[] items, ActionSheetDialog.OnItemSelectListener listener) {

        MPLog.d(TAG, "showDialog");

        ActionSheetDialog dialog = ActionSheetDialog.create(this, items, listener);
        dialog.show();
    }

    @Override
    public void showLoading() {
        MPLog.d(TAG, "showLoading");
        // Hides the list while the presenter loads; showTransactions reverses both visibilities.
        mListView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

//    endregion

}
