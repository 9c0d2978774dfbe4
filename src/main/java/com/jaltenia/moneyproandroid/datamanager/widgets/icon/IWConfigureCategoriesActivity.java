/*
 * Lets the user pick one income or expense category for an icon home-screen widget, then saves
 * that choice for the widget. init reads the widget id from saved state or the launching intent,
 * subscribes to balance events and builds the list. update and the switcher listener rebuild
 * categoryList with getCategories, and both the adapter and onClick index into it by position.
 * Clicking a selectable row moves the single selection into currentCategoryPK, which enables Done.
 * Done stores the category and the current account for the widget, returns RESULT_OK and redraws
 * the widget; onDestroy removes the subscription made in init.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProviderJava;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.reports.MPFilter;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.FilterListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class IWConfigureCategoriesActivity extends Hilt_IWConfigureCategoriesActivity implements View.OnClickListener {

    private static final String TAG = "IWConfigureCategoriesActivity";

    /**
     * Widget being configured; it survives activity recreation through onSaveInstanceState.
     */
    private int currentWidgetId = 0;

    /**
     * True shows expense (outcome) categories and false shows income, matching switcher index 1
     * and 0 respectively.
     */
    private boolean expenseIsCurrent = true;
    private RecyclerView mListView = null;
    private ListViewAdapter mListViewAdapter = null;
    /**
     * Flattened list in which each parent is followed by its subcategories; list positions equal
     * adapter positions, which is what onClick and the adapter rely on.
     */
    private List<MPFilter> categoryList;
    private IconWidgetProvider iconWidgetProvider;
    /**
     * Primary key of the chosen category, or null while nothing is chosen; null keeps the Done
     * button disabled.
     */
    private String currentCategoryPK = null;
    // Kept so onDestroy can remove it from the event bus.
    private Function1<MPEventBus.Event, Unit> balancesListener;
    @Inject
    MPAppStateManager appStateManager;
    @Inject
    IEventProviderJava eventProvider;
    @Inject
    MPAccountManager accountManager;
    @Inject
    IconWidgetSettingsHandler iconWidgetSettings;
    @Inject
    IconWidgetSettingsHandler iconWidgetSettingsHandler;
    @Inject
    MPBitmapCreator bitmapCreator;
    @Inject
    MPFilter.Factory factoryFilter;
    @Inject
    MPBudgetPeriod.Factory factoryBudgetPeriod;
    @Inject
    MPBalanceLogic balanceLogic;
    @Inject
    IBudgetProviderJava budgetProvider;
    @Inject
    CategoryInteractor categoryInteractor;
    @Inject
    ILogger logger;

    @Override
    public void appDidBecomeActive() {

    }

    @Override
    protected int contentViewId() {
        return R.layout.widget_icon_configure;
    }

    @Override
    protected int customActionBarId() {
        return R.layout.action_bar_icon_widget_categories;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        logger.d(TAG, "init \n started");
        // Setting cancelled first means that leaving by any path other than Done reports
        // cancellation to the widget host, so the widget is not added.
        setResult(RESULT_CANCELED);
        iconWidgetProvider = new IconWidgetProvider();
        iconWidgetProvider.injectFields(getApplicationContext(),
                logger,
                connector,
                themeManager,
                dataManager,
                iconWidgetSettings,
                appStateManager,
                bitmapCreator,
                accountManager,
                categoryInteractor,
                balanceLogic,
                budgetProvider,
                factoryBudgetPeriod);


        Intent intent = null;
        // After recreation the id comes from the bundle written in onSaveInstanceState; on first
        // launch it comes from the widget host's intent.
        if (savedInstanceState != null) {
            currentWidgetId = savedInstanceState.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        } else {
            intent = getIntent();
            currentWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

        }
        if (currentWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        // For a widget that is already configured, the stored category preselects its row.
        currentCategoryPK = iconWidgetSettingsHandler.getCategoryPK(currentWidgetId);
        mListView = findViewById(R.id.list_view);

        configureTitle();

        balancesListener = new Function1<MPEventBus.Event, Unit>() {
            @Override
            public Unit invoke(MPEventBus.Event event) {
                update();
                return null;
            }
        };
        // Any balance change rebuilds the list through update.
        eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel.INSTANCE, balancesListener);

        update();
    }


    private void update() {
        this.categoryList = this.getCategories();
        logger.d(TAG, "update \n category list size " + categoryList.size());

        // Finds which tab holds the saved category. The expense list is searched first; if the key
        // is not there, the switcher moves to income (index 0) and that list is searched. If the
        // key is still not found, the switcher returns to the expense tab.
        if (currentCategoryPK != null) {
            boolean isFound = false;
            for (int i = 0; i < categoryList.size(); i++) {
                MPFilter filter = categoryList.get(i);
                if (currentCategoryPK.equals(filter.getPrimaryKey())) {
                    filter.isSelected = true;
                    isFound = true;
                    break;
                }
            }
            if (isFound == false) {
                ((MPSegmentedControl) findViewById(R.id.switcher)).setSelectedIndex(0);
                this.expenseIsCurrent = false;

                //income
                this.categoryList = this.getCategories();
                for (int i = 0; i < categoryList.size(); i++) {
                    MPFilter filter = categoryList.get(i);
                    if (currentCategoryPK.equals(filter.getPrimaryKey())) {
                        filter.isSelected = true;
                        isFound = true;
                        break;
                    }
                }
                if (isFound == false) {
                    ((MPSegmentedControl) findViewById(R.id.switcher)).setSelectedIndex(1);
                    this.expenseIsCurrent = true;
                    this.categoryList = this.getCategories();
                }
            }
        }
        // A new adapter and decoration are created on every update; the adapter is registered as
        // the decoration's draw callback so the decoration can ask about dividers for each row.
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration mPDividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(mPDividerItemDecoration);
        mListViewAdapter = new ListViewAdapter();
        mPDividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Maps the clicked row view back to its index in categoryList; NO_POSITION means the view
        // has no current adapter position.
        int position = mListView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION)
            return;
        MPFilter filter = categoryList.get(position);
        // Rows for which isParent reports true cannot be selected; a click on one only refreshes
        // the list and the Done button.
        if (!filter.isParent(this.categoryList)) {
            if (currentCategoryPK == null || (currentCategoryPK != null && !currentCategoryPK.equals(filter.getPrimaryKey()))) {
                // Clears the highlight of the previous selection so that only one row stays
                // selected; that row is found only if it is in the list currently shown.
                if (currentCategoryPK != null) {
                    for (int i = 0; i < categoryList.size(); i++) {
                        MPFilter filterx = categoryList.get(i);
                        if (currentCategoryPK.equals(filterx.getPrimaryKey())) {
                            filterx.isSelected = false;
                            break;
                        }
                    }
                }
            }
            currentCategoryPK = filter.getPrimaryKey();
            filter.isSelected = true;
            logger.d(TAG, "pk " + filter.getPrimaryKey());
        }
        mListViewAdapter.notifyDataSetChanged();
        // Re-evaluates whether Done is enabled now that a category may be set.
        configureRightBarButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        connector.disconnect(this);
        // Removes the same listener instance that init registered.
        eventProvider.unsubscribe(MPEventBus.Channel.BalancesEventChannel.INSTANCE, balancesListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets init recover the widget id after the activity is recreated.
        outState.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, currentWidgetId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result from a launched activity also ends configuration as a success.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            logger.d(TAG, "finish");
            this.finish();
        }
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        // Done can be pressed only once a category has been chosen.
        actionBarViewHolder.setRightBarButtonEnabled(currentCategoryPK != null);
        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setRightBarButtonText(R.string.DoneButtonTitle);
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        logger.d(TAG, "onLeftBarButtonClick");
        super.onLeftBarButtonClick(v);
        // Back redraws the widget from its stored settings and leaves the cancelled result set in
        // init unchanged.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        iconWidgetProvider.updateAppWidget(this, appWidgetManager, currentWidgetId);
        this.finish();
    }

    @Override
    protected void onRightBarButtonClick(View v) {
        super.onRightBarButtonClick(v);
        // The guard mirrors the button's enabled state.
        if (this.currentCategoryPK != null) {
            final Intent resultValue = new Intent();
            // Pass back the original appWidgetId
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, currentWidgetId);

            iconWidgetSettingsHandler.setCategoryPK(currentWidgetId, this.currentCategoryPK);
            // The widget is tied to whichever account is current when Done is pressed.
            iconWidgetSettingsHandler.setAccountPK(currentWidgetId, accountManager.getCurrent().getPrimaryKey());

            // RESULT_OK with the widget id tells the host to keep the widget.
            setResult(RESULT_OK, resultValue);

            logger.d(TAG, "config finished");

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // Redraws the widget immediately with the settings just stored.
            iconWidgetProvider.updateAppWidget(this, appWidgetManager, currentWidgetId);
            this.finish();
        }
    }

    /**
     * Builds the flat list for the current tab, with each top-level category followed directly by
     * its subcategories; for example A(a1, a2) and B give [A, a1, a2, B]. A row whose key equals
     * currentCategoryPK is created already selected.
     */
    private List<MPFilter> getCategories() {
        List<MPFilter> categories = new ArrayList<MPFilter>();
        List<MPCategory> list = null;
        // Expense categories come from getOutcome and income categories from getIncome, each
        // copied into a new list.
        if (expenseIsCurrent) {
            list = new ArrayList<MPCategory>(categoryInteractor.getOutcome());
        } else {
            list = new ArrayList<MPCategory>(categoryInteractor.getIncome());
        }
        for (MPCategory category : list) {
            MPFilter filter = factoryFilter.create(category, category.getPrimaryKey().equals(this.currentCategoryPK));
            categories.add(filter);
            List<MPCategory> subcategories = new ArrayList<MPCategory>(category.getSubcategories());
            for (MPCategory subcategory : subcategories) {
                MPFilter subfilter = factoryFilter.create(subcategory, subcategory.getPrimaryKey().equals(this.currentCategoryPK));
                categories.add(subfilter);
            }
        }
        return categories;
    }

    private void configureTitle() {
        this.configureLeftBarButton();
        this.configureRightBarButton();
        // Income is added first (index 0) and Outcome second (index 1); starting at index 1
        // matches the initial true value of expenseIsCurrent.
        MPSegmentedControl switcher = findViewById(R.id.switcher);
        switcher.addItem(getResources().getString(R.string.IncomeTitle));
        switcher.addItem(getResources().getString(R.string.OutcomeTitle));
        switcher.setSelectedIndex(1);

        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching tabs rebuilds categoryList for that kind and re-marks the saved
                // category if it belongs there, then refreshes the existing adapter, which reads
                // categoryList directly.
                int index = ((MPSegmentedControl) view).getSelectedIndex();
                IWConfigureCategoriesActivity.this.expenseIsCurrent = index == 1;
                //if there is selection than
                IWConfigureCategoriesActivity.this.categoryList = getCategories();
                if (currentCategoryPK != null) {
                    for (MPFilter filter : categoryList) {
                        if (currentCategoryPK.equals(filter.getPrimaryKey())) {
                            filter.isSelected = true;
                            break;
                        }
                    }
                }
                mListViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads straight from the activity's categoryList, so replacing that list and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private class ListViewAdapter extends RecyclerView.Adapter<FilterListItemViewHolder> implements MPDividerItemDecoration.DrawCallback {

        @Override
        public boolean drawDividerForPosition(int position) {
            // Every row gets a divider.
            return true;
        }

        @Override
        public FilterListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = getLayoutInflater().inflate(R.layout.list_item_filter, mListView, false);
            return new FilterListItemViewHolder(view, IWConfigureCategoriesActivity.this, logger, themeManager, balanceLogic);
        }

        @Override
        public void onBindViewHolder(FilterListItemViewHolder holder, int position) {
            // Binds the filter at the same position in categoryList.
            holder.configure(categoryList.get(position), iconManager);
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }
    }
}
