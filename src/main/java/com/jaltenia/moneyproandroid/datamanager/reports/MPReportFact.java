/*
 * Builds income and outcome trees from transactions, one fill call per transaction and category.
 * Each call adds the value to every item on the path from the root down to the category item,
 * creating parent-category and category items the first time they are needed. rootDict persists
 * across calls, so repeated fills for the same category reuse one item instead of adding a
 * duplicate. sort orders both trees by value, highest first.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

import android.content.Context;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.IReport;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MPReportFact extends MPReport implements IReport {
    private final Context applicationContext;
    private final CategoryInteractor categoryInteractor;

    public static String kAllIncomeItemPrimaryKey = "52B22FC3-E2D0-4F36-BFE7-6EE18D1330A5";
    public static String kAllOutcomeItemPrimaryKey = "FF4F0C7A-3EEF-46DB-B04A-A8E0944101C8";

    public MPReportItem income;
    public MPReportItem outcome;

    /**
     * Keys have the form income flag, parent item key and category key joined by '#'. For example,
     * an income transaction with no parent item and category "C" gives "1##C".
     */
    private final HashMap<String, MPReportItem> rootDict;

    /**
     * Overwritten on every fill call, so they hold the dates passed by the last call.
     */
    Date from = null;
    Date to = null;

    MPReportFact(Context applicationContext, CategoryInteractor categoryInteractor) {
        this.applicationContext = applicationContext;
        this.categoryInteractor = categoryInteractor;

        income = new MPReportItem(applicationContext.getString(R.string.IncomeTitle), true);
        outcome = new MPReportItem(applicationContext.getString(R.string.OutcomeTitle), true);

        income.isIncome = true;
        income.primaryKey = kAllIncomeItemPrimaryKey;

        outcome.isIncome = false;
        outcome.primaryKey = kAllOutcomeItemPrimaryKey;

        rootDict = new HashMap<>();
    }

    @Override
    public List<MPReportItem> getRootItems() {
        List<MPReportItem> rootItems = new ArrayList<>();

        if (income != null) {
            rootItems.add(income);
        }

        if (outcome != null) {
            rootItems.add(outcome);
        }

        return rootItems;
    }

    /**
     * A parent category item is looked up only among the direct children of parentItem, or of
     * rootItem when parentItem is null. Example: fills of 30 and 20 into subcategory C of parent P
     * under the income root leave the root, P and C each at 50.
     */
    void fill(MPReportItem rootItem, MPReportItem parentItem, MPTransaction transaction, MPCategory category, double value, Date from, Date to) {
        this.from = from;
        this.to = to;

        MPReportItem parentKeyReportItem = null;
        MPReportItem categoryItem = null;

        // An empty key means there is no parent category; a null category skips the parent lookup
        // and is filed under the "no category" name.
        String categoryParentKey = "";
        if (category != null) {
            categoryParentKey = category.getParentPrimaryKey();
        }

        if (!categoryParentKey.isEmpty()) {
            parentKeyReportItem = (parentItem != null) ? parentItem : rootItem;
            parentKeyReportItem = parentKeyReportItem.getItemWithKey(categoryParentKey);

            if (parentKeyReportItem == null) {
                // A missing parent category item is created with the name returned by
                // categoryInteractor and attached where the lookup took place.
                parentKeyReportItem = new MPReportItem(categoryInteractor.getObject(categoryParentKey).getName());
                parentKeyReportItem.primaryKey = categoryParentKey;
                parentKeyReportItem.isIncome = transaction.isIncomeType();

                ((parentItem != null) ? parentItem : rootItem) .items.add(parentKeyReportItem);
            }
        }

        String parentKey = (parentItem != null) ? parentItem.primaryKey : "";

        String categoryPK = "";
        if (category != null) {
            categoryPK = category.getPrimaryKey();
        }

        // The parent category key is not part of the identifier. A category item therefore stays
        // under the node it was first attached to for the rest of the report.
        String identifier = String.format("%s#%s#%s", (transaction.isIncome() ? "1" : "0"), parentKey, categoryPK);
        categoryItem = rootDict.get(identifier);

        if (categoryItem == null) {
            categoryItem = new MPReportItem((category != null) ? category.getName() : applicationContext.getString(R.string.NoCategoryBudget));
            categoryItem.primaryKey = categoryPK;
            categoryItem.isIncome = transaction.isIncomeType();
            rootDict.put(identifier, categoryItem);

            // Attaches under the parent category item when there is one, otherwise under
            // parentItem, otherwise under rootItem.
            MPReportItem item = parentKeyReportItem != null ? parentKeyReportItem : ((parentItem != null) ? parentItem : rootItem);
            item.items.add(categoryItem);
        }

        rootItem.value += value;

        if (parentItem != null) {
            parentItem.value += value;
        }

        if (parentKeyReportItem != null) {
            parentKeyReportItem.value += value;
        }

        categoryItem.value += value;

        // Transactions are deduplicated by primary key, but the value is still added on every
        // call. Filling the same transaction twice counts its amount twice while listing it once.
        if (categoryItem.getTransactionWithKey(transaction.getPrimaryKey()) == null) {
            categoryItem.transactions.add(transaction);
        }
    }

    /**
     * Both roots are sorted recursively, so every level ends up ordered by value, highest first.
     */
    void sort() {
        income.sortRecursively();
        outcome.sortRecursively();
    }

}
