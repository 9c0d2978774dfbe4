/*
 * Builds JSON text payloads for a consumer outside this class: a list of report documents, a color
 * theme and a few localized strings. Report data is rebuilt lazily: account, currency-rate,
 * balance and transaction-update events only set the needLoadData flag, and loadReportList reruns
 * the four report loaders on the executor when that flag is set, then posts the caller's
 * completion to the main loop. Each report builder turns transactions or report-manager results
 * into per-period series, wraps them in the shared header from getReportObject, and appends one
 * pretty-printed JSON string to reportList. When a report's series are empty, a bundled demo
 * report from the app assets takes its place. Color and localization JSON are built on request and
 * cached in fields that their getters return.
 */
package com.jaltenia.moneyproandroid.ar;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.ArrayMap;

import com.jaltenia.moneyproandroid.ILanguageProvider;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportAssetsLiabilities;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.datamanager.utils.MPKotlinUtilsKt;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance keeps the built report strings between calls, so reports are rebuilt only
 * after a subscribed event has marked them stale.
 */
@Singleton
public class UnityManager implements Observer {

    /**
     * Pretty-printed JSON strings with a two-space indent, one per report, appended in loader
     * order: expenses, income, income versus expenses, assets, liabilities, assets versus
     * liabilities, debt balance and net worth. A demo asset that fails to load adds nothing, so
     * the list holds at most eight entries.
     */
    private final ArrayList<String> reportList = new ArrayList<>();

    /**
     * Starts true so the first loadReportList call always builds reports. Every subscribed event
     * sets it back to true, and a load that reaches its end sets it to false.
     */
    private boolean needLoadData = true;

    private final ILogger logger;

    /**
     * Runs the database work for loadReportList and posts completions back to the main loop.
     */
    private final IExecutor executor;
    private final MPTransactionFetcher transactionFetcher;
    private final MPReportManager reportManager;
    private final MPThemeManager themeManager;
    private final ILanguageProvider languageProvider;
    private final MPBalanceLogic balanceLogic;
    private final CategoryInteractor categoryInteractor;
    private final IDefaultCurrencyProvider defaultCurrencyProvider;

    /**
     * Stores the collaborators and registers the invalidation sources: account changes through the
     * Observer interface, plus three event-bus channels. None of the handlers loads data itself;
     * each only marks the cache stale, so the work is deferred to the next loadReportList call.
     */
    @Inject
    public UnityManager(ILogger logger, IMPObserverConnector dataManager, IExecutor executor, IEventProviderJava eventProvider, MPTransactionFetcher transactionFetcher, MPReportManager reportManager, MPThemeManager themeManager, ILanguageProvider languageProvider, MPBalanceLogic balanceLogic, CategoryInteractor categoryInteractor, IDefaultCurrencyProvider defaultCurrencyProvider) {
        this.logger = logger;
        this.executor = executor;
        this.transactionFetcher = transactionFetcher;
        this.reportManager = reportManager;
        this.themeManager = themeManager;
        this.languageProvider = languageProvider;
        this.balanceLogic = balanceLogic;
        this.categoryInteractor = categoryInteractor;
        this.defaultCurrencyProvider = defaultCurrencyProvider;

        // This instance is the Observer passed here, so account changes arrive through update()
        // below rather than through a lambda.
        dataManager.connect(new MPDataManagerEvent("AccountChangeEvent"), this, true);

        // Currency-rate changes alter default-currency sums, so the cached reports are marked
        // stale.
        eventProvider.subscribe(MPEventBus.Channel.CurrencyRatesChannel.INSTANCE, e -> {
            this.logger.d("UnityManager", "Reload data for received event: " + e);
            needLoadData = true;
            return Unit.INSTANCE;
        });

        eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel.INSTANCE, e -> {
            this.logger.d("UnityManager", "Reload data for received event: " + e);
            needLoadData = true;
            return Unit.INSTANCE;
        });

