/*
 * Shows the report filter rows for one report type, each with a one-line summary of its current
 * setting, and lets the user open a row's editor or reset every filter. init reads the report
 * type, builds the adapter whose row titles depend on it, and subscribes to the data manager;
 * update then rebuilds the summaries from the settings handler and redraws. A row tap starts a
 * filter screen with extras chosen by row position and report type, and every return from that
 * screen refreshes the summaries. Report type 6 reads the planned-transaction settings, while the
 * other types read the regular report settings.
 */
package com.jaltenia.moneypro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneypro.ActionSheetDialog;
import com.jaltenia.moneypro.ActionSheetDialogItem;
import com.jaltenia.moneypro.MPAppCompatActivity;
import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.RecyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneypro.datamanager.MPBalance;
import com.jaltenia.moneypro.datamanager.MPBalanceLogic;
import com.jaltenia.moneypro.datamanager.MPCategory;
import com.jaltenia.moneypro.datamanager.MPCategoryLogic;
import com.jaltenia.moneypro.datamanager.MPClassType;
import com.jaltenia.moneypro.datamanager.MPClassTypeLogic;
import com.jaltenia.moneypro.datamanager.MPPayee;
import com.jaltenia.moneypro.datamanager.MPPayeeLogic;
import com.jaltenia.moneypro.datamanager.MPTransactionType;
import com.jaltenia.moneypro.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneypro.datamanager.base.MPSettingsHandler;
import com.jaltenia.moneypro.datamanager.export.MPExportManager;
import com.jaltenia.moneypro.datamanager.reports.MPFilterCategoryArray;
import com.jaltenia.moneypro.datamanager.utils.MPLinearLayoutManagerDebug;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts both as the click listener for rows and as the Observer notified by the data manager, and
 * both paths end by reading the shared settings handler.
 */
public class FilterCategoryListActivity extends MPAppCompatActivity implements View.OnClickListener, Observer {

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    /**
     * Report type from the launching intent. It selects the row list, which settings group is
     * summarized and the extras sent to editors; 1, 2 and 6 are handled specially.
     */
    private int reportType;

    @Override
    protected int contentViewId() {
        return R.layout.activity_filter_category_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.ReportFiltrTitle);

