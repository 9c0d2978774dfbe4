/*
 * Shows the stored balances grouped into sections by balance type, lets the user pick one or
 * several, and returns the choice to the caller as an activity result; an edit mode adds, deletes,
 * hides and reorders balances. update() reads balances from MPBalanceLogic and sorts them into
 * four SectionInfo buckets. It then flattens the sections allowed by the requested selection type
 * into two row lists: one without hidden balances for picking, and one that includes them for
 * editing. The inner adapter shows whichever list matches the editing state and, for CSV
 * selection, puts a "create new" row first, which shifts every list position by one. Balance
 * events re-run update() on the main loop, and a drag writes index numbers back to storage and
 * skips one reload.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.recyclerView.BalanceItemTouchHelperCallback;
import com.jaltenia.moneyproandroid.recyclerView.BalanceListSectionViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.recyclerView.BalanceListItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;

/**
 * Options come from the intent extras below, read once in init, and the answer is returned through
 * setResult under RESULT; every setResult call here passes RESULT_OK, so the payload alone tells
 * what was chosen.
 */
@AndroidEntryPoint
public class BalanceListActivity extends Hilt_BalanceListActivity implements View.OnClickListener {

    /**
     * MULTI_SELECT, NEED_DISABLE_OB_ACCOUNTS and SELECT_BALANCE_TYPE are read in both modes.
     * PRIMARY_KEY and FOR_CSV_SELECT are read only in single mode, and PRIMARY_KEYS and TITLE only
     * in multi mode.
     */
    public static final String EXTRA_PRIMARY_KEY = "com.jaltenia.moneypro.balance_list_activity.primary_key";
    public static final String EXTRA_PRIMARY_KEYS = "com.jaltenia.moneypro.balance_list_activity.primary_keys";
    public static final String EXTRA_SELECT_BALANCE_TYPE = "com.jaltenia.moneypro.balance_list_activity.select_balance_type";
    public static final String EXTRA_FOR_CSV_SELECT = "com.jaltenia.moneypro.balance_list_activity.for_csv_select";
    public static final String EXTRA_MULTI_SELECT = "com.jaltenia.moneypro.balance_list_activity.multi_select";
    public static final String EXTRA_NEED_DISABLE_OB_ACCOUNTS = "com.jaltenia.moneypro.balance_list_activity.need_disable_ob_accounts";
    public static final String EXTRA_TITLE = "com.jaltenia.moneypro.balance_list_activity.title";

    /**
     * In single mode the value is a String: the selected key, "" when none was selected, or null
     * from the CSV "create new" row. In multi mode it is the ArrayList of selected keys.
     */
    public static final String RESULT = "BalanceListActivity.Result";

    /**
     * Decides which sections update() lists and which types the add menu offers, as balance type
     * codes: Cash gives 0 and 1, Assets gives 2, Liabilities gives 1 and 3, All gives 0 to 3,
     * AssetsForGoals gives 0 and 2, LiabilitiesForGoals gives 1 and 3.
     */
    public final static int SelectBalanceTypeCash = 0;
    public final static int SelectBalanceTypeAssets = 1;
    public final static int SelectBalanceTypeLiabilities = 2;
    public final static int SelectBalanceTypeAll = 3;
    public final static int SelectBalanceTypeAssetsForGoals = 4;
    public final static int SelectBalanceTypeLiabilitiesForGoals = 5;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Flattened rows for the adapter: a SectionInfo header followed by that section's MPBalance
     * objects. balanceList holds visible balances only, and balanceListWithHidden also holds
     * hidden ones and is used while editing.
     */
    private ArrayList<Object> balanceList;
    private ArrayList<Object> balanceListWithHidden;
    private int selectBalanceType;
    /**
     * Single mode uses selectedPrimaryKey and multi mode uses selectedPrimaryKeys; init makes sure
     * the list is never null.
     */
    private String selectedPrimaryKey;
    private ArrayList<String> selectedPrimaryKeys;
    private boolean forCSVSelect;
    /**
     * Set to false by a drag move so that the next update() call returns without rebuilding; that
     * call sets it back to true.
     */
    private boolean needReload = true;
    private boolean multiSelect;
    private boolean needDisableOBAccounts;
    /**
     * The four buckets are created once and cleared at the start of each update(), so the header
     * objects in the row lists stay the same instances.
     */
    private SectionInfo balanceListCashAssets;
    private SectionInfo balanceListCashLiabilities;
    private SectionInfo balanceListAssets;
    private SectionInfo balanceListLiabilities;

