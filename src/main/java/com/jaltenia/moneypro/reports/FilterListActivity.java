/*
 * Shows the report filters of one category, chosen by an intent extra, as a checkable list and
 * writes the user's choice into the shared settings after every tap. init reads the extras, loads
 * the list from MPFilterManager, handles hidden entries, and builds up to two switch rows (hidden
 * accounts, merged data) that sit above the filters in the same RecyclerView. switchCount links
 * the parts: the adapter and onClick both shift positions by it to reach filterList, which holds
 * the filter rows. Each click updates selection flags, then save() turns them into a key list per
 * category and persists it, and configureRightBarButton() refreshes the optional reset button.
 */
package com.jaltenia.moneypro.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneypro.ActionSheetDialog;
import com.jaltenia.moneypro.ActionSheetDialogItem;
import com.jaltenia.moneypro.MPAppCompatActivity;
import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.FilterListItemViewHolder;
import com.jaltenia.moneypro.RecyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.RecyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneypro.RecyclerView.SwitchListItemViewHolder;
import com.jaltenia.moneypro.datamanager.base.MPSettingsHandler;
import com.jaltenia.moneypro.datamanager.reports.MPFilter;
import com.jaltenia.moneypro.datamanager.reports.MPFilterCategoryArray;
import com.jaltenia.moneypro.datamanager.reports.MPFilterManager;
import com.jaltenia.moneypro.datamanager.utils.MPLinearLayoutManagerDebug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterListActivity extends MPAppCompatActivity implements View.OnClickListener
{
    /**
     * Intent extra keys read once in init; missing extras fall back to multi-select on and every
     * other flag off.
     */
    public static final String EXTRA_SELECT_MODE = "FilterListActivity.SelectMode";
    public static final String EXTRA_FILTER_ID   =  "FilterListActivity.FilterID";
    public static final String EXTRA_RESET_BTN = "FilterListActivity.ResetBtn";
    public static final String EXTRA_IS_FOR_PLANNED = "FilterListActivity.IsForPlanned";
    public static final String FILTER_CATEGORY = "FilterListActivity.FilterCategory";
    public static final String EXTRA_WITH_HIDDEN_ACCOUNTS_SWITCH = "FilterListActivity.WithHiddenAccountsSwitch";
    public static final String EXTRA_WITH_MERGE_SWITCH = "FilterListActivity.WithMergeSwitch";
    /**
     * Category codes passed through FILTER_CATEGORY; they choose the list MPFilterManager returns
     * and the settings setter save() uses.
     */
    public static final int FILTER_CATEGORY_ACCOUNT_FACT = 0;
    public static final int FILTER_CATEGORY_ACCOUNT_TRANSACTIONS = 1;
    public static final int FILTER_CATEGORY_ACCOUNT_BAR_CHART = 2;
    public static final int FILTER_CATEGORY_ACCOUNT_LINE_CHART = 3;
    public static final int FILTER_CATEGORY_CATEGORY = 4;
    public static final int FILTER_CATEGORY_CLEARED_TRANSACTION = 5;
    public static final int FILTER_CATEGORY_TRANSACTION_TYPE = 6;
    public static final int FILTER_CATEGORY_CLASS = 7;
    public static final int FILTER_CATEGORY_AGENT = 8;
    public static final int FILTER_CATEGORY_GROUP_BY = 9;
    public static final int FILTER_CATEGORY_EXPORT_TYPE = 10;

    /**
     * Result extra key; it is set, with a null value, only by the click handler of a TYPE_CREATE
     * row.
     */
    public static final String RESULT = "FilterListActivity.Result";

    //region Member Variables
    protected List<MPFilter> filterList;

    @Override
    protected int contentViewId()
    {
        return R.layout.activity_filter_list;
    }

    private int filterCategory;
    private boolean multiSelect;
    private boolean resetBtn;
    private boolean withHiddenAccountsSwitch;
    private boolean withMergeSwitch;
    private boolean hiddenAccountExists = false;
    private boolean isForPlanned;
    /**
     * Number of switch rows placed before the filters, 0 to 2; adapter positions minus this value
     * give filterList indexes.
     */
    private int switchCount = 0;

    /**
     * Built once in initListItems and handed straight to the adapter as its view holders; null
     * when the matching switch is not shown.
     */
    private SwitchListItemViewHolder hiddenAccountsSwitchListItem;
    private SwitchListItemViewHolder mergeSwitchListItem;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    
    //endregion Member Variables
    
    //region Activity Methods
    @Override
    protected void init(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // A missing category extra gives 0, the account-fact list.
        filterCategory = intent.getIntExtra(FILTER_CATEGORY, 0);
        multiSelect = intent.getBooleanExtra(EXTRA_SELECT_MODE, true);
        resetBtn = intent.getBooleanExtra(EXTRA_RESET_BTN, false);
        withHiddenAccountsSwitch = intent.getBooleanExtra(EXTRA_WITH_HIDDEN_ACCOUNTS_SWITCH, false);
        withMergeSwitch = intent.getBooleanExtra(EXTRA_WITH_MERGE_SWITCH, false);
        isForPlanned = intent.getBooleanExtra(EXTRA_IS_FOR_PLANNED, false);

        setCustomTitle(intent.getStringExtra(EXTRA_FILTER_ID));
        
        mListView = (RecyclerView) findViewById(R.id.list_view);
        mListView.setLayoutManager(new MPLinearLayoutManagerDebug(this, "FilterListActivity"));
        mListView.addItemDecoration(new MPDividerItemDecoration(this, 15, 15));

        mListViewAdapter = new ListViewAdapter();
        mListView.setAdapter(mListViewAdapter);

        filterList = MPFilterManager.getList(filterCategory, isForPlanned);

        // With the switch enabled, hidden entries stay and only their presence is noted; without
        // it they are dropped for the life of the screen.
        if (withHiddenAccountsSwitch) {
            for (MPFilter filter: filterList) {
                if (filter.isHidden) {
                    hiddenAccountExists = true;
                    break;
                }
            }
        } else {
            // Removing through the iterator avoids the ConcurrentModificationException a for-each
            // loop would raise.
            Iterator<MPFilter> iterator = filterList.iterator();
            while (iterator.hasNext()) {
                MPFilter filter = iterator.next();
                if (filter.isHidden) {
                    iterator.remove();
                }
            }
        }

        // Must run before the check below, which reads hiddenAccountsSwitchListItem; that holder
        // exists only when both flags tested first are true, so the short-circuit keeps the call
        // from hitting null.
        initListItems();

        // When the saved setting says hidden accounts are off, they are taken out of the freshly
        // loaded list before the first draw.
        if (withHiddenAccountsSwitch && hiddenAccountExists && !hiddenAccountsSwitchListItem.getSwitchChecked()) {
            removeHiddenAccounts();
        }

        mListViewAdapter.notifyDataSetChanged();
    }

    private void initListItems() {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The hidden-accounts switch appears only if at least one loaded filter is hidden; a list
        // without hidden entries shows no such row.
        if (withHiddenAccountsSwitch && hiddenAccountExists) {
            View switchView = inflater.inflate(R.layout.list_item_switch, mListView, false);
            hiddenAccountsSwitchListItem = new SwitchListItemViewHolder(switchView, this);
            // The switch starts from the stored setting, so the choice carries over between
            // visits.
            hiddenAccountsSwitchListItem.setSwitchChecked(settings().reportsShowHiddenAccounts());
            hiddenAccountsSwitchListItem.setTitle(R.string.HiddenAccountsTitle);
            hiddenAccountsSwitchListItem.setSwitcherOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton switcher, boolean checked) {
                    // The setting is saved right away, then the reset button is refreshed and the
                    // list is reloaded with hidden entries or stripped of them to match.
                    settings().setReportsShowHiddenAccounts(checked);
                    settings().save();
                    configureRightBarButton();
                    if (checked) {
                        addHiddenAccounts();
                    } else {
                        removeHiddenAccounts();
                    }
                }
            });
            // Each built switch adds one leading row; getItemViewType puts the merge switch first
            // when both exist, even though it is built second here.
            switchCount++;
        }

        if (withMergeSwitch) {
            View switchView = inflater.inflate(R.layout.list_item_switch, mListView, false);
            mergeSwitchListItem = new SwitchListItemViewHolder(switchView, this);
            mergeSwitchListItem.setSwitchChecked(settings().futureBalanceShowMergedData());
            mergeSwitchListItem.setTitle(R.string.MergeDataTitle);
            mergeSwitchListItem.setSwitcherOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton switcher, boolean checked) {
                    settings().setFutureBalanceShowMergedData(checked);
                    settings().save();
                    configureRightBarButton();
                }
            });
            switchCount++;
        }

        // Run after both switches exist, because the line-chart check tests whether
        // mergeSwitchListItem is null.
        configureRightBarButton();
    }

    @Override
    public void applyCurrentTheme()
    {
        super.applyCurrentTheme();

        // The switch holders are never rebound by the adapter, so the theme is pushed to them
        // directly.
        if (hiddenAccountsSwitchListItem != null)
            hiddenAccountsSwitchListItem.applyCurrentTheme();
        if (mergeSwitchListItem != null)
            mergeSwitchListItem.applyCurrentTheme();

        mListViewAdapter.notifyDataSetChanged();
    }

    //endregion Activity Methods


    //region Public Methods
    public void save ()
    {
        // Keys of the selected filters; an empty list is what gets stored when the whole category
        // is chosen.
        ArrayList<String> filterIdList = new ArrayList<> ();
        int exportType = 0;

        switch (filterCategory) {
            case FILTER_CATEGORY_CATEGORY:

                // The first "all" row marks the income block and the next one after it marks
                // expenses; if none is found an index stays 0. Example: [AllIncome, Salary,
                // AllExpenses, Food] gives indexes 0 and 2.
                int allIncomeIndex = 0;
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).isFilterTypeAll()) {
                        allIncomeIndex = i;
                        break;
                    }
                }

                int allExpensesIndex = 0;
                for (int i = (allIncomeIndex + 1); i < filterList.size(); i++) {
                    if (filterList.get(i).isFilterTypeAll()) {
                        allExpensesIndex = i;
                        break;
                    }
                }

                if (filterList.get(allIncomeIndex).isSelected  && filterList.get(allExpensesIndex).isSelected) {
                    // everything selected: save an empty list
                    break;
                }

                for (MPFilter filter : filterList) {
                    // Rows with a null or empty key are skipped, so only keyed entries are stored.
                    if (filter.isSelected && !TextUtils.isEmpty(filter.primaryKey)) {
                        filterIdList.add(filter.primaryKey);
                    }
                }
                break;

            case FILTER_CATEGORY_CLEARED_TRANSACTION:
            case FILTER_CATEGORY_TRANSACTION_TYPE:
            case FILTER_CATEGORY_GROUP_BY:

                // A selected "all" row at index 0 on top level leaves the list empty; in every
                // other case each selected row's key is collected.
                MPFilter zeroFilterItem = filterList.get(0);
                if (zeroFilterItem.level(filterList) == 0) {
                    if (!filterList.get(0).isFilterTypeAll() || filterList.get(0).isFilterTypeAll() && !filterList.get(0).isSelected) {
                        for (MPFilter filter : filterList) {
                            if (filter.isSelected) {
                                filterIdList.add(filter.primaryKey);
                            }
                        }
                    }
                } else {
                    for (MPFilter filter : filterList) {
                        if (filter.isSelected) {
                            filterIdList.add(filter.primaryKey);
                        }
                    }
                }

                break;

            case FILTER_CATEGORY_EXPORT_TYPE:
                // the last selected entry decides the export type
                for (MPFilter filter : filterList) {
                    if (filter.isSelected) {
                        switch (filter.name) {
                            case "PDF":
                                exportType = 0;
                                break;
                            case "CSV":
                                exportType = 1;
                                break;
                            default:
                                exportType = 0;
                                break;
                        }
                    }
                }
                break;

            default:

                // Accounts, classes and payees: a selected row 0 stands for everything and leaves
                // the list empty; otherwise the non-null keys of selected rows are taken.
                if (!filterList.get(0).isSelected) {
                    for (MPFilter filter : filterList) {
                        if (filter.isSelected) {
                            if (filter.primaryKey != null) {
                                filterIdList.add(filter.primaryKey);
                            }
                        }
                    }
                }
        }

        // The second switch stores the list with the setter for the category; where isForPlanned
        // applies, the planned variant of the same setting is written instead.
        switch (filterCategory) {
            case FILTER_CATEGORY_ACCOUNT_FACT:
            case FILTER_CATEGORY_ACCOUNT_TRANSACTIONS: {

                if (isForPlanned) {
                    settings().setReportsPlannedCashFlow(filterIdList);
                } else {
                    settings().setReportsCashFlow(filterIdList);
                }

                break;
            }

            case FILTER_CATEGORY_ACCOUNT_BAR_CHART: {

                settings().setNetWorthBalanceArray(filterIdList);

                break;
            }

            case FILTER_CATEGORY_ACCOUNT_LINE_CHART: {

                settings().setFutureBalanceArray(filterIdList);

                break;
            }

            case FILTER_CATEGORY_CATEGORY: {

                if (isForPlanned) {
                    settings().setReportsPlannedCategory(filterIdList);
                } else {
                    settings().setReportsCategory(filterIdList);
                }

                break;
            }

            case FILTER_CATEGORY_CLEARED_TRANSACTION: {

                if (isForPlanned) {
                    // Only the first collected key is stored, parsed as an integer, so this needs
                    // at least one selected row with a numeric key.
                    settings().setReportsPlannedClearedType(Integer.valueOf(filterIdList.get(0)));
                } else {
                    settings().setReportsClearedType(Integer.valueOf(filterIdList.get(0)));
                }

                break;
            }

            case FILTER_CATEGORY_TRANSACTION_TYPE: {

                // Keys are parsed to integers; a non-numeric key makes parseInt throw
                // NumberFormatException.
                List<Integer> finalArray = new ArrayList<Integer> ();
                for (String value: filterIdList) {
                    finalArray.add(Integer.parseInt(value));
                }

                if (isForPlanned) {
                    settings().setReportsPlannedTransactionType(finalArray);
                } else {
                    settings().setReportsTransactionType(finalArray);
                }

                break;
            }

            case FILTER_CATEGORY_CLASS: {

                if (isForPlanned) {
                    settings().setReportsPlannedClassType(filterIdList);
                } else {
                    settings().setReportsClassType(filterIdList);
                }

                break;
            }

            case FILTER_CATEGORY_AGENT: {

                if (isForPlanned) {
                    settings().setReportsPlannedPayee(filterIdList);
                } else {
                    settings().setReportsPayee(filterIdList);
                }

                break;
            }

            case FILTER_CATEGORY_GROUP_BY: {

                // Group-by keeps a single value: the first selected key as an integer.
                settings().setReportsGroupBy(Integer.parseInt(filterIdList.get(0)));

                break;
            }
            case FILTER_CATEGORY_EXPORT_TYPE:
                settings().setReportsExportType(exportType);
                break;
        }

        // One save call persists whichever setter ran above.
        settings().save();

        // After storing, the reset button is enabled only when the stored values differ from the
        // defaults checked by MPFilterCategoryArray.
        switch (filterCategory) {
            case FILTER_CATEGORY_ACCOUNT_FACT:
                mActionBarViewHolder.setRightBarButtonEnabled(!MPFilterCategoryArray.isDefaultSettings(4));
                break;
            case FILTER_CATEGORY_ACCOUNT_BAR_CHART:
                mActionBarViewHolder.setRightBarButtonEnabled(!MPFilterCategoryArray.isDefaultSettings(5));
                break;
        }

    }

    protected MPSettingsHandler settings ()
    {
        // Fetched from the application singleton on each call, so every caller works on the same
        // settings handler.
        return MPApplication.getInstance().dataManager.getSettingsHandler();
    }
    //endregion Public Methods

    //region Helper Methods
    public void update ()
    {
        // Redraws every row from the current filterList state.
        mListViewAdapter.notifyDataSetChanged();
    }
    //endregion Helper Methods

    //region Base Actionbar Overrides
    @Override
    protected void configureLeftBarButton()
    {
        super.configureLeftBarButton();

        mActionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        mActionBarViewHolder.setLeftBarButtonIcon(MPThemeManager.getInstance().backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        // Closes with RESULT_OK and no data; each tap has already been saved.
        setResult(RESULT_OK);
        finish();
    }

    private void addHiddenAccounts() {
        // Reloading from MPFilterManager brings back the hidden entries that removeHiddenAccounts
        // dropped.
        filterList.clear();
        filterList = MPFilterManager.getList(filterCategory, isForPlanned);
        mListViewAdapter.notifyDataSetChanged();
    }

    private void removeHiddenAccounts() {
        // Same in-place iterator removal as in init, followed by a redraw.
        Iterator<MPFilter> iterator = filterList.iterator();
        while (iterator.hasNext()) {
            MPFilter filter = iterator.next();
            if (filter.isHidden) {
                iterator.remove();
            }
        }
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void configureRightBarButton()
    {
        // The reset button exists only when requested by extra; its enabled state is set here only
        // for the bar and line chart categories, based on whether their settings still match the
        // defaults.
        if (resetBtn) {
            super.configureRightBarButton();

            mActionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
            mActionBarViewHolder.setRightBarButtonText(R.string.ResetButtonTitle);

            switch (filterCategory) {
                case FILTER_CATEGORY_ACCOUNT_BAR_CHART:
                    mActionBarViewHolder.setRightBarButtonEnabled(!MPFilterCategoryArray.isDefaultSettings(5));
                    break;
                case FILTER_CATEGORY_ACCOUNT_LINE_CHART:
                    // The default check used depends on whether the merge switch is shown,
                    // matching the setDefault choice in onRightBarButtonClick.
                    if (mergeSwitchListItem == null) {
                        mActionBarViewHolder.setRightBarButtonEnabled(!MPFilterCategoryArray.isDefaultSettings(3));
                    } else {
                        mActionBarViewHolder.setRightBarButtonEnabled(!MPFilterCategoryArray.isDefaultSettings(4));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        // A one-item action sheet confirms the reset; choosing it unchecks the hidden-accounts
        // switch and restores the chart category's defaults.
        ActionSheetDialog actionSheetDialog = ActionSheetDialog.create(this, new ActionSheetDialogItem[] {
                                new ActionSheetDialogItem(2, getString(R.string.ResetButtonTitle), 1),
        },
                new ActionSheetDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(ActionSheetDialog dialog, ActionSheetDialogItem item)
                    {
                        if (hiddenAccountsSwitchListItem != null) {
                            hiddenAccountsSwitchListItem.setSwitchChecked(false);
                        }
                        switch (filterCategory) {
                            case FILTER_CATEGORY_ACCOUNT_BAR_CHART:
                                settings().setDefault(5);
                                // The list is reloaded from the reset settings, then hidden
                                // entries are removed to match the unchecked switch;
                                // removeHiddenAccounts also redraws.
                                filterList = MPFilterManager.getList(filterCategory, isForPlanned);
                                removeHiddenAccounts();
                                break;
                            case FILTER_CATEGORY_ACCOUNT_LINE_CHART:
                                if (mergeSwitchListItem == null) {
                                    settings().setDefault(3);
                                } else {
                                    // With the merge switch present, the merge setting is reset as
                                    // well and the switch unchecked.
                                    settings().setDefault(4);
                                    mergeSwitchListItem.setSwitchChecked(false);
                                }
                                filterList = MPFilterManager.getList(filterCategory, isForPlanned);
                                mListViewAdapter.notifyDataSetChanged();
                                break;
                        }

                        // Once defaults are back, this refresh turns the reset button off.
                        configureRightBarButton();
                    }
                });

        actionSheetDialog.show();
    }
    //endregion Base Actionbar Overrides

    @Override
    public void onClick(View v)
    {
        // NO_POSITION comes back when the view is not bound to an adapter position, for example
        // during a pending layout.
        int selectedPosition = mListView.getChildAdapterPosition(v);
        if (selectedPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // Shifts from adapter position to filterList index; a negative result means a switch row
        // was tapped, and that is handled by the switch itself.
        selectedPosition -= switchCount;

        if (selectedPosition < 0) {
            return;
        }

        // Level 1 rows are parents and the level 2 rows that follow them are their children; row 0
        // selects or clears everything.
        if (multiSelect) {
            if (filterList.get(selectedPosition).isSelected) {
                // Any deselect also clears row 0. Example: [All, Food, Groceries, Cafe, Salary]
                // all selected; tapping Groceries (2) clears rows 0 and 2, then the backward walk
                // reaches Food (1) and clears it, leaving Cafe and Salary.
                filterList.get(0).isSelected = false;
                filterList.get(selectedPosition).isSelected = false;
                if (selectedPosition == 0) {
                    for (MPFilter filter: filterList) {
                        filter.isSelected = false;
                    }
                } else if (filterList.get(selectedPosition).level(filterList) == 1) {
                    // Clearing a parent clears the level 2 rows directly after it, stopping at the
                    // first row of another level.
                    if (selectedPosition != (filterList.size() - 1)) {
                        for (int i = (selectedPosition + 1); i < filterList.size(); i++) {
                            if (filterList.get(i).level(filterList) == 2) {
                                filterList.get(i).isSelected = false;
                            } else {
                                break;
                            }
                        }
                    }
                } else {
                    filterList.get(selectedPosition).isSelected = false;
                    // The walk stops above index 0, so only the nearest preceding parent is
                    // cleared.
                    for (int i = (selectedPosition - 1); i > 0; i--) {
                        if (filterList.get(i).level(filterList) == 1) {
                            filterList.get(i).isSelected = false;
                            break;
                        }
                    }
                }
            } else {
                filterList.get(selectedPosition).isSelected = true;
                if (selectedPosition == 0) {
                    for (MPFilter filter: filterList) {
                        filter.isSelected = true;
                    }
                } else if (filterList.get(selectedPosition).level(filterList) == 1) {
                    // Selecting a parent selects its children. Example: [All, Food, Groceries,
                    // Cafe, Salary] with only Salary on; tapping Food (1) selects rows 1 to 3, the
                    // scan below finds rows 1 to 4 all on, reaches index 5, equal to the size, and
                    // selects All.
                    if (selectedPosition != (filterList.size() - 1)) {
                        for (int i = (selectedPosition + 1); i < filterList.size(); i++) {
                            if (filterList.get(i).level(filterList) == 2) {
                                filterList.get(i).isSelected = true;
                            } else {
                                break;
                            }
                        }
                    }
                    // Row 0 is switched on only when every row from 1 to the end is selected.
                    int index = 1;
                    while (index < filterList.size() && filterList.get(index).isSelected) {
                        index++;
                    }
                    if (index == filterList.size()) {
                        filterList.get(0).isSelected = true;
                    }
                } else {
                    // Moves past the run of sibling children to the row after the last one, or to
                    // the list size, so the backward walk covers every sibling.
                    while (filterList.get(selectedPosition).level(filterList) == 2) {
                        selectedPosition++;
                        if (selectedPosition == filterList.size()) {
                            break;
                        }
                    }
                    // Walking back, an unselected sibling stops the walk, so the parent is
                    // selected only when all its children are. Example: Groceries on, tap Cafe
                    // (3): the index moves to 4 (Salary), rows 3 and 2 are on, and Food (1) gets
                    // selected.
                    for (int i = (selectedPosition - 1); i > 0; i--) {
                        if (filterList.get(i).level(filterList) == 1) {
                            filterList.get(i).isSelected = true;
                            break;
                        } else if (filterList.get(i).level(filterList) == 2) {
                            if (!filterList.get(i).isSelected) {
                                break;
                            }
                        }
                    }
                    int index = 1;
                    while (index < filterList.size() && filterList.get(index).isSelected) {
                        index++;
                    }
                    if (index == filterList.size()) {
                        filterList.get(0).isSelected = true;
                    }
                }
            }
        } else {
            // Single-select keeps exactly one row: all flags are cleared before the tapped one is
            // set.
            for (@SuppressWarnings("rawtypes") Iterator it = filterList.iterator(); it.hasNext();) {
                MPFilter next = (MPFilter) it.next();
                next.isSelected = false;
            }

            filterList.get(selectedPosition).isSelected = true;

            mListViewAdapter.notifyDataSetChanged();
            // finish() only schedules the close, so execution still runs into save() below and the
            // choice is stored.
            finish();
        }

        // Every tap is persisted at once, so leaving the screen needs no separate save step.
        save();

        mListViewAdapter.notifyDataSetChanged();

        configureRightBarButton();
    }

    //region ListViewAdapter
    private class ListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View types; a TYPE_CREATE row inflates a simple item whose click returns RESULT_OK with
         * a null RESULT extra and closes the screen.
         */
        static final int TYPE_CREATE = 0;
        static final int TYPE_SWITCH_MERGE = 1;
        static final int TYPE_SWITCH_HIDDEN_ACCOUNTS = 2;
        static final int TYPE_FILTER = 3;

        @Override
        public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == TYPE_CREATE) {
                return new SimpleListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_simple, parent, false),
                        new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra(RESULT, (String)null);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
            } else if (viewType == TYPE_SWITCH_MERGE) {
                // The switch rows reuse the holders built in initListItems instead of inflating
                // new views.
                return mergeSwitchListItem;
            } else if (viewType == TYPE_SWITCH_HIDDEN_ACCOUNTS) {
                return hiddenAccountsSwitchListItem;
            } else if (viewType == TYPE_FILTER){
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.list_item_filter, mListView, false);
                return new FilterListItemViewHolder(view, FilterListActivity.this);
            }

            // Any unknown view type falls back to an ordinary filter row.
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.list_item_filter, mListView, false);
            return new FilterListItemViewHolder(view, FilterListActivity.this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Positions below switchCount are switch rows, already set up in initListItems, so
            // only filter rows are bound, at position minus switchCount.
            if (position >= switchCount) {
                ((FilterListItemViewHolder) holder).configure(filterList.get(position - switchCount));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 holds the merge switch if it exists, otherwise the hidden-accounts
            // switch; position 1 holds the hidden-accounts switch only when both exist.
            if (position == 0) {
                if (mergeSwitchListItem != null) {
                    return TYPE_SWITCH_MERGE;
                } else if (hiddenAccountsSwitchListItem != null) {
                    return TYPE_SWITCH_HIDDEN_ACCOUNTS;
                }
            } else if (position == 1)  {
                if (mergeSwitchListItem != null && hiddenAccountsSwitchListItem != null) {
                    return TYPE_SWITCH_HIDDEN_ACCOUNTS;
                }
            }

            return TYPE_FILTER;
        }

        @Override
        public int getItemCount() {
            // The filters plus the leading switch rows; this must stay in step with switchCount
            // and getItemViewType.
            return filterList.size() + switchCount;
        }

    }
    //endregion ListViewAdapter
}