        // Falls back to 1 when the caller sends no report type, so the screen then behaves as
        // report type 1.
        reportType = getIntent().getIntExtra("MPFilterCategoryArray.ReportType", 1);
        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new MPLinearLayoutManagerDebug(this, "FilterCategoryListActivity"));
        mListView.addItemDecoration(new MPDividerItemDecoration(this, 15, 15));
        // The adapter must be created only after reportType is set, because its items field is
        // filled from reportType when the adapter is constructed; creating it earlier would build
        // the row list for type 0.
        mListViewAdapter = new ListViewAdapter();
        mListView.setAdapter(mListViewAdapter);

        // Registers this activity as an observer, so later data manager notifications arrive in
        // update and refresh the row details.
        this.dataManager().connect(new MPDataManagerEvent("ConnectEvent"), this, true);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Details are rebuilt before notifying, so rebinding rows reads the new summaries. update
        // ignores both of its arguments.
        configureDetails();
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // Rebinding makes each visible holder call its own applyCurrentTheme inside
        // onBindViewHolder.
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        mActionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        mActionBarViewHolder.setLeftBarButtonIcon(MPThemeManager.getInstance().backIcon());
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();

        mActionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        mActionBarViewHolder.setRightBarButtonText(getString(R.string.ResetButtonTitle));
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        finish();
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        // Offers a single reset action. Choosing it restores the default filter settings for this
        // report type and recomputes the summaries, which also disables the reset button again
        // because configureDetails checks isDefault.
        ActionSheetDialog dialog = ActionSheetDialog.create(this,
                new ActionSheetDialogItem[]{
                        new ActionSheetDialogItem(2, getString(R.string.ResetButtonTitle), 1)
                }, new ActionSheetDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(ActionSheetDialog dialog, ActionSheetDialogItem item) {
                        // Must run before update, so that configureDetails reads the reset values.
                        settings().setDefault(reportType);
                        update(dataManager().getCurrentExecutionEnv(), this);
                        mListViewAdapter.notifyDataSetChanged();
                    }
                }
        );
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        // Maps the tapped row view back to its adapter position. NO_POSITION occurs when the view
        // no longer belongs to a bound item, and the tap is then dropped.
        int itemPosition = mListView.getChildAdapterPosition(v);

        if (itemPosition == RecyclerView.NO_POSITION) { return; }

        Intent nextIntent;
        // Row 1 opens a different editor screen and gets only a filter category extra, without the
        // FilterID title that the other rows send.
        if (itemPosition == 1) {
            nextIntent = new Intent(this, FilterListActivityCustomActionBar.class);
            nextIntent.putExtra("FilterListActivity.FilterCategory", 4);
        } else { // Другие фильтры идут в FilterListActivity
            nextIntent = new Intent(this, FilterListActivity.class);
            // FilterID is the localized title of the tapped row, read from the string resource id
            // stored in items at that position.
            nextIntent.putExtra("FilterListActivity.FilterID", getString(mListViewAdapter.items.get(itemPosition)));
            switch (itemPosition) {
                case 0:
                    // Row 0 sends filter category 0 for report type 1 and 1 for every other type.
                    // Both forward the hidden-accounts switch received by this screen, or false if
                    // it is absent.
                    if (reportType == 1) {
                        nextIntent.putExtra("FilterListActivity.FilterCategory", 0);
                        nextIntent.putExtra("FilterListActivity.WithHiddenAccountsSwitch", getIntent().getBooleanExtra("FilterListActivity.WithHiddenAccountsSwitch", false));
                    } else {
                        nextIntent.putExtra("FilterListActivity.FilterCategory", 1);
                        nextIntent.putExtra("FilterListActivity.WithHiddenAccountsSwitch", getIntent().getBooleanExtra("FilterListActivity.WithHiddenAccountsSwitch", false));
                    }
                    break;
                case 2:
                    nextIntent.putExtra("FilterListActivity.FilterCategory", 5);
                    nextIntent.putExtra("FilterListActivity.SelectMode", false);
                    break;
                case 3:
                    nextIntent.putExtra("FilterListActivity.FilterCategory", 6);
                    break;
                case 4:
                    nextIntent.putExtra("FilterListActivity.FilterCategory", 7);
                    break;
                case 5:
                    nextIntent.putExtra("FilterListActivity.FilterCategory", 8);
                    break;
                case 6:
                    // Row 6 gets a filter category only for report types 1 and 2; for any other
                    // type the editor starts with just FilterID, plus IsForPlanned for type 6.
                    if (reportType == 1) {
                        nextIntent.putExtra("FilterListActivity.FilterCategory", 9);
                        nextIntent.putExtra("FilterListActivity.SelectMode", false);
                    } else if (reportType == 2) {
                        nextIntent.putExtra("FilterListActivity.FilterCategory", 10);
                        nextIntent.putExtra("FilterListActivity.SelectMode", false);
                    }
                    break;
                default:
                    break;
            }
        }
        // report type 6 filters planned transactions
        if (reportType == 6) {
            nextIntent.putExtra("FilterListActivity.IsForPlanned", true);
        }
        // Request code 1 is never checked: onActivityResult refreshes for any request and any
        // result code, including a cancelled editor.
        startActivityForResult(nextIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        update(this.dataManager().getCurrentExecutionEnv(), this);
    }

    /**
     * Fills details with one summary string per row in a fixed order: accounts, categories,
     * cleared state, transaction type, class and payee. Type 1 then adds group-by, and type 2 adds
     * export type when export is available. Rows are matched by index in onBindViewHolder, so this
     * order has to line up with the list from MPFilterCategoryArray for the same report type.
     */
    private void configureDetails() {
        String title;
        // A fresh list is made each time, so a refresh never appends to the previous summaries.
        mListViewAdapter.details = new ArrayList<>();
        if (reportType == 6) {
            // Multi-select filters follow one pattern. An empty id array means no restriction and
            // shows the All title. One id shows that object's name, or an empty string when the
            // lookup returns null. Two or more ids show the Several title. For example, ids {7}
            // resolve to the name of balance 7, while {7, 9} show Several.
            if (settings().reportsPlannedCashFlow().length == 0) {
                mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
            } else if (settings().reportsPlannedCashFlow().length == 1) {
                MPBalance currentBalance = balanceLogic().getObject(settings().reportsPlannedCashFlow()[0]);
                title = currentBalance == null ? "" : currentBalance.name;
                mListViewAdapter.details.add(title);
            } else {
                mListViewAdapter.details.add(getString(R.string.SeveralTitle));
            }
            if (settings().reportsPlannedCategory().length == 0) {
                mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
            } else if (settings().reportsPlannedCategory().length == 1) {
                MPCategory currentCategory = categoryLogic().getObject(settings().reportsPlannedCategory()[0]);
                title = currentCategory == null ? "" : currentCategory.name;
                mListViewAdapter.details.add(title);
            } else {
                mListViewAdapter.details.add(getString(R.string.SeveralTitle));
            }

            // Values 0, 1 and 2 map to the All, cleared and uncleared titles; any other value adds
            // no entry for this row.
            int filterType = settings().reportsPlannedClearedType();
            switch (filterType) {
                case 0:
                    mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
                    break;
                case 1:
                    mListViewAdapter.details.add(getString(R.string.IsClearedCellTitle));
                    break;
                case 2:
                    mListViewAdapter.details.add(getString(R.string.UnClearedCellTitle));
                    break;
                default:
                    break;
            }

            if (settings().reportsPlannedTransactionType().length == 0) {
                mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
            } else if (settings().reportsPlannedTransactionType().length == 1) {
                // With one type selected, the name comes straight from
                // MPTransactionType.nameForIdentifier instead of a logic object lookup.
                mListViewAdapter.details.add(MPTransactionType.nameForIdentifier(settings().reportsPlannedTransactionType()[0]));
            } else {
                mListViewAdapter.details.add(getString(R.string.SeveralTitle));
            }

            if (settings().reportsPlannedClassType().length == 0) {
                mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
            } else if (settings().reportsPlannedClassType().length == 1) {
                MPClassType currentClass = classTypeLogic().getObject(settings().reportsPlannedClassType()[0]);
                title = currentClass == null ? "" : currentClass.name;
                mListViewAdapter.details.add(title);
            } else {
                mListViewAdapter.details.add(getString(R.string.SeveralTitle));
            }

            if (settings().reportsPlannedPayee().length == 0) {
                mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
            } else if (settings().reportsPlannedPayee().length == 1) {
                MPPayee currentPayee = payeeLogic().getObject(settings().reportsPlannedPayee()[0]);
                title = (currentPayee == null ? "" : currentPayee.name);
                mListViewAdapter.details.add(title);
            } else {
                mListViewAdapter.details.add(getString(R.string.SeveralTitle));
            }
        } else {
            // Every report type except 6 summarizes the regular report settings with the same six
            // rows as the planned branch, in the same order.
            if (settings().reportsCashFlow().length == 0) {
                mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
            } else if (settings().reportsCashFlow().length == 1) {
                MPBalance currentBalance = balanceLogic().getObject(settings().reportsCashFlow()[0]);
                title = currentBalance == null ? "" : currentBalance.name;
                mListViewAdapter.details.add(title);
            } else {
                mListViewAdapter.details.add(getString(R.string.SeveralTitle));
            }
            if (settings().reportsCategory().length == 0) {
                mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
            } else if (settings().reportsCategory().length == 1) {
                MPCategory currentCategory = categoryLogic().getObject(settings().reportsCategory()[0]);
                title = currentCategory == null ? "" : currentCategory.name;
                mListViewAdapter.details.add(title);
            } else {
                mListViewAdapter.details.add(getString(R.string.SeveralTitle));
            }
            int filterType = settings().reportsClearedType();
            switch (filterType) {
                case 0:
                    mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
                    break;
                case 1:
                    mListViewAdapter.details.add(getString(R.string.IsClearedCellTitle));
                    break;
                case 2:
                    mListViewAdapter.details.add(getString(R.string.UnClearedCellTitle));
                    break;
                default:
                    break;
            }
            if (settings().reportsTransactionType().length == 0) {
                mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
            } else if (settings().reportsTransactionType().length == 1) {
                mListViewAdapter.details.add(MPTransactionType.nameForIdentifier(settings().reportsTransactionType()[0]));
            } else {
                mListViewAdapter.details.add(getString(R.string.SeveralTitle));
            }
            if (settings().reportsClassType().length == 0) {
                mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
            } else if (settings().reportsClassType().length == 1) {
                MPClassType currentClass = classTypeLogic().getObject(settings().reportsClassType()[0]);
                title = currentClass == null ? "" : currentClass.name;
                mListViewAdapter.details.add(title);
            } else {
                mListViewAdapter.details.add(getString(R.string.SeveralTitle));
            }
            if (settings().reportsPayee().length == 0) {
                mListViewAdapter.details.add(getString(R.string.FiltrTypeAllTitle));
            } else if (settings().reportsPayee().length == 1) {
                MPPayee currentPayee = payeeLogic().getObject(settings().reportsPayee()[0]);
                title = (currentPayee == null ? "" : currentPayee.name);
                mListViewAdapter.details.add(title);
            } else {
                mListViewAdapter.details.add(getString(R.string.SeveralTitle));
            }

            // Only report type 1 adds a group-by summary; values 0, 1 and 2 give the category,
            // payee and class titles.
            if (reportType == 1) {
                int groupByType = settings().reportsGroupBy();
                switch (groupByType) {
                    case 0:
                        mListViewAdapter.details.add(getString(R.string.CategoryTypeName));
                        break;
                    case 1:
                        mListViewAdapter.details.add(getString(R.string.PayeeTitle));
                        break;
                    case 2:
                        mListViewAdapter.details.add(getString(R.string.ClassTypeName));
                        break;
                    default:
                        break;
                }
            }

            // The export summary is added only when MPExportManager.isAvailable() is true;
            // otherwise details ends after the payee entry.
            if (reportType == 2 &&
                    MPExportManager.isAvailable()) {
                mListViewAdapter.details.add(MPExportManager.exportTypeName(settings().reportsExportType()));
            }
        }

        // Reset is offered only when the current settings differ from the defaults for this report
        // type.
        mActionBarViewHolder.setRightBarButtonEnabled(mListViewAdapter.isDefault() == false);
    }

    /**
     * Looked up on every call rather than cached, so each settings read goes through the
     * application's current data manager.
     */
    private MPSettingsHandler settings() {
        return MPApplication.getInstance().dataManager.getSettingsHandler();
    }

    /**
     * These logic objects turn ids stored in the settings into named objects for the summaries.
     */
    private MPPayeeLogic payeeLogic() {
        return MPApplication.getMain().getLogicManager().payeeLogic;
    }

    private MPClassTypeLogic classTypeLogic() {
        return MPApplication.getMain().getLogicManager().classTypeLogic;
    }

    private MPCategoryLogic categoryLogic() {
        return MPApplication.getMain().getLogicManager().categoryLogic;
    }

    private MPBalanceLogic balanceLogic() {
        return MPApplication.getMain().getLogicManager().balanceLogic;
    }

    /**
     * Row titles come from string resource ids in items, and row details come from the parallel
     * details list filled by configureDetails.
     */
    private class ListViewAdapter extends RecyclerView.Adapter<SimpleListItemViewHolder> {
        /**
         * Set once when the adapter is constructed, using reportType at that moment; a later
         * change to reportType does not change the rows.
         */
        final ArrayList<Integer> items = MPFilterCategoryArray.getFilterCategoryList(reportType);
        /**
         * Null until the first configureDetails run; each later call replaces it with a new list.
         */
        ArrayList<String> details;

        @Override
        @NonNull
        public SimpleListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = getLayoutInflater();
            View v = inflater.inflate(R.layout.list_item_simple, parent, false);
            // Passes this activity into each holder; onClick resolves taps back to rows through
            // getChildAdapterPosition.
            return new SimpleListItemViewHolder(v, FilterCategoryListActivity.this);
        }

        @Override
        public void onBindViewHolder(@NonNull SimpleListItemViewHolder holder, int position) {
            holder.applyCurrentTheme();
            holder.setTitle(FilterCategoryListActivity.this.getString(items.get(position)));
            // Before details exist, every row shows an empty detail. Afterwards, details must hold
            // at least as many entries as items, or get throws IndexOutOfBoundsException.
            holder.setDetail((details != null ? details.get(position) : ""));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public boolean isDefault() {
            return MPFilterCategoryArray.isDefaultSettings(reportType);
        }

    }
}
