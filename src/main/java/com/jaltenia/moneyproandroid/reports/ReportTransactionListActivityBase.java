/*
 * Lists the transactions behind one node of a report and lets the user edit, copy, register,
 * reschedule or delete them. The node comes from a path of keys and a report type, read from the
 * intent or from saved state. For the fact report the path walks from the income or outcome root
 * down through child items. For assets/liabilities the path's last key names a balance, and that
 * balance's transactions are fetched. The activity observes the data manager through the connector
 * and reloads on fetch events, on transaction update events and on every resume. Each load goes
 * through setTransactions, which refreshes the shared list, the empty label and the amount width
 * and then notifies the adapter. Subclasses decide what editing and registering a transaction do.
 */
package com.jaltenia.moneyproandroid.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportFact;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener;
import com.jaltenia.moneyproandroid.recyclerView.TransactionListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.compose.ActivityLauncherKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;

@AndroidEntryPoint
public abstract class ReportTransactionListActivityBase extends Hilt_ReportTransactionListActivityBase implements Observer {
    /**
     * Extra holding an ArrayList<String> of keys. For REPORT_TYPE_FACT the first key selects the
     * income or outcome root and later keys name child items. For REPORT_TYPE_ASSETS_LIABILITIES
     * only the last element is read, as a balance key.
     */
    public static final String PARAM_REPORT_PATH = "ReportTransactionListActivity.ReportPath";
    public static final String PARAM_REPORT_TYPE = "ReportTransactionListActivity.ReportType";
    /**
     * Values for PARAM_REPORT_TYPE. Any other value, including the -1 default used when the extra
     * is missing, makes loadTransactions show an empty list.
     */
    public static final int REPORT_TYPE_FACT = 0;
    public static final int REPORT_TYPE_ASSETS_LIABILITIES = 1;

    @Inject
    public MPBalanceLogic balanceLogic;
    @Inject
    protected MPTransactionLogic transactionLogic;
    @Inject
    MPReportManager reportManager;
    @Inject
    IMPObserverConnector connector;
    @Inject
    TransactionListItemViewHolder.Factory factoryTransactionListItemViewHolder;
    @Inject
    MPAmountWidthManager amountWidthManager;

    /**
     * Only loadTransactions sets this, and only for REPORT_TYPE_FACT. It stays null for other
     * types, which turns off per-category amounts in rows and category prefill in
     * onRightBarButtonClick.
     */
    MPReportItem reportItem;
    MPReportFact reportFact;

    /**
     * Width kept for the amount column, measured across all loaded transactions; set to 0 when the
     * list is empty.
     */
    private float amountWidth;
    private TextView mEmptyTitle;
    private RecyclerView list;
    private ListViewAdapter mListViewAdapter;
    /**
     * Saved in onSaveInstanceState and read back in init, so the same node is shown after the
     * activity is recreated.
     */
    private ArrayList<String> reportPath = new ArrayList<>();
    private int reportType;
    /**
     * Backing list for the adapter. It is final and changed in place by setTransactions, so the
     * adapter and the click lambdas always read the current contents.
     */
    private final List<MPTransaction> transactions = new ArrayList<>();
    /**
     * Its position field marks the row whose swipe buttons are open. -1 matches no row, which
     * closes them all.
     */
    private MPSwipeOnItemTouchListener itemTouchListener;

    @Override
    protected int contentViewId() {
        return R.layout.activity_report_transaction_list;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys differ from the intent extras; init reads them only when a saved state
        // exists.
        outState.putStringArrayList("reportPath", reportPath);
        outState.putInt("reportType", reportType);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.TransactionsPageTitle);

