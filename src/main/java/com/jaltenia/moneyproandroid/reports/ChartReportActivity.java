/*
 * Shows one chart report (cash flow, projected balance, net worth or debt balance) picked by an
 * intent extra, optionally tied to a goal. init reads the extras, sets the title and the date
 * range from account settings, and wires the picker callback; for non-goal charts that callback
 * saves the new range before it reloads. requestData asks the report manager for the report over
 * the picker's range, normalised to whole days, and the manager's callback passes the result to
 * loadData, which fills and configures the chart and swaps the progress bar for it. onResume loads
 * the goal when a key is given, resets the range for some goal types and always requests data.
 * onDestroy calls the report manager's free method for the current type, but only when the
 * activity is finishing.
 */
package com.jaltenia.moneyproandroid.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker;
import com.jaltenia.moneyproandroid.controls.MPReportChartViewController;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.reports.MPChartData;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReport;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportCashFlow;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportDebtBalance;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportNetWorth;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportProjectedBalance;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPGoal;
import com.jaltenia.moneyproandroid.filters.MPFilterManager;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;
import com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity.CategoryFilterListActivity;
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;

@AndroidEntryPoint
public class ChartReportActivity extends Hilt_ChartReportActivity {
    /**
     * Intent extra keys: the report type must be supplied, since init switches on it and a switch
     * on a null enum throws NullPointerException; a null goal key means the chart is not tied to a
     * goal.
     */
    public static final String EXTRA_REPORT_TYPE = "ChartReportActivityReportType";
    public static final String EXTRA_GOAL_PRIMARY_KEY = "ChartReportActivityGoalPrimaryKey";

    @Inject
    IAccountSettingsProvider accountSettingsProvider;

    @Inject
    MPFilterManager filterManager;

    @Inject
    MPReportManager reportManager;

    @Inject
    GoalInteractor goalsInteractor;

    private MPDateRangePicker mDateRangePicker;
    private MPReportChartViewController mReportChart;
    private ProgressBar mProgressBar;

    /**
     * Loaded in onResume only when goalPrimaryKey is set; requestData and loadData test it for
     * null to choose the goal variants of the reports and to turn off merged projected-balance
     * data.
     */
    private MPGoal goal;
    private String goalPrimaryKey;

    /**
     * Read once in init and used by every switch in this class; types without a case, such as
     * PlannedTransactions, get no title, no data request and no chart setup.
     */
    private MPFilterManager.ReportType reportType;

    @Override
    protected int contentViewId() {
        return R.layout.activity_chart_report;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        MPAccountSettings accountSettings = accountSettingsProvider.getAccountSettings();

        Intent intent = getIntent();
        reportType = (MPFilterManager.ReportType) intent.getSerializableExtra(EXTRA_REPORT_TYPE);
        goalPrimaryKey = intent.getStringExtra(EXTRA_GOAL_PRIMARY_KEY);

        switch (reportType) {
            case CashFlow:
                setCustomTitle(R.string.ReportTypeBudgetName);
                break;

            case ProjectedBalance:
                setCustomTitle(R.string.FutureBalanceReportTitle);
                break;

            case NetWorth:
                setCustomTitle(R.string.BalanceTotalTitle);
                break;

            case DebtBalance:
                setCustomTitle(R.string.DebtBalanceTitle);
                break;

            default:
                break;
        }

        mProgressBar = findViewById(R.id.progress_bar);

        mDateRangePicker = findViewById(R.id.date_range_picker);
        // Debt balance and planned transactions each keep their own stored period in account
        // settings, while all other report types share the general period.
        if (reportType == MPFilterManager.ReportType.DebtBalance) {
            mDateRangePicker.setStartDate(accountSettings.periodDebtBalanceBeginDate());
            mDateRangePicker.setEndDate(accountSettings.periodDebtBalanceEndDate());
        } else if (reportType == MPFilterManager.ReportType.PlannedTransactions) {
            mDateRangePicker.setType(11);
            mDateRangePicker.setStartDate(accountSettings.periodPlannedBeginDate());
            mDateRangePicker.setEndDate(accountSettings.periodPlannedEndDate());
        } else {
            mDateRangePicker.setStartDate(accountSettings.periodBeginDate());
            mDateRangePicker.setEndDate(accountSettings.periodEndDate());
        }
        // Fires when the user changes the range; goal charts only reload and leave the stored
        // periods untouched.
        mDateRangePicker.setCallback(dateRangePicker -> {
            if (goalPrimaryKey != null) {
                requestData();
            } else {
                if (reportType == MPFilterManager.ReportType.DebtBalance) {
                    // An advanced picker instance has its range, normalised to whole days, and its
                    // period type stored as the debt-balance period; any other instance is
                    // switched to the advanced type over the same range and the stored
                    // debt-balance dates are not changed.
                    if (mDateRangePicker.instance() instanceof MPDateRangePicker.MPAdvancedDatePickerInstance) {
                        accountSettings.setPeriodDebtBalanceBeginDate(MPDateUtils.startOfDay(mDateRangePicker.getStartDate()));
                        accountSettings.setPeriodDebtBalanceEndDate(MPDateUtils.endOfDay(mDateRangePicker.getEndDate()));
                        accountSettings.setPeriodTypeDebtBalance(((MPDateRangePicker.MPAdvancedDatePickerInstance)mDateRangePicker.instance()).getPeriodType());
                    } else {
                        mDateRangePicker.setAdvancedType(MPDateUtils.startOfDay(mDateRangePicker.getStartDate()), MPDateUtils.endOfDay(mDateRangePicker.getEndDate()), false);
                    }

                    // Same icon rule as configureRightBarButton: the active filter icon shows
                    // whenever this report's filters differ from the defaults.
                    if (filterManager.isDefaultSettings(reportType)) {
                        actionBarViewHolder.setRightBarButtonIcon(themeManager.filterIcon());
                    } else {
                        actionBarViewHolder.setRightBarButtonIcon(themeManager.filterIconActive());
                    }

                } else {
                    accountSettings.setPeriodBeginDate(MPDateUtils.startOfDay(mDateRangePicker.getStartDate()));
                    accountSettings.setPeriodEndDate(MPDateUtils.endOfDay(mDateRangePicker.getEndDate()));
                }
                // Settings are updated and saved before requestData, whose debt-balance callback
                // reads the stored debt period type.
                accountSettings.save();
                requestData();
            }
        });

        mReportChart = findViewById(R.id.report_chart);
        // Must run after the extras are read, because the button depends on goalPrimaryKey and
        // reportType.
        configureRightBarButton();
    }

