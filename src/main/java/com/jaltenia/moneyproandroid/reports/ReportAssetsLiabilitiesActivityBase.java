/*
 * Shows an assets-and-liabilities report, either as a bar list or as a pie chart with a legend
 * list, and lets the user drill down through nested report items. A top-level screen has no root
 * item. It registers as an observer through the connector, requests the report asynchronously and
 * rebuilds on every update event. A nested screen gets a path of primary keys and a root item
 * through its intent, and on resume it finds that item again in the report manager's cached
 * report. loadData fills the shared reportItems list, computes the scaling values and pie
 * segments, and refreshes whichever adapter is current. The view type is passed down to child
 * screens and handed back as their result, so a parent adopts the mode chosen in a child.
 */
package com.jaltenia.moneyproandroid.reports;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPPieChartView;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import kotlin.Unit;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Feature;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportAssetsLiabilities;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.utils.ExtensionsKt;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava;
import com.jaltenia.moneyproandroid.logic.ILockManager;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;
import com.jaltenia.moneyproandroid.ui.reports.ReportAssetsLiabilitiesActivity;
import com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison.ReportTransactionListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public abstract class ReportAssetsLiabilitiesActivityBase extends MPAppCompatActivity implements View.OnClickListener, Observer {

    /**
     * Keys for the launching intent; PARAM_VIEW_TYPE is also used for the result intent and the
     * saved instance state.
     */
    public final static String PARAM_VIEW_TYPE = "com.jaltenia.moneypro.report_assets_liabilities_activity.view_type";
    public final static String PARAM_REPORT_PATH = "com.jaltenia.moneypro.report_assets_liabilities_activity.report_path";
    public final static String PARAM_ROOT_ITEM = "com.jaltenia.moneypro.report_assets_liabilities_activity.root_item";

    public final static int VIEW_TYPE_BAR_CHART = 1;
    public final static int VIEW_TYPE_PIE_CHART = 2;

    @Inject
    MPCommonSettingsBase commonSettings;
    @Inject
    IDefaultCurrencyProvider defaultCurrencyProvider;
    @Inject
    ILockManager lockManager;
    @Inject
    IMPObserverConnector connector;
    @Inject
    MPReportManager reportManager;
    @Inject
    MPNumberFormatter formatter;

    /**
     * Primary keys from a top-level item down to the item this screen shows; the first key selects
     * the assets or liabilities branch, and an empty list means the top-level screen.
     */
    private ArrayList<String> reportPath = new ArrayList<>();
    /**
     * Null marks the top-level screen, which decides the title, the observer connection, the item
     * colors and the sign rules used for the total.
     */
    private MPReportItem rootReportItem;
    private String title;
    /**
     * Items shown by both adapters; pie segment positions and touch positions are indexes into
     * this list, so it must not change between drawing and click handling.
     */
    private final List<MPReportItem> reportItems = new ArrayList<>();
    private int reportViewType = VIEW_TYPE_BAR_CHART;

    private RecyclerView mListView;
    private MPPieChartView mPieChart;
    private BarListViewAdapter mBarListViewAdapter;
    private PieListViewAdapter mPieListViewAdapter;
    /**
     * maxValue scales the bar progress and is recomputed on every loadData.
     */
    private double maxValue, sum;
    private MPDividerItemDecoration itemDecoration;

    @Override
    protected int contentViewId() {
        return R.layout.activity_report_assets_liabilities;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state keys here differ from the intent keys; init reads each set back depending on
        // whether savedInstanceState is null.
        outState.putStringArrayList("reportPath", reportPath);
        if (rootReportItem != null) {
            outState.putSerializable("rootReportItem", rootReportItem);
        }
        outState.putInt(PARAM_VIEW_TYPE, reportViewType);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            reportPath = intent.getStringArrayListExtra(PARAM_REPORT_PATH);
            rootReportItem = (MPReportItem)intent.getSerializableExtra(PARAM_ROOT_ITEM);
            reportViewType = intent.getIntExtra(PARAM_VIEW_TYPE, VIEW_TYPE_BAR_CHART);
        } else {
            reportPath = savedInstanceState.getStringArrayList("reportPath");
            rootReportItem = (MPReportItem) savedInstanceState.getSerializable("rootReportItem");
            reportViewType = savedInstanceState.getInt(PARAM_VIEW_TYPE, VIEW_TYPE_BAR_CHART);
        }

        // A launch intent without a path extra yields null; replacing it with an empty list turns
        // this into the top-level screen.
        if (reportPath == null) {
            reportPath = new ArrayList<>();
        }

        if (rootReportItem == null) {
            setCustomTitle(R.string.ReportTypeBalanceName);
        } else {
            setCustomTitle(rootReportItem.name);
            title = rootReportItem.name;
        }

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        mBarListViewAdapter = new BarListViewAdapter();
        mPieListViewAdapter = new PieListViewAdapter();

        itemDecoration = new MPDividerItemDecoration(this, themeManager, 0, 0);
        mListView.addItemDecoration(itemDecoration);

        mPieChart = findViewById(R.id.pie_chart);
        mPieChart.setOnTouchListener(onTouchListener);

        // In bar mode the pie chart is hidden; in pie mode it keeps its layout visibility. The
        // decoration callbacks are switched together with the adapter because each adapter
        // supplies its own item spacing.
        if (reportViewType == VIEW_TYPE_BAR_CHART) {
            mListView.setAdapter(mBarListViewAdapter);
            mPieChart.setVisibility(View.GONE);
            itemDecoration.setDrawCallback(mBarListViewAdapter);
            itemDecoration.setOffsetCallback(mBarListViewAdapter);
        } else {
            mListView.setAdapter(mPieListViewAdapter);
            itemDecoration.setDrawCallback(mPieListViewAdapter);
            itemDecoration.setOffsetCallback(mPieListViewAdapter);
        }

        // Only the top-level screen observes data changes; onDestroy disconnects under the same
        // condition, so the two must stay paired.
        if (rootReportItem == null) {
            connector.connect(null, this, true);
        }
        configureRightBarButton();
    }

    @Override
    public void update(Observable o, Object arg) {
        // make sure it's actually an update event
        MPDataManagerEvent event = (MPDataManagerEvent) arg;
        // Events other than a transaction update are ignored, so unrelated data changes do not
        // trigger a new report request.
        if (event == null || !event.isEvent(MPTransactionBase.Events.Update)) {
            return;
        }
        // request new report data
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nested screens reuse the manager's cached report synchronously, while the top level asks
        // for a fresh one. A null cached report is handled because a nested loadData only reaches
        // it through findCurrentReportItem.
        if (rootReportItem != null) {
            loadData(reportManager.getReportAssetsLiabilities());
        } else {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cached report is freed only when the activity is really finishing, not when it is
        // recreated, for example after a configuration change.
        if (rootReportItem == null) {
            if (this.isFinishing()){
                reportManager.assetsLiabilitiesReportFree();
            }
            connector.disconnect(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returns its view type, so switching to pie in a child also switches the
        // parent to pie; with no data the parent falls back to the bar chart.
        int viewType = VIEW_TYPE_BAR_CHART;
        if (data != null) {
            viewType = data.getIntExtra(PARAM_VIEW_TYPE, VIEW_TYPE_BAR_CHART);
        }
        changeReportViewType(viewType);
        configureRightBarButton();

        // Rebinds rows so the newly selected adapter shows the current reportItems.
        mListView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Puts the current view type in the result so the calling screen can mirror it in
     * onActivityResult.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra(PARAM_VIEW_TYPE, reportViewType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The right button icon always shows the other mode, the one a tap switches to.
     */
    protected void changeReportViewType(int viewType) {
        reportViewType = viewType;

        if (viewType == VIEW_TYPE_BAR_CHART) {
            mListView.setAdapter(mBarListViewAdapter);
            itemDecoration.setDrawCallback(mBarListViewAdapter);
            itemDecoration.setOffsetCallback(mBarListViewAdapter);
            mPieChart.setVisibility(View.GONE);
            actionBarViewHolder.setRightBarButtonIcon(themeManager.piechartIcon());
        } else {
            mListView.setAdapter(mPieListViewAdapter);
            itemDecoration.setDrawCallback(mPieListViewAdapter);
            itemDecoration.setOffsetCallback(mPieListViewAdapter);
            mPieChart.setVisibility(View.VISIBLE);
            actionBarViewHolder.setRightBarButtonIcon(themeManager.barchartIcon());
        }
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View leftBarButton) {
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();

        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        if (reportViewType == VIEW_TYPE_BAR_CHART) {
            actionBarViewHolder.setRightBarButtonIcon(themeManager.piechartIcon());
        } else {
            actionBarViewHolder.setRightBarButtonIcon(themeManager.barchartIcon());
        }
    }

    @Override
    protected void onRightBarButtonClick(View rightBarButton) {
        // Only an explicit false blocks the toggle; a null result from isPremiumUnlocked does not
        // count as locked.
        if (Boolean.FALSE.equals(lockManager.isPremiumUnlocked())) {
            showFeatureUnavailable(Feature.Reports.INSTANCE, null);
            return;
        }

        int viewType = VIEW_TYPE_BAR_CHART;
        if (reportViewType == VIEW_TYPE_BAR_CHART) {
            viewType = VIEW_TYPE_PIE_CHART;
        }
        changeReportViewType(viewType);
    }

    private void requestData() {
        // The report arrives in a callback; the Kotlin function type expects Unit, so the lambda
        // returns Unit.INSTANCE.
        reportManager.assetsLiabilitiesReport(result -> {
            loadData(result);
            return Unit.INSTANCE;
        });
    }

    private void loadData(MPReportAssetsLiabilities report) {
        // Nested screens look up their item in the cached report and accept it only if its primary
        // key still matches the root item. The root is then replaced with the found copy so values
        // reflect the latest data. Otherwise the list stays empty and the pie chart is left
        // unchanged.
        reportItems.clear();
        if (reportPath.isEmpty()) {
            reportItems.add(report.allAssetsItem);
            reportItems.add(report.allLiabilitiesItem);
        } else {
            MPReportItem currentReportItem = findCurrentReportItem();
            if (currentReportItem != null && rootReportItem != null && currentReportItem.primaryKey.equals(rootReportItem.primaryKey)) {
                rootReportItem = currentReportItem;
                reportItems.addAll(rootReportItem.items);
            } else {
                mListView.getAdapter().notifyDataSetChanged();
                return;
            }
        }

        // maxValue starts at zero, so a list with only negative values keeps maxValue at 0 and
        // every bar gets zero progress.
        maxValue = 0;
        sum = 0;
        for (MPReportItem item : reportItems) {
            maxValue = Math.max(maxValue, item.value);
            sum += item.value;
        }

        if (rootReportItem == null) {
            title = getString(R.string.BalanceTotalTitle);
        }

        // At the top level the total is assets minus liabilities, e.g. assets 1000 and liabilities
        // 400 give 600; nested screens sum their children. positiveTotal sums the non-negative
        // values and is the pie denominator.
        double total = 0;
        double positiveTotal = 0;
        for (MPReportItem item : reportItems) {
            if (rootReportItem == null) {
                if (!item.primaryKey.equals(MPReportAssetsLiabilities.kAllAssetsItemPrimaryKey)) {
                    total -= item.value;
                } else {
                    total += item.value;
                }
            } else {
                total += item.value;
            }

            positiveTotal += item.value < 0 ? 0 : item.value;
        }
        // The setting picks formatAmount when decimals must always show and formatAmountDecimal
        // otherwise.
        if (!commonSettings.alwaysDisplayDecimalFractionPartForReports()) {
            mPieChart.configure(title, formatter.formatAmountDecimal(total, defaultCurrencyProvider.getDefaultCurrencySymbol(), defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
        } else {
            mPieChart.configure(title, formatter.formatAmount(total, defaultCurrencyProvider.getDefaultCurrencySymbol(), defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
        }

        // Each segment's fraction is its banker's-rounded value over positiveTotal, e.g. 750 and
        // 250 give 0.75 and 0.25. itemPos advances for every item, so a segment's position always
        // equals its reportItems index. colorPos advances only when a segment is added.
        int colorPos = 0;
        int itemPos = 0;
        for (MPReportItem item : reportItems) {
            int color = 0;
            double startAngle = 0;
            if (rootReportItem == null) {
                if (item.primaryKey.equals(MPReportAssetsLiabilities.kAllAssetsItemPrimaryKey)) {
                    color = themeManager.colorPositiveValue();
                    // A negative assets value is marked with -1 and gets no segment.
                    if (item.value < 0) {
                        startAngle = -1;
                    } else {
                        if (positiveTotal != 0) {
                            double roundValue = ExtensionsKt.bankersRound(item.value, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces());
                            startAngle = roundValue / positiveTotal;
                        }
                    }
                } else {
                    color = themeManager.colorNegativeValue();
                    if (positiveTotal != 0) {
                        double roundValue = ExtensionsKt.bankersRound(item.value + 0.0, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces());
                        startAngle = roundValue / positiveTotal;
                    }
                }
            } else {
                // Nested items cycle through the chart palette, wrapping with the modulo when
                // there are more items than colors.
                int colors[] = themeManager.colorsChart();
                color = colors[colorPos % colors.length];
                if (positiveTotal != 0) {
                    if (item.value < 0) {
                        startAngle = -1;
                    } else {
                        double roundValue = ExtensionsKt.bankersRound(item.value, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces());
                        startAngle = roundValue / positiveTotal;
                    }
                }
            }
            // Items marked -1 (negative) and items with a zero fraction, including every item when
            // positiveTotal is 0, are not drawn.
            if (startAngle != -1 && startAngle != 0) {
                mPieChart.addSegment(itemPos, startAngle, color);
                colorPos++;
            }

            itemPos++;
        }
        // Runs once after all segments are added so the bounds and paths cover the complete set.
        mPieChart.alignBounds();
        mPieChart.createPaths();

        mListView.getAdapter().notifyDataSetChanged();
    }

    private MPReportItem findCurrentReportItem() {
        // Returns null when the cached report or either top-level item is missing, or when the
        // path is empty; loadData then shows an empty list.
        if (reportManager.getReportAssetsLiabilities() == null) {
            return null;
        }

        if (reportManager.getReportAssetsLiabilities().allAssetsItem == null ||
                reportManager.getReportAssetsLiabilities().allLiabilitiesItem == null ) {
            return null;
        }

        if (reportPath.isEmpty()) {
            return null;
        }

        MPReportItem currentReportItem = null;
        MPReportItem rootReportItem = null;
        // Any first key other than the assets key selects the liabilities branch.
        if (reportManager.getReportAssetsLiabilities().allAssetsItem.primaryKey.equals(reportPath.get(0))) {
            rootReportItem = reportManager.getReportAssetsLiabilities().allAssetsItem;
        } else {
            rootReportItem = reportManager.getReportAssetsLiabilities().allLiabilitiesItem;
        }
        currentReportItem = rootReportItem;
        // Walks down one level per key, e.g. [assets, A, B] goes assets→A→B. If a key is not
        // found, the walk stays on the current item, and loadData's primary-key check then rejects
        // the ancestor it returns.
        for (int i = 1; i < reportPath.size(); i++) {
            String path = reportPath.get(i);
            for (MPReportItem reportItem : currentReportItem.items) {
                if (reportItem.primaryKey.equals(path)) {
                    currentReportItem = reportItem;
                    break;
                }
            }
        }
        return currentReportItem;
    }

    // Pie chart touch handling
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final float touchX = event.getX();
            final float touchY = event.getY();
            int position = mPieChart.findPositionByCoordinates(touchX, touchY);
            int intState = event.getAction();
            if (intState == 2) {
                if (position != -2 && position != -1) {
                    if (!mPieChart.equalsPos(position)) {
                        mPieChart.hoverSegment(position);
                    }
                } else {
                    mPieChart.clearHover();
                }
            } else if (position != -2) {
                if (position == -1) {
                    if (rootReportItem != null) {
                        finishActivity();
                    }
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mPieChart.hoverSegment(position);
                            break;
                        case MotionEvent.ACTION_UP:
                            if (mPieChart.equalsPos(position)) {
                                startActivity(position);
                            }
                            mPieChart.endHoverSegment(position);
                            break;
                    }
                }
            }
            return true;
        }
    };

    // Bar list
    private class BarListViewAdapter extends RecyclerView.Adapter<ReportBarListItemViewHolder> implements MPDividerItemDecoration.DrawCallback, MPDividerItemDecoration.OffsetCallback {

        @Override
        public ReportBarListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.list_item_report_bar, parent, false);
            return new ReportBarListItemViewHolder(itemView, ReportAssetsLiabilitiesActivityBase.this, themeManager);
        }

        @Override
        public void onBindViewHolder(ReportBarListItemViewHolder holder, int position) {
            holder.applyCurrentTheme();

            MPReportItem report = reportItems.get(position);
            int color = 0;
            if (rootReportItem == null) {
                if (report.primaryKey.equals(MPReportAssetsLiabilities.kAllAssetsItemPrimaryKey)) {
                    color = themeManager.colorPositiveValue();
                } else {
                    color = themeManager.colorNegativeValue();
                }
            } else {
                int colors[] = themeManager.colorsChart();
                color = colors[position % colors.length];
            }

            String amount = formatter.formatAmountNew(report.value, commonSettings.alwaysDisplayDecimalFractionPartForReports(), defaultCurrencyProvider.getDefaultCurrencySymbol(), defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces());

            // Progress is relative to the largest item, e.g. values 200 and 50 with maxValue 200
            // give 1.0 and 0.25.
            float progress = maxValue != 0 ? (float)(report.value / maxValue) : 0;
            holder.configure(report.name, amount, color, progress);
        }

        @Override
        public int getItemCount() {
            return reportItems.size();
        }

        @Override
        public void itemOffsetsForPosition(int position, Rect offsets) {
            // Adds 20dp of space above each row, e.g. 40px at density 2.0.
            offsets.top = Math.round(getResources().getDisplayMetrics().density * 20);
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Rows are separated only by the offsets; no divider lines are drawn.
            return false;
        }
    }

    // Pie list
    private class PieListViewAdapter extends RecyclerView.Adapter<PieReportListItemViewHolder> implements MPDividerItemDecoration.DrawCallback, MPDividerItemDecoration.OffsetCallback {
        @Override
        public PieReportListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.list_item_pie_report, parent, false);
            return new PieReportListItemViewHolder(itemView, ReportAssetsLiabilitiesActivityBase.this, logger, themeManager);
        }

        @Override
        public void onBindViewHolder(PieReportListItemViewHolder holder, int position) {
            holder.applyCurrentTheme();

            MPReportItem report = reportItems.get(position);
            int color = 0;
            if (rootReportItem == null) {
                if (report.primaryKey.equals(MPReportAssetsLiabilities.kAllAssetsItemPrimaryKey)) {
                    color = themeManager.colorPositiveValue();
                } else {
                    color = themeManager.colorNegativeValue();
                }
            } else {
                int colors[] = themeManager.colorsChart();
                // Indexes the palette by list position rather than by colorPos, so it matches the
                // pie colors only while every earlier item got a segment.
                color = colors[position % colors.length];
            }

            holder.addData(report.name, MPNumberUtilsJava.formatCurrencyValue(report.value, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
            holder.configureRect(color, 4, 4);
            holder.setAmountTextSize(16.0f);
            holder.setAmountTextColor(themeManager.colorTint());
            holder.setTitleTextSize(15.0f);
            holder.setTitleTextColor(themeManager.colorTint());
            holder.setTitleStyle(true);
        }

        @Override
        public int getItemCount() {
            return reportItems.size();
        }

        @Override
        public void itemOffsetsForPosition(int position, Rect offsets) {
            // 1dp above each row and 35dp on each side keep the legend inset from the screen
            // edges.
            offsets.top = Math.round(getResources().getDisplayMetrics().density);
            offsets.left = Math.round(getResources().getDisplayMetrics().density * 35);
            offsets.right = Math.round(getResources().getDisplayMetrics().density * 35);
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        int position = mListView.getChildAdapterPosition(view);
        if (position == -1) {
            return;
        }
        startActivity(position);
    }

    /**
     * Top-level items without children do nothing. Items with children open a nested screen with
     * the path extended by their key, started for a result so the view type flows back. Childless
     * items below the top level open the transaction list for that path.
     */
    public void startActivity(int position) {
        MPReportItem item = reportItems.get(position);
        if (rootReportItem == null && item.items.isEmpty()) {
            return;
        }

        if (!item.items.isEmpty()) {
            Intent intent = new Intent(this, ReportAssetsLiabilitiesActivity.class);
            ArrayList<String> path = new ArrayList<String>(this.reportPath);
            path.add(item.primaryKey);
            intent.putStringArrayListExtra(PARAM_REPORT_PATH, path);
            intent.putExtra(PARAM_ROOT_ITEM, item);
            intent.putExtra(PARAM_VIEW_TYPE, this.reportViewType);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(this, ReportTransactionListActivity.class);
            ArrayList<String> path = new ArrayList<String>(this.reportPath);
            path.add(item.primaryKey);
            intent.putStringArrayListExtra("ReportTransactionListActivity.ReportPath", path);
            intent.putExtra("ReportTransactionListActivity.ReportType", 1);
            intent.putExtra(PARAM_VIEW_TYPE, this.reportViewType);
            startActivity(intent);
        }
    }
}
