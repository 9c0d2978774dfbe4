/*
 * Shows a date-ranged report of actual or planned transactions, grouped into one section per
 * transaction type, where each section has a header, striped rows and a footer with its total, and
 * lets the user filter and export the report. init reads the report type, sets up the date picker
 * and the list, and registers a picker callback. onResume and every picker change call
 * requestData, which asks MPReportManager for the report and hands the result to loadData.
 * loadData rebuilds the shared reportItems list and measures column widths with the lazily built
 * text paints. The ListViewAdapter then renders reportItems by checking each entry's class. init
 * has to run before requestData because requestData and loadData use the views found in init.
 */
package com.jaltenia.moneyproandroid.reports;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Feature;
import com.jaltenia.moneyproandroid.datamanager.export.MPExportManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportTransactions;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.filters.MPFilterManager;
import com.jaltenia.moneyproandroid.logic.ILockManager;
import com.jaltenia.moneyproandroid.logic.UriUtils;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity.CategoryFilterListActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Declared abstract, so a concrete subclass is the one launched; it must be started with
 * EXTRA_REPORT_TYPE holding a MPFilterManager.ReportType, or have that value in a restored bundle.
 */
public abstract class ReportTransactionsActivityBase extends Hilt_ReportTransactionsActivityBase {

    /**
     * One key serves two purposes: the launching intent extra read in init, and the saved-state
     * entry written in onSaveInstanceState and read back in init and onRestoreInstanceState.
     */
    public static final String EXTRA_REPORT_TYPE = "ReportTransactionsActivity.ReportType";
    public static final String TAG = "ReportTransactionsActivity";

    @Inject MPCommonSettingsBase commonSettings;
    @Inject MPReportManager reportManager;
    @Inject MPExportManager exportManager;
    @Inject CategoryInteractor categoryInteractor;
    @Inject MPPayeeLogic payeeLogic;
    @Inject IDefaultCurrencyProvider defaultCurrencyProvider;
    @Inject MPFilterManager filterManager;
    @Inject ReportTransactionsListFooterViewHolder.Factory factoryReportTransactionsListFooterViewHolder;
    @Inject IAccountSettingsProvider accountSettingsProvider;
    @Inject MPBalanceLogic balanceLogic;
    @Inject MPNumberFormatter formatter;
    @Inject ILockManager lockManager;

    /**
     * A flat, ordered list that mixes three kinds of entry and is the single source for the
     * adapter and for export. loadData appends, for each section in turn, a SectionInfo, then one
     * RowInfo per transaction, then a FooterInfo. The adapter picks a view type and a cast by
     * checking instanceof on each entry, so no other class may be added here.
     */
    private final ArrayList<Object> reportItems = new ArrayList<>();

    /**
     * One group of transactions that share a transaction type. The four column widths are in
     * pixels and are shared by the section header and all of its rows, so the columns line up down
     * the section.
     */
    public class SectionInfo {
        int transactionType = 0;
        List<MPTransactionBase> transactions = new ArrayList<>();
        /**
         * These start at 0 and are set by loadData: first to the header-label widths from the
         * default* methods, then raised to the widest row text, then possibly shrunk to fit the
         * screen.
         */
        float columnDateWidth = 0;
        float columnCategoryWidth = 0;
        float columnAccountWidth = 0;
        float columnAmountWidth = 0;

        public int getTransactionType() {
            return transactionType;
        }

        /**
         * Each default* method measures the header label of its column with the bold header paint.
         * loadData uses these widths as the minimum for the column and as the limit when it
         * shrinks columns.
         */
        float defaultColumnDateWidth() {
            final String dateString = getResources().getString(R.string.DateItem);
            return getStringWidth(dateString, getHeaderTextPaint());
        }

        /**
         * The label depends on the section type: asset types use the assets label, liability types
         * use the liabilities label, and all other types use the category label. Transfer sections
         * measure an empty string, so their minimum is only the 10dp padding that getStringWidth
         * adds.
         */
        float defaultColumnCategoryWidth() {
            String categoryString;
            switch (transactionType) {
                case MPTransactionType.TransactionTypeIdentifierTransfer:
                    categoryString = "";
                    break;
                case MPTransactionType.TransactionTypeIdentifierPaidAsset:
                case MPTransactionType.TransactionTypeIdentifierSaleAsset:
                    categoryString = getResources().getString(R.string.AssetsCellName);
                    break;
                case MPTransactionType.TransactionTypeIdentifierPaidLiabilities:
                case MPTransactionType.TransactionTypeIdentifierSaleLiabilities:
                    categoryString = getResources().getString(R.string.LiabilitiesCellName);
                    break;
                default:
                    categoryString = getResources().getString(R.string.CategoryTypeName);
                    break;
            }
            return getStringWidth(categoryString, getHeaderTextPaint());
        }

        float defaultColumnAccountWidth() {
            final String accountString = getResources().getString(R.string.CashFlowCellName);
            return getStringWidth(accountString, getHeaderTextPaint());
        }

        float defaultColumnAmountWidth() {
            final String amountString = getResources().getString(R.string.SumCellTitle);
            return getStringWidth(amountString, getHeaderTextPaint());
        }
    }

    /**
     * One transaction row. It keeps a back-reference to its section so that binding and string
     * building can read the section's type and widths, because the same transaction can appear in
     * two sections with different text.
     */
    public class RowInfo {
        MPTransactionBase transaction;
        SectionInfo sectionInfo;
        /**
         * Zero-based position within its section, not within reportItems; only its parity is used,
         * to pick the row's stripe colour.
         */
        int index;