    @Inject
    MPBalanceLogic balanceLogic;

    @Inject
    BalanceListItemViewHolder.Factory factoryBalanceListItemViewHolder;

    @Inject
    MPOnlineBankingBalanceLogic onlineBalanceLogic;

    @Inject
    IEventProviderJava eventProvider;

    @Inject
    MPTransactionLogic transactionLogic;

    @Inject
    MPOnlineBankingTransactionLogic onlineTransactionLogic;

    /**
     * The tag of the chosen menu item is a balance type code, which is forwarded so
     * BalanceActivity creates a balance of that type.
     */
    private final ActionSheetDialog.OnItemSelectListener actionSheetDialogOnItemSelectListener = (actionSheet, item) ->
            showBalanceActivity(item.getTag());

    @Override
    protected int contentViewId() {
        return R.layout.activity_balance_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // In multi mode this title is replaced below by the EXTRA_TITLE string.
        setCustomTitle(R.string.SelectBalanceTitle);

        // Balance types: 0 cash flow, 1 credit card, 2 other assets, 3 other liabilities
        balanceListCashAssets = new SectionInfo(0);
        balanceListCashLiabilities = new SectionInfo(1);
        balanceListAssets = new SectionInfo(2);
        balanceListLiabilities = new SectionInfo(3);

        balanceList = new ArrayList<>();
        balanceListWithHidden = new ArrayList<>();

        Intent intent = getIntent();
        multiSelect = intent.getBooleanExtra(EXTRA_MULTI_SELECT, false);
        needDisableOBAccounts = intent.getBooleanExtra(EXTRA_NEED_DISABLE_OB_ACCOUNTS, false);
        // Fields for the other mode keep their defaults: in multi mode forCSVSelect stays false
        // and selectedPrimaryKey stays null, so no "create new" row appears.
        if (!multiSelect) {
            selectedPrimaryKey = intent.getStringExtra(EXTRA_PRIMARY_KEY);
            selectBalanceType = intent.getIntExtra(EXTRA_SELECT_BALANCE_TYPE, SelectBalanceTypeCash);
            forCSVSelect = intent.getBooleanExtra(EXTRA_FOR_CSV_SELECT, false);
        } else {
            selectedPrimaryKeys = intent.getStringArrayListExtra(EXTRA_PRIMARY_KEYS);
            selectBalanceType = intent.getIntExtra(EXTRA_SELECT_BALANCE_TYPE, SelectBalanceTypeCash);
            setCustomTitle(intent.getStringExtra(EXTRA_TITLE));
        }
        // Covers single mode and a multi-mode intent without EXTRA_PRIMARY_KEYS, so later
        // contains/add calls need no null check.
        if (selectedPrimaryKeys == null) {
            selectedPrimaryKeys = new ArrayList<>();
        }

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        // The decoration asks the adapter through drawDividerForPosition whether each row gets a
        // divider.
        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);

        mListViewAdapter = new ListViewAdapter();
        dividerItemDecoration.setDrawCallback(mListViewAdapter);

        mListView.setAdapter(mListViewAdapter);

        // The callback reports drags to the adapter's onItemMove; a drag is started by hand from
        // the reorder handle's touch listener.
        BalanceItemTouchHelperCallback itemTouchHelperCallback = new BalanceItemTouchHelperCallback(mListViewAdapter);
        mItemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(mListView);

        // Fills the lists before the first layout; needReload starts true, so this call always
        // rebuilds.
        update();