    public void applyCurrentTheme() {
        super.applyCurrentTheme();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        finish();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();

        // Goal charts have no filter screen, so the button is hidden with INVISIBLE, which keeps
        // its layout space.
        if (goalPrimaryKey != null) {
            actionBarViewHolder.setRightBarButtonVisibility(View.INVISIBLE);
        } else {
            if (filterManager.isDefaultSettings(reportType)) {
                actionBarViewHolder.setRightBarButtonIcon(themeManager.filterIcon());
            } else {
                actionBarViewHolder.setRightBarButtonIcon(themeManager.filterIconActive());
            }
            actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRightBarButtonClick(View v) {
        // CashFlow and DebtBalance open the category filter list with the report type; NetWorth
        // and ProjectedBalance open the generic filter list with their balance-array filter type;
        // other types leave the intent null.
        Intent intent = null;
        switch (reportType) {
            case CashFlow:
            case DebtBalance:
                intent = new Intent(ChartReportActivity.this, CategoryFilterListActivity.class);
                intent.putExtra("CategoryFilterListPresenter.ReportType", reportType);
                break;
            case NetWorth:
                intent = new Intent(ChartReportActivity.this, FilterListActivity.class);
                intent.putExtra("FilterListBasePresenter.FilterType", MPFilterManager.FilterType.NetWorthBalanceArray);
                break;
            case ProjectedBalance:
                intent = new Intent(ChartReportActivity.this, FilterListActivity.class);
                intent.putExtra("FilterListBasePresenter.FilterType", MPFilterManager.FilterType.ProjectedBalanceBalanceArray);
                break;
            default:
                break;
        }

        // onActivityResult ignores the request code and result code, so it reacts to this screen
        // whether the user applied filters or backed out.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The filter screen may have changed the saved filters, so the icon is re-evaluated and
        // the chart is reloaded unconditionally.
        if (filterManager.isDefaultSettings(reportType)) {
            actionBarViewHolder.setRightBarButtonIcon(themeManager.filterIcon());
        } else {
            actionBarViewHolder.setRightBarButtonIcon(themeManager.filterIconActive());
        }

        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (goalPrimaryKey != null) {
            // Fetched on every resume so edits to the goal show up; the goal's name replaces the
            // report title set in init.
            goal = goalsInteractor.fetchGoal(goalPrimaryKey);

            setCustomTitle(goal.getName());

            // Shows the last 45 days: the end is the end of today and the start is 45 days
            // earlier, which requestData moves to the start of that day, so the chart covers 46
            // calendar days.
            if (goal.getType() == MPGoal.Type.PayOffDebt.INSTANCE || goal.getType() == MPGoal.Type.SaveMoney.INSTANCE) {
                Date endDate = MPDateUtils.endOfDay(new Date());
                Date startDate = MPDateUtils.getDateByAddingDays(endDate, -45);

                mDateRangePicker.setStartDate(startDate);
                mDateRangePicker.setEndDate(endDate);
            } else {
                // Income and expense goals use their own period; goal types matching neither check
                // keep whatever range the picker already holds.
                if (goal.getType() == MPGoal.Type.IncreaseIncome.INSTANCE || goal.getType() == MPGoal.Type.ReduceExpenses.INSTANCE) {
                    mDateRangePicker.setStartDate(goal.getStartPeriodDate());
                    mDateRangePicker.setEndDate(goal.getEndPeriodDate());
                }
            }

            // Both branches reload, so the chart is rebuilt on every resume, including the first
            // after init.
            requestData();
        } else {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Skips the release when the activity is destroyed only to be recreated, such as on
        // rotation, so the report data is freed only when the user leaves this screen.
        if (isFinishing()) {
            switch (reportType) {
                case CashFlow:
                    reportManager.cashFlowReportFree();
                    break;

                case ProjectedBalance:
                    reportManager.projectedBalanceReportFree();
                    break;

                case NetWorth:
                    reportManager.netWorthReportFree();
                    break;

                case DebtBalance:
                    reportManager.debtBalanceReportFree();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Hides the chart and shows the progress bar until the report manager calls back; each
     * callback hands the report to loadData, which restores the visibility. The picker range is
     * widened to the start of its first day and the end of its last day.
     */
    private void requestData() {
        MPAccountSettings accountSettings = accountSettingsProvider.getAccountSettings();

        mProgressBar.setVisibility(View.VISIBLE);
        mReportChart.setVisibility(View.GONE);

        switch (reportType) {
            case CashFlow:
                reportManager.cashFlowReport(MPDateUtils.startOfDay(mDateRangePicker.getStartDate()), MPDateUtils.endOfDay(mDateRangePicker.getEndDate()), mpReportCashFlow -> {
                    loadData(mpReportCashFlow);
                    return Unit.INSTANCE;
                });
                break;

            case ProjectedBalance:
                // With a goal, the goal itself is passed so the manager can build the
                // goal-specific projection.
                if (goal != null) {
                    reportManager.projectedBalanceReportForGoals(MPDateUtils.startOfDay(mDateRangePicker.getStartDate()), MPDateUtils.endOfDay(mDateRangePicker.getEndDate()), goal, mpReportProjectedBalance -> {
                        loadData(mpReportProjectedBalance);
                        return Unit.INSTANCE;
                    });

                } else {
                    reportManager.projectedBalanceReport(MPDateUtils.startOfDay(mDateRangePicker.getStartDate()), MPDateUtils.endOfDay(mDateRangePicker.getEndDate()), mpReportProjectedBalance -> {
                        loadData(mpReportProjectedBalance);
                        return Unit.INSTANCE;
                    });
                }
                break;

            case NetWorth:
                reportManager.netWorthReport(MPDateUtils.startOfDay(mDateRangePicker.getStartDate()), MPDateUtils.endOfDay(mDateRangePicker.getEndDate()), mpReportNetWorth -> {
                    loadData(mpReportNetWorth);
                    return Unit.INSTANCE;
                });
                break;

            case DebtBalance:
                if (goal != null) {
                    goal.getPeriodicityType();
                    reportManager.debtBalanceReportForGoals(MPDateUtils.startOfDay(mDateRangePicker.getStartDate()), MPDateUtils.endOfDay(mDateRangePicker.getEndDate()), goal, mpReportDebtBalance -> {
                        loadData(mpReportDebtBalance);
                        return Unit.INSTANCE;
                    });
                } else {
                    reportManager.debtBalanceReport(MPDateUtils.startOfDay(mDateRangePicker.getStartDate()), MPDateUtils.endOfDay(mDateRangePicker.getEndDate()), mpReportDebtBalance -> {
                        // Outside goals the picker is reset to the begin and end dates the report
                        // actually calculated, with the flag derived from the stored debt period
                        // type, before the chart is drawn.
                        mDateRangePicker.setAdvancedType(mpReportDebtBalance.getCalculatedBeginDate(), mpReportDebtBalance.getCalculatedEndDate(), accountSettings.periodTypeDebtBalance() == 4);
                        loadData(mpReportDebtBalance);
                        return Unit.INSTANCE;
                    });
                }
                break;

            default:
                break;
        }
    }

    /**
     * The first switch casts the report to the class that matches reportType and collects its
     * series; the second configures the chart in a fixed order: mode, time interval, clear, add
     * series, merge and marker flags, configure, invalidate.
     */
    private void loadData(MPReport report) {
        MPAccountSettings accountSettings = accountSettingsProvider.getAccountSettings();

        List<MPChartData> chartData = new ArrayList<>();
        switch (reportType) {
            case CashFlow:
                MPReportCashFlow cashFlowReport = (MPReportCashFlow) report;
                chartData.clear();
                chartData.add(cashFlowReport.cashFlow);
                break;
            case ProjectedBalance:
                MPReportProjectedBalance projectedBalanceReport = (MPReportProjectedBalance) report;
                chartData.addAll(projectedBalanceReport.cashFlows);
                break;
            case NetWorth:
                MPReportNetWorth nwReport = (MPReportNetWorth) report;
                chartData.add(nwReport.cashFlow);
                break;
            case DebtBalance:
                MPReportDebtBalance debtBalanceReport = (MPReportDebtBalance) report;
                chartData.addAll(debtBalanceReport.getCashFlows());
                break;

            default:
                break;
        }

        switch (reportType) {
            case CashFlow:
                mReportChart.setMode("MPChartModelView.Lines");
                mReportChart.setTimeInterval(mDateRangePicker.getStartDate(), mDateRangePicker.getEndDate());
                // Clearing before adding removes the series of the previous load; configure runs
                // only after all data and flags are set.
                mReportChart.clear();
                for (MPChartData data: chartData) {
                    mReportChart.addData(data);
                }

                mReportChart.setMergeMode(false);
                mReportChart.setMarkerMode(false);
                mReportChart.configure();

                mReportChart.invalidate();
                break;

            case ProjectedBalance:
                mReportChart.setMode("MPChartModelView.Lines");
                mReportChart.setTimeInterval(mDateRangePicker.getStartDate(), mDateRangePicker.getEndDate());
                mReportChart.clear();
                for (MPChartData data: chartData) {
                    mReportChart.addData(data);
                }
                // Merged display follows the user's setting but is always off for goal charts.
                mReportChart.setMergeMode(accountSettings.futureBalanceShowMergedData() && goal == null);
                mReportChart.setMarkerMode(true);
                mReportChart.configure();

                mReportChart.invalidate();
                break;

            case NetWorth:
                mReportChart.setMode("MPChartModelView.Bars");
                mReportChart.setTimeInterval(mDateRangePicker.getStartDate(), mDateRangePicker.getEndDate());
                mReportChart.clear();
                for (MPChartData data: chartData) {
                    mReportChart.addData(data);
                }
                // Net worth reuses the future-balance merge setting and never sets marker mode, so
                // it keeps whatever the controller already has.
                mReportChart.setMergeMode(accountSettings.futureBalanceShowMergedData());
                mReportChart.configure();

                mReportChart.invalidate();
                break;

            case DebtBalance:
                mReportChart.setMode("MPChartModelView.Lines");
                mReportChart.setTimeInterval(mDateRangePicker.getStartDate(), mDateRangePicker.getEndDate());
                mReportChart.clear();
                MPReportDebtBalance debtBalanceReport = (MPReportDebtBalance) report;
                // The debt chart draws the periodicity series rather than the cash flows collected
                // above; those only decide whether the day count is taken from the first
                // periodicity series (for example 30 values gives 30) or set to -1.
                List<MPChartData> periodicityData = debtBalanceReport.dataForPeriodicity();
                int dayCount;
                if (chartData.size()>0) {
                    dayCount = periodicityData.get(0).values.size();
                } else {
                    dayCount =-1;
                }
                mReportChart.setDayNumber(dayCount);
                for (MPChartData chartDate: periodicityData) {
                    mReportChart.addData(chartDate);
                }
                // Indexes come from the same periodicity grouping as the series, so both must be
                // set before configure.
                mReportChart.setIndexes(debtBalanceReport.getIndexesForPeriodicity());
                mReportChart.setMergeMode(accountSettings.debtBalanceShowMergedData());
                mReportChart.setMarkerMode(true);
                mReportChart.configure();

                mReportChart.invalidate();
                break;

            default:
                break;
        }

        // Reached for every report type, so the progress bar is hidden even when no case above
        // drew anything.
        mProgressBar.setVisibility(View.GONE);
        mReportChart.setVisibility(View.VISIBLE);
    }
}
