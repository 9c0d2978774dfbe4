/*
 * Works out which filter categories a report screen offers, and whether a report's filters are
 * still at their defaults. getFilterCategoryList returns string resource ids naming the categories
 * for a report type. isDefaultSettings reads the stored report settings for the same REPORT_TYPE_
 * constant to decide whether any filter has been set.
 */
package com.jaltenia.moneypro.datamanager.reports;

import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.datamanager.base.MPSettingsHandler;
import com.jaltenia.moneypro.datamanager.export.MPExportManager;

import java.util.ArrayList;

public class MPFilterCategoryArray {
    public static final String EXTRA_REPORT_TYPE = "MPFilterCategoryArray.ReportType";

    public static final int REPORT_TYPE_FACT = 1;
    public static final int REPORT_TYPE_TRANSACTIONS = 2;
    public static final int REPORT_TYPE_CASH_FLOW = 3;
    public static final int REPORT_TYPE_PROJECTED_BALANCE = 4;
    public static final int REPORT_TYPE_NET_WORTH = 5;
    public static final int REPORT_TYPE_PLANNED_TRANSACTIONS = 6;

    /**
     * Six categories are always present. Fact reports add a grouping entry, and transaction
     * reports add an export entry only when export is available. A fact report therefore yields
     * seven ids, and the other types yield six or seven.
     */
    public static ArrayList<Integer> getFilterCategoryList(int reportType) {
        ArrayList<Integer> array = new ArrayList<Integer>();
        array.add(R.string.CashFlowCellName);
        array.add(R.string.CategoryTypeName);
        array.add(R.string.ReportTransactionClearedCellName);
        array.add(R.string.TransactionTypeName);
        array.add(R.string.ClassTypeName);
        array.add(R.string.PayeeTitle);

        if (reportType == REPORT_TYPE_FACT) {
            array.add(R.string.ReportGroup);
        }

        if (reportType == REPORT_TYPE_TRANSACTIONS && MPExportManager.isAvailable()) {
            array.add(R.string.ExportTypeTitle);
        }

        return array;
    }

    /**
     * Returns true when every setting this report type reads is empty or zero. When no settings
     * handler is available, the filters count as default.
     */
    public static boolean isDefaultSettings(int reportType) {
        MPSettingsHandler settings = settings();
        if (settings == null)
            return true;

        // Projected balance and net worth read their own balance lists, and planned transactions
        // read its planned filters. Every other type reads the shared report filters, where
        // group-by counts only for fact reports, so a transactions report with group-by 1 is still
        // default.
        if (reportType == REPORT_TYPE_PROJECTED_BALANCE)
            return settings().futureBalanceArray().length == 0 && !settings().futureBalanceShowMergedData() && !settings().reportsShowHiddenAccounts();
        else if (reportType == REPORT_TYPE_NET_WORTH)
            return settings().netWorthBalanceArray().length == 0 && !settings().reportsShowHiddenAccounts();
        else if (reportType == REPORT_TYPE_PLANNED_TRANSACTIONS)
            return settings().reportsPlannedCashFlow().length == 0 &&
                    settings().reportsPlannedCategory().length == 0 &&
                    settings().reportsPlannedClearedType() == 0 &&
                    settings().reportsPlannedTransactionType().length == 0 &&
                    settings().reportsPlannedClassType().length == 0 &&
                    settings().reportsPlannedPayee().length == 0;
        else
            return settings().reportsCashFlow().length == 0 &&
                    settings().reportsCategory().length == 0 &&
                    settings().reportsPayee().length == 0 &&
                    settings().reportsClassType().length == 0 &&
                    settings().reportsClearedType() == 0 &&
                    settings().reportsTransactionType().length == 0 &&
                    (reportType != REPORT_TYPE_FACT || settings().reportsGroupBy() == 0);
    }

    private static MPSettingsHandler settings() {
        return MPApplication.getInstance().dataManager.getSettingsHandler();
    }
}