        public MPTransactionBase getTransaction() {
            return transaction;
        }
    }

    /**
     * Section footer. total is the sum, in the default currency, that loadData builds for the
     * section's rows.
     */
    public class FooterInfo {
        SectionInfo sectionInfo;
        double total = 0;
        /**
         * Set to the section's row count, so the footer continues the row stripe pattern. For
         * example, rows 0, 1 and 2 are followed by footer index 3, which is odd, so the footer
         * gets no placeholder background.
         */
        int index;

        public double getTotal() {
            return total;
        }
    }

    /**
     * Adapter that maps reportItems entries to views. It also acts as the divider decoration's
     * draw callback.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        private static final int TYPE_SECTION = 0;
        private static final int TYPE_ROW = 1;
        private static final int TYPE_ROW_TRANSFER = 2;
        private static final int TYPE_FOOTER = 3;

        /**
         * Answers false for every position, so this adapter asks for no dividers at all.
         */
        @Override
        public boolean drawDividerForPosition(int position) {
            return false;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_SECTION) {
                return new ReportTransactionsListSectionViewHolder(
                        getLayoutInflater().inflate(R.layout.list_section_report_transactions, parent, false),
                        themeManager
                );
            }
            if (viewType == TYPE_FOOTER) {
                return factoryReportTransactionsListFooterViewHolder.create(
                        getLayoutInflater().inflate(R.layout.list_footer_report_transactions, parent, false)
                );
            }
            if (viewType == TYPE_ROW_TRANSFER) {
                return new ReportTransactionsListItemViewHolder(
                        getLayoutInflater().inflate(R.layout.list_item_report_transactions_transfer, parent, false),
                        themeManager
                );
            }
            return new ReportTransactionsListItemViewHolder(
                    getLayoutInflater().inflate(R.layout.list_item_report_transactions, parent, false),
                    themeManager
            );
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ReportTransactionsListSectionViewHolder) {
                ReportTransactionsListSectionViewHolder viewHolder = (ReportTransactionsListSectionViewHolder) holder;
                viewHolder.applyCurrentTheme();
                SectionInfo sectionInfo = (SectionInfo) reportItems.get(position);

                String name = MPTransactionType.nameForIdentifier(sectionInfo.transactionType, ReportTransactionsActivityBase.this);
                viewHolder.configure(name, sectionInfo.transactionType);
                viewHolder.configureWidths(
                        sectionInfo.columnDateWidth,
                        sectionInfo.columnCategoryWidth,
                        sectionInfo.columnAccountWidth,
                        sectionInfo.columnAmountWidth
                );
            } else if (holder instanceof ReportTransactionsListFooterViewHolder) {
                ReportTransactionsListFooterViewHolder viewHolder = (ReportTransactionsListFooterViewHolder) holder;
                viewHolder.applyCurrentTheme();
                FooterInfo footerInfo = (FooterInfo) reportItems.get(position);

                viewHolder.configure(footerInfo.total);
                // The footer's amount width is measured from the total as formatted by
                // formatAmount in the default currency with the row paint. It does not use the
                // section's column widths.
                viewHolder.configureWidths(
                        getStringWidth(formatter.formatAmount(footerInfo.total,
                                defaultCurrencyProvider.getDefaultCurrencySymbol(),
                                defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()),
                                getRowTextPaint())
                );
                // Even indices get the theme placeholder colour and odd ones get colour 0 (fully
                // transparent), which gives alternating stripes.
                if (footerInfo.index % 2 == 0) {
                    viewHolder.background.setBackgroundColor(themeManager.colorPlaceholder());
                } else {
                    viewHolder.background.setBackgroundColor(0);
                }
            } else {
                ReportTransactionsListItemViewHolder viewHolder = (ReportTransactionsListItemViewHolder) holder;
                viewHolder.applyCurrentTheme();
                RowInfo rowInfo = (RowInfo) reportItems.get(position);

                // Transfer rows show two accounts and two amounts, the second pair coming from the
                // destination cash flow, and no category.
                if (rowInfo.transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                    String dateString = dateString(rowInfo);
                    String firstAccountString = accountString(rowInfo);
                    String firstAmountString = amountString(rowInfo);
                    String secondAccountString = secondAccountString(rowInfo);
                    String secondAmountString = secondAmountString(rowInfo);

                    viewHolder.configure(
                            dateString,
                            firstAccountString,
                            firstAmountString,
                            secondAccountString,
                            secondAmountString
                    );
                } else {
                    String dateString = dateString(rowInfo);
                    String categoryString = categoryString(rowInfo);
                    String firstAccountString = accountString(rowInfo);
                    String firstAmountString = amountString(rowInfo);
                    // The variable secondAmountString starts out holding the category text; below
                    // it may be replaced by an account name. It is passed to the holder's second
                    // slot.
                    String secondAmountString = categoryString;

                    // Only when an asset or liability transaction sits in its own type's section
                    // is the category slot replaced by the asset or liability name. When the same
                    // transaction is copied into another section by loadData, the category text
                    // stays.
                    if ((rowInfo.transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset
                            || rowInfo.transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset)
                            && rowInfo.sectionInfo.transactionType == rowInfo.transaction.getTransactionType()) {
                        secondAmountString = secondAccountString(rowInfo);
                    }

                    if ((rowInfo.transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities
                            || rowInfo.transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities)
                            && rowInfo.sectionInfo.transactionType == rowInfo.transaction.getTransactionType()) {
                        secondAmountString = secondAccountString(rowInfo);
                    }

                    // In its own section a SaleLiabilities row shows principal plus extra payment
                    // in the amount slot, instead of the category-based sum from amountString.
                    if (rowInfo.transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities
                            && rowInfo.sectionInfo.transactionType == rowInfo.transaction.getTransactionType()) {
                        firstAmountString = secondAmountString(rowInfo);
                    }

                    viewHolder.configure(
                            dateString,
                            secondAmountString,
                            firstAccountString,
                            firstAmountString
                    );
                }
                // The widths come from the section, so every row and the header of a section share
                // column edges.
                viewHolder.configureWidths(
                        rowInfo.sectionInfo.columnDateWidth,
                        rowInfo.sectionInfo.columnCategoryWidth,
                        rowInfo.sectionInfo.columnAccountWidth,
                        rowInfo.sectionInfo.columnAmountWidth
                );
                if (rowInfo.index % 2 == 0) {
                    viewHolder.background.setBackgroundColor(themeManager.colorPlaceholder());
                } else {
                    viewHolder.background.setBackgroundColor(0);
                }
            }
        }

        @Override
        public int getItemCount() {
            return reportItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (reportItems.get(position) instanceof SectionInfo) {
                return TYPE_SECTION;
            }
            if (reportItems.get(position) instanceof FooterInfo) {
                return TYPE_FOOTER;
            }

            RowInfo rowInfo = (RowInfo) reportItems.get(position);
            if (rowInfo.transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                return TYPE_ROW_TRANSFER;
            }

            return TYPE_ROW;
        }
    }

    private MPDateRangePicker dateRangePicker;
    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private TextView mEmptyTitle;
    private ProgressBar mProgressBar;

    /**
     * Default used only until init overwrites it from the bundle or the intent.
     */
    private MPFilterManager.ReportType reportType = MPFilterManager.ReportType.Transactions;

    @Override
    protected int contentViewId() {
        return R.layout.activity_report_transactions;
    }

    @Override
    protected int customActionBarId() {
        return R.layout.custom_action_bar_2r;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        MPAccountSettings accountSettings = accountSettingsProvider.getAccountSettings();

        // A restored bundle takes priority over the launching intent, so the report type survives
        // recreation.
        if (savedInstanceState != null) {
            reportType = (MPFilterManager.ReportType) savedInstanceState.getSerializable(EXTRA_REPORT_TYPE);
        } else {
            reportType = (MPFilterManager.ReportType) getIntent().getSerializableExtra(EXTRA_REPORT_TYPE);
        }
        logger.d(TAG, "Report type: " + reportType);

        // Transactions reports use the transactions title and any other type uses the
        // planned-notification channel name string.
        setCustomTitle(reportType == MPFilterManager.ReportType.Transactions
                ? R.string.TransactionsPageTitle
                : R.string.notification_planned_channel_name
        );
        dateRangePicker = findViewById(R.id.date_range_picker);

        // Only planned reports change the picker type; transaction reports keep the picker's own
        // default type.
        if (reportType == MPFilterManager.ReportType.PlannedTransactions) {
            dateRangePicker.setType(11);
        }

        // Actual and planned reports keep separate stored periods in the account settings, so
        // switching between them does not overwrite the other range.
        if (reportType == MPFilterManager.ReportType.Transactions) {
            dateRangePicker.setStartDate(accountSettings.periodBeginDate());
            dateRangePicker.setEndDate(accountSettings.periodEndDate());
        } else {
            dateRangePicker.setStartDate(accountSettings.periodPlannedBeginDate());
            dateRangePicker.setEndDate(accountSettings.periodPlannedEndDate());
        }
        // The picked range is stored normalised to the start of the first day and the end of the
        // last day. It is saved before requestData so the new range persists even if the user
        // leaves during loading.
        dateRangePicker.setCallback(picker -> {
                    if (reportType == MPFilterManager.ReportType.Transactions) {
                        accountSettings.setPeriodBeginDate(MPDateUtils.startOfDay(dateRangePicker.getStartDate()));
                        accountSettings.setPeriodEndDate(MPDateUtils.endOfDay(dateRangePicker.getEndDate()));
                    } else {
                        accountSettings.setPeriodPlannedBeginDate(MPDateUtils.startOfDay(dateRangePicker.getStartDate()));
                        accountSettings.setPeriodPlannedEndDate(MPDateUtils.endOfDay(dateRangePicker.getEndDate()));
                    }
                    accountSettings.save();
                    requestData();
                }
        );


        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set as the divider's draw callback, which lets drawDividerForPosition
        // turn dividers off for the list.
        MPDividerItemDecoration divider = new MPDividerItemDecoration(this,
                themeManager, 0, 0);
        mListView.addItemDecoration(divider);
        mListViewAdapter = new ListViewAdapter();
        divider.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);
        mEmptyTitle = findViewById(R.id.empty_title);
        mEmptyTitle.setText(R.string.NoTransactionsTitle);
        // Hidden until loadData decides whether the report is empty.
        mEmptyTitle.setVisibility(View.GONE);

        mProgressBar = findViewById(R.id.progress_bar);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // reportType is written before calling super so it is part of the bundle the platform
        // keeps.
        outState.putSerializable(EXTRA_REPORT_TYPE, reportType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same key again after super has restored the view state, so the field matches
        // the bundle.
        reportType = (MPFilterManager.ReportType) savedInstanceState.getSerializable(EXTRA_REPORT_TYPE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, which also covers returning from the filter screen with
        // changed filters.
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Report data held by the manager is freed only when the activity is really finishing, not
        // when it is destroyed for a configuration change and recreated; each report type has its
        // own free call.
        if (isFinishing()) {
            if (reportType == MPFilterManager.ReportType.Transactions) {
                reportManager.transactionsReportFree();
            } else {
                reportManager.plannedTransactionsReportFree();
            }
        }
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        mEmptyTitle.setTextColor(themeManager.colorBudgetLightText());
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        finish();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setRightBarButton1Visibility(View.VISIBLE);
        logger.d(TAG, "Report type: " + reportType);
        // The filter button shows the active icon whenever the filters for this report type differ
        // from the defaults; onActivityResult repeats this check.
        if (filterManager.isDefaultSettings(reportType)) {
            actionBarViewHolder.setRightBarButton1Icon(themeManager.filterIcon());
        } else {
            actionBarViewHolder.setRightBarButton1Icon(themeManager.filterIconActive());
        }
        actionBarViewHolder.setRightBarButtonIcon(themeManager.shareSystemIcon(themeManager.colorTint()));
        float displayDensity = getApplicationContext().getResources().getDisplayMetrics().density;
        // Right padding is 10dp converted to pixels, for example density 2.75 gives
        // Math.round(27.5) = 28 px.
        actionBarViewHolder.setRightBarButtonIconPadding(0, 0, Math.round(10 * displayDensity), 0);
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        // Exports the rows currently on screen, within the picker's current range, and then opens
        // a share chooser for the file.
        MPAccountSettings accountSettings = accountSettingsProvider.getAccountSettings();
        // Planned reports export with type 0; transaction reports use the export type stored in
        // the account settings.
        int type = reportType == MPFilterManager.ReportType.PlannedTransactions ? 0 : accountSettings.reportsExportType();
        final Boolean premiumUnlocked = lockManager.isPremiumUnlocked();
        // Comparing with Boolean.TRUE makes a null premium state count as locked, so non-premium
        // users see the feature-unavailable prompt.
        if (Boolean.TRUE.equals(premiumUnlocked)) {
            // The whole mixed reportItems list is passed, so the export sees the same sections,
            // rows and footers that the list shows. The MPRunnable's result field holds the
            // generated file when run is called.
            exportManager.generate(
                    type,
                    reportItems,
                    dateRangePicker.getStartDate(),
                    dateRangePicker.getEndDate(),
                    new MPRunnable<File>() {
                        @Override
                        public void run() {
                            startExportChooser(result);
                        }
                    }
            );
        } else {
            showFeatureUnavailable(Feature.Reports.INSTANCE, null);
        }
    }

    @Override
    protected void onRightBarButton1Click(View view) {
        // Opens the category filter for the current report type with request code 1; the result is
        // handled in onActivityResult.
        Intent intent = new Intent(this, CategoryFilterListActivity.class);
        intent.putExtra("CategoryFilterListPresenter.ReportType", reportType);
        startActivityForResult(intent, 1);
    }

    /**
     * Shows the progress bar and hides the list until loadData reverses both. The manager call is
     * chosen by report type and given the picker range widened to whole days.
     */
    private void requestData() {
        mProgressBar.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);

        if (reportType == MPFilterManager.ReportType.Transactions) {
            reportManager.transactionsReport(
                    MPDateUtils.startOfDay(dateRangePicker.getStartDate()),
                    MPDateUtils.endOfDay(dateRangePicker.getEndDate()),
                    result -> {
                        // The callback is a Kotlin function type, so the lambda has to return
                        // Unit.INSTANCE.
                        loadData(result);
                        return Unit.INSTANCE;
                    }
            );
        } else {
            reportManager.plannedTransactionsReport(
                    MPDateUtils.startOfDay(dateRangePicker.getStartDate()),
                    MPDateUtils.endOfDay(dateRangePicker.getEndDate()),
                    result -> {
                        loadData(result);
                        return Unit.INSTANCE;
                    }
            );
        }
    }

    private void startExportChooser(File attachment) {
        // A content URI is built from the file because the receiving app is given read access to
        // the URI, not to the file path.
        Uri uri = UriUtils.INSTANCE.uriForFile(attachment, this);

        // Subject and message body are built from the same string resource, each filled with the
        // app name.
        String subject = getString(R.string.EMailReportText, getString(R.string.app_name));
        String message = getString(R.string.EMailReportText, getString(R.string.app_name));

        Intent email = new Intent();
        email.setAction(Intent.ACTION_SEND);

        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, message);
        email.putExtra(Intent.EXTRA_STREAM, uri);

        // The extension is compared in lower case, so both ".CSV" and ".csv" give text/csv; any
        // other extension is shared as PDF.
        if (attachment.getName().toLowerCase(Locale.getDefault()).endsWith(".csv")) {
            email.setType("text/csv");
        } else {
            email.setType("application/pdf");
        }
        // Without this flag the app chosen in the chooser could not read the shared URI.
        email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(email, getString(R.string.FSShareTitle)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does not check requestCode or resultCode. It only redraws the list and updates the
        // filter icon; fresh data arrives through requestData when onResume runs after this
        // callback.
        super.onActivityResult(requestCode, resultCode, data);
        mListViewAdapter.notifyDataSetChanged();
        if (filterManager.isDefaultSettings(reportType)) {
            actionBarViewHolder.setRightBarButton1Icon(themeManager.filterIcon());
        } else {
            actionBarViewHolder.setRightBarButton1Icon(themeManager.filterIconActive());
        }
    }

    /**
     * Rebuilds reportItems from scratch: it groups transactions by type, emits the sections in
     * ascending type order, sums footers, sizes columns and then shows the list.
     */
    private void loadData(MPReportTransactions report) {
        MPAccountSettings accountSettings = accountSettingsProvider.getAccountSettings();
        reportItems.clear();
        SparseArray<SectionInfo> sections = new SparseArray<>();
        for (MPTransactionBase transaction : report.getTransactions()) {
            // Opening-balance and balance-change transactions are left out of every section.
            if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance
            || transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierChangeBalance) {
                continue;
            }
            // Sections are created on first use and keyed by type in a SparseArray, so each type
            // gets one section however many transactions it has.
            SectionInfo sectionInfo = sections.get(transaction.getTransactionType());
            if (sectionInfo == null) {
                sectionInfo = new SectionInfo();
                sectionInfo.transactionType = transaction.getTransactionType();
                sections.put(sectionInfo.transactionType, sectionInfo);
            }
            sectionInfo.transactions.add(transaction);

            // Categorized transactions of these types are also listed in section 0
            if ((transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset
                    || transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities)
                    && transaction.getFirstCategoryFromSplit(categoryInteractor) != null) {
                // The copy reuses the target section if one exists. The same transaction object
                // then sits in two sections, and the code building row text checks the section
                // type to decide how to show it.
                sectionInfo = sections.get(MPTransactionType.TransactionTypeIdentifierExpense);
                if (sectionInfo == null) {
                    sectionInfo = new SectionInfo();
                    sectionInfo.transactionType = MPTransactionType.TransactionTypeIdentifierExpense;
                    sections.put(sectionInfo.transactionType, sectionInfo);
                }
                sectionInfo.transactions.add(transaction);
            }

            // Categorized transactions of these types are also listed in section 1
            if ((transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities
                    || transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset)
                    && transaction.getFirstCategoryFromSplit(categoryInteractor) != null) {
                sectionInfo = sections.get(MPTransactionType.TransactionTypeIdentifierIncome);
                if (sectionInfo == null) {
                    sectionInfo = new SectionInfo();
                    sectionInfo.transactionType = MPTransactionType.TransactionTypeIdentifierIncome;
                    sections.put(sectionInfo.transactionType, sectionInfo);
                }
                sectionInfo.transactions.add(transaction);
            }
        }
        // Sections are emitted in ascending type order from 0 to 7; a section whose type falls
        // outside that range is built but never added to reportItems.
        for (int sectionType = 0; sectionType < 8; sectionType++) {
            SectionInfo sectionInfo = sections.get(sectionType);
            if (sectionInfo != null) {
                // Header-label widths are the starting minimum; the row loop below only ever
                // raises them with Math.max.
                sectionInfo.columnDateWidth = sectionInfo.defaultColumnDateWidth();
                sectionInfo.columnCategoryWidth = sectionInfo.defaultColumnCategoryWidth();
                sectionInfo.columnAccountWidth = sectionInfo.defaultColumnAccountWidth();
                sectionInfo.columnAmountWidth = sectionInfo.defaultColumnAmountWidth();
                reportItems.add(sectionInfo);

                FooterInfo footerInfo = new FooterInfo();
                footerInfo.index = sectionInfo.transactions.size();
                footerInfo.sectionInfo = sectionInfo;

                // The report's category selection is filtered to categories that are still
                // available, once per section, before summing the footer.
                String[] availableCategories = Arrays.stream(accountSettings.reportsCategory()).filter(
                    (category) -> categoryInteractor.isObjectAvailable(category))
                    .toArray(String[]::new);

                for (int row = 0; row < sectionInfo.transactions.size(); row++) {
                    MPTransactionBase transaction = sectionInfo.transactions.get(row);
                    // SaleLiabilities sections total principal plus extra payment in the default
                    // currency. All other sections, including transactions copied in from asset
                    // and liability types, sum the amount that falls in the selected categories.
                    if (sectionInfo.transactionType == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
                        footerInfo.total += transaction.defaultCurrencyPrincipal(balanceLogic);
                        footerInfo.total += transaction.defaultCurrencyExtraPayment(balanceLogic);
                    } else {
                        // Actual reports use the filtered category list; planned reports use the
                        // planned category selection as stored, without the availability filter.
                        if (reportType == MPFilterManager.ReportType.Transactions) {
                            footerInfo.total += transaction.defaultCurrencySumFromCategoryArray(
                                availableCategories,
                                balanceLogic
                            );
                        } else {
                            footerInfo.total += transaction.defaultCurrencySumFromCategoryArray(
                                    accountSettings.reportsPlannedCategory(),
                                    balanceLogic
                            );
                        }
                    }

                    RowInfo rowInfo = new RowInfo();
                    rowInfo.index = row;
                    rowInfo.transaction = transaction;
                    rowInfo.sectionInfo = sectionInfo;

                    // Each column is widened to the widest text any row will show, measured with
                    // the row paint exactly as the adapter will later build it, so the text is not
                    // clipped.
                    float widthSample = getStringWidth(
                            dateString(rowInfo),
                            getRowTextPaint()
                    );
                    sectionInfo.columnDateWidth = Math.max(
                            sectionInfo.columnDateWidth,
                            widthSample
                    );
                    widthSample = getStringWidth(
                            categoryString(rowInfo),
                            getRowTextPaint()
                    );
                    sectionInfo.columnCategoryWidth = Math.max(
                            sectionInfo.columnCategoryWidth,
                            widthSample
                    );
                    widthSample = getStringWidth(
                            accountString(rowInfo),
                            getRowTextPaint()
                    );
                    sectionInfo.columnAccountWidth = Math.max(
                            sectionInfo.columnAccountWidth,
                            widthSample
                    );
                    widthSample = getStringWidth(
                            amountString(rowInfo),
                            getRowTextPaint()
                    );
                    sectionInfo.columnAmountWidth = Math.max(
                            sectionInfo.columnAmountWidth,
                            widthSample
                    );
                    // SaleLiabilities rows can show principal plus extra payment in the amount
                    // column (see the binder), so that string also counts toward the amount width.
                    if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
                        widthSample = getStringWidth(
                                secondAmountString(rowInfo),
                                getRowTextPaint()
                        );
                        sectionInfo.columnAmountWidth = Math.max(
                                sectionInfo.columnAmountWidth,
                                widthSample
                        );
                    }
                    // Transfer rows put the destination account and amount in the account and
                    // amount columns as well, so both second strings also count.
                    if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        widthSample = getStringWidth(
                                secondAccountString(rowInfo),
                                getRowTextPaint()
                        );
                        sectionInfo.columnAccountWidth = Math.max(
                                sectionInfo.columnAccountWidth,
                                widthSample
                        );
                        widthSample = getStringWidth(
                                secondAmountString(rowInfo),
                                getRowTextPaint()
                        );
                        sectionInfo.columnAmountWidth = Math.max(
                                sectionInfo.columnAmountWidth,
                                widthSample
                        );
                    }
                    reportItems.add(rowInfo);
                }

                // If the columns don't fit the screen, shrink the category and account columns
                // proportionally to their extra width, but not below their header widths
                float padding = 30f;
                // Usable width is the screen width minus 30dp on each side. For example 1080 px at
                // density 3 gives 1080 − 180 = 900 px.
                float displayDensity = getApplicationContext().getResources().getDisplayMetrics().density;
                float screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels - padding * 2 * displayDensity;
                float contentWidth = sectionInfo.columnDateWidth
                        + sectionInfo.columnCategoryWidth
                        + sectionInfo.columnAccountWidth
                        + sectionInfo.columnAmountWidth;
                // Category and account each give up a share of the overflow equal to their growth
                // over their header width divided by the growth of all four columns. Example:
                // defaults 50/80/70/60, measured 100/500/400/150, screen 1000 gives content 1150,
                // extra 890 and overflow 150. Category loses 150 × 420/890 ≈ 70.8 and becomes ≈
                // 429.2; account loses 150 × 330/890 ≈ 55.6 and becomes ≈ 344.4.
                if (contentWidth > screenWidth) {
                    float extraWidth = contentWidth
                            - sectionInfo.defaultColumnDateWidth()
                            - sectionInfo.defaultColumnAccountWidth()
                            - sectionInfo.defaultColumnAmountWidth()
                            - sectionInfo.defaultColumnCategoryWidth();
                    float categoryPart = (sectionInfo.columnCategoryWidth - sectionInfo.defaultColumnCategoryWidth()) / extraWidth;
                    float accountPart = (sectionInfo.columnAccountWidth - sectionInfo.defaultColumnAccountWidth()) / extraWidth;
                    float shrinkWidth = contentWidth - screenWidth;
                    sectionInfo.columnCategoryWidth -= shrinkWidth * categoryPart;
                    // If category would fall below its header width it is clamped there, and the
                    // account share is recomputed over a smaller denominator, so account takes a
                    // larger part of the overflow.
                    if (sectionInfo.columnCategoryWidth < sectionInfo.defaultColumnCategoryWidth()) {
                        accountPart = (sectionInfo.columnAccountWidth - sectionInfo.defaultColumnAccountWidth()) / (extraWidth - (sectionInfo.defaultColumnCategoryWidth() - sectionInfo.columnCategoryWidth));
                        sectionInfo.columnCategoryWidth = sectionInfo.defaultColumnCategoryWidth();
                    }
                    sectionInfo.columnAccountWidth -= shrinkWidth * accountPart;
                    // Account is likewise never narrower than its header label.
                    if (sectionInfo.columnAccountWidth < sectionInfo.defaultColumnAccountWidth()) {
                        sectionInfo.columnAccountWidth = sectionInfo.defaultColumnAccountWidth();
                    }
                }
                // The footer is added after the rows so it renders last in its section.
                reportItems.add(footerInfo);
            }
        }
        // The list is empty only when no section in types 0 to 7 was built. In that case the empty
        // title is shown; otherwise it is made INVISIBLE, which keeps its layout space.
        if (reportItems.size() == 0) {
            mEmptyTitle.setVisibility(View.VISIBLE);
        } else {
            mEmptyTitle.setVisibility(View.INVISIBLE);
        }

        // Reverses what requestData did before loading; notifyDataSetChanged rebinds everything
        // because the whole list was replaced.
        mProgressBar.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mListViewAdapter.notifyDataSetChanged();
    }

    private TextPaint headerTextPaint = null;
    /**
     * Built on first use and cached. Header text uses 12 × density, so it does not follow the
     * user's font scale, while row text below uses scaledDensity and does.
     */
    private TextPaint getHeaderTextPaint() {
        if (headerTextPaint == null) {
            headerTextPaint = new TextPaint();
            headerTextPaint.setAntiAlias(true);
            headerTextPaint.setStyle(Paint.Style.FILL);
            headerTextPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
            headerTextPaint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        }
        return headerTextPaint;
    }
    private TextPaint rowTextPaint = null;
    private TextPaint getRowTextPaint() {
        if (rowTextPaint == null) {
            rowTextPaint = new TextPaint();
            rowTextPaint.setAntiAlias(true);
            rowTextPaint.setStyle(Paint.Style.FILL);
            rowTextPaint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
            rowTextPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }
        return rowTextPaint;
    }

    private float getStringWidth(String string, TextPaint paint) {
        // Adds 10dp of padding to the measured text. For example, text measuring 40 px at density
        // 2 gives 40 + 20 = 60 px.
        return paint.measureText(string) + 10f * getResources().getDisplayMetrics().density;
    }

    private String dateString(RowInfo rowInfo) {
        // Short date format in the default locale; the same string is used for measuring and for
        // display.
        return SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(rowInfo.transaction.getDate());
    }
    /**
     * The local variable named dateString holds the category text. Transfers show their type name.
     * Asset and liability types show the first split category, or an empty string when there is
     * none. All other types use the transaction title.
     */
    private String categoryString(RowInfo rowInfo) {
        String dateString;
        MPTransactionBase transaction = rowInfo.transaction;
        if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
            dateString = transaction.fetchTransactionType().name();
        } else if (
            transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities
                    || transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset
                    || transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities
                    || transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset
        ) {
            MPCategory firstCategory = transaction.getFirstCategoryFromSplit(categoryInteractor);
            dateString = firstCategory == null ? "" : firstCategory.getName();
        } else {
            dateString = transaction.titleString(balanceLogic, categoryInteractor);
        }
        // An empty result falls back to the transaction type's name, and every result then goes
        // through addDescriptionForTitle with the payee logic.
        if (dateString.isEmpty()) {
            dateString = transaction.fetchTransactionType().name();
        }
        return transaction.addDescriptionForTitle(dateString, payeeLogic);
    }

    /**
     * Chosen by the section type, not the transaction type. Sections of type 2 show the cash flow
     * name with the description added, or "..." when there is no cash flow. Other sections show
     * the available cash flow's name, or an empty string.
     */
    private String accountString(RowInfo rowInfo) {
        MPTransactionBase transaction = rowInfo.transaction;
        int type = rowInfo.sectionInfo.transactionType;
        String dateString = "";
        if (type == 2) {
            dateString = transaction.getCashFlow(balanceLogic) == null ?
                    "..." : transaction.getCashFlow(balanceLogic).getName();
            dateString = transaction.addDescriptionForTitle(dateString, payeeLogic);
        } else {
            if (transaction.availableCashFlow(balanceLogic) != null) {
                dateString = transaction.availableCashFlow(balanceLogic).getName();
            }
        }
        return dateString;
    }
    /**
     * Sum restricted to the report's categories, formatted in the cash flow's currency. It returns
     * "0" when the transaction has no cash flow. It is called both in loadData and on every bind,
     * and each call filters the categories again.
     */
    private String amountString(RowInfo rowInfo) {
        MPAccountSettings accountSettings = accountSettingsProvider.getAccountSettings();
        MPTransactionBase transaction = rowInfo.transaction;
        double transactionSum;
        // Same availability filter as the footer totals in loadData, so a row and its footer count
        // the same categories for actual reports.
        String[] availableCategories = Arrays.stream(accountSettings.reportsCategory()).filter(
            (category) -> categoryInteractor.isObjectAvailable(category)
        ).toArray(String[]::new);
        if (reportType == MPFilterManager.ReportType.Transactions) {
            transactionSum = transaction.sumForCategoryArray(availableCategories);
        } else {
            transactionSum = transaction.sumForCategoryArray(accountSettings.reportsPlannedCategory());
        }
        // The reports setting selects formatAmount when on and formatAmountDecimal when off. Both
        // receive the cash flow currency's symbol and decimal places.
        boolean alwaysDisplayDecimalFractionPart = commonSettings.alwaysDisplayDecimalFractionPartForReports();
        if (alwaysDisplayDecimalFractionPart) {
            if (transaction.getCashFlow(balanceLogic) == null) {
                return "0";
            } else {
                return formatter.formatAmount(
                        transactionSum,
                        transaction.getCashFlow(balanceLogic).getCurrency().symbol,
                        transaction.getCashFlow(balanceLogic).getCurrency().decimalPlaces
                );
            }
        } else {
            if (transaction.getCashFlow(balanceLogic) == null) {
                return "0";
            } else {
                return formatter.formatAmountDecimal(
                        transactionSum,
                        transaction.getCashFlow(balanceLogic).getCurrency().symbol,
                        transaction.getCashFlow(balanceLogic).getCurrency().decimalPlaces
                );
            }
        }
    }

    /**
     * Name of the second party: the destination cash flow for transfers, the asset for asset
     * types, the liability for liability types. It is "..." when that object is missing and an
     * empty string for any other type.
     */
    private String secondAccountString(RowInfo rowInfo) {
        MPTransactionBase transaction = rowInfo.transaction;
        String dateString = "...";
        switch (transaction.getTransactionType()) {
            case MPTransactionType.TransactionTypeIdentifierTransfer:
                if (transaction.getSecondCashFlow(balanceLogic) != null) {
                    dateString = transaction.getSecondCashFlow(balanceLogic).getName();
                }
                break;
            case MPTransactionType.TransactionTypeIdentifierPaidAsset:
            case MPTransactionType.TransactionTypeIdentifierSaleAsset:
                if (transaction.getAssets(balanceLogic) != null) {
                    dateString = transaction.getAssets(balanceLogic).getName();
                }
                break;
            case MPTransactionType.TransactionTypeIdentifierPaidLiabilities:
            case MPTransactionType.TransactionTypeIdentifierSaleLiabilities:
                if (transaction.getLiabilities(balanceLogic) != null) {
                    dateString = transaction.getLiabilities(balanceLogic).getName();
                }
                break;
            default:
                dateString = "";
                break;
        }

        // The description is added only in asset and liability sections; transfer rows and copies
        // in other sections get the bare name.
        if (
                rowInfo.sectionInfo.transactionType == MPTransactionType.TransactionTypeIdentifierPaidAsset
                        || rowInfo.sectionInfo.transactionType == MPTransactionType.TransactionTypeIdentifierSaleAsset
                        || rowInfo.sectionInfo.transactionType == MPTransactionType.TransactionTypeIdentifierPaidLiabilities
                        || rowInfo.sectionInfo.transactionType == MPTransactionType.TransactionTypeIdentifierSaleLiabilities
        ) {
            dateString = transaction.addDescriptionForTitle(dateString, payeeLogic);
        }
        return dateString;
    }

    /**
     * Second amount, formatted in the currency of the second party: asset sum, liability second
     * sum, principal plus extra payment, or the transfer's second sum. It honours the same decimal
     * setting as amountString.
     */
    private String secondAmountString(RowInfo rowInfo) {
        MPTransactionBase transaction = rowInfo.transaction;
        String amountString = "";
        // Asset types format provideSum in the asset's currency.
        if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset
                || transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset
        ) {
            boolean alwaysDisplayDecimalFractionPart = commonSettings.alwaysDisplayDecimalFractionPartForReports();
            if (alwaysDisplayDecimalFractionPart) {
                amountString = formatter.formatAmount(
                        transaction.provideSum(),
                        transaction.getAssets(balanceLogic).getCurrency().symbol,
                        transaction.getAssets(balanceLogic).getCurrency().decimalPlaces
                );
            } else {
                amountString = formatter.formatAmountDecimal(
                        transaction.provideSum(),
                        transaction.getAssets(balanceLogic).getCurrency().symbol,
                        transaction.getAssets(balanceLogic).getCurrency().decimalPlaces
                );
            }
        } else if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities) {
            boolean alwaysDisplayDecimalFractionPart = commonSettings.alwaysDisplayDecimalFractionPartForReports();
            if (alwaysDisplayDecimalFractionPart) {
                if (transaction.getLiabilities(balanceLogic) == null) {
                    amountString = "0";
                } else {
                    amountString = formatter.formatAmount(
                            transaction.provideSecondSum(),
                            transaction.getLiabilities(balanceLogic).getCurrency().symbol,
                            transaction.getLiabilities(balanceLogic).getCurrency().decimalPlaces
                    );
                }
            } else {
                if (transaction.getLiabilities(balanceLogic) == null) {
                    amountString = "0";
                } else {
                    amountString = formatter.formatAmountDecimal(
                            transaction.provideSecondSum(),
                            transaction.getLiabilities(balanceLogic).getCurrency().symbol,
                            transaction.getLiabilities(balanceLogic).getCurrency().decimalPlaces
                    );
                }
            }
        } else if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
            // Sale liabilities format principal plus extra payment, which matches what loadData
            // adds to this section's footer.
            boolean alwaysDisplayDecimalFractionPart = commonSettings.alwaysDisplayDecimalFractionPartForReports();
            if (alwaysDisplayDecimalFractionPart) {
                if (transaction.getLiabilities(balanceLogic) == null) {
                    amountString = "0";
                } else {
                    amountString = formatter.formatAmount(
                            transaction.getPrincipal() + transaction.getExtraPayment(),
                            transaction.getLiabilities(balanceLogic).getCurrency().symbol,
                            transaction.getLiabilities(balanceLogic).getCurrency().decimalPlaces
                    );
                }
            } else {
                if (transaction.getLiabilities(balanceLogic) == null) {
                    amountString = "0";
                } else {
                    amountString = formatter.formatAmountDecimal(
                            transaction.getPrincipal() + transaction.getExtraPayment(),
                            transaction.getLiabilities(balanceLogic).getCurrency().symbol,
                            transaction.getLiabilities(balanceLogic).getCurrency().decimalPlaces
                    );
                }
            }
        } else if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
            // Transfers format the second sum in the destination cash flow's currency and give "0"
            // when there is no second cash flow.
            boolean alwaysDisplayDecimalFractionPart = commonSettings.alwaysDisplayDecimalFractionPartForReports();
            if (alwaysDisplayDecimalFractionPart) {
                if (transaction.getSecondCashFlow(balanceLogic) == null) {
                    amountString = "0";
                } else {
                    amountString = formatter.formatAmount(
                            transaction.provideSecondSum(),
                            transaction.getSecondCashFlow(balanceLogic).getCurrency().symbol,
                            transaction.getSecondCashFlow(balanceLogic).getCurrency().decimalPlaces
                    );
                }
            } else {
                if (transaction.getSecondCashFlow(balanceLogic) == null) {
                    amountString = "0";
                } else {
                    amountString = formatter.formatAmountDecimal(
                            transaction.provideSecondSum(),
                            transaction.getSecondCashFlow(balanceLogic).getCurrency().symbol,
                            transaction.getSecondCashFlow(balanceLogic).getCurrency().decimalPlaces
                    );
                }
            }
        }
        // Any other type returns an empty string.
        return amountString;
    }
}
