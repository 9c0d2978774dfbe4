/*
 * Builds a semicolon-separated report of transactions for a date range and writes it to a file in
 * the export directory. generate() first calls generateTransactions(). That method reads the
 * report filters from the account settings, fetches transactions for each selected balance,
 * computes their running balances, drops rows that fail a filter, and sorts what is left by date.
 * generate() then writes a header row and one row per transaction, and finally calls setResult().
 * The shared transactions list and withTransfers flag are set by generateTransactions() and read
 * by the writer loop, so the two calls must stay in that order.
 */
package com.jaltenia.moneyproandroid.datamanager.export;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionDatabaseLayer;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class MPReportGeneratorCSV extends MPReportGenerator {

    private static final String TAG = "MPReportGeneratorCSV";

    /**
     * Null until generateTransactions() runs; after that it holds the filtered, date-sorted rows
     * merged from every selected balance.
     */
    private ArrayList<MPTransaction> transactions;
    /**
     * Set once any transfer passes the filters. It adds two columns to the header and to every
     * row, transfer or not, so that all rows keep the same column count.
     */
    private boolean withTransfers = false;

    private MPReportGeneratorCSV(Date startDay,
                                 Date endDay,
                                 final MPRunnable<File> onResultListener,
                                 SQLiteDatabase database,
                                 Context context,
                                 ILogger logger,
                                 IExecutor executor,
                                 MPTransactionFetcher transactionFetcher,
                                 CategoryInteractor categoryInteractor,
                                 MPBalanceLogic balanceLogic,
                                 MPPayeeLogic payeeLogic,
                                 MPExportManager exportManager,
                                 MPNumberFormatter numberFormatter,
                                 MPAccountSettings accountSettings) {
        super(context, logger, executor, database, categoryInteractor, balanceLogic, payeeLogic, transactionFetcher, exportManager, numberFormatter, accountSettings, onResultListener, startDay, endDay);
    }

    @Override
    public void generate() {
        logger.d(TAG, "started");

        // Collects each distinct currency symbol seen while writing rows; it is used only for the
        // closing log line.
        ArrayList<String> currencySymbols = new ArrayList();
        File outdir = exportManager.getExportPath();
        final String fileName = applicationContext.getString(R.string.app_name) + " - "
                + applicationContext.getString(R.string.TransactionsPageTitle) + ".csv";

        // The file name is built only from two string resources, so every export targets the same
        // path, and the FileOutputStream below truncates any earlier file there.
        report = new File(outdir, fileName);

        logger.d(TAG, "file created");

        // Must run before the header is written, because the header's transfer columns depend on
        // withTransfers, which this call sets.
        generateTransactions();

        logger.d(TAG, "transactions generated");

        try {
            final Writer writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(report.getAbsoluteFile()), StandardCharsets.UTF_8));

            // Header cells must stay in the same order as the cells written per row below. Every
            // cell, including the last one, is followed by ';', so each line ends with a trailing
            // separator.
            writer.append(applicationContext.getString(R.string.DateItem)).append(';');
            writer.append(applicationContext.getString(R.string.SumCellTitle)).append(';');
            writer.append(applicationContext.getString(R.string.CashFlowCellName)).append(';');
            if (withTransfers) {
                writer.append(applicationContext.getString(R.string.SecondSumCellTitle)).append(';');
                writer.append(applicationContext.getString(R.string.SecondCachFlowCellName)).append(';');
            }
            writer.append(applicationContext.getString(R.string.BalancePageTitle)).append(';');
            writer.append(applicationContext.getString(R.string.CategoryTypeName)).append(';');
            writer.append(applicationContext.getString(R.string.DescriptionCellTitle)).append(';');
            writer.append(applicationContext.getString(R.string.TransactionTypeName)).append(';');
            writer.append(applicationContext.getString(R.string.PayeeTitle)).append(';');
            writer.append('\n');

            for (MPTransaction transaction : transactions) {
                // Only the transaction's main sum currency is recorded; second-sum currencies of
                // transfers are not added.
                if (!currencySymbols.contains(transaction.sumCurrencySymbol(balanceLogic))) {
                    currencySymbols.add(transaction.sumCurrencySymbol(balanceLogic));
                }

                // The date goes through dateString() and then through formattedString(), since a
                // localized date may contain characters that need quoting.
                writer.append(formattedString(dateString(transaction.getDate()))).append(';');
                writer.append(formatter.formatAmount(
                        transaction.getSum(),
                        transaction.sumCurrencySymbol(balanceLogic),
                        transaction.sumCurrencyDecimalPlaces(balanceLogic)
                )).append(';');
                writer.append(formattedString(getCashFlowName(transaction))).append(';');
                if (withTransfers) {
                    // transaction type 2 is a transfer
                    if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        // When the second cash flow cannot be found, the first sum's decimal
                        // places are used for the second sum.
                        writer.append(formatter.formatAmount(
                                transaction.getSecondSum(),
                                transaction.secondSumCurrencySymbol(balanceLogic),
                                transaction.getSecondCashFlow(balanceLogic) == null ? transaction.sumCurrencyDecimalPlaces(balanceLogic) : transaction.getSecondCashFlow(balanceLogic).getCurrency().decimalPlaces
                        )).append(';');
                        writer.append(getSecondCashFlowName(transaction)).append(';');
                    } else {
                        // Non-transfer rows get two empty cells here, so their later columns still
                        // line up under the header.
                        writer.append("").append(';');
                        writer.append("").append(';');
                    }
                }
                // The balance value was set by setBalanceForTransactionsInArray for the balance
                // this row was fetched under, before rows from all balances were merged and
                // sorted.
                writer.append(formatter.formatAmount(
                        transaction.balance,
                        transaction.sumCurrencySymbol(balanceLogic),
                        transaction.sumCurrencyDecimalPlaces(balanceLogic)
                )).append(';');
                writer.append(getCategory(transaction)).append(';');
                // An empty or null description is written as a single space instead of an empty
                // cell.
                writer.append(TextUtils.isEmpty(transaction.getDescription()) ? " " : formattedString(transaction.getDescription())).append(';');
                writer.append(transaction.fetchTransactionType().name()).append(';');
                writer.append(formattedString(getPayeeName(transaction))).append(';');
                writer.append('\n');
            }

            writer.flush();
            writer.close();
        } catch (final IOException e) {
            e.printStackTrace();
            logger.d(TAG,"write error");
        }
        final StringBuilder sb = new StringBuilder();
        for (String symbol : currencySymbols) {
            sb.append(symbol).append("; ");
        }
        logger.d(TAG,String.format("using currency symbols: %s", sb));
        // Runs after the write attempt whether or not it succeeded.
        setResult();
    }

    /**
     * Trims the text with trimAdvanced, wraps it in double quotes when it contains ';' or a
     * newline, and then doubles each pair of adjacent quotes. For example, a;b becomes "a;b" and
     * x""y becomes x""""y. A single quote character on its own is left as it is.
     */
    private String formattedString(final String string) {
        String resultString = MPUtils.trimAdvanced(string);

        if(resultString.contains(";") || resultString.contains("\n")) {
          resultString = "\"" + resultString + "\"";
        }

        resultString = resultString.replace("\"\"", "\"\"\"\"");
        
        return resultString;
    }

    /**
     * Fills transactions and may set withTransfers. Each filter setting that is an empty array
     * disables that filter. A transaction is removed by the first filter it fails, so the order of
     * the checks only changes which reason gets logged.
     */
    private void generateTransactions() {
        String[] balanceKeys = accountSettings.reportsCashFlow();
        Integer[] transactionTypes = accountSettings.reportsTransactionType();
        int clearedType = accountSettings.reportsClearedType();
        final String[] classTypeKeys = accountSettings.reportsClassType();

        // Payee and category keys are reduced to those still available. If every stored key refers
        // to a removed entry, the array becomes empty and that filter is skipped, so all
        // transactions pass it.
        final String[] payeeTypeKeys = Arrays.stream(accountSettings.reportsPayee()).filter(payeeLogic::isObjectAvailable).toArray(String[]::new);
        final String[] categoryKeys = Arrays.stream(accountSettings.reportsCategory()).filter(categoryInteractor::isObjectAvailable).toArray(String[]::new);

        if (balanceKeys.length == 0) {
           // no balances selected: use all non-deleted balances of type 0 or 1, hidden ones only if enabled
           balanceKeys = balanceLogic
                   .getBalances()
                   .stream()
                   .filter(b -> !b.isDeleted())
                   .filter(b -> accountSettings.reportsShowHiddenAccounts() || !b.isHidden())
                   .filter(b -> b.getBalanceType() == MPBalanceBase.BalanceTypeCashAssets || b.getBalanceType() == MPBalanceBase.BalanceTypeCashLiabilities)
                   .map(MPObject::getPrimaryKey)
                   .toArray(String[]::new);
        }

        logger.d(TAG, "generateTransactions with params:" +
                "\nbalanceKeys=" + Arrays.toString(balanceKeys) +
                "\ntransactionTypes=" + Arrays.toString(transactionTypes) +
                "\nclearedType=" + clearedType +
                "\nclassTypeKeys=" + Arrays.toString(classTypeKeys) +
                "\npayeeTypeKeys=" + Arrays.toString(payeeTypeKeys) +
                "\ncategoryKeys=" + Arrays.toString(categoryKeys));

        // Reset on each call, so a second run does not append to rows from an earlier run.
        transactions = new ArrayList<>();
        for (final String balanceKey : balanceKeys) {
            final MPBalance balance = balanceLogic.getObject(balanceKey);
            // Keys that resolve to no balance, or to a deleted one, add no rows.
            if (balance != null && !balance.isDeleted()) {
                List<MPTransaction> tmpTransactions = transactionFetcher.fetchFactTransactionForBalance(database, balance.getPrimaryKey(), start, end);
                logger.d(TAG, "generateTransactions: fetched " + tmpTransactions.size() + " for balance=" + balanceKey);
                // Running balances are computed on the full fetched list before any filtering, so
                // hiding rows does not change the balance shown on the rows that remain.
                balanceLogic.setBalanceForTransactionsInArray(tmpTransactions, balance, database);

                Iterator<MPTransaction> iterator = tmpTransactions.iterator();
                while (iterator.hasNext()) {
                    MPTransaction t = iterator.next();

                    // Gathers the category keys of all splits, which the category filter checks as
                    // a group.
                    ArrayList<String> transCategoryKeys = new ArrayList();
                    for (MPSplitTransaction st : t.getSplitTransactions()) {
                        transCategoryKeys.add(st.categoryPrimaryKey);
                    }
                    if (transactionTypes.length != 0 && !contains(transactionTypes, t.getTransactionType())) {
                        iterator.remove();
                        logger.d(TAG, "removed transaction=" + t.getPrimaryKey() + " by transactionType=" + t.getTransactionType() + " not in " + Arrays.toString(transactionTypes));
                    } else if (classTypeKeys.length != 0 && notContains(classTypeKeys, t.getClassTypePrimaryKey())) {
                        iterator.remove();
                        logger.d(TAG, "removed transaction=" + t.getPrimaryKey() + " by classTypeKey=" + t.getClassTypePrimaryKey() + " not in " + Arrays.toString(classTypeKeys));
                    } else if (payeeTypeKeys.length != 0 && notContains(payeeTypeKeys, t.getPayeePrimaryKey())) {
                        iterator.remove();
                        logger.d(TAG, "removed transaction=" + t.getPrimaryKey() + " by payeeTypeKey=" + t.getPayeePrimaryKey() + " not in " + Arrays.toString(payeeTypeKeys));
                    } else if (categoryKeys.length != 0 && !contains(categoryKeys, transCategoryKeys)) {
                        iterator.remove();
                        logger.d(TAG, "removed transaction=" + t.getPrimaryKey() + " by categoryKeys. Transaction categories=" + transCategoryKeys + " not in " + Arrays.toString(categoryKeys));
                    } else if (clearedType == MPReportItem.ReportClearedOn && !t.isCleared()
                            || clearedType == MPReportItem.ReportClearedOff && t.isCleared()
                    ) {
                        iterator.remove();
                        logger.d(TAG, "removed transaction=" + t.getPrimaryKey() + " by clearedType=" + clearedType + ", isCleared=" + t.isCleared());
                    } else if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        // Set before the duplicate check, but a removed duplicate always has an
                        // earlier copy already in the list, so the flag still matches the output.
                        withTransfers = true;

                        // a transfer already added from another balance is skipped
                        for (MPTransaction transaction : transactions) {
                            if (transaction.getPrimaryKey().equals(t.getPrimaryKey())) {
                                iterator.remove();
                                logger.d(TAG, "removed transaction=" + t.getPrimaryKey() + " as duplicate transfer");
                                break;
                            }
                        }
                    }
                }
                logger.d(TAG, "generateTransactions: after filter " + tmpTransactions.size());
                transactions.addAll(tmpTransactions);
            }
        }

        // Merges rows from all balances by date. List.sort is stable, so rows with equal dates
        // keep their per-balance fetch order.
        transactions.sort(Comparator.comparing(MPTransactionDatabaseLayer::getDate));
    }

    /**
     * Returns a single space when the cash flow key does not resolve to a balance.
     */
    private String getCashFlowName(MPTransaction transaction) {
        final MPBalance balance = balanceLogic.getObject(transaction.getCashFlowPrimaryKey());
        return balance == null ? " " : balance.getName();
    }

    private String getSecondCashFlowName(MPTransaction transaction) {
        final MPBalance balance = balanceLogic.getObject(transaction.getSecondCashFlowPrimaryKey());
        return balance == null ? " " : balance.getName();
    }

    /**
     * Joins split category names with spaces. A leaf subcategory gets its parent's name as a
     * prefix, so splits Food>Groceries and Fuel give "Food: Groceries Fuel". If any split's
     * category is missing, it returns "" at once and drops the names already collected.
     */
    private String getCategory(MPTransaction transaction) {
        final StringBuilder sb = new StringBuilder();
        for (MPSplitTransaction splt : transaction.getSplitTransactions()) {
            final MPCategory category = categoryInteractor.getObject(splt.categoryPrimaryKey);
            if (category == null) {
                return "";
            } else {
                // Only a category that has a parent key and no subcategories of its own gets the
                // "Parent: " prefix.
                if (category.getParentPrimaryKey() != null && category.getSubcategories().isEmpty()) {
                    final MPCategory parentCategory = categoryInteractor.getObject(category.getParentPrimaryKey());
                    if (parentCategory != null) {
                        sb.append(parentCategory.getName()).append(": ");
                    }
                }
                sb.append(category.getName()).append(" ");
            }
        }

        return MPUtils.trimAdvanced(sb.toString());
    }

    private String getPayeeName(MPTransaction transaction) {
        final MPPayee payee = payeeLogic.getObject(transaction.getPayeePrimaryKey());
        // A payee that cannot be found gives an empty cell.
        return payee == null ? "" : payee.getName();
    }

    /**
     * Linear scan over the selected transaction types. It serves the type filter only when the
     * settings array is non-empty.
     */
    private boolean contains(final Integer[] transactionTypes, final int type) {
        for (int t : transactionTypes) {
            if (t == type) return true;
        }
        return false;
    }

    /**
     * The comparison is k.equals(key), so a null key matches nothing and counts as not contained.
     * When the class or payee filter is active, transactions with no such key are removed.
     */
    private boolean notContains(final String[] keys, final String key) {
        for (String k : keys) {
            if (k.equals(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any selected key appears among the transaction's split category keys. An empty key
     * list always gives false.
     */
    private boolean contains(final String[] keys, final ArrayList<String> key) {
        for (String k : keys) {
            if (key.contains(k)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The date part uses the default locale's medium style, while the time part always uses US
     * medium style, joined by ", ".
     */
    private String dateString(final Date date) {
        return String.format(
                Locale.getDefault(),
                "%s",
                DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date)
                        + ", "
                        + DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US).format(date)
        );
    }

    /**
     * Holds the injected collaborators and builds one generator per export. create() reads the
     * account settings from the provider at that moment, so each export uses the settings current
     * when it is created.
     */
    public static class FactoryCSV extends MPReportGenerator.Factory {

        @Inject
        protected FactoryCSV(Context applicationContext,
                             ILogger logger,
                             IExecutor executor,
                             CategoryInteractor categoryInteractor,
                             MPBalanceLogic balanceLogic,
                             MPPayeeLogic payeeLogic,
                             MPTransactionFetcher transactionFetcher,
                             MPNumberFormatter formatter,
                             MPCommonSettingsBase commonSettings,
                             IAccountSettingsProvider accountSettingsProvider,
                             IDefaultCurrencyProvider defaultCurrencyProvider) {
            super(applicationContext, logger, executor, categoryInteractor, balanceLogic, payeeLogic, transactionFetcher, formatter, commonSettings, accountSettingsProvider, defaultCurrencyProvider);
        }

        /**
         * Callers pass the per-export values: the date range, result listener, database and export
         * manager. Everything else comes from the factory's injected fields.
         */
        public MPReportGeneratorCSV create(
                final Date startDay,
                final Date endDay,
                final MPRunnable<File> onResultListener,
                final SQLiteDatabase database,
                final MPExportManager exportManager) {

            return new MPReportGeneratorCSV(
                    startDay,
                    endDay,
                    onResultListener,
                    database,
                    applicationContext,
                    logger,
                    executor,
                    transactionFetcher,
                    categoryInteractor,
                    balanceLogic,
                    payeeLogic,
                    exportManager,
                    formatter,
                    accountSettingsProvider.getAccountSettings()
            );
        }
    }
}
