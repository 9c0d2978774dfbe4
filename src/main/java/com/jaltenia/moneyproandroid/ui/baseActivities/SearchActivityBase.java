/*
 * Runs a full-screen transaction search and leaves two choices to subclasses: how a tapped
 * transaction is edited and how the register swipe action behaves. Each text change stores the
 * query and calls search(). search() cancels the previous task and runs the transaction search on
 * a worker thread, then hands the result to reloadItems() on the UI thread. reloadItems() rebuilds
 * the shared items list, which the inner adapter turns into view types, dividers and offsets.
 * Observer notifications rerun the search, and swipe buttons open reschedule, delete, copy and
 * edit flows. The query, the plan flag and the balance key are kept across recreation in the saved
 * instance state.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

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
import com.jaltenia.moneyproandroid.ui.TransactionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public abstract class SearchActivityBase extends Hilt_SearchActivityBase implements Observer, View.OnClickListener {

    /**
     * Intent extra keys, read by init only on a fresh start. The plan flag is passed straight to
     * the search, and a non-null balance key turns on the balance filter and its header row.
     */
    public static final String PARAM_INCLUDE_PLAN = "SearchActivity.IncludePlan";
    public static final String PARAM_BALANCE_PRIMARY_KEY = "SearchActivity.BalancePrimaryKey";

    @Inject IMPObserverConnector connector;
    @Inject MPAmountWidthManager amountWidthManager;
    @Inject MPTransactionSearchLogic transactionSearchLogic;
    @Inject MPBalanceLogic balanceLogic;
    @Inject MPTransactionLogic transactionLogic;
    @Inject TransactionListItemViewHolder.Factory factoryTransactionListItemViewHolder;

    private RelativeLayout mToolbar;
    private View mSearchBackground;
    private ImageView mSearchIcon;
    private EditText mSearchField;
    private ImageButton mClearButton;
    private Button mCloseButton;
    private RecyclerView mListView;

    /**
     * Mixed list that backs the adapter. It holds MPTransaction rows plus at most the filter
     * header holder at index 0 and the not-found holder at index 0 or 1. The adapter and divider
     * callbacks tell entries apart by type and position.
     */
    private final List<Object> items = new ArrayList<>();
    private ListViewAdapter mListViewAdapter;
    /**
     * Last result delivered by search(); it stays null until the first search completes.
     */
    private List<MPTransaction> transactions;
    private String searchString = "";
    /**
     * Amount column width, measured in reloadItems and passed to every transaction row so the
     * amounts line up.
     */
    private float amountWidth;
    private SegmentedListItemViewHolder filterItemView;
    private TextViewListItemViewHolder noResultsItemView;

    private boolean includePlan = false;
    private String balancePrimaryKey = null;

    /**
     * The search in flight. search() cancels it before replacing it, so only the newest search
     * delivers its result.
     */
    MPTask searchTask = new MPTask();

    private MPSwipeOnItemTouchListener itemTouchListener;

    @Override
    protected int contentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys are read back by init after recreation; they differ from the intent extra
        // keys.
        outState.putString("searchString", searchString);
        outState.putBoolean("includePlan", includePlan);
        outState.putString("balancePrimaryKey", balancePrimaryKey);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so state comes from the intent. Otherwise the saved
        // values win and the intent is ignored.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            includePlan = intent.getBooleanExtra(PARAM_INCLUDE_PLAN, false);
            balancePrimaryKey = intent.getStringExtra(PARAM_BALANCE_PRIMARY_KEY);
        } else {
            searchString = savedInstanceState.getString("searchString", "");
            includePlan = savedInstanceState.getBoolean("includePlan", false);
            balancePrimaryKey = savedInstanceState.getString("balancePrimaryKey");
        }

        mToolbar = (RelativeLayout) findViewById(R.id.toolbar);
        mSearchBackground = findViewById(R.id.search_background);
        mSearchIcon = (ImageView) findViewById(R.id.search_icon);

        mSearchField = (EditText) findViewById(R.id.search_field);
        mSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change lands here, including setText from onResume and the clear button.
                // So the clear button's visibility and a new search follow every text change.
                String newSearchString = s.toString();
                if (!newSearchString.isEmpty()) {
                    mClearButton.setVisibility(View.VISIBLE);
                } else {
                    mClearButton.setVisibility(View.INVISIBLE);
                }

                searchString = newSearchString;
                search();
            }
        });

        mClearButton = (ImageButton) findViewById(R.id.clear_button);
        mClearButton.setOnClickListener(clearButtonOnClickListener);

        mCloseButton = (Button) findViewById(R.id.close_button);
        mCloseButton.setOnClickListener(closeButtonOnClickListener);

        mListView = (RecyclerView) findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter makes the per-position divider and offset decisions through the draw and
        // offset callbacks registered below.
        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);
        mListViewAdapter = new ListViewAdapter();
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        dividerItemDecoration.setOffsetCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        // Its position field marks the row whose swipe buttons are open. reloadItems resets it to
        // -1, and onBindViewHolder shows buttons only on that row.
        this.itemTouchListener = new MPSwipeOnItemTouchListener(mListView);

        // The header and not-found holders are built once here and reused. onCreateViewHolder
        // returns these same instances instead of inflating new views.
        View view1 = getLayoutInflater().inflate(R.layout.list_item_segmented, mListView, false);
        filterItemView = new SegmentedListItemViewHolder(view1, themeManager);
        filterItemView.segmentedControl.addItem(getString(R.string.CashFilterTitleAll));
        filterItemView.segmentedControl.addItem(getString(R.string.CashFilterTitleCurrent));
        // Index 1 is selected by default, and reloadItems filters by balance only while index 1 is
        // selected. A change of segment rebuilds the list from the existing result without a new
        // search.
        filterItemView.segmentedControl.setSelectedIndex(1);
        filterItemView.segmentedControl.setCallback((selectedIndex, oldIndex) -> reloadItems());

        View view = getLayoutInflater().inflate(R.layout.list_item_textview, mListView, false);
        noResultsItemView = new TextViewListItemViewHolder(view, null, themeManager);
        noResultsItemView.setText(R.string.NotFoundMessage);

        // Passes this activity, which implements Observer, to the connector; update() then reruns
        // the query on each notification.
        connector.connect(null, this, true);
    }

    private void showKeyboard() {
        // The keyboard comes up only for an empty query, so restored results stay visible. The
        // focus request runs 200 ms later, and the keyboard is shown only if the field actually
        // got focus.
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

        // Writing the text back fires the text watcher, which starts a search with the restored
        // query; the cursor then moves to the end.
        mSearchField.setText(searchString);
        mSearchField.setSelection(searchString.length());
        showKeyboard();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Any notification reruns the whole current query rather than patching the list.
        search();
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        actionBar.hide();

        mToolbar.setBackground(themeManager.imageBarShadowDrawable());
        // An alpha of 76 out of 255 gives roughly 30% black as the search box background.
        mSearchBackground.setBackground(this.themeManager.drawableForSimpleButton(ColorUtils.setAlphaComponent(Color.BLACK, 76)));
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

    private void search() {
        searchTask.cancel();
        // The search runs on its own thread; its result reaches the UI thread unless a newer
        // search cancelled this one.
        MPTask task = new MPTask();
        searchTask = task;
        MPRunnable<List<MPTransaction>> done = new MPRunnable<List<MPTransaction>>() {
            @Override
            public void run() {
                if (this.canceled) {
                    return;
                }

                transactions = result;
                reloadItems();
            }
        };
        // The query and the plan flag are copied into locals, so the worker thread uses the values
        // from the time of the call, not later edits.
        String text = searchString;
        boolean withPlan = includePlan;
        new Thread(() -> {
            try {
                // runBlocking holds the worker thread until the suspend search returns. Only the
                // first batch of the result is kept.
                done.result = BuildersKt.<MPTransactionSearchLogic.SearchResult>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                        transactionSearchLogic.searchTransactions(text, withPlan, Integer.MAX_VALUE, null, continuation)).getFirstBatch();
            } catch (InterruptedException e) {
                // On interruption the result is dropped and the UI is not touched.
                return;
            }
            runOnUiThread(() -> {
                // Cancellation is read on the UI thread just before delivery. A search that a
                // newer one cancelled after its thread finished still cannot overwrite the list.
                done.canceled = task.isCanceled();
                done.run();
            });
        }).start();
    }

    private void reloadItems() {
        // Positions shift after a rebuild, so any open swipe row is closed.
        itemTouchListener.position = -1;
        items.clear();

        for (MPTransaction transaction : transactions) {
            if (balancePrimaryKey != null && filterItemView.segmentedControl.getSelectedIndex() == 1) {
                // With the "current" filter, keep only transactions that reference the selected
                // balance object as Cash Flow, Second Cash Flow, Assets or Liabilities
                if ((transaction.getCashFlow(this.balanceLogic) != null && transaction.getCashFlow(this.balanceLogic).primaryKey.equals(balancePrimaryKey)) ||
                    (transaction.getSecondCashFlow(this.balanceLogic) != null && transaction.getSecondCashFlow(this.balanceLogic).primaryKey.equals(balancePrimaryKey)) ||
                    (transaction.getAssets(this.balanceLogic) != null && transaction.getAssets(this.balanceLogic).primaryKey.equals(balancePrimaryKey)) ||
                    (transaction.getLiabilities(this.balanceLogic) != null && transaction.getLiabilities(this.balanceLogic).primaryKey.equals(balancePrimaryKey))) {
                    items.add(transaction);
                }
            } else {
                items.add(transaction);
            }
        }

        // When searching within a specific balance object, add a header for the filter
        if (balancePrimaryKey != null && searchString.length() > 0) {
            // The header goes first even when nothing matched; the check below treats a list
            // holding only the header as empty.
            items.add(0, filterItemView);
        }

        // Example: with a balance key set, query "abc" and no match under the current filter,
        // items is [header] with size 1, so the not-found row is appended at index 1. With an
        // empty query nothing is appended and the list stays empty.
        if (items.isEmpty() || (items.size() == 1 && items.get(0) instanceof  SegmentedListItemViewHolder)) {
            if (!searchString.isEmpty()) {
                items.add(this.noResultsItemView);
            }
        }

        // The width is measured over the unfiltered result, so it stays the same when the filter
        // segment changes.
        this.amountWidth = amountWidthManager.measureTransactionsAmountWidth(this.transactions, null);
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // -1 means the view is no longer bound to an adapter position.
        int position = mListView.getChildAdapterPosition(view);
        if (position == -1) {
            return;
        }

        MPTransaction transaction = (MPTransaction) items.get(position);
        if (transaction != null) {
            startEditTransactionActivity(transaction);
        }
    }

    private final View.OnClickListener clearButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the field goes through the text watcher, which hides this button and reruns
            // the search with an empty query.
            mSearchField.setText("");
            showKeyboard();
        }
    };

    private final View.OnClickListener closeButtonOnClickListener = v -> finish();

    /**
     * View types, dividers and offsets are decided from the type of the entry at position 0 or 1,
     * the only places where reloadItems puts the header and the not-found row. Every other
     * position is a transaction row.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback, MPDividerItemDecoration.OffsetCallback {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ROW = 1;
        private static final int TYPE_NO_RESULTS = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // Returns the single prebuilt holder. The list holds at most one header and one
                // not-found entry, so one instance of each is enough.
                return filterItemView;
            }

            if (viewType == TYPE_NO_RESULTS) {
                return noResultsItemView;
            }

            View view = getLayoutInflater().inflate(R.layout.list_item_transaction, parent, false);
            return factoryTransactionListItemViewHolder.create(view, SearchActivityBase.this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header and not-found holders were configured in init, so binding skips them.
            if (position == 0 && (items.get(position) instanceof SegmentedListItemViewHolder ||
                    items.get(position) instanceof TextViewListItemViewHolder)) {
                return;
            }

            if (position == 1 && items.get(position) instanceof TextViewListItemViewHolder) {
                return;
            }

            MPTransaction transaction = (MPTransaction) items.get(position);

            TransactionListItemViewHolder holder_ = (TransactionListItemViewHolder) holder;
            holder_.applyCurrentTheme();
            holder_.setTransaction(transaction, amountWidth, false);
            // The five callbacks register the transaction, open the reschedule sheet, copy it,
            // open the delete sheet and edit it; the last slot is null.
            holder_.configureSwipeMenuItems(
                    v1 -> {
                        SearchActivityBase.this.handleTransactionRegisterClick(transaction);
                    },
                    v1 -> {
                        // The reschedule listener maps item tags 1 to 3 to 1, 3 and 7 days. The
                        // transaction travels to it as the dialog tag.
                        ActionSheetDialogItem dialogItems[] = {
                                new ActionSheetDialogItem(0, getString(R.string.ResheduleTomorrow), 1),
                                new ActionSheetDialogItem(0, getString(R.string.Reshedule3Days), 2),
                                new ActionSheetDialogItem(0, getString(R.string.ResheduleNextWeek), 3),
                        };

                        ActionSheetDialog dialog = ActionSheetDialog.create(SearchActivityBase.this, dialogItems, rescheduleActionSheetDialogOnItemSelectListener);
                        dialog.setTag(transaction);
                        dialog.show();
                    },
                    v1 -> {
                        // Looks the transaction up again from the clicked view's adapter position
                        // and does nothing for a view that is no longer bound.
                        int position1 = mListView.getChildAdapterPosition(v1);
                        if (position1 == -1) {
                            return;
                        }

                        MPTransaction transaction1 = (MPTransaction) items.get(position1);

                        if (transaction1 != null) {
                            Intent intent = new Intent(SearchActivityBase.this, TransactionActivity.class);
                            // Opens the transaction screen in copy mode: not editing, create copy,
                            // keyed by the source transaction.
                            intent.putExtra("TransactionActivity.IsEditing", false);
                            intent.putExtra("TransactionActivity.CreateCopy", true);
                            intent.putExtra("TransactionActivity.PrimaryKey", transaction1.key());

                            SearchActivityBase.this.startActivity(intent);
                        }
                    },
                    v1 -> {
                        ActionSheetDialogItem dialogItems[];

                        // Registered transactions and those with periodicityType 0 get one delete
                        // option, tag 1. All others get tags 2 and 3, which the delete listener
                        // handles.
                        if (transaction.isRegistered() || transaction.getPeriodicity().periodicityType == 0) {
                            dialogItems = new ActionSheetDialogItem[] {
                                    new ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1)
                            };
                        } else {
                            dialogItems = new ActionSheetDialogItem[] {
                                    new ActionSheetDialogItem(2, getString(R.string.DeleteFutureEnteres), 2),
                                    new ActionSheetDialogItem(0, getString(R.string.DeleteCurrentPlanButtonTitle), 3),
                            };
                        }

                        ActionSheetDialog dialog = ActionSheetDialog.create(SearchActivityBase.this, dialogItems, deleteActionSheetDialogOnItemSelectListener);
                        dialog.setTag(transaction);
                        dialog.show();
                    },
                    v1 -> {
                        int position1 = mListView.getChildAdapterPosition(v1);
                        if (position1 == -1) {
                            return;
                        }

                        MPTransaction transaction1 = (MPTransaction) items.get(position1);
                        if (transaction1 != null) {
                            startEditTransactionActivity(transaction);
                        }
                    },
                    null);

            // Recycled holders get their open state reset here, so only the row marked by the
            // swipe listener shows its buttons.
            holder_.setButtonsViewVisible(position == itemTouchListener.position);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                if (items.get(position) instanceof SegmentedListItemViewHolder) {
                    return TYPE_HEADER;
                } else if (items.get(position) instanceof TextViewListItemViewHolder) {
                    return TYPE_NO_RESULTS;
                }
            }

            if (position == 1 && items.get(position) instanceof TextViewListItemViewHolder) {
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
            if (position == 0 && (items.get(position) instanceof SegmentedListItemViewHolder ||
                                  items.get(position) instanceof TextViewListItemViewHolder)) {
                return false;
            }

            if (position == 1 && items.get(position) instanceof TextViewListItemViewHolder) {
                return false;
            }

            // The last row never gets a divider.
            if (position == items.size() - 1) {
                return false;
            }

            return true;
        }

        @Override
        public void itemOffsetsForPosition(int position, Rect outRect) {
            if (position == 0) {
                if (items.get(position) instanceof SegmentedListItemViewHolder) {
                    // The top gap is scaled by screen density: 10 dp above the header (20 px at
                    // density 2.0) and 30 dp above the not-found row.
                    outRect.top = Math.round(10 * getResources().getDisplayMetrics().density);
                }

                if (items.get(position) instanceof TextViewListItemViewHolder) {
                    outRect.top = Math.round(30 * getResources().getDisplayMetrics().density);
                }
            }

            if (position == 1 && items.get(position) instanceof TextViewListItemViewHolder) {
                outRect.top = Math.round(30 * getResources().getDisplayMetrics().density);
            }
        }
    }

    /**
     * Both are called with a transaction taken from items: one to open it for editing, one for the
     * register swipe button.
     */
    protected abstract void startEditTransactionActivity(MPTransaction transaction1);
    protected abstract void handleTransactionRegisterClick(MPTransaction transaction);

    private final ActionSheetDialog.OnItemSelectListener rescheduleActionSheetDialogOnItemSelectListener = (dialog, item) -> {
        final MPTransaction transaction = (MPTransaction) dialog.getTag();

        // Number of days to move the transaction by
        int rescheduleType = 0;
        // Any other tag leaves the value at 0, and 0 is still passed to rescheduleTransaction.
        if (item.getTag() == 1) {
            rescheduleType = 1;
        } else if (item.getTag() == 2) {
            rescheduleType = 3;
        } else if (item.getTag() == 3) {
            rescheduleType = 7;
        }

        this.transactionLogic.rescheduleTransaction(transaction, rescheduleType);
    };

    private final ActionSheetDialog.OnItemSelectListener deleteActionSheetDialogOnItemSelectListener = (dialog, item) -> {
        MPTransaction transaction = (MPTransaction) dialog.getTag();

        // Tags 1 and 3 call the single-argument delete; tag 2 passes false as the second argument.
        if (item.getTag() == 1) {
            transactionLogic.deleteObject(transaction);
        } else if (item.getTag() == 2) {
            transactionLogic.deleteObject(transaction, false);
        } else if (item.getTag() == 3) {
            transactionLogic.deleteObject(transaction);
        }
    };
}