        // Each balances event schedules a rebuild on the main loop, since update() touches the
        // adapter; the lambda returns null because the subscriber interface expects a return
        // value.
        eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel.INSTANCE, event -> {
            executor.executeOnMainLoop(this::update);
            return null;
        });
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        // In edit mode this button adds a balance. Assets has only one type, so it opens the
        // editor for type 2 directly. The other selection types first show a menu of allowed
        // types.
        if (isEditing) {
            if (selectBalanceType == SelectBalanceTypeAssets) {
                showBalanceActivity(2);
                return;
            }

            ActionSheetDialogItem[] items = null;
            if (selectBalanceType == SelectBalanceTypeCash) {
                items = new ActionSheetDialogItem[]{
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeCashFlow), 0),
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeCreditCard), 1)};
            } else if (selectBalanceType == SelectBalanceTypeLiabilities) {
                items = new ActionSheetDialogItem[]{
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeCreditCard), 1),
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeOtherLiability), 3)};
            } else if (selectBalanceType == SelectBalanceTypeAll) {
                items = new ActionSheetDialogItem[]{
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeCashFlow), 0),
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeCreditCard), 1),
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeOtherAsset), 2),
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeOtherLiability), 3)};
            } else if (selectBalanceType == SelectBalanceTypeAssetsForGoals) {
                items = new ActionSheetDialogItem[]{
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeCashFlow), 0),
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeOtherAsset), 2)};
            } else if (selectBalanceType == SelectBalanceTypeLiabilitiesForGoals) {
                items = new ActionSheetDialogItem[]{
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeCreditCard), 1),
                        new ActionSheetDialogItem(0, getResources().getString(R.string.BalanceTypeOtherLiability), 3)};
            }
            // items stays null for a selection type none of the branches match, and then no menu
            // is shown.
            if (items != null) {
                ActionSheetDialog actionSheet = ActionSheetDialog.create(this, items, actionSheetDialogOnItemSelectListener);
                actionSheet.show();
            }
        } else {
            // Outside edit mode this button confirms the current selection. A missing single key
            // is sent as "" rather than null, which the caller can tell apart from the CSV "create
            // new" result.
            Intent intent = new Intent();
            if (!multiSelect) {
                intent.putExtra(RESULT, selectedPrimaryKey == null ? "" : selectedPrimaryKey);
            } else {
                intent.putExtra(RESULT, selectedPrimaryKeys);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first. Only a second press returns the same result as the left
        // button and closes the screen.
        if (!isEditing) {
            Intent intent = new Intent();
            if (!multiSelect) {
                intent.putExtra(RESULT, selectedPrimaryKey == null ? "" : selectedPrimaryKey);
            } else {
                intent.putExtra(RESULT, selectedPrimaryKeys);
            }
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setEditing(false);
        }
    }

    /**
     * Opens BalanceActivity in create mode. objectType is a balance type code from 0 to 3, such as
     * 2 from the Assets add button.
     */
    private void showBalanceActivity(int objectType) {
        Intent intent = new Intent(this, BalanceActivity.class);
        intent.putExtra("com.jaltenia.moneypro.balance_activity.is_editing", false);
        intent.putExtra("com.jaltenia.moneypro.balance_activity.object_type", objectType);
        startActivity(intent);
    }

    @Override
    public void configureRightBarButton() {
        // The edit button is set up only when not selecting for CSV, so that flow has no edit
        // entry here.
        if (!forCSVSelect) {
            super.configureRightBarButton();
            actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRightBarButtonClick(View v) {
        super.onRightBarButtonClick(v);
        // Toggling also refreshes the list through the setEditing override below.
        setEditing(!isEditing);
    }

    @Override
    public void updateBarButtonsState() {
        // In edit mode the left button reads Add with no icon and the right reads Done in bold.
        // Otherwise the left shows the back icon and the right reads Edit.
        if (isEditing) {
            actionBarViewHolder.setLeftBarButtonText(R.string.AddButtonTitle);
            actionBarViewHolder.setLeftBarButtonIcon(null);

            actionBarViewHolder.setRightBarButtonText(R.string.DoneButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        } else {
            actionBarViewHolder.setLeftBarButtonText(null);
            actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());

            actionBarViewHolder.setRightBarButtonText(R.string.EditButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }
    }

    @Override
    public void setEditing(boolean editing) {
        super.setEditing(editing);
        // The adapter is null until init creates it. A full refresh is needed because
        // currentList() switches to the other row list and each row's controls change with the
        // mode.
        if (mListViewAdapter != null) {
            mListViewAdapter.notifyDataSetChanged();
        }
    }

    private void update() {
        // Skips exactly one rebuild after a drag, so rows just moved by hand are not rebuilt by
        // the next call.
        if (!needReload) {
            needReload = true;
            return;
        }

        // Buckets and row lists are emptied in place and refilled, so nothing from the previous
        // run remains.
        balanceListCashAssets.clear();
        balanceListCashLiabilities.clear();
        balanceListAssets.clear();
        balanceListLiabilities.clear();

        balanceList.clear();
        balanceListWithHidden.clear();

        // Each balance is read once and placed in its type's bucket, visible ones in items and
        // hidden ones first in itemsWithHidden.
        ArrayList<MPBalance> balances = new ArrayList<>(balanceLogic.getBalances());
        for (MPBalance balance : balances) {
            // Online banking accounts are left out of every list when the caller asked to disable
            // them.
            if (balance.isOBAccount() && needDisableOBAccounts) {
                continue;
            }
            // The tolerance is one unit of the currency's smallest digit; for example, 2 decimal
            // places give 0.1^2 = 0.01. A sum that MPUtils.fequal treats as equal to zero within
            // it is stored on the object as exactly 0.0.
            double precision = Math.pow(0.1, balance.getCurrency().decimalPlaces);
            if (MPUtils.fequal(balance.getSum(), 0.0, precision)) {
                balance.setSum(0.0);
            }
            // A balance type outside 0 to 3 matches no case and is not listed.
            switch (balance.getBalanceType()) {
                case 0: {
                    if (!balance.isHidden()) {
                        balanceListCashAssets.items.add(balance);
                    } else {
                        balanceListCashAssets.itemsWithHidden.add(balance);
                    }
                    break;
                }
                case 1: {
                    if (!balance.isHidden()) {
                        balanceListCashLiabilities.items.add(balance);
                    } else {
                        balanceListCashLiabilities.itemsWithHidden.add(balance);
                    }
                    break;
                }
                case 2: {
                    if (!balance.isHidden()) {
                        balanceListAssets.items.add(balance);
                    } else {
                        balanceListAssets.itemsWithHidden.add(balance);
                    }
                    break;
                }
                case 3: {
                    if (!balance.isHidden()) {
                        balanceListLiabilities.items.add(balance);
                    } else {
                        balanceListLiabilities.itemsWithHidden.add(balance);
                    }
                    break;
                }
            }
        }

        // Puts the visible balances in front of the hidden ones already collected. For example,
        // visible A, B and hidden H make itemsWithHidden [A, B, H], so in edit mode hidden rows
        // sit at the end of each section.
        balanceListCashAssets.itemsWithHidden.addAll(0, balanceListCashAssets.items);
        balanceListCashLiabilities.itemsWithHidden.addAll(0, balanceListCashLiabilities.items);
        balanceListAssets.itemsWithHidden.addAll(0, balanceListAssets.items);
        balanceListLiabilities.itemsWithHidden.addAll(0, balanceListLiabilities.items);

        // A section appears only for selection types that allow its balance type, and its header
        // is added only when that list has rows. A section holding only hidden balances therefore
        // shows a header in edit mode but not in picking mode.
        if (selectBalanceType == SelectBalanceTypeCash || selectBalanceType == SelectBalanceTypeAll || selectBalanceType == SelectBalanceTypeAssetsForGoals) {
            if (!balanceListCashAssets.items.isEmpty()) {
                balanceList.add(balanceListCashAssets);
                balanceList.addAll(balanceListCashAssets.items);
            }
            if (!balanceListCashAssets.itemsWithHidden.isEmpty()) {
                balanceListWithHidden.add(balanceListCashAssets);
                balanceListWithHidden.addAll(balanceListCashAssets.itemsWithHidden);
            }
        }

        if (selectBalanceType == SelectBalanceTypeCash || selectBalanceType == SelectBalanceTypeLiabilities || selectBalanceType == SelectBalanceTypeAll || selectBalanceType == SelectBalanceTypeLiabilitiesForGoals) {
            if (!balanceListCashLiabilities.items.isEmpty()) {
                balanceList.add(balanceListCashLiabilities);
                balanceList.addAll(balanceListCashLiabilities.items);
            }
            if (!balanceListCashLiabilities.itemsWithHidden.isEmpty()) {
                balanceListWithHidden.add(balanceListCashLiabilities);
                balanceListWithHidden.addAll(balanceListCashLiabilities.itemsWithHidden);
            }
        }

        if (selectBalanceType == SelectBalanceTypeAssets || selectBalanceType == SelectBalanceTypeAll || selectBalanceType == SelectBalanceTypeAssetsForGoals) {
            if (!balanceListAssets.items.isEmpty()) {
                balanceList.add(balanceListAssets);
                balanceList.addAll(balanceListAssets.items);
            }
            if (!balanceListAssets.itemsWithHidden.isEmpty()) {
                balanceListWithHidden.add(balanceListAssets);
                balanceListWithHidden.addAll(balanceListAssets.itemsWithHidden);
            }
        }

        if (selectBalanceType == SelectBalanceTypeLiabilities || selectBalanceType == SelectBalanceTypeAll || selectBalanceType == SelectBalanceTypeLiabilitiesForGoals) {
            if (!balanceListLiabilities.items.isEmpty()) {
                balanceList.add(balanceListLiabilities);
                balanceList.addAll(balanceListLiabilities.items);
            }
            if (!balanceListLiabilities.itemsWithHidden.isEmpty()) {
                balanceListWithHidden.add(balanceListLiabilities);
                balanceListWithHidden.addAll(balanceListLiabilities.itemsWithHidden);
            }
        }

        // The selection type only filters which sections appear; the order is always types 0, 1,
        // 2, 3.
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION is returned for a view not currently bound to an adapter position, for
        // example during a layout change.
        int adapterPosition = mListView.getChildAdapterPosition(v);
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // Converts the RecyclerView position into an index in currentList() by removing the CSV
        // "create new" row offset.
        adapterPosition -= (forCSVSelect ? 1 : 0);
        MPBalance clickedObject = (MPBalance) mListViewAdapter.currentList().get(adapterPosition);
        if (isEditing) {
            if (mListViewAdapter.currentList().get(adapterPosition) instanceof MPBalance) {
                // In edit mode a tap on a balance opens it in BalanceActivity for editing by
                // primary key.
                Intent intent = new Intent(this, BalanceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("com.jaltenia.moneypro.balance_activity.is_editing", true);
                intent.putExtra("com.jaltenia.moneypro.balance_activity.primary_key", clickedObject.primaryKey);
                startActivity(intent);
            }
        } else {
            if (mListViewAdapter.currentList().get(adapterPosition) instanceof MPBalance) {
                // Single mode marks the row, then returns the key at once and closes the screen.
                if (!multiSelect) {
                    selectedPrimaryKey = clickedObject.primaryKey;
                    mListViewAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra(RESULT, selectedPrimaryKey);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Multi mode toggles the key in selectedPrimaryKeys and updates the visible
                    // checkbox directly. When the holder is off screen, the next bind reads
                    // selectedPrimaryKeys and draws the right icon.
                    BalanceListItemViewHolder holder = (BalanceListItemViewHolder) mListView.findViewHolderForAdapterPosition(adapterPosition);
                    if (selectedPrimaryKeys.contains(clickedObject.primaryKey)) {
                        selectedPrimaryKeys.remove(clickedObject.primaryKey);
                        if (holder != null) {
                            holder.setCheckbox(themeManager.emptyIcon());
                        }
                    } else {
                        selectedPrimaryKeys.add(clickedObject.primaryKey);
                        if (holder != null) {
                            holder.setCheckbox(themeManager.checkmarkIcon());
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds currentList() plus an optional leading "create new" row. It also decides divider
     * placement and applies drag moves back to the data.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback, BalanceItemTouchHelperCallback.BalanceItemTouchHelperAdapter {
        private final static int TYPE_SECTION = 0;
        private final static int TYPE_ROW = 1;
        private final static int TYPE_CREATE = 2;

        /**
         * Menu tag 1 deletes the balance, after first turning off online banking for it when it is
         * an online banking account, and then calls restoreTransactionTypes for it. Tag 2 hides it
         * and saves it. Tag 0 is the menu's title row and does nothing.
         */
        private final ActionSheetDialog.OnItemSelectListener deleteActionSheetDialogOnItemSelectListener = (actionSheet, item) -> {
            MPBalance objectToDelete = (MPBalance) actionSheet.getTag();
            if (item.getTag() == 1) {
                if (objectToDelete.isOBAccount()) {
                    onlineBalanceLogic.disableOnlineBankingForBalance(objectToDelete, onlineTransactionLogic);
                }
                balanceLogic.deleteObject(objectToDelete);

                transactionLogic.restoreTransactionTypes(objectToDelete);
            } else if (item.getTag() == 2) {
                objectToDelete.hideObject();
                balanceLogic.updateObject(objectToDelete);
            }
        };

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Choosing "create new" returns a null key, so the caller can tell it apart from a
            // real selection or "".
            if (viewType == TYPE_CREATE) {
                return new SimpleListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_simple, parent, false), view -> {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT, (String) null);
                    setResult(RESULT_OK, intent);
                    finish();
                }, logger, themeManager);
            } else if (viewType == TYPE_SECTION) {
                return new BalanceListSectionViewHolder(getLayoutInflater().inflate(R.layout.list_section_balance, parent, false), themeManager);
            } else {
                // Balance rows get the activity as click listener, so taps reach onClick above.
                return factoryBalanceListItemViewHolder.create(getLayoutInflater().inflate(R.layout.list_item_balance, parent, false), BalanceListActivity.this);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The "create new" row has no list entry, so it is handled before any index shift.
            if (getItemViewType(position) == TYPE_CREATE) {
                SimpleListItemViewHolder simpleHolder = ((SimpleListItemViewHolder) holder);
                simpleHolder.setTitle(R.string.CreateNewTitle);
                simpleHolder.applyCurrentTheme();
            } else {
                // Same shift as in onClick: with forCSVSelect, adapter position 3 reads list index
                // 2.
                int adapterPosition = position - (forCSVSelect ? 1 : 0);

                if (getItemViewType(position) == TYPE_SECTION) {
                    BalanceListSectionViewHolder sectionHolder = ((BalanceListSectionViewHolder) holder);
                    sectionHolder.applyCurrentTheme();
                    sectionHolder.setTitle(((SectionInfo)currentList().get(adapterPosition)).title());
                    // Section headers here show only a title and no total.
                    sectionHolder.setAmount(null);
                } else if (getItemViewType(position) == TYPE_ROW) {
                    BalanceListItemViewHolder balanceListItemViewHolder = ((BalanceListItemViewHolder) holder);

                    balanceListItemViewHolder.applyCurrentTheme();

                    MPBalance object = (MPBalance) currentList().get(adapterPosition);
                    balanceListItemViewHolder.configureBalance(object);

                    // Stores the list index on the row so the delete button's listener can find
                    // the balance. The value is the index at bind time.
                    balanceListItemViewHolder.setTag(adapterPosition);

                    // Delete and reorder controls appear only on visible balances in edit mode.
                    // Hidden ones can still be tapped to edit but cannot be dragged.
                    if (isEditing) {
                        if (!object.isHidden()) {
                            balanceListItemViewHolder.setDeleteButtonVisibility(View.VISIBLE);
                            balanceListItemViewHolder.setReorderVisibility(View.VISIBLE);
                        } else {
                            balanceListItemViewHolder.setDeleteButtonVisibility(View.GONE);
                            balanceListItemViewHolder.setReorderVisibility(View.GONE);
                        }
                        balanceListItemViewHolder.setCheckboxVisibility(View.GONE);
                    } else {
                        balanceListItemViewHolder.setDeleteButtonVisibility(View.GONE);
                        balanceListItemViewHolder.setReorderVisibility(View.GONE);
                        balanceListItemViewHolder.setCheckboxVisibility(View.VISIBLE);

                        // The checkbox shows selection: a key match in single mode, or membership
                        // in the key list in multi mode.
                        if (!multiSelect) {
                            if (object.primaryKey.equals(selectedPrimaryKey)) {
                                balanceListItemViewHolder.setCheckbox(themeManager.checkmarkIcon());
                            } else {
                                balanceListItemViewHolder.setCheckbox(themeManager.emptyIcon());
                            }
                        } else {
                            if (selectedPrimaryKeys.contains(object.primaryKey)) {
                                balanceListItemViewHolder.setCheckbox(themeManager.checkmarkIcon());
                            } else {
                                balanceListItemViewHolder.setCheckbox(themeManager.emptyIcon());
                            }
                        }
                    }

                    // The listener is set again on every bind and reads the position from the
                    // view's tag, not from this bind's variables.
                    balanceListItemViewHolder.setDeleteButtonOnClickListener(v -> {
                        int adapterPosition1 = (int) v.getTag();
                        MPBalance clickedObject = (MPBalance) mListViewAdapter.currentList().get(adapterPosition1);
                        ActionSheetDialogItem[] items = null;
                        // Hidden balances get only the delete choice, since hiding them again
                        // would change nothing. Each menu starts with a title row carrying tag 0.
                        if (clickedObject.isHidden()) {
                            items = new ActionSheetDialogItem[] {
                                    new ActionSheetDialogItem(3, clickedObject.getNameWithDescription() + "\n" + getResources().getString(R.string.HasTransactionsWithAccount), 0),
                                    new ActionSheetDialogItem(2, getResources().getString(R.string.DeleteShortButtonTitle), 1)
                            };
                        } else {
                            items = new ActionSheetDialogItem[] {
                                    new ActionSheetDialogItem(3, clickedObject.getNameWithDescription() + "\n" + getResources().getString(R.string.HasTransactionsWithAccount), 0),
                                    new ActionSheetDialogItem(2, getResources().getString(R.string.DeleteShortButtonTitle), 1),
                                    new ActionSheetDialogItem(0, getResources().getString(R.string.HideMenuTitle), 2)
                            };
                        }
                        ActionSheetDialog actionSheet = ActionSheetDialog.create(BalanceListActivity.this, items, deleteActionSheetDialogOnItemSelectListener);
                        actionSheet.setTag(clickedObject);
                        actionSheet.show();
                    });
                    // Touching the handle starts a drag at once, without a long press. Returning
                    // false lets the event carry on to the view.
                    balanceListItemViewHolder.setReorderOnTouchListener((v, event) -> {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            mItemTouchHelper.startDrag(balanceListItemViewHolder);
                        }
                        return false;
                    });
                }
            }
        }

        /**
         * Edit mode works on the list that includes hidden balances, and picking mode on the
         * visible-only list.
         */
        private ArrayList currentList() {
            if (isEditing) {
                return balanceListWithHidden;
            } else {
                return balanceList;
            }
        }

        @Override
        public int getItemCount() {
            // For example, 5 list entries with forCSVSelect give 6 rows.
            return currentList().size() + (forCSVSelect ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 is the "create new" row only in CSV mode; every other position maps into
            // currentList() after the shift.
            if (forCSVSelect && position == 0) {
                return TYPE_CREATE;
            }
            position = position - (forCSVSelect ? 1 : 0);
            return (currentList().get(position) instanceof SectionInfo) ? TYPE_SECTION : TYPE_ROW;
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Swaps the two entries in the shown list, then renumbers every balance in list order
            // and saves them all.
            ArrayList list = currentList();
            Collections.swap(list, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            List<MPBalance> objectsToUpdate = new ArrayList<>();
            int updatingRow = 0;
            // Numbering restarts at 0 after each section header. For example, [header, A, B,
            // header, C] gives A=0, B=1, C=0. In edit mode hidden balances are numbered too, after
            // the visible ones.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof MPBalance) {
                    MPBalance balance = (MPBalance) list.get(i);
                    balance.setIndexNumber(updatingRow);
                    objectsToUpdate.add(balance);
                    updatingRow += 1;
                } else {
                    updatingRow = 0;
                }
            }
            // Stops the next update() from rebuilding the rows that were just arranged by hand,
            // before the storage calls.
            needReload = false;
            balanceLogic.sort();
            balanceLogic.updateObjects(objectsToUpdate);
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            if (forCSVSelect && position == 0) {
                return false;
            }
            return position != getItemCount() - 1
                    && getItemViewType(position + 1) != TYPE_SECTION
                    && getItemViewType(position) != TYPE_SECTION;
        }
    }

    /**
     * Holds one balance type's section: the header row and its balances. items holds visible
     * balances only, and after update() itemsWithHidden holds the visible ones followed by the
     * hidden ones.
     */
    private class SectionInfo {
        int balanceType;
        ArrayList<MPBalance> items;
        ArrayList<MPBalance> itemsWithHidden;

        SectionInfo(int balanceType) {
            this.balanceType = balanceType;
            this.items = new ArrayList<>();
            this.itemsWithHidden = new ArrayList<>();
        }

        /**
         * Gives the localized header for type codes 0 to 3, and "" for any other code.
         */
        String title() {
            switch (balanceType) {
                case 0: {
                    return getString(R.string.BalanceCategoryCashFlow);
                }
                case 3: {
                    return getString(R.string.BalanceCategoryOtherLiabilities);
                }
                case 1: {
                    return getString(R.string.BalanceCategoryCreditCard);
                }
                case 2: {
                    return getString(R.string.BalanceCategoryOtherTotalAssets);
                }
            }
            return "";
        }

        /**
         * Empties both lists but keeps balanceType, so the same header object is reused on the
         * next rebuild.
         */
        void clear() {
            items.clear();
            itemsWithHidden.clear();
        }
    }
}