        // Only Update events mark the data stale; any other event on the transactions channel is
        // ignored by this handler.
        eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel.INSTANCE, e -> {
            if(e instanceof MPTransaction.Event.Update) {
                this.logger.d("UnityManager", "Reload data for received event: " + e);
                needLoadData = true;
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Observer callback for the account-change connection. Null data returns early; data that is
     * not an MPDataManagerEvent fails the cast with a ClassCastException.
     */
    @Override
    public void update(Observable observable, Object data) {
        MPDataManagerEvent event = (MPDataManagerEvent)data;
        if (event == null)
            return;

        if (event.isEvent("AccountChangeEvent")) {
            this.logger.d("UnityManager", "Reload data for received event: " + event.name);
            needLoadData = true;
        }
    }

    /**
     * Shortcut that uses the default currency's symbol and the "C2" format string.
     */
    private JSONObject getReportObject(String name, ArrayMap<String, Boolean> params) {
        return getReportObject(name, null, "C2", params);
    }

    /**
     * Builds the header shared by every report: name, a culture string, a currency symbol, a
     * format string and one boolean key per params entry. Params are copied last, so a params key
     * that matches a header key replaces that header value. On a JSONException the partly filled
     * object is still returned after logging.
     */
    private JSONObject getReportObject(String name, String currencySymbol, String currencyFormat, ArrayMap<String, Boolean> params) {
        JSONObject rezult = new JSONObject();
        try {
            rezult.put("name", name);
            // The culture is language code and country code joined by a hyphen; a language with
            // code "de" and country code "AT" gives "de-AT".
            rezult.put("culture", String.format("%s-%s", languageProvider.getCurrentLanguage().getCode(), languageProvider.getCurrentLanguage().getCountryCode()));

            if (currencySymbol != null) {
                rezult.put("currencySymbol", currencySymbol);
            } else {
                // A null symbol falls back to the default currency, so callers pass null to mean
                // "use the default".
                rezult.put("currencySymbol", defaultCurrencyProvider.getDefaultCurrency().symbol);
            }

            rezult.put("currencyFormat", currencyFormat);

            for (String key : params.keySet()) {
                rezult.put(key, params.get(key));
            }
        } catch (JSONException e) {
            logger.exception(MPKotlinUtilsKt.tag(this), e);
        }
        return rezult;
    }

    /**
     * Returns the live list, not a copy. loadReportList clears and refills it on the executor, so
     * its contents are complete only once the completion has run.
     */
    public ArrayList<String> getReportList() {
        return this.reportList;
    }

    /**
     * Rebuilds every report when needLoadData is set, otherwise reuses the current list. Either
     * way the completion is delivered through executeOnMainLoop, so the caller always gets an
     * asynchronous callback on the main loop.
     */
    public void loadReportList(final android.content.Context context, final Runnable completion) {
        if (needLoadData) {
            // Cleared on the calling thread before the background work is queued, so the list
            // stays empty until the loaders start appending.
            reportList.clear();
            logger.d("UnityManager", "Start loading data!");
            this.executor.execute(new MPDatabaseRunnable() {
                @Override
                public void run() {
                    // The loaders run in this fixed order, and that order fixes the order of
                    // reports in reportList. A JSONException stops the loaders that remain, but
                    // the catch still lets the completion run and the flag be cleared.
                    try {
                        loadIncomeExpencesReports(context, database, 12);
                        loadAssetsLiabilitiesReports(context, database);
                        loadDebtBalanceReport(context, database);
                        loadNetworthReport(context, database);
                    } catch (JSONException ex) {
                        logger.exception(MPKotlinUtilsKt.tag(this), ex);
                        logger.d("UnityManager", "Loading data failed!");
                        logger.exception("UnityManager", ex);
                    }

                    // Posted only after every append above, so a completion that reads
                    // getReportList sees the finished list.
                    executor.executeOnMainLoop(completion);
                    needLoadData = false;
                    logger.d("UnityManager", "Done loading data!");
                }
            }, true, null);
        } else {
            logger.d("UnityManager", "Not need to reload data!");
            // No database work here; the cached list from the last load is what the completion
            // will see.
            this.executor.executeOnMainLoop(completion);
        }
    }

    // Income & expenses
    private void loadIncomeExpencesReports(android.content.Context context, SQLiteDatabase db, int N) throws JSONException {
        // Sums income and expenses for each of the last N calendar months, oldest first, and
        // appends three reports: expenses per category, income per category, and monthly
        // income-versus-expense totals.
        logger.d("UnityManager", "Start loadIncomeExpencesReports");
        // Parallel arrays for the income-versus-expense report, with one entry per month that
        // passes the filter below.
        JSONArray fact_expenses = new JSONArray();
        JSONArray fact_income = new JSONArray();
        JSONArray fact_dates = new JSONArray();

        // One map per month from category name to sum. expensesCategories keeps category names in
        // the order they were first seen, and that order becomes the item order of the expenses
        // report.
        ArrayList<ArrayMap<String, Double>> expenses = new ArrayList<>();
        ArrayList<String> expensesCategories = new ArrayList<>();

        ArrayList<ArrayMap<String, Double>> income = new ArrayList<>();
        ArrayList<String> incomeCategories = new ArrayList<>();

        // Gets every month's label, unlike fact_dates, so the per-category reports always span all
        // N months.
        JSONArray allPeriods = new JSONArray();

        // Labels of earlier years use the abbreviated month plus the year; months of the current
        // year use the standalone full month name from the pattern on the next line.
        String periodStrFormat = "LLL yyyy";
        SimpleDateFormat formatF = new SimpleDateFormat(periodStrFormat);
        SimpleDateFormat formatCurrentYear = new SimpleDateFormat("LLLL");

        // i counts down, so with N = 12 the first pass covers the month 11 months before the
        // current one and the last pass covers the current month.
        for (int i = N - 1; i >= 0; i--) {
            // fromDate is the first day of the target month and toDate is the end of that same
            // month.
            Date startDate = MPDateUtils.startOfMonth(MPDateUtils.today());
            Date fromDate = MPDateUtils.getDateByAddingMonths(startDate, -i);
            Date toDate = MPDateUtils.endOfMonth(fromDate);

            String today = MPDateUtils.isCurrentYear(fromDate)? formatCurrentYear.format(fromDate):formatF.format(fromDate);

            double totalIncome = 0.0;
            double totalExpenses = 0.0;
            ArrayMap<String, Double> amounts = new ArrayMap<>();
            // Seeding the new month with every key of the previous month at 0.0, together with the
            // backfill loops below, keeps every monthly map holding every category seen so far.
            // The reports built below rely on that, because charge.get(key) then never returns
            // null.
            if (!income.isEmpty()) {
                ArrayMap<String, Double> lastAmounts = income.get(income.size() - 1);
                for (String key : lastAmounts.keySet()) {
                    amounts.put(key, 0.0);
                }
            }
            ArrayMap<String, Double> category = new ArrayMap<>();
            if (!expenses.isEmpty()) {
                ArrayMap<String, Double> lastCategories = expenses.get(expenses.size() - 1);
                for (String key : lastCategories.keySet()) {
                    category.put(key, 0.0);
                }
            }

            // The filter arguments are passed through as written; the loop below further drops
            // type 2 and, for types 3 to 6, anything whose first split has no category.
            for (MPTransaction transaction : transactionFetcher.fetchTransactionsWithParams(
                    db,
                    fromDate,
                    toDate,
                    false,
                    null,
                    new Integer[]{0, 3},
                    new Integer[]{},
                    new String[]{},
                    new String[]{},
                    new String[]{},
                    new String[]{},
                    0,
                    new int[]{7, 8},
                    " ORDER BY date DESC",
                    -1)) {
                // Type 2 transactions never count toward either total.
                if (transaction.getTransactionType() == 2) {
                    continue;
                }

                // Default label, used for transactions without splits and for splits whose
                // category record cannot be found.
                String category_name = context.getString(R.string.NoCategoryBudget);
                // These types count only when the first split has a category
                if (Arrays.asList(new Integer[]{3, 4, 5, 6}).contains(transaction.getTransactionType())
                        && (transaction.getSplitTransactions().isEmpty() || transaction.getSplitTransactions().get(0).categoryPrimaryKey.isEmpty())) {
                    continue;
                }

                // A transaction without splits is counted once, with its whole default-currency
                // sum under the no-category label. isIncome() decides whether it goes to income or
                // to expenses.
                if (transaction.getSplitTransactions().isEmpty()) {
                    Double summ = transaction.defaultCurrencySum(this.balanceLogic);
                    if (transaction.isIncome()) {
                        totalIncome += summ;
                        Double cat = amounts.get(category_name);
                        if (cat == null) {
                            amounts.put(category_name, summ);
                        } else {
                            amounts.put(category_name, cat + summ);
                        }

                        if (!incomeCategories.contains(category_name)) {
                            incomeCategories.add(category_name);
                        }

                        // Backfill: when a category first appears in a later month, every earlier
                        // month gets it at 0.0. If "Food" first shows up in the third month,
                        // months one and two gain Food = 0.0 here, and the fourth month onward
                        // inherits the key through the seeding above.
                        for (int k = 0; k < income.size(); k++) {
                            ArrayMap<String, Double> data = income.get(k);
                            Double summNew = data.get(category_name);
                            if (summNew == null) {
                                data.put(category_name, 0.0);
                            }
                        }
                    } else {
                        totalExpenses += summ;
                        Double cat = category.get(category_name);
                        if (cat == null) {
                            category.put(category_name, summ);
                        } else {
                            category.put(category_name, cat + summ);
                        }
                        if (!expensesCategories.contains(category_name)) {
                            expensesCategories.add(category_name);
                        }

                        for (int k = 0; k < expenses.size(); k++) {
                            ArrayMap<String, Double> data = expenses.get(k);
                            Double summNew = data.get(category_name);
                            if (summNew == null) {
                                data.put(category_name, 0.0);
                            }
                        }
                    }
                }

                // Each split is counted on its own. A transaction with no splits skips this loop,
                // having been handled above.
                for (MPSplitTransaction split : transaction.getSplitTransactions()) {
                    Double summ = 0.0;
                    category_name = context.getString(R.string.NoCategoryBudget);
                    // Category names roll up one level: a split in a subcategory is summed under
                    // its parent's name, and a category without a parent record keeps its own
                    // name.
                    MPCategory cat = categoryInteractor.getObject(split.categoryPrimaryKey);
                    if (cat != null) {
                        MPCategory parenCat = categoryInteractor.getObject(cat.getParentPrimaryKey());
                        if (parenCat != null) {
                            category_name = parenCat.getName();
                        } else {
                            category_name = cat.getName();
                        }
                    }

                    // Types 0 and 1 add each split's own share. Every other type adds the
                    // transaction's full default-currency sum for each split it has.
                    if (transaction.getTransactionType() == 0 || transaction.getTransactionType() == 1) {
                        summ = transaction.defaultCurrencySplitSum(split, this.balanceLogic);
                    } else {
                        summ = transaction.defaultCurrencySum(this.balanceLogic);
                    }

                    if (transaction.isIncome()) {
                        totalIncome += summ;
                        Double category_value = amounts.get(category_name);
                        if (category_value == null) {
                            amounts.put(category_name, summ);
                        } else {
                            amounts.put(category_name, category_value + summ);
                        }
                        if (!incomeCategories.contains(category_name)) {
                            incomeCategories.add(category_name);
                        }

                        for (int k = 0; k < income.size(); k++) {
                            ArrayMap<String, Double> data = income.get(k);
                            Double summNew = data.get(category_name);
                            if (summNew == null) {
                                data.put(category_name, 0.0);
                            }
                        }
                    } else {
                        totalExpenses += summ;
                        Double category_value = category.get(category_name);
                        if (category_value == null) {
                            category.put(category_name, summ);
                        } else {
                            category.put(category_name, category_value + summ);
                        }
                        if (!expensesCategories.contains(category_name)) {
                            expensesCategories.add(category_name);
                        }

                        for (int k = 0; k < expenses.size(); k++) {
                            ArrayMap<String, Double> data = expenses.get(k);
                            Double summNew = data.get(category_name);
                            if (summNew == null) {
                                data.put(category_name, 0.0);
                            }
                        }
                    }
                }
            }

            // Only the older months, i from N-1 down to 3, may be dropped from the
            // income-versus-expense series; the last three months are always kept.
            boolean isSpecial = i >= 3;

            // Leading empty months are skipped until the first month with any amount. With N = 12,
            // if nothing happened before the month at i = 5, the series starts at that month. Once
            // one month is kept, every later month is kept even when it is empty. With no data at
            // all, only the last three months remain, all zero.
            if (!(totalIncome == 0 && totalExpenses == 0 && fact_dates.length() <= 0 && isSpecial)) {
                fact_dates.put(today);
                fact_expenses.put(totalExpenses);
                fact_income.put(totalIncome);
            }

            // Appended whatever the filter above decided, so income, expenses and allPeriods each
            // end with exactly N entries in the same month order.
            income.add(amounts);
            expenses.add(category);
            allPeriods.put(today);
        }

        // Expenses
        JSONArray items = new JSONArray();

        // Each expense category becomes one item whose values list has one sum per month, aligned
        // by index with allPeriods.
        for (int i = 0; i < expensesCategories.size(); i++) {
            String key = expensesCategories.get(i);
            JSONArray item = new JSONArray();

            for (ArrayMap<String, Double> charge : expenses) {
                item.put(charge.get(key));
            }

            JSONObject category_json = new JSONObject();
            category_json.put("name", key);
            category_json.put("values", item);
            category_json.put("sign", 1);
            items.put(category_json);
        }
        // No expense category was seen in any month, so the bundled demo expenses report is used
        // instead.
        if (items.length() == 0) {
            JSONObject demo = getDemoData(context, "data.expenses", context.getString(R.string.OutcomeTitle));
            if (demo != null) {
                reportList.add(demo.toString(2));
            }
        } else {
            // Both flags are added as top-level keys of the report header through getReportObject.
            ArrayMap<String, Boolean> params = new ArrayMap<>();
            params.put("calculateTotal", true);
            params.put("sortByTotal", true);
            JSONObject exps = getReportObject(context.getString(R.string.OutcomeTitle), params);
            exps.put("items", items);
            exps.put("periods", allPeriods);
            reportList.add(exps.toString(2));
        }

        // Income
        items = new JSONArray();
        // Same construction as the expenses report, over the income maps and income category
        // order.
        for (int i = 0; i < incomeCategories.size(); i++) {
            String key = incomeCategories.get(i);
            JSONArray item = new JSONArray();

            for (ArrayMap<String, Double> charge : income) {
                item.put(charge.get(key));
            }

            JSONObject category_json = new JSONObject();
            category_json.put("name", key);
            category_json.put("values", item);
            category_json.put("sign", 1);
            items.put(category_json);
        }

        if (items.length() == 0) {
            JSONObject demo = getDemoData(context, "data.income", context.getString(R.string.IncomeTitle));
            if (demo != null) {
                reportList.add(demo.toString(2));
            }
        } else {
            ArrayMap<String, Boolean> params = new ArrayMap<>();
            params.put("calculateTotal", true);
            params.put("sortByTotal", true);
            JSONObject inc = getReportObject(context.getString(R.string.IncomeTitle), params);
            inc.put("items", items);
            inc.put("periods", allPeriods);
            reportList.add(inc.toString(2));
        }

        // Income and expenses
        boolean income_expenses_all_empty = true;
        // The income-versus-expense report counts as empty only if every kept month has exactly
        // 0.0 for both income and expenses.
        for (int i = 0; i < fact_income.length(); i++){
            if (fact_income.getDouble(i) != 0.0) {
                income_expenses_all_empty = false;
                break;
            }
        }

        for (int i = 0; i < fact_expenses.length(); i++){
            if (fact_expenses.getDouble(i) != 0.0){
                income_expenses_all_empty = false;
                break;
            }
        }

        if (income_expenses_all_empty) {
            JSONObject demo = getDemoData(context, "data.income-expenses", context.getString(R.string.FactReportTitle));
            if (demo != null) {
                reportList.add(demo.toString(2));
            }
        } else {
            ArrayMap<String, Boolean> params = new ArrayMap<>();
            params.put("calculateTotal", true);
            // Unlike the per-category reports, this one carries only calculateTotal, without
            // sortByTotal.
            JSONObject income_exps_json = getReportObject(
                    context.getString(R.string.FactReportTitle),
                    params);

            JSONObject income_data_json = new JSONObject();
            income_data_json.put("name", context.getString(R.string.IncomeTitle));
            income_data_json.put("values", fact_income);
            // "positiveValueColor" and "negativeValueColor" are keys that loadColorTheme writes
            // into the color theme JSON.
            income_data_json.put("colorPreference", "positiveValueColor");
            income_data_json.put("sign", 1);

            JSONObject expenses_data_json = new JSONObject();
            expenses_data_json.put("name", context.getString(R.string.OutcomeTitle));
            expenses_data_json.put("values", fact_expenses);
            expenses_data_json.put("colorPreference", "negativeValueColor");
            // Expenses carry sign -1, while income carries 1.
            expenses_data_json.put("sign", -1);

            items = new JSONArray();
            items.put(income_data_json);
            items.put(expenses_data_json);

            income_exps_json.put("items", items);
            // Uses fact_dates rather than allPeriods, so this report can cover fewer months than
            // the per-category reports; its values stay aligned because the three fact arrays are
            // filled together.
            income_exps_json.put("periods", fact_dates);

            reportList.add(income_exps_json.toString(2));
        }

        logger.d("UnityManager", "Done loadIncomeExpensesReports");
    }

    // Assets & liabilities
    private void loadAssetsLiabilitiesReports(android.content.Context context, SQLiteDatabase db) throws JSONException {
        // Takes a month-end assets and liabilities snapshot for each of the last 12 months, oldest
        // first, and derives three reports from the same snapshots.
        logger.d("UnityManager", "Start loadAssetsLiabilitiesReports");
        // Prepare data
        int N = 12;
        ArrayList<MPReportAssetsLiabilities> data = new ArrayList<>();
        JSONArray dataPeriods = new JSONArray();

        String periodStrFormat = "LLL yyyy";
        SimpleDateFormat formatF = new SimpleDateFormat(periodStrFormat);
        SimpleDateFormat formatCurrentYear = new SimpleDateFormat("LLLL");

        // Same month walk as the income and expenses loader: i = 11 is the oldest month and i = 0
        // is the current one.
        for (int i = N - 1; i >= 0; i--) {
            Date startDate = MPDateUtils.startOfMonth(MPDateUtils.today());
            Date fromDate = MPDateUtils.getDateByAddingMonths(startDate, -i);
            Date toDate = MPDateUtils.endOfMonth(fromDate);

            String today = MPDateUtils.isCurrentYear(fromDate)? formatCurrentYear.format(fromDate):formatF.format(fromDate);

            dataPeriods.put(today);

            // The snapshot is taken at the end of the month, so each entry in data matches, by
            // index, the label just added to dataPeriods.
            MPReportAssetsLiabilities aData = reportManager.generateAssetsLiabilitiesReportForAR(db, toDate);
            data.add(aData);
        }

        // The three builders share data and dataPeriods; their call order decides the order of
        // these reports in reportList.
        loadAssets(context, data, dataPeriods);
        loadLiabilities(context, data, dataPeriods);
        loadAssetsLiabilities(context, data, dataPeriods);
        logger.d("UnityManager", "Done loadAssetsLiabilitiesReports");
    }


    /**
     * Groups the second-level asset items of every monthly snapshot by primary key into one series
     * per item. Each sighting of an item appends its value, so the values list grows once per
     * month in which the item appears; an item missing from some months ends up with fewer values
     * than there are periods.
     */
    private void loadAssets(android.content.Context context, ArrayList<MPReportAssetsLiabilities> data, JSONArray periods) throws JSONException {
        ArrayMap<String, JSONObject> objects = new ArrayMap<>();

        for (MPReportAssetsLiabilities d : data) {
            for (MPReportItem item : d.allAssetsItem.items) {
                for (MPReportItem subItem : item.items) {
                    JSONObject exists = objects.get(subItem.primaryKey);
                    if (exists == null) {
                        JSONObject json = new JSONObject();
                        json.put("name", subItem.name);
                        JSONArray values = new JSONArray();
                        values.put(subItem.value);
                        json.put("values", values);
                        objects.put(subItem.primaryKey, json);
                    } else {
                        JSONArray values = exists.getJSONArray("values");
                        values.put(subItem.value);
                        exists.put("values", values);
                    }
                }
            }
        }

        // No second-level asset item in any month, so the demo assets report is used.
        if (objects.isEmpty()) {
            JSONObject demo = getDemoData(context, "data.assets", context.getString(R.string.AssetsTitle));
            if (demo != null) {
                reportList.add(demo.toString(2));
            }
            return;
        }

        // These series are balances rather than flows, so no total is requested, and
        // sortByLastValue is set instead.
        ArrayMap<String, Boolean> params = new ArrayMap<>();
        params.put("calculateTotal", false);
        params.put("sortByLastValue", true);
        JSONObject rezult = getReportObject(context.getString(R.string.AssetsTitle), params);

        JSONArray items = new JSONArray();

        for (JSONObject item : objects.values()) {
            items.put(item);
        }

        rezult.put("items", items);
        rezult.put("periods", periods);
        reportList.add(rezult.toString(2));
    }

    /**
     * Same grouping as loadAssets, applied to the second-level items under allLiabilitiesItem.
     */
    private void loadLiabilities(android.content.Context context, ArrayList<MPReportAssetsLiabilities> data, JSONArray periods) throws JSONException {
        ArrayMap<String, JSONObject> objects = new ArrayMap<>();

        for (MPReportAssetsLiabilities d : data) {
            for (MPReportItem item : d.allLiabilitiesItem.items) {
                for (MPReportItem subItem : item.items) {
                    JSONObject exists = objects.get(subItem.primaryKey);
                    if (exists == null) {
                        JSONObject json = new JSONObject();
                        json.put("name", subItem.name);
                        JSONArray values = new JSONArray();
                        values.put(subItem.value);
                        json.put("values", values);
                        objects.put(subItem.primaryKey, json);
                    } else {
                        JSONArray values = exists.getJSONArray("values");
                        values.put(subItem.value);
                        exists.put("values", values);
                    }
                }
            }
        }

        // No second-level liability item in any month, so the demo liabilities report is used.
        if (objects.isEmpty()) {
            JSONObject demo = getDemoData(context, "data.liabilities", context.getString(R.string.LiabilitiesTitle));
            if (demo != null) {
                reportList.add(demo.toString(2));
            }
            return;
        }

        ArrayMap<String, Boolean> params = new ArrayMap<>();
        params.put("calculateTotal", false);
        params.put("sortByLastValue", true);
        JSONObject rezult = getReportObject(context.getString(R.string.LiabilitiesTitle), params);

        JSONArray items = new JSONArray();

        for (JSONObject item : objects.values()) {
            items.put(item);
        }

        rezult.put("items", items);
        rezult.put("periods", periods);
        reportList.add(rezult.toString(2));
    }

    /**
     * Builds a two-series report from the top-level asset and liability totals, one value per
     * monthly snapshot, aligned with periods.
     */
    private void loadAssetsLiabilities(android.content.Context context, ArrayList<MPReportAssetsLiabilities> data, JSONArray periods) throws JSONException {
        JSONArray assets = new JSONArray();
        JSONArray liabilities = new JSONArray();

        // Remains true only when every monthly total in both series is exactly 0.0; then the demo
        // report replaces the real one.
        Boolean allEmpty = true;
        for (MPReportAssetsLiabilities d : data) {
            assets.put(d.allAssetsItem.value);
            liabilities.put(d.allLiabilitiesItem.value);
        }

        for (int i = 0; i < assets.length(); i++) {
            if (assets.getDouble(i) != 0.0) {
                allEmpty = false;
                break;
            }
        }

        for (int i = 0; i < liabilities.length(); i++) {
            if (liabilities.getDouble(i) != 0.0) {
                allEmpty = false;
                break;
            }
        }

        if (allEmpty) {
            JSONObject demo = getDemoData(context, "data.assets-liabilities", context.getString(R.string.ReportTypeBalanceName));
            if (demo != null) {
                reportList.add(demo.toString(2));
            }
            return;
        }

        ArrayMap<String, Boolean> params = new ArrayMap<>();
        params.put("calculateTotal", false);
        JSONObject rezult = getReportObject(context.getString(R.string.ReportTypeBalanceName), params);

        JSONObject assets_data_json = new JSONObject();
        assets_data_json.put("name", context.getString(R.string.AssetsTitle));
        assets_data_json.put("values", assets);
        assets_data_json.put("colorPreference", "positiveValueColor");
        assets_data_json.put("sign", 1);

        // Liabilities carry sign -1 and the negative color key, mirroring the
        // income-versus-expense report.
        JSONObject liabilities_json = new JSONObject();
        liabilities_json.put("name", context.getString(R.string.LiabilitiesTitle));
        liabilities_json.put("values", liabilities);
        liabilities_json.put("colorPreference", "negativeValueColor");
        liabilities_json.put("sign", -1);

        JSONArray items = new JSONArray();
        items.put(assets_data_json);
        items.put(liabilities_json);

        rezult.put("items", items);
        rezult.put("periods", periods);
        reportList.add(rezult.toString(2));
    }

    // Debt balance
    private void loadDebtBalanceReport(android.content.Context context, SQLiteDatabase db) throws JSONException {
        // Covers 24 calendar months: from the first day of the month 23 months before the current
        // one to the end of the current month.
        logger.d("UnityManager", "Start loadDebtBalanceReport");
        JSONArray data = new JSONArray();
        JSONArray dates = new JSONArray();

        Date startDate = MPDateUtils.startOfMonth(MPDateUtils.today());
        Date fromDate = MPDateUtils.getDateByAddingMonths(startDate, -23);
        Date toDate = MPDateUtils.endOfMonth(MPDateUtils.today());

        // Each entry gives one value and its period label, kept in two parallel arrays; how many
        // entries there are and what each period spans is decided by the report manager.
        for (MPReportManager.MPARData d : reportManager.generateDebtBalanceReportForAR(db, fromDate, toDate)) {
            data.put(d.getSum());
            dates.put(d.getPeriodName());
        }

        Boolean allEmpty = true;
        for (int i = 0; i < data.length(); i++) {
            if (data.getDouble(i) != 0.0) {
                allEmpty = false;
                break;
            }
        }

        // A series that is all zeros, or that has no entries at all, is replaced by the demo debt
        // report.
        if (allEmpty) {
            JSONObject demo = getDemoData(context, "data.debt", context.getString(R.string.DebtBalanceTitle));
            if (demo != null) {
                reportList.add(demo.toString(2));
            }
        } else {
            // Single-series report with dynamicRange set and no total.
            ArrayMap<String, Boolean> params = new ArrayMap<>();
            params.put("calculateTotal", false);
            params.put("dynamicRange", true);
            JSONObject rezult = getReportObject(context.getString(R.string.DebtBalanceTitle), params);

            JSONObject data_json = new JSONObject();
            data_json.put("name", context.getString(R.string.DebtBalanceTitle));
            data_json.put("values", data);
            data_json.put("sign", 1);

            JSONArray items = new JSONArray();
            items.put(data_json);

            rezult.put("items", items);
            rezult.put("periods", dates);
            reportList.add(rezult.toString(2));
        }
        logger.d("UnityManager", "Done loadDebtBalanceReport");
    }

    // Networth
    private void loadNetworthReport(android.content.Context context, SQLiteDatabase db) throws JSONException {
        // Same 24-month window and structure as the debt balance report, built from the net-worth
        // figures of the report manager.
        logger.d("UnityManager", "Start loadNetworthReport");
        JSONArray data = new JSONArray();
        JSONArray dates = new JSONArray();

        Date startDate = MPDateUtils.startOfMonth(MPDateUtils.today());
        Date fromDate = MPDateUtils.getDateByAddingMonths(startDate, -23);
        Date toDate = MPDateUtils.endOfMonth(MPDateUtils.today());

        for (MPReportManager.MPARData d : reportManager.generateReportNetWorthForAR(db, fromDate, toDate)){
            data.put(d.getSum());
            dates.put(d.getPeriodName());
        }

        Boolean allEmpty = true;
        for (int i = 0; i < data.length(); i++) {
            if (data.getDouble(i) != 0.0) {
                allEmpty = false;
                break;
            }
        }

        // An all-zero or empty net-worth series is replaced by the demo net-worth report.
        if (allEmpty) {
            JSONObject demo = getDemoData(context, "data.networth", context.getString(R.string.BalanceTotalTitle));
            if (demo != null) {
                reportList.add(demo.toString(2));
            }
        } else {
            ArrayMap<String, Boolean> params = new ArrayMap<>();
            params.put("calculateTotal", false);
            params.put("dynamicRange", true);
            JSONObject rezult = getReportObject(context.getString(R.string.BalanceTotalTitle), params);

            JSONObject data_json = new JSONObject();
            data_json.put("name", context.getString(R.string.BalanceTotalTitle));
            data_json.put("values", data);
            data_json.put("sign", 1);

            JSONArray items = new JSONArray();
            items.put(data_json);

            rezult.put("items", items);
            rezult.put("periods", dates);
            reportList.add(rezult.toString(2));
        }
        logger.d("UnityManager", "Done loadNetworthReport");
    }

    // Colors
    private final String[] mColors = {
            "colorTint",
            "colorTableViewCellSeparator",
            "colorTableViewCellDisclosureIndicator",
            "colorTextHighlight",
            "colorBarShadow",
            "colorPopover",
            "colorDeleteButton",
            "colorDeleteButtonText",
            "colorRestoreButton",
            "colorRestoreButtonText",
            "colorDateRangeFocusedText",
            "colorSumText",
            "colorPositiveSumText",
            "colorNegativeSumText",
            "colorNeutralSumText",
            "colorPositiveValue",
            "colorNegativeValue",
            "colorNeutralValue",
            "colorTransactionStateOverdue",
            "colorTransactionStateRegistered",
            "colorTransactionStateRegisteredAlpha",
            "colorTransactionStatePlanned",
            "colorCalculatorAction",
            "colorCalculatorDigit",
            "colorCalculatorOther",
            "colorCalculatorActionText",
            "colorCalculatorDigitText",
            "colorCalculatorOtherText",
            "colorCalculatorBackground",
            "colorChart_0",
            "colorChart_1",
            "colorChart_2",
            "colorChart_3",
            "colorChart_4",
            "colorChart_5",
            "colorChart_6",
            "colorChart_7",
            "colorBudgetLine",
            "colorBudgetFill",
            "colorBudgetLightText",
            "colorPlanBudget",
            "colorCalendarTitle",
            "colorCalendarActiveDay",
            "colorCalendarInactiveDay",
            "colorCalendarSelection",
            "colorCalendarSelection_iPad",
            "colorWaitView",
            "colorWaitViewLight",
            "colorWaitViewText",
            };

    /**
     * Output key names, matched by index with mColors: the theme color read under mColors[i] is
     * written under mColorsOutput[i]. Both arrays have 49 entries. A new color must be added to
     * both at the same index, because loadColorTheme indexes this array with mColors' indices.
     */
    private final String[] mColorsOutput = {
            "tintColor",
            "tableViewCellSeparatorColor",
            "tableViewCellDisclosureIndicatorColor",
            "textHighlightColor",
            "barShadowColor",
            "popoverColor",
            "deleteButtonColor",
            "deleteButtonTextColor",
            "restoreButtonColor",
            "restoreButtonTextColor",
            "dateRangeFocusedTextColor",
            "sumTextColor",
            "positiveSumTextColor",
            "negativeSumTextColor",
            "neutralSumTextColor",
            "positiveValueColor",
            "negativeValueColor",
            "neutralValueColor",
            "transactionStateOverdueColor",
            "transactionStateRegisteredColor",
            "transactionStateRegisteredAlphaColor",
            "transactionStatePlannedColor",
            "calculatorActionColor",
            "calculatorDigitColor",
            "calculatorOtherColor",
            "calculatorActionTextColor",
            "calculatorDigitTextColor",
            "calculatorOtherTextColor",
            "calculatorBackgroundColor",
            "chartColor_0",
            "chartColor_1",
            "chartColor_2",
            "chartColor_3",
            "chartColor_4",
            "chartColor_5",
            "chartColor_6",
            "chartColor_7",
            "budgetLineColor",
            "budgetFillColor",
            "budgetLightTextColor",
            "planBudgetColor",
            "calendarTitleColor",
            "calendarActiveDayColor",
            "calendarInactiveDayColor",
            "calendarSelectionColor",
            "calendarSelectionColor_iPad",
            "waitViewColor",
            "waitViewLightColor",
            "waitViewTextColor",
    };

    /**
     * Stays null until loadColorTheme has serialized a theme successfully.
     */
    private String colorThemeString;

    /**
     * Writes each theme color as a four-element array [red, green, blue, alpha] with components
     * from 0 to 255.
     */
    public void loadColorTheme() {
        JSONObject json = new JSONObject();

        for (int i = 0; i < mColors.length; i++) {
            String key = mColors[i];
            int color = this.themeManager.getColor(key);

            JSONArray component = new JSONArray();
            // Android packs colors as ARGB, but the output order is RGBA; the color 0x80336699
            // becomes [51, 102, 153, 128].
            component.put(Color.red(color));
            component.put(Color.green(color));
            component.put(Color.blue(color));
            component.put(Color.alpha(color));

            // A failed put skips only that one color; the loop goes on with the rest.
            try {
                json.put(mColorsOutput[i], component);
            } catch (JSONException ex) {
                logger.exception(MPKotlinUtilsKt.tag(this), ex);
            }
        }

        try {
            // If serialization fails, colorThemeString keeps its previous value.
            colorThemeString = json.toString(2);
        } catch (JSONException ex) {
            logger.exception(MPKotlinUtilsKt.tag(this), ex);
        }
    }

    /**
     * Returns null before the first successful loadColorTheme call.
     */
    public String getColorThemeString() {
        return colorThemeString;
    }

    // Localization
    private String localizationString;

    /**
     * Builds the three strings for the keys "moveDeviceSlowly", "noEntries" and
     * "demoDataDisplayed" from the current resources. A JSONException leaves localizationString at
     * its previous value.
     */
    public void loadCurrentLocalization(android.content.Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("moveDeviceSlowly", context.getString(R.string.MoveDeviceSlowly));
            json.put("noEntries", context.getString(R.string.NoTransactionsTitle));
            json.put("demoDataDisplayed", context.getString(R.string.DemoDataDisplayed));

            localizationString = json.toString(2);
        } catch (JSONException ex) {
            logger.exception(MPKotlinUtilsKt.tag(this), ex);
        }
    }

    /**
     * Returns null before the first successful loadCurrentLocalization call.
     */
    public String getLocalizationString() {
        return localizationString;
    }

    /**
     * Loads a bundled demo report and relabels it for the current language. Returns null on any
     * read or parse failure, and each caller then appends nothing for that report.
     */
    private JSONObject getDemoData(android.content.Context context, String filePath, String name) {
        AssetManager as = context.getAssets();
        try {
            // filePath names the asset without folder or extension: "data.expenses" opens
            // "ar_demo_data/data.expenses.json".
            InputStream in = as.open("ar_demo_data/" + filePath + ".json");

            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            // Copies the whole asset as UTF-8 text in chunks of 1024 characters; the finally block
            // closes the stream even when a read throws.
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(in, StandardCharsets.UTF_8));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }

            JSONObject json = new JSONObject(writer.toString());
            // The file's own name is dropped and replaced with the localized title passed in by
            // the caller.
            json.remove("name");
            json.put("name", name);
            // Marks the report as demo data and attaches the same localized message used for the
            // "noEntries" string.
            json.put("demoData", true);
            json.put("demoDataMsg", context.getString(R.string.NoTransactionsTitle));

            return json;
        } catch (IOException | JSONException ex) {
            // Read errors and malformed JSON are logged and fall through to return null.
            logger.exception(MPKotlinUtilsKt.tag(this), ex);
        }

        return null;
    }
}
