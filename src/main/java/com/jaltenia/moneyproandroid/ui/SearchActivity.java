/*
 * Full-text transaction search screen. Each edit of the search field stores the text and calls
 * search(), which cancels the previous MPTask and runs MPTransactionSearchLogic on a background
 * thread, handing the first batch back to the UI thread. reloadItems() then turns that result into
 * the mixed items list: it can filter to one balance, put an All/Current segmented header first,
 * or add a no-results row. ListViewAdapter tells these kinds apart by instance type and position.
 * Swipe buttons and row taps open edit, copy or suggestion screens, or reschedule, register or
 * delete through MPTransactionLogic, and every update() from the connector reruns the search.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPTask;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionSearchLogic;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener;
import com.jaltenia.moneyproandroid.recyclerView.SegmentedListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TransactionListItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import onlineBanking.ui.suggestedTransactionListActivity.SuggestedTransactionListActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public class SearchActivity extends Hilt_SearchActivity implements Observer, View.OnClickListener {

    /**
     * Intent extra keys that init() reads on a fresh start. A balance key scopes the search to
     * that balance and enables the filter header.
     */
    public final static String PARAM_INCLUDE_PLAN = "SearchActivity.IncludePlan";
    public final static String PARAM_BALANCE_PRIMARY_KEY = "SearchActivity.BalancePrimaryKey";

    private ImageButton mClearButton;
    private Button mCloseButton;
    private EditText mSearchField;
    private ImageView mSearchIcon;
    private RelativeLayout mToolbar;
    private View mSearchBackground;

    private RecyclerView mListView;
    /**
     * Adapter backing list of MPTransaction rows plus, at most once each, filterItemView at index
     * 0 and noResultsItemView. reloadItems() rebuilds it wholesale.
     */
    private final List<Object> items = new ArrayList<>();
    private ListViewAdapter mListViewAdapter;

    /**
     * Current query text. The TextWatcher keeps it in sync and it is restored across recreation.
     * When it is empty, no no-results row is added.
     */
    private String searchString = "";
    private boolean includePlan = false;
    private String balancePrimaryKey = null;
    /**
     * Last result delivered by search(). It stays null until the first search finishes on the UI
     * thread.
     */
    private List<MPTransaction> transactions;

    /**
     * Tracks which row has its swipe buttons open through its position field. -1 means none.
     */
    private MPSwipeOnItemTouchListener itemTouchListener;
    private SegmentedListItemViewHolder filterItemView;
    private TextViewListItemViewHolder noResultsItemView;

    /**
     * Width reserved for amount text. reloadItems() recomputes it and every bound row receives it.
     */
    private float amountWidth;

    /**
     * These fields are filled by Hilt field injection through injectSearchActivity.
     */
    @Inject MPBalanceLogic balanceLogic;
    @Inject IMPObserverConnector connector;
    @Inject MPTransactionSearchLogic transactionSearchLogic;
    @Inject MPAmountWidthManager amountWidthManager;
    @Inject MPTransactionLogic transactionLogic;
    @Inject TransactionListItemViewHolder.Factory factoryTransactionListItemViewHolder;

    /**
     * Handle of the most recent search. Each search() call cancels it and replaces it.
     */
    MPTask searchTask = new MPTask();

    @Override
    protected int contentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchString", searchString);
        outState.putBoolean("includePlan", includePlan);
        outState.putString("balancePrimaryKey", balancePrimaryKey);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A fresh start takes the plan flag and balance key from the Intent and leaves
        // searchString empty. A recreation restores all three from the saved bundle instead.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            this.includePlan = intent.getBooleanExtra(PARAM_INCLUDE_PLAN, false);
            this.balancePrimaryKey = intent.getStringExtra(PARAM_BALANCE_PRIMARY_KEY);
        } else {
            this.searchString = savedInstanceState.getString("searchString", "");
            this.includePlan = savedInstanceState.getBoolean("includePlan", false);
            this.balancePrimaryKey = savedInstanceState.getString("balancePrimaryKey");
        }

        mToolbar = findViewById(R.id.toolbar);

        mSearchBackground = findViewById(R.id.search_background);
        mSearchIcon = findViewById(R.id.search_icon);
        mSearchField = findViewById(R.id.search_field);
        // Every text change, including the setText in onResume, updates the clear button and
        // reruns search(). There is no debounce: each keystroke cancels the search still pending
        // from the previous one.
        mSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // mClearButton is assigned below. The watcher only reads it when the text changes,
                // after init() has set it.
                String text = e.toString();
                if (!text.isEmpty()) {
                    mClearButton.setVisibility(View.VISIBLE);
                } else {
                    mClearButton.setVisibility(View.INVISIBLE);
                }
                searchString = text;
                search();
            }
        });

        mClearButton = findViewById(R.id.clear_button);
        mClearButton.setOnClickListener(clearButtonOnClickListener);

        mCloseButton = findViewById(R.id.close_button);
        mCloseButton.setOnClickListener(closeButtonOnClickListener);

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration divider = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(divider);
        mListViewAdapter = new ListViewAdapter();
        divider.setDrawCallback(mListViewAdapter);
        divider.setOffsetCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);
        itemTouchListener = new MPSwipeOnItemTouchListener(mListView);

        // The header and no-results holders are inflated once here and handed out by
        // onCreateViewHolder, so each appears at most once in the list.
        filterItemView = new SegmentedListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_segmented, mListView, false), themeManager);
        filterItemView.segmentedControl.addItem(getString(R.string.CashFilterTitleAll));
        filterItemView.segmentedControl.addItem(getString(R.string.CashFilterTitleCurrent));
        // Index 1 ("Current") is the default and is the index reloadItems() treats as filtering by
        // balancePrimaryKey. Switching segments rebuilds items from the cached transactions
        // without a new search.
        filterItemView.segmentedControl.setSelectedIndex(1);
        filterItemView.segmentedControl.setCallback((newIndex, oldIndex) -> {
            reloadItems();
        });

        noResultsItemView = new TextViewListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_textview, mListView, false), null, themeManager);
        noResultsItemView.setText(R.string.NotFoundMessage);

        // Passes this Observer to the connector. Each update() it receives reruns search().
        connector.connect(null, this, true);
    }

    /**
     * Opens the keyboard only when the query is empty. The request runs 200 ms later and shows
     * nothing if requestFocus() fails.
     */
    private void showKeyboard() {
        if (searchString.isEmpty()) {
            mSearchField.postDelayed(() -> {
                if (mSearchField.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mSearchField, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Setting the text fires the TextWatcher, so every resume reruns search() with the stored
        // query. The cursor is then placed after the last character.
        mSearchField.setText(searchString);
        mSearchField.setSelection(searchString.length());
        showKeyboard();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any notification reruns the search with the current query and plan flag. The Observable
        // and its argument are ignored.
        search();
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        actionBar.hide();

        mToolbar.setBackground(themeManager.imageBarShadowDrawable());

        // The search field sits on a partially transparent black button background.
        mSearchBackground.setBackground(themeManager.drawableForSimpleButton(ColorUtils.setAlphaComponent(Color.BLACK, 0x4c)));
        mSearchIcon.setImageDrawable(themeManager.searchIconLight());
        mSearchField.setTextColor(themeManager.colorTint());
        mSearchField.setHint(R.string.SearchType);
        mSearchField.setHintTextColor(themeManager.colorPlaceholder());
        mClearButton.setImageDrawable(themeManager.clearIcon());

        mCloseButton.setTextColor(themeManager.colorsForButton());

        filterItemView.applyCurrentTheme();
        noResultsItemView.setTextColor(themeManager.colorBudgetLightText());
        noResultsItemView.setTextSize(17);
        noResultsItemView.setGravity(Gravity.START | Gravity.TOP);
    }

    private final View.OnClickListener clearButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the text fires the TextWatcher, which hides this button and runs an
            // empty-query search. The keyboard then reopens because the query is now empty.
            mSearchField.setText("");
            showKeyboard();
        }
    };

    private final View.OnClickListener closeButtonOnClickListener = view -> finish();

    private void search() {
        searchTask.cancel();

        // The search runs on its own thread; its result reaches the UI thread unless a newer
        // search cancelled this one.
        MPTask task = new MPTask();
        searchTask = task;
        MPRunnable<List<MPTransaction>> done = new MPRunnable<List<MPTransaction>>() {
            @Override
            public void run() {
                if (canceled) {
                    return;
                }
                SearchActivity.this.transactions = (List<MPTransaction>) result;
                SearchActivity.this.reloadItems();
            }
        };
        // The query and plan flag are copied before the thread starts, so the background search
        // uses this call's values even if the fields change meanwhile.
        String text = searchString;
        boolean withPlan = includePlan;
        new Thread(() -> {
            try {
                // runBlocking waits for the suspending search on this worker thread.
                // Integer.MAX_VALUE and null are passed as its third and fourth arguments, and
                // only getFirstBatch() of the result is kept.
                done.result = BuildersKt.<MPTransactionSearchLogic.SearchResult>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                        transactionSearchLogic.searchTransactions(text, withPlan, Integer.MAX_VALUE, null, continuation)).getFirstBatch();
            } catch (InterruptedException e) {
                // An interrupted search delivers nothing, so the previous transactions and list
                // stay as they were.
                return;
            }
            runOnUiThread(() -> {
                // Cancellation is read on the UI thread at delivery time, the thread where
                // search() cancels. A newer search started before this runnable executes therefore
                // still suppresses this result.
                done.canceled = task.isCanceled();
                done.run();
            });
        }).start();

    }

    /**
     * Serves three view types out of items and answers MPDividerItemDecoration's divider and
     * spacing queries. The header can only sit at position 0 and the no-results row at 0 or 1,
     * which is all the position checks test.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback, MPDividerItemDecoration.OffsetCallback {

        private final static int TYPE_HEADER = 0;
        private final static int TYPE_ROW = 1;
        private final static int TYPE_NO_RESULTS = 2;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The header and no-results types return the single prebuilt holders instead of
            // inflating. Rows get a new holder from the injected factory, with this activity as
            // their click listener.
            if (viewType == TYPE_HEADER) {
                return filterItemView;
            } else if (viewType == TYPE_NO_RESULTS) {
                return noResultsItemView;
            }

            return factoryTransactionListItemViewHolder.create(getLayoutInflater().inflate(R.layout.list_item_transaction, parent, false), SearchActivity.this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The header and no-results holders get their content in init() and their styling in
            // applyCurrentTheme(), so they are not bound here.
            if (position == 0 && items.get(0) instanceof SegmentedListItemViewHolder) {
                return;
            }
            if (position == 0 && items.get(0) instanceof TextViewListItemViewHolder) {
                return;
            }
            if (position == 1 && items.get(1) instanceof TextViewListItemViewHolder) {
                return;
            }

            MPTransaction transaction = (MPTransaction)items.get(position);
            TransactionListItemViewHolder holderView = (TransactionListItemViewHolder) holder;

            holderView.applyCurrentTheme();
            holderView.setTransaction(transaction, amountWidth, false);
            // The lambdas, in order: register or open suggestions, reschedule sheet, create a
            // copy, delete sheet, edit. The last slot is null.
            holderView.configureSwipeMenuItems(view -> {
                        handleTransactionRegisterClick(transaction);
                    }, view -> {
                        // Item tags 1, 2 and 3 become 1, 3 and 7 days in
                        // rescheduleActionSheetDialogOnItemSelectListener. The transaction reaches
                        // that listener as the dialog's tag.
                        ActionSheetDialogItem[] items = new ActionSheetDialogItem[]{
                                new ActionSheetDialogItem(0, getString(R.string.ResheduleTomorrow), 1),
                                new ActionSheetDialogItem(0, getString(R.string.Reshedule3Days), 2),
                                new ActionSheetDialogItem(0, getString(R.string.ResheduleNextWeek), 3)
                        };
                        ActionSheetDialog rescheduleActionSheetDialog = ActionSheetDialog.create(SearchActivity.this, items, rescheduleActionSheetDialogOnItemSelectListener);
                        rescheduleActionSheetDialog.setTag(transaction);
                        rescheduleActionSheetDialog.show();
                    }, view -> {
                        // The position is looked up from the clicked view at click time, so the
                        // copy uses whatever item now sits at that position.
                        int position1 = mListView.getChildAdapterPosition(view);
                        if (position1 != RecyclerView.NO_POSITION) {
                            MPTransaction selectedTransaction = (MPTransaction)items.get(position1);
                            if (selectedTransaction != null) {
                                Intent createCopyTransactionActivityIntent = new Intent(SearchActivity.this, TransactionActivity.class);
                                // Opens TransactionActivity not in editing mode, with the
                                // CreateCopy flag and the chosen transaction's key.
                                createCopyTransactionActivityIntent.putExtra("TransactionActivity.IsEditing", false);
                                createCopyTransactionActivityIntent.putExtra("TransactionActivity.CreateCopy", true);
                                createCopyTransactionActivityIntent.putExtra("TransactionActivity.PrimaryKey", selectedTransaction.key());
                                startActivity(createCopyTransactionActivityIntent);
                            }
                        }
                    }, view -> {
                        ActionSheetDialogItem[] items;

                        // Registered transactions and those with periodicityType 0 get one delete
                        // choice (tag 1). Others get tag 2 for future entries and tag 3 for the
                        // current plan, both handled by
                        // deleteActionSheetDialogOnItemSelectListener.
                        if (transaction.isRegistered() || transaction.getPeriodicity().periodicityType == 0) {
                            items = new ActionSheetDialogItem[]{new ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1)};
                        } else {
                            items = new ActionSheetDialogItem[]{
                                    new ActionSheetDialogItem(2, getString(R.string.DeleteFutureEnteres), 2),
                                    new ActionSheetDialogItem(0, getString(R.string.DeleteCurrentPlanButtonTitle), 3)
                            };
                        }
                        ActionSheetDialog deleteActionSheetDialog = ActionSheetDialog.create(SearchActivity.this, items, deleteActionSheetDialogOnItemSelectListener);
                        deleteActionSheetDialog.setTag(transaction);
                        deleteActionSheetDialog.show();

                    }, view -> {
                        int position12 = mListView.getChildAdapterPosition(view);
                        if (position12 != RecyclerView.NO_POSITION) {
                            MPTransaction editedTransaction = (MPTransaction)SearchActivity.this.items.get(position12);
                            if (editedTransaction != null) {
                                startEditTransactionActivity(transaction);
                            }
                        }
                    }, null);

            // Only the row whose position matches the touch listener shows its swipe buttons.
            // reloadItems() resets that position to -1, which hides them on every row.
            holderView.setButtonsViewVisible(position == itemTouchListener.position);
        }

        @Override
        public int getItemViewType(int position) {
            // Example: a balance is set, the query is "tax" and the filter leaves no match. items
            // is then [filterItemView, noResultsItemView], so position 0 is TYPE_HEADER and
            // position 1 is TYPE_NO_RESULTS.
            if (position == 0 && items.get(0) instanceof SegmentedListItemViewHolder) {
                return TYPE_HEADER;
            }
            if (position == 0 && items.get(0) instanceof TextViewListItemViewHolder) {
                return TYPE_NO_RESULTS;
            }
            if (position == 1 && items.get(1) instanceof TextViewListItemViewHolder) {
                return TYPE_NO_RESULTS;
            }

            return TYPE_ROW;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            if (position == 0 && items.get(0) instanceof SegmentedListItemViewHolder) {
                return false;
            }
            if (position == 0 && items.get(0) instanceof TextViewListItemViewHolder) {
                return false;
            }
            if (position == 1 && items.get(1) instanceof TextViewListItemViewHolder) {
                return false;
            }

            // don't draw the last divider
            return position != items.size() - 1;
        }

        @Override
        public void itemOffsetsForPosition(int position, @NonNull Rect outRect) {
            if (position == 0 && items.get(0) instanceof SegmentedListItemViewHolder) {
                outRect.top = Math.round(getResources().getDisplayMetrics().density * 10.0f);
            }
            if (position == 0 && items.get(0) instanceof TextViewListItemViewHolder) {
                outRect.top = Math.round(getResources().getDisplayMetrics().density * 30.0f);
            }
            if (position == 1 && items.get(1) instanceof TextViewListItemViewHolder) {
                outRect.top = Math.round(getResources().getDisplayMetrics().density * 30.0f);
            }
        }
    }

    private void reloadItems() {
        // Hides any open swipe buttons, because row positions are about to change.
        itemTouchListener.position = -1;
        items.clear();
        // Rebuilds from the cached search result, so toggling the filter needs no new search.
        for (MPTransaction transaction : transactions) {
            // The balance filter applies only with a balancePrimaryKey and the "Current" segment
            // (index 1). A transaction stays if its cash flow, second cash flow, assets or
            // liabilities balance has that key.
            if (balancePrimaryKey != null && filterItemView.segmentedControl.getSelectedIndex() == 1) {
                if (transaction.getCashFlow(balanceLogic) != null && transaction.getCashFlow(balanceLogic).primaryKey.equals(balancePrimaryKey)
                    || transaction.getSecondCashFlow(balanceLogic) != null && transaction.getSecondCashFlow(balanceLogic).primaryKey.equals(balancePrimaryKey)
                    || transaction.getAssets(balanceLogic) != null && transaction.getAssets(balanceLogic).primaryKey.equals(balancePrimaryKey)
                    || transaction.getLiabilities(balanceLogic) != null && transaction.getLiabilities(balanceLogic).primaryKey.equals(balancePrimaryKey)) {
                    items.add(transaction);
                }
            } else {
                items.add(transaction);
            }
        }

        // The header is inserted at index 0, ahead of the rows, only for a balance-scoped search
        // with a non-empty query.
        if (balancePrimaryKey != null && searchString.length() > 0) {
            items.add(0, filterItemView);
        }

        // The no-results row is added when nothing but the header remains and the query is
        // non-empty. An empty query shows a blank list instead.
        if (items.isEmpty() || (items.size() == 1 && items.get(0) instanceof SegmentedListItemViewHolder)) {
            if (!searchString.isEmpty()) {
                items.add(noResultsItemView);
            }
        }

        // Measured over the full result, including rows the balance filter dropped.
        amountWidth = amountWidthManager.measureTransactionsAmountWidth(transactions, null);

        // A full refresh, because the whole list was rebuilt and its view types may have moved.
        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Online transactions open TransactionActivity with mode 2 and the online presenter's key
     * extra. All others use mode 1 and the regular edit key extra.
     */
    public void startEditTransactionActivity(MPTransaction transaction) {
        Intent editTransactionActivityIntent = new Intent(SearchActivity.this, com.jaltenia.moneyproandroid.ui.transactionActivity.TransactionActivity.class);

        if (transaction.isOnlineTransaction(balanceLogic)) {
            editTransactionActivityIntent.putExtra("TransactionActivityEditOnlinePresenter.TransactionPrimaryKey", transaction.key());
            editTransactionActivityIntent.putExtra("TransactionActivity.Mode", 2);
        } else {
            editTransactionActivityIntent.putExtra("TransactionActivityEditPresenter.TransactionPrimaryKey", transaction.key());
            editTransactionActivityIntent.putExtra("TransactionActivity.Mode", 1);
        }
        startActivity(editTransactionActivityIntent);
    }

    /**
     * Online plan transactions open SuggestedTransactionListActivity with their key. All others
     * are registered directly through MPTransactionLogic.
     */
    public void handleTransactionRegisterClick(MPTransaction transaction) {
        if (transaction.isOnlinePlanTransaction(balanceLogic)) {
            Intent intent = new Intent(SearchActivity.this, SuggestedTransactionListActivity.class);
            intent.putExtra("SuggestedTransactionListPresenter.TransactionKey", transaction.key());
            startActivity(intent);
        } else {
            transactionLogic.registerTransaction(transaction);
        }
    }

    /**
     * Tags 1, 2 and 3 give 1, 3 and 7 days. Any other tag reschedules by 0 days.
     */
    private final ActionSheetDialog.OnItemSelectListener rescheduleActionSheetDialogOnItemSelectListener = (actionSheetDialog, item) -> {
        MPTransaction transaction = (MPTransaction)actionSheetDialog.getTag();
        int days = 0;
        if (item.getTag() == 1) {
            days = 1;
        } else if (item.getTag() == 2) {
            days = 3;
        } else if (item.getTag() == 3) {
            days = 7;
        }
        transactionLogic.rescheduleTransaction(transaction, days);
    };

    /**
     * Tags 1 and 3 both call the one-argument deleteObject, tag 2 passes false as the second
     * argument, and any other tag does nothing.
     */
    private final ActionSheetDialog.OnItemSelectListener deleteActionSheetDialogOnItemSelectListener = (actionSheetDialog, item) -> {
        MPTransaction transaction = (MPTransaction)actionSheetDialog.getTag();

        if (item.getTag() == 1) {
            transactionLogic.deleteObject(transaction);
        } else if (item.getTag() == 2) {
            transactionLogic.deleteObject(transaction, false);
        } else if (item.getTag() == 3) {
            transactionLogic.deleteObject(transaction);
        }
    };

    @Override
    public void onClick(View view) {
        int position = mListView.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            MPTransaction transaction = (MPTransaction)items.get(position);
            if (transaction != null) {
                startEditTransactionActivity(transaction);
            }
        }
    }
}