        // A fresh start reads the intent extras, while a recreation reads the values stored by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            this.reportPath = intent.getStringArrayListExtra(PARAM_REPORT_PATH);
            this.reportType = intent.getIntExtra(PARAM_REPORT_TYPE, -1);
        } else {
            this.reportPath = savedInstanceState.getStringArrayList("reportPath");
            this.reportType = savedInstanceState.getInt("reportType", -1);
        }

        // Takes the fact the manager currently holds; onResume then asks for an updated one.
        reportFact = reportManager.getReportFact();

        list = findViewById(R.id.list_view);
        list.setLayoutManager(new LinearLayoutManager(this));

        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        list.addItemDecoration(dividerItemDecoration);

        mListViewAdapter = new ListViewAdapter();
        // Unlike the help screen, no offset callback is set here; the adapter only decides which
        // rows get a divider.
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        list.setAdapter(mListViewAdapter);
        // Built on the list. Its position field is compared in onBindViewHolder to decide which
        // row shows its swipe buttons.
        itemTouchListener = new MPSwipeOnItemTouchListener(list);

        mEmptyTitle = findViewById(R.id.empty_title);
        mEmptyTitle.setText(R.string.NoTransactionsTitle);

        // Registers this activity as an observer so update receives data manager events; onDestroy
        // disconnects it.
        connector.connect(null, this, true);

        // Loads at once from the fact read above; onResume starts a further refresh.
        loadTransactions();
    }

    @Override
    public void update(Observable o, Object args) {
        // Expects an MPDataManagerEvent argument, since any other type would fail this cast. A
        // null argument is ignored.
        MPDataManagerEvent event = (MPDataManagerEvent) args;
        if (event == null)
            return;

        // A Fetched event means the manager already holds new data, so it is read directly. A
        // transaction Update instead asks the manager to rebuild the fact and reloads in its
        // callback, keeping the previous fact if the result is null.
        if (event.isEvent(MPReportManager.Events.Fetched)) {
            this.reportFact = reportManager.getReportFact();
            loadTransactions();
        } else if (event.isEvent(MPTransactionBase.Events.Update)) {
            reportManager.updateReportFact(reportFact -> {
                if (reportFact != null) {
                    this.reportFact = reportFact;
                }
                loadTransactions();
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in the edit, copy or create screens started from
        // here are picked up. A null result keeps the old fact, but the list is still reloaded.
        this.reportManager.updateReportFact(reportFact -> {
            if (reportFact != null) {
                this.reportFact = reportFact;
            }
            this.loadTransactions();
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with connect in init so that a destroyed activity stops getting events.
        connector.disconnect(this);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        actionBarViewHolder.setLeftBarButtonIcon(this.themeManager.backIcon());
        actionBarViewHolder.setRightBarButtonIcon(themeManager.plusIcon());
        mEmptyTitle.setTextColor(themeManager.colorBudgetLightText());
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(this.themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        finish();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
    }

    protected abstract void startEditTransactionActivity(MPTransaction transaction);

    @Override
    protected void onRightBarButtonClick(View view) {
        // Defaults for the create screen are type 0 and no keys. For a fact report with a found
        // item, the type follows isIncome and the item's key is passed as the category. For
        // assets/liabilities the last path key is passed as the account. E.g. a path of
        // [incomeRootKey, salaryKey] that resolves to the salary item creates an income
        // transaction prefilled with salaryKey.
        int transactionType = 0;
        String categoryKey = null;
        String accountKey = null;
        if (reportType == REPORT_TYPE_FACT && reportItem != null) {
            transactionType = reportItem.isIncome ? MPTransactionType.TransactionTypeIdentifierIncome : MPTransactionType.TransactionTypeIdentifierExpense;
            categoryKey = reportItem.primaryKey;
        } else if (reportType == REPORT_TYPE_ASSETS_LIABILITIES) {
            accountKey = this.reportPath.get(this.reportPath.size() - 1);
        }

        ActivityLauncherKt.startCreateTransactionActivity(this, transactionType, null, accountKey, categoryKey);
    }

    /**
     * Picks the source by report type. Fact reports use the transactions already held by the found
     * item. Assets/liabilities fetch them asynchronously by the balance's key and type, and
     * setTransactions runs in the callback. A missing item or balance, or an unknown type, gives
     * an empty list, so the empty title is shown.
     */
    private void loadTransactions() {
        if (reportType == REPORT_TYPE_FACT) {
            this.reportItem = findCurrentReportItem();
            if (this.reportItem != null) {
                setTransactions(this.reportItem.transactions);
            } else {
                setTransactions(new ArrayList<>());
            }
        } else if (reportType == REPORT_TYPE_ASSETS_LIABILITIES) {
            String balanceKey = this.reportPath.get(this.reportPath.size() - 1);
            MPBalance balance = balanceLogic.getObject(balanceKey);
            if (balance != null) {
                transactionLogic.fetchTransactionsByBalance(balance.getPrimaryKey(), balance.getBalanceType(), null, null, null, null,
                        transactions -> {
                            setTransactions(transactions);
                            return Unit.INSTANCE;
                        });
            } else {
                setTransactions(new ArrayList<>());
            }
        } else {
            setTransactions(new ArrayList<>());
        }
    }

    /**
     * Walks reportPath from a root. If the first key equals the income root's key, income is used;
     * for any other key, outcome is used. Each later key picks the matching child of the current
     * item. If no child matches, the walk stays on the current item and goes on with the next key.
     * E.g. [outcomeKey, foodKey, unknownKey] ends at the food item.
     */
    private MPReportItem findCurrentReportItem() {
        if (this.reportFact == null) {
            return null;
        }
        if (this.reportFact.income == null || this.reportFact.outcome == null) {
            return null;
        }
        if (this.reportPath.isEmpty()) {
            return null;
        }
        boolean isIncome = this.reportFact.income.primaryKey.equals(this.reportPath.get(0));
        MPReportItem reportItem = (isIncome) ? this.reportFact.income : this.reportFact.outcome;
        for (int i = 1; i < this.reportPath.size(); i++) {
            for (MPReportItem item : reportItem.items) {
                if (item.primaryKey.equals(this.reportPath.get(i))) {
                    reportItem = item;
                    break;
                }
            }
        }
        return reportItem;
    }

    private void setTransactions(List<MPTransaction> transactions) {
        // Closes any open swipe row before the list changes, so a stale index can't open the
        // buttons on a different transaction.
        this.itemTouchListener.position = -1;
        this.transactions.clear();
        // Copies into the existing final list instead of replacing it, because the adapter and the
        // click lambdas read this same field.
        this.transactions.addAll(transactions);
        if (this.transactions.isEmpty()) {
            mEmptyTitle.setVisibility(View.VISIBLE);
            this.amountWidth = 0;
        } else {
            mEmptyTitle.setVisibility(View.INVISIBLE);
            // Measured over every row so that all rows share one amount column width.
            this.amountWidth = amountWidthManager.measureTransactionsAmountWidth(this.transactions, null);
        }
        mListViewAdapter.notifyDataSetChanged();
    }

    protected abstract void handleTransactionRegisterClick(MPTransaction transaction);

    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_item_transaction, parent, false);
            return factoryTransactionListItemViewHolder.create(view, v -> {
                // The position is looked up at click time, not captured when the holder is
                // created, because holders are reused for different rows. NO_POSITION means the
                // view is no longer bound to a row, so the click is dropped.
                int itemPosition = list.getChildAdapterPosition(v);
                if (itemPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                MPTransaction transaction = transactions.get(itemPosition);
                if (transaction != null) {
                    startEditTransactionActivity(transaction);
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MPTransaction transaction = transactions.get(position);
            TransactionListItemViewHolder holder = (TransactionListItemViewHolder) viewHolder;
            holder.applyCurrentTheme();
            holder.setTransaction(transaction, amountWidth, false);

            // In a fact report the row shows only the split that belongs to the report item's
            // category. E.g. a transaction split into 30 for food and 20 for fuel, viewed under
            // the food item, shows the 30 formatted by sumString. If no split matches, the amount
            // set by setTransaction stays.
            if (reportItem != null) {
                String amount = "";
                for (MPSplitTransaction splitTransaction : transaction.getSplitTransactions()) {
                    if (splitTransaction.categoryPrimaryKey.equals(reportItem.primaryKey)) {
                        amount = transaction.sumString(splitTransaction.sum, balanceLogic);
                        break;
                    }
                }
                if (!amount.isEmpty()) {
                    holder.setAmount(amount);
                }
            }

            // The swipe actions are passed in this order: register, reschedule, copy, delete,
            // edit, then null for the last slot.
            holder.configureSwipeMenuItems(view -> handleTransactionRegisterClick(transaction),
                    view -> {
                        ActionSheetDialogItem[] rescheduleMenuItems = new ActionSheetDialogItem[]{
                                new ActionSheetDialogItem(0, getString(R.string.ResheduleTomorrow), 1),
                                new ActionSheetDialogItem(0, getString(R.string.Reshedule3Days), 2),
                                new ActionSheetDialogItem(0, getString(R.string.ResheduleNextWeek), 3),
                        };

                        ActionSheetDialog dialog = ActionSheetDialog.create(ReportTransactionListActivityBase.this, rescheduleMenuItems, rescheduleActionSheetDialogOnItemSelectListener);
                        // The transaction travels on the dialog's tag, so the shared listener
                        // knows which row was chosen.
                        dialog.setTag(transaction);
                        dialog.show();
                    },
                    view -> ActivityLauncherKt.startCopyTransactionActivity(ReportTransactionListActivityBase.this, transaction.key()),
                    view -> {
                        ActionSheetDialogItem[] deleteMenuItems;

                        // planned periodic transactions offer deleting only this or all future entries
                        if (!transaction.isRegistered() && transaction.getPeriodicity().periodicityType != MPPeriodicity.PeriodicityTypeOnce) {
                            // These item tags drive deleteActionSheetDialogOnItemSelectListener:
                            // tag 2 calls deleteObject with false as the second argument, and tags
                            // 3 and 1 call the one-argument form.
                            deleteMenuItems = new ActionSheetDialogItem[]{
                                    new ActionSheetDialogItem(2, getString(R.string.DeleteFutureEnteres), 2),
                                    new ActionSheetDialogItem(0, getString(R.string.DeleteCurrentPlanButtonTitle), 3),
                            };
                        } else {
                            deleteMenuItems = new ActionSheetDialogItem[]{
                                    new ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1),
                            };
                        }

                        ActionSheetDialog dialog = ActionSheetDialog.create(ReportTransactionListActivityBase.this, deleteMenuItems, deleteActionSheetDialogOnItemSelectListener);
                        dialog.setTag(transaction);
                        dialog.show();
                    },
                    view -> startEditTransactionActivity(transaction),
                    null);

            // Only the row whose index equals the touch listener's open position shows its
            // buttons; after setTransactions resets it to -1, none do.
            holder.setButtonsViewVisible(position == itemTouchListener.position);
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // last item has no divider
            return position < getItemCount() - 1;
        }
    }

    private final ActionSheetDialog.OnItemSelectListener rescheduleActionSheetDialogOnItemSelectListener = new ActionSheetDialog.OnItemSelectListener() {
        @Override
        public void onItemSelect(ActionSheetDialog sheetDialog, ActionSheetDialogItem item) {
            MPTransaction transaction = (MPTransaction) sheetDialog.getTag();

            // number of days to move the transaction by
            int typeId = 0;
            // Maps item tags to day counts (1 to 1, 2 to 3, 3 to 7); any other tag passes 0.
            if (item.getTag() == 1)
                typeId = 1;
            else if (item.getTag() == 2)
                typeId = 3;
            else if (item.getTag() == 3)
                typeId = 7;

            transactionLogic.rescheduleTransaction(transaction, typeId);
        }
    };

    private final ActionSheetDialog.OnItemSelectListener deleteActionSheetDialogOnItemSelectListener = new ActionSheetDialog.OnItemSelectListener() {
        @Override
        public void onItemSelect(ActionSheetDialog sheetDialog, ActionSheetDialogItem item) {
            MPTransaction transaction = (MPTransaction) sheetDialog.getTag();

            // Tags 1 and 3 both use the one-argument delete, and only tag 2 passes false; any
            // other tag does nothing.
            if (item.getTag() == 1)
                transactionLogic.deleteObject(transaction);
            else if (item.getTag() == 2) {
                transactionLogic.deleteObject(transaction, false);
            } else if (item.getTag() == 3) {
                transactionLogic.deleteObject(transaction);
            }
        }
    };
}
