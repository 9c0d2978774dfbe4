/*
 * Builds a two-level assets and liabilities report: two root items, up to two category items under
 * each, and one leaf per balance under each category. generateReportItemsFor fills a category's
 * leaves, and generateRootItems attaches only categories whose leaf lists are already non-empty,
 * so the leaves must be filled first. calculateValuesFor converts and rounds leaf values,
 * calculateSumFor rolls them up the tree, and generateColorFor sorts each level and recolors the
 * children. The item fields hold the tree state that all of these methods share.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava;
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.IReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MPReportAssetsLiabilities extends MPReport implements IReport {
    /**
     * Injectable factory; each create() call builds a new report with a fresh set of items.
     */
    public static class Factory {
        private final Context applicationContext;
        private final MPThemeManager themeManager;
        private final IDefaultCurrencyProvider defaultCurrencyProvider;

        @Inject
        public Factory(
            IDefaultCurrencyProvider defaultCurrencyProvider,
            Context applicationContext,
            MPThemeManager themeManager
        ) {
            this.defaultCurrencyProvider = defaultCurrencyProvider;
            this.applicationContext = applicationContext;
            this.themeManager = themeManager;
        }

        public MPReportAssetsLiabilities create() {
            return new MPReportAssetsLiabilities(defaultCurrencyProvider, applicationContext, themeManager);
        }
    }

    /**
     * Fixed keys given to the two root items so callers can recognize them; they are static but
     * not final, so any code can reassign them.
     */
    public static String kAllAssetsItemPrimaryKey = "81995467-E93A-4757-9A00-CAF96AE9A30A";
    public static String kAllLiabilitiesItemPrimaryKey = "CBEA098A-7F0A-481C-B73B-A85C1F9BCC66";

    public MPReportItem allAssetsItem;
    public MPReportItem allLiabilitiesItem;
    /**
     * Category items stay package-private; they appear in the tree only once generateRootItems
     * adds them under a root.
     */
    MPReportItem cashAssetsItem;
    MPReportItem assetsItem;
    MPReportItem cashLiabilitiesItem;
    MPReportItem liabilitiesItem;

    private final MPThemeManager themeManager;
    private final IDefaultCurrencyProvider defaultCurrencyProvider;

    public MPReportAssetsLiabilities(
        IDefaultCurrencyProvider defaultCurrencyProvider,
        Context applicationContext,
        MPThemeManager themeManager
    ) {
        this.defaultCurrencyProvider = defaultCurrencyProvider;
        this.themeManager = themeManager;

        // Only the two root items are built with isRoot set to true; the category items use the
        // constructor that leaves it false.
        allAssetsItem = new MPReportItem(applicationContext.getString(R.string.AssetsTitle), themeManager.colorReportBlue(), true);
        allAssetsItem.primaryKey = kAllAssetsItemPrimaryKey;

        allLiabilitiesItem = new MPReportItem(applicationContext.getString(R.string.LiabilitiesTitle), themeManager.colorReportRed(), true);
        allLiabilitiesItem.primaryKey = kAllLiabilitiesItemPrimaryKey;

        cashAssetsItem = new MPReportItem(applicationContext.getString(R.string.BalanceCategoryCashFlow), themeManager.colorReportRed());
        cashAssetsItem.primaryKey = "0339D489-BA54-44D8-8672-FA95C2E84FA3";

        // One color value is computed once and shared by the three remaining category items;
        // generateColorFor later replaces the color of every child under an item it is run on.
        int themeColor = themeManager.color(125.0F, 435.0F, 75.0F, 255.0F);

        assetsItem = new MPReportItem(applicationContext.getString(R.string.BalanceCategoryOtherTotalAssets), themeColor);
        assetsItem.primaryKey = "4B824375-FFCD-4466-8778-2A76DF9E35FC";

        cashLiabilitiesItem = new MPReportItem(applicationContext.getString(R.string.BalanceCategoryCreditCard), themeColor);
        cashLiabilitiesItem.primaryKey = "F2709B91-28EC-451A-94FA-5AC77480BBC3";

        liabilitiesItem = new MPReportItem(applicationContext.getString(R.string.BalanceCategoryOtherLiabilities), themeColor);
        liabilitiesItem.primaryKey = "A133BC65-FA20-491D-92C2-99289E09DAAC";
    }

    @Override
    public List<MPReportItem> getRootItems() {
        List<MPReportItem> rootItems = new ArrayList<>();

        if (allAssetsItem != null) {
            rootItems.add(allAssetsItem);
        }

        if (allLiabilitiesItem != null) {
            rootItems.add(allLiabilitiesItem);
        }

        return rootItems;
    }

    /**
     * Replaces any earlier leaves instead of adding to them. Each balance becomes a leaf holding
     * its key, name, description and default-currency sum. An empty list leaves the category
     * empty, so generateRootItems will drop it.
     */
    void generateReportItemsFor(MPReportItem reportItem, List<MPBalance> balances) {
        reportItem.items = new ArrayList<>();

        for (MPBalance balance : balances) {
            MPReportItem item = new MPReportItem(balance.getName());
            item.primaryKey = balance.getPrimaryKey();

            item.value = balance.defaultCurrencySum();
            item.description = balance.getDescription();

            reportItem.items.add(item);
        }
    }

    /**
     * Cash categories are added before the others, but generateColorFor re-sorts them by value
     * later. A root whose two categories are both empty gets an empty items list and stays in
     * getRootItems.
     */
    void generateRootItems() {
        List<MPReportItem> assetsItems = new ArrayList<>();
        if (!cashAssetsItem.items.isEmpty()) {
            assetsItems.add(cashAssetsItem);
        }
        if (!assetsItem.items.isEmpty()) {
            assetsItems.add(assetsItem);
        }

        allAssetsItem.items = assetsItems;

        List<MPReportItem> liabilitiesItems = new ArrayList<>();
        if (!cashLiabilitiesItem.items.isEmpty()) {
            liabilitiesItems.add(cashLiabilitiesItem);
        }
        if (!liabilitiesItem.items.isEmpty()) {
            liabilitiesItems.add(liabilitiesItem);
        }

        allLiabilitiesItem.items = liabilitiesItems;
    }

    /**
     * Only direct children of reportItem are visited, so this is meant for a category, not a root.
     * A leaf whose key is missing from balancesByID keeps its old value. Any key found there must
     * also be in sumsByID, because unboxing a missing Double throws.
     */
    void calculateValuesFor(MPReportItem reportItem, HashMap<String, MPBalance> balancesByID, HashMap<String, Double> sumsByID) {
        for (MPReportItem item : reportItem.items) {
            MPBalance balance = balancesByID.get(item.primaryKey);
            if (balance == null) {
                continue;
            }

            // Example: a sum of 200 with a currency rate of 2 gives 100, which is then rounded to
            // the default currency's decimal places.
            double sum = sumsByID.get(item.primaryKey) / balance.getCurrency().rate;
            item.value = MPNumberUtilsJava.round(sum, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces());
        }
    }

    // Return sum for reportItem
    double calculateSumFor(MPReportItem item) {
        // A leaf keeps its own value, while an item with children has its value replaced by the
        // sum of its children. Example: categories holding leaves of 100 and 50, and 30, give
        // category values 150 and 30 and a root value of 180.
        double sum = 0;
        if (item.items.isEmpty()) {
            sum = item.value;
        }

        for (MPReportItem anotherItem : item.items) {
            sum += calculateSumFor(anotherItem);
        }

        item.value = sum;
        return sum;
    }

    /**
     * Children are sorted by value, highest first, before coloring, so the largest child always
     * gets colorReportAtIndex(0). The item passed in keeps its own color; only its descendants are
     * recolored, level by level.
     */
    void generateColorFor(MPReportItem item) {
        item.sort();

        for (int i = 0; i < item.items.size(); i++) {
            MPReportItem anotherItem = item.items.get(i);
            anotherItem.color = themeManager.colorReportAtIndex(i);
            generateColorFor(anotherItem);
        }
    }
}
